/*
 * Reuses FragmentServiceImageAdapter's binding and click handling unchanged, adding only a
 * constructor that passes the context and image list through.
 */
package com.example.administrator.rwm.module.service.adapter;

import android.content.Context;

import com.example.administrator.rwm.data.UrlImgBean;

import java.util.List;

/**
 * 一条评价里的晒图: 和详情页的缩略图一样, 每个 UrlImgBean 一张图 (调用方已拼好完整地址), 点击回传位置 (调用方打开大图)
 */
public class ServiceCommentItemImgAdapter extends FragmentServiceImageAdapter {

    public ServiceCommentItemImgAdapter(Context context, List<UrlImgBean> urls) {
        super(context, urls);
    }
}

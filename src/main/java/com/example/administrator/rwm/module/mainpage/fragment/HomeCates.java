package com.example.administrator.rwm.module.mainpage.fragment;

import com.example.administrator.rwm.data.HomeCateBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门服务的首页类目: HotServiceFragment.data 只在本包可见, 自定义类别 (CustomHomeActivity) 保存后
 * 经这里换成新选的类目, 再发 ChangeHomeAllItemEvent, 热门页的 changeAllItem 按新类目重排格子。
 */
public class HomeCates {

    public static void set(List<HomeCateBean.DataBean> cates) {
        // Copies the list, so later changes to the caller's list do not reach the fragment. A null
        // argument throws.
        HotServiceFragment.data = new ArrayList<>(cates);
    }
}

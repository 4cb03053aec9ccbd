/*
 * Hosts an ImgTxtDetailFragment inside the id_content container, built from the TxtImgDetailData
 * passed as the "data" extra. initViews reads the extra and then builds the fragment.
 */
package com.example.administrator.rwm.module.others;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.example.administrator.rwm.R;
import com.example.administrator.rwm.base.BaseActivity;
import com.example.administrator.rwm.data.TxtImgDetailData;

/**
 * 图文详情
 */

public class ImgTxtDetailActivity extends BaseActivity {


    /**
     * The default instance is replaced in initViews by the extra, which is null if no "data" extra
     * was sent.
     */
    TxtImgDetailData txtImgDetailData = new TxtImgDetailData();
    private String id;
    private FragmentManager fragmentManager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom;
    }

    @Override
    protected void initViews() {
        txtImgDetailData = (TxtImgDetailData)getIntent().getSerializableExtra("data");
        init();
    }

    private void init() {
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction beginTransaction;
        ImgTxtDetailFragment fragment;
        beginTransaction =fragmentManager.beginTransaction();
        fragment = ImgTxtDetailFragment.newInstance(txtImgDetailData);
        // replace swaps out whatever fragment is in id_content instead of stacking another one.
        // The transaction is not added to the back stack, so Back leaves the activity.
        beginTransaction.replace(R.id.id_content,fragment);
        beginTransaction.commit();
    }



    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }


}

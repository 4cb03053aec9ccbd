/*
 * Hosts the coupon-detail screen: initViews reads the "id" intent extra and at once swaps a
 * RedPackageCardInfoFragment built from it into the id_content container of the shared
 * activity_custom layout.
 */
package com.example.administrator.rwm.module.redpackage;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.example.administrator.rwm.R;
import com.example.administrator.rwm.base.BaseActivity;

public class RedPackageCardInfoActivity extends BaseActivity{

        String id;

        @Override
        protected int getLayoutId() {
            return R.layout.activity_custom;
        }

        @Override
        protected void initViews() {
            // A missing extra leaves id null, and that null is passed on unchanged to the
            // fragment, which sends it as the coupon id of its detail request.
            id = getIntent().getStringExtra("id");
            init();
        }

        private FragmentManager fragmentManager;

        private void init() {
            fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            RedPackageCardInfoFragment fragment = RedPackageCardInfoFragment.newInstance(id);
            transaction.replace(R.id.id_content, fragment);
            transaction.commit();
        }

        @Override
        protected void initListener() {

        }

        @Override
        protected void initData() {

        }

}

/*
 * Hosts the used-records list for one coupon: the "id" extra, read into coupon_id during
 * initViews, goes to RedPackageCardUsedListFragment.newInstance, and that fragment is placed in
 * id_content of the same activity_custom layout the detail screen uses.
 */
package com.example.administrator.rwm.module.redpackage;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.example.administrator.rwm.R;
import com.example.administrator.rwm.base.BaseActivity;

public class RedPackageCardUsedListActivity extends BaseActivity{

        String coupon_id;

        @Override
        protected int getLayoutId() {
            return R.layout.activity_custom;
        }

        @Override
        protected void initViews() {
            // The detail fragment's rl_use handler starts this screen only when its id is
            // non-empty, and passes that id under the "id" key read here.
            coupon_id = getIntent().getStringExtra("id");
            init();
        }

        private FragmentManager fragmentManager;

        private void init() {
            fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            RedPackageCardUsedListFragment fragment = RedPackageCardUsedListFragment.newInstance(coupon_id);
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

/*
 * Hosts RedPackagePinSQFragment. initViews reads the type and info extras from the launching
 * intent and passes them, null if absent, to the fragment's factory. The fragment then replaces
 * whatever sits in the id_content container of activity_custom.
 */
package com.example.administrator.rwm.module.redpackage;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.example.administrator.rwm.R;
import com.example.administrator.rwm.base.BaseActivity;

public class RedPackagePinSQActivity extends BaseActivity {

    private String type;
    private String info;

    private FragmentManager fragmentManager;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom;
    }

    @Override
    protected void initViews() {
        init();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }
    private void init(){

        type = getIntent().getStringExtra("type");
        info = getIntent().getStringExtra("info");

        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager
                .beginTransaction();
        final RedPackagePinSQFragment fragment = RedPackagePinSQFragment.newInstance(type,info);

        // replace keeps a single fragment in the container. commit is asynchronous, so the
        // fragment is not yet attached when init returns.
        transaction.replace(R.id.id_content,fragment);
        transaction.commit();
    }


}

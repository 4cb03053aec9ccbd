/*
 * Hosts a single AudioFragment for the user id given in the "uid" extra, placing it in
 * R.id.id_content when the views are initialised. The activity itself loads no data and registers
 * no listeners.
 */
package com.example.administrator.rwm.module.personal;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.example.administrator.rwm.R;
import com.example.administrator.rwm.base.BaseActivity;
import com.example.administrator.rwm.module.personal.fragment.AudioFragment;

public class AudioListActivity extends BaseActivity {
    private FragmentManager fragmentManager;
    private String uid;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_audio_list;
    }

    @Override
    protected void initViews() {
        init();
    }


    private void init() {
        uid = getIntent().getStringExtra("uid");
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The uid is passed to newInstance together with the fixed arguments "0" and "2". replace
        // swaps out any fragment already in the container.
        AudioFragment audioFragment = AudioFragment.newInstance("0", uid, "2");
        transaction.replace(R.id.id_content, audioFragment);
        transaction.commit();

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

}

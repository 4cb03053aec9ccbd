/*
 * Hosts a single VideoFragment for the user id taken from the "uid" extra. The fragment is placed
 * into id_content while the views are initialized, inside the activity_audio_list layout.
 */
package com.example.administrator.rwm.module.personal;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.example.administrator.rwm.R;
import com.example.administrator.rwm.base.BaseActivity;
import com.example.administrator.rwm.module.personal.fragment.VideoFragment;

public class VideoListActivity extends BaseActivity {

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

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    private void init() {
        uid = getIntent().getStringExtra("uid");
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The fragment gets title "0", the uid (null when the extra is absent) and "2" as its
        // third argument, where VideoAudioActivity passes "1". replace swaps out whatever
        // id_content already holds.
        VideoFragment audioFragment = VideoFragment.newInstance("0", uid, "2");
        transaction.replace(R.id.id_content, audioFragment);
        transaction.commit();
    }

}

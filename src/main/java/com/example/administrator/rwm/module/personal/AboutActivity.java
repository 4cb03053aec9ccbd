/*
 * Shows the about screen with the app's version name and a row that opens the user agreement in a
 * web page. initData sets up the immersive status bar over the toolbar and fills the version
 * label. The row's click reaches onClick through AboutActivity$$ViewInjector, which launches
 * WebActivity.
 */
package com.example.administrator.rwm.module.personal;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.OnClick;

import com.example.administrator.rwm.R;
import com.example.administrator.rwm.base.BaseActivity;
import com.example.administrator.rwm.function.html5.WebActivity;
import com.example.administrator.rwm.net.HttpService;
import com.gyf.barlibrary.ImmersionBar;

public class AboutActivity extends BaseActivity {
    Toolbar toolbar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_rwm;
    }

    @Override
    protected void initViews() {
        setTitle("关于任务盟");
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        ImmersionBar.with(this).titleBar(toolbar).statusBarDarkFont(true, 0.2f).init();

        TextView status_zhima = (TextView) findViewById(R.id.activity_about_target_iv);
        try {
            // The label reads "V " plus the manifest versionName, e.g. "V 2.3". If the package
            // lookup throws, the fixed text "V 1.0" is shown instead.
            status_zhima.setText(String.format("V %s",getVersionName()));
        } catch (Exception e) {
            status_zhima.setText("V 1.0");
        }
    }

    //获取应用当前版本号
    private String getVersionName() throws Exception
    {
        //获取packagemanager的实例
        PackageManager packageManager = getPackageManager();
        //getPackageName()是应用的包名，0代表是获取版本信息
        PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(),0);
        // The versionName comes from the PackageInfo returned for this app's own package name.
        String version = packInfo.versionName;
        return version;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar state set up in initData for this activity.
        ImmersionBar.with(this).destroy();
    }

    @OnClick({R.id.rl_xieyi})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.rl_xieyi:
                /**
                 * 用户协议
                 */
                Intent intent=new Intent(this, WebActivity.class);
                // The agreement address goes under "url" and the page title under "title".
                intent.putExtra("url", HttpService.xieyi);
                intent.putExtra("title","用户协议");
                startActivity(intent);
                break;

        }
    }
}

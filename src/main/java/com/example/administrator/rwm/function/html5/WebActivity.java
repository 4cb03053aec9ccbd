/*
 * Loads the "url" extra in a WebView with JavaScript enabled and titles the screen with the
 * "title" extra. Back steps through the page history before closing. When the intent carries
 * "isStartActivity", closing the screen also opens the main screen.
 */
package com.example.administrator.rwm.function.html5;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.administrator.rwm.R;
import com.example.administrator.rwm.base.BaseActivity;
import com.example.administrator.rwm.module.mainpage.MainActivity;

/**
 * 网页: 显示 url, 标题为 title; 从启动页打开 (带 isStartActivity) 时关闭后进入主页
 */
public class WebActivity extends BaseActivity {
    private WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initViews() {
        setTitle(getIntent().getStringExtra("title"));
        webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to a browser.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initListener() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void initData() {
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        // The on-screen back button and the system back key both go through this history check.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void finish() {
        // Overriding finish covers every way this screen can close, so the main screen opens
        // whichever path ends it.
        if (getIntent().hasExtra("isStartActivity")) {
            readyGo(MainActivity.class);
        }
        super.finish();
    }
}

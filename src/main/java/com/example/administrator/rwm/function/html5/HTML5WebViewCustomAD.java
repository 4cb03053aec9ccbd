package com.example.administrator.rwm.function.html5;

/**
 * 认证用的网页 (如芝麻认证返回的地址): 和 WebActivity 一样显示 "url", 标题为 "title"
 */
public class HTML5WebViewCustomAD extends WebActivity {
}

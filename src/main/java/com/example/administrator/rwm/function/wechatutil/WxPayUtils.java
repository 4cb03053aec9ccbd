/*
 * Fills a pay request from server-supplied order fields, passed through unchanged, and sends it to
 * WeChat through its open SDK; this method only launches the payment.
 */
package com.example.administrator.rwm.function.wechatutil;

import android.app.Activity;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付: 用服务器给的参数调起微信, 结果回到 wxapi.WXPayEntryActivity
 */
public class WxPayUtils {

    public static void pay(Activity activity, String timestamp, String sign, String appid, String partnerid,
                           String prepayid, String noncestr, String packageValue) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, appid);
        // The app id is registered before sendReq, so WeChat accepts the request from it.
        api.registerApp(appid);
        PayReq req = new PayReq();
        req.appId = appid;
        req.partnerId = partnerid;
        req.prepayId = prepayid;
        req.nonceStr = noncestr;
        req.timeStamp = timestamp;
        req.packageValue = packageValue;
        req.sign = sign;
        // A false result is taken to mean WeChat is not installed; a true result says nothing
        // about whether the payment succeeded.
        if (!api.sendReq(req)) {
            Toast.makeText(activity, "请先安装微信", Toast.LENGTH_SHORT).show();
        }
    }
}

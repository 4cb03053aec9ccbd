/*
 * Receives the result that WeChat returns after a payment. onCreate and onNewIntent both pass the
 * intent to handle, which lets the WeChat API parse it and call onResp, and finishes at once when
 * the intent is not handled. For a pay response onResp shows a toast, posts the same success flag
 * on RxBus as both WxPayCallbackEvent and WxPayOrderEvent, and then finishes.
 */
package com.example.administrator.rwm.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.base.gaom.baselib.eventutil.RxBus;
import com.example.administrator.rwm.event.WxPayCallbackEvent;
import com.example.administrator.rwm.event.WxPayOrderEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付结果页: 微信付款后打开它并带回支付结果。支付结果 (errCode 0 为成功) 以 WxPayCallbackEvent
 * (充值页) 和 WxPayOrderEvent (订单、红包支付页) 发出, success 为 1 成功、0 失败或取消, 然后关闭。
 * 不是微信带来的 Intent 直接关闭
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 只读取微信返回的结果, 不需要 appid, 也不校验签名
        api = WXAPIFactory.createWXAPI(this, null, false);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the newest intent from now on, too.
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        boolean handled = false;
        try {
            // An exception from parsing leaves handled false, so the activity simply closes.
            handled = api.handleIntent(intent, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!handled) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Only ERR_OK counts as success (1); cancellation and every other code send 0.
            int success = resp.errCode == BaseResp.ErrCode.ERR_OK ? 1 : 0;
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                Toast.makeText(getApplicationContext(), "支付成功!", Toast.LENGTH_SHORT).show();
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                Toast.makeText(getApplicationContext(), "已取消支付!", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getApplicationContext(), "支付失败!", Toast.LENGTH_SHORT).show();
            }
            // Both events are always posted, so subscribers to either one receive every pay
            // result.
            RxBus.getDefault().post(new WxPayCallbackEvent(success));
            RxBus.getDefault().post(new WxPayOrderEvent(success));
        }
        // Responses that are not payments also close the activity, without posting any event.
        finish();
    }
}

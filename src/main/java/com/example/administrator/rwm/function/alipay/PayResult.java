/*
 * Copies the resultStatus and result entries out of a pay result map, ignores any other key, and
 * keeps both as raw strings.
 */
package com.example.administrator.rwm.function.alipay;

import android.text.TextUtils;

import java.util.Map;

/**
 * 支付宝支付结果: PayTask.payV2 返回的 map 里取 resultStatus (9000 成功, 8000/6004 处理中,
 * 4000 失败, 5000 重复请求, 6001 取消, 6002 网络出错) 和 result (支付宝返回的结果串)
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        // A null map leaves both fields null, so callers comparing the status should put the
        // constant first, e.g. "9000".equals(status).
        if (rawResult == null) {
            return;
        }
        for (Map.Entry<String, String> entry : rawResult.entrySet()) {
            if (TextUtils.equals(entry.getKey(), "resultStatus")) {
                resultStatus = entry.getValue();
            } else if (TextUtils.equals(entry.getKey(), "result")) {
                result = entry.getValue();
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}

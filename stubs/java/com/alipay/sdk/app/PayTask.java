/* Stand-in for the Alipay SDK's PayTask: the Alipay cashier can't be reached here, so payV2 answers
 * "unpaid": resultStatus "6001" (user cancelled). Only a test's own call to setAnswer makes it answer
 * something else (e.g. "9000" paid). The answer map has the SDK's keys resultStatus, result, memo. */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static String answerStatus;
    private static String answerResult;

    public PayTask(Activity activity) {
        // The activity would host the Alipay screens; there are none here.
    }

    /** For tests only: the status (and result text) payV2 answers from now on; null status = "6001" again. */
    public static synchronized void setAnswer(String resultStatus, String result) {
        answerStatus = resultStatus;
        answerResult = result;
    }

    /** Pays the signed order; answers at once (no cashier to wait for). */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        // isShowPayLoading is ignored here; in the SDK, true shows a loading view while it works.
        Map<String, String> answer = new HashMap<String, String>();
        synchronized (PayTask.class) {
            if (answerStatus != null && orderInfo != null && !orderInfo.isEmpty()) {
                answer.put("resultStatus", answerStatus);
                answer.put("result", answerResult != null ? answerResult : "");
                answer.put("memo", "");
                return answer;
            }
        }
        answer.put("resultStatus", "6001");
        answer.put("result", "");
        answer.put("memo", "支付宝在此不可用，支付未进行");
        return answer;
    }
}

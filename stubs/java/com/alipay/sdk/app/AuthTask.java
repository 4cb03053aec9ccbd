/* Stand-in for the Alipay SDK's AuthTask: Alipay sign-in can't be reached here, so authV2 answers
 * "not authorised": resultStatus "6001" (user cancelled). Only a test's own call to setAnswer makes it
 * answer something else (e.g. "9000" with "success=true&result_code=200&...&user_id=..."). The
 * answer map has the SDK's keys resultStatus, result, memo. */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class AuthTask {
    private static String answerStatus;
    private static String answerResult;

    public AuthTask(Activity activity) {
        // The activity would host the Alipay screens; there are none here.
    }

    /** For tests only: the status and result text authV2 answers from now on; null status = "6001" again. */
    public static synchronized void setAnswer(String resultStatus, String result) {
        answerStatus = resultStatus;
        answerResult = result;
    }

    /** Asks for authorisation with the signed authInfo; answers at once. */
    public Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        // isShowLoading is ignored here; in the SDK, true shows a loading view while it works.
        Map<String, String> answer = new HashMap<String, String>();
        synchronized (AuthTask.class) {
            if (answerStatus != null && authInfo != null && !authInfo.isEmpty()) {
                answer.put("resultStatus", answerStatus);
                answer.put("result", answerResult != null ? answerResult : "");
                answer.put("memo", "");
                return answer;
            }
        }
        answer.put("resultStatus", "6001");
        answer.put("result", "");
        answer.put("memo", "支付宝在此不可用，未授权");
        return answer;
    }
}

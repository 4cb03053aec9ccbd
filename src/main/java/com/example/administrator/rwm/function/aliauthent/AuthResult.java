/*
 * Parses an authorisation result in two passes. The first takes the map's resultStatus, result and
 * memo entries. The second reads the result string's &-separated key=value pairs for result_code,
 * auth_code and user_id. Any other key is ignored, and a key repeated in the result string keeps
 * its last value.
 */
package com.example.administrator.rwm.function.aliauthent;

import android.text.TextUtils;

import java.util.Map;

/**
 * 支付宝授权结果: AuthTask.authV2 返回的 map 里的 resultStatus (9000 成功), memo, 以及 result 串
 * (形如 success=true&auth_code=xxx&result_code=200&user_id=xxx) 里的 result_code, auth_code 和
 * user_id。removeBrackets 为 true 时去掉值两边的引号
 */
public class AuthResult {
    private String resultStatus;
    private String result;
    private String memo;
    private String resultCode;
    private String authCode;
    private String alipayUserId;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        // A null map leaves every field null.
        if (rawResult == null) {
            return;
        }
        for (Map.Entry<String, String> entry : rawResult.entrySet()) {
            if (TextUtils.equals(entry.getKey(), "resultStatus")) {
                resultStatus = entry.getValue();
            } else if (TextUtils.equals(entry.getKey(), "result")) {
                result = entry.getValue();
            } else if (TextUtils.equals(entry.getKey(), "memo")) {
                memo = entry.getValue();
            }
        }
        // When there is no result string, the three parsed codes stay null.
        if (TextUtils.isEmpty(result)) {
            return;
        }
        for (String pair : result.split("&")) {
            // The split happens only at the first '=', so a value that holds '=' stays whole. eq
            // <= 0 skips a pair with no '=' or with an empty key, such as "=x".
            int eq = pair.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            String key = pair.substring(0, eq).trim();
            String value = pair.substring(eq + 1).trim();
            if (removeBrackets) {
                value = removeBrackets(value);
            }
            if (key.equals("result_code")) {
                resultCode = value;
            } else if (key.equals("auth_code")) {
                authCode = value;
            } else if (key.equals("user_id")) {
                alipayUserId = value;
            }
        }
    }

    private static String removeBrackets(String value) {
        // Strips at most one quote at each end, so "200" with quotes becomes 200, and a lone quote
        // character becomes an empty string.
        if (value.startsWith("\"")) {
            value = value.substring(1);
        }
        if (value.endsWith("\"")) {
            value = value.substring(0, value.length() - 1);
        }
        return value;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getAlipayUserId() {
        return alipayUserId;
    }

    @Override
    public String toString() {
        // Shows only the raw entries and leaves out the parsed codes.
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}

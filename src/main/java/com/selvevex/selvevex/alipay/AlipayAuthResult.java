/*
 * Parses an Alipay auth callback map. resultStatus is copied as is, and the "result" string is
 * split on '&' into key=value pairs, from which result_code, auth_code and user_id are kept. A
 * null map, or one without "result", leaves the unset fields null.
 */
package com.selvevex.selvevex.alipay;

import java.util.Map;

/**
 * 支付宝授权结果：resultStatus 与 result 中的 result_code、auth_code、user_id
 */
public class AlipayAuthResult {
    private String resultStatus;
    private String resultCode;
    private String authCode;
    private String userId;

    public AlipayAuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        String result = rawResult.get("result");
        if (result == null) {
            return;
        }
        for (String item : result.split("&")) {
            // Splits at the first '=' only, so a value may itself contain '='. Pieces without '='
            // are skipped, unknown keys are ignored, and a repeated key keeps its last value.
            int eq = item.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String value = item.substring(eq + 1);
            // Strips one pair of surrounding quotes, e.g. user_id="x" gives x. The length check
            // keeps a lone quote from reaching substring(1, 0), which would throw.
            if (removeBrackets && value.startsWith("\"") && value.endsWith("\"") && value.length() > 1) {
                value = value.substring(1, value.length() - 1);
            }
            String key = item.substring(0, eq);
            if ("result_code".equals(key)) {
                resultCode = value;
            } else if ("auth_code".equals(key)) {
                authCode = value;
            } else if ("user_id".equals(key)) {
                userId = value;
            }
        }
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

    public String getUserId() {
        return userId;
    }
}

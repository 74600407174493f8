/*
 * Copies resultStatus and result from the pay SDK's result map; with a null map both stay null.
 */
package com.selvevex.selvevex.alipay;

import java.util.Map;

/**
 * 支付宝支付结果：resultStatus（9000 成功，6001 取消）与 result
 */
public class AlipayPayResult {
    private String resultStatus;
    private String result;

    public AlipayPayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}

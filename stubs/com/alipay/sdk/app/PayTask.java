/*
 * Stand-in for Alipay's PayTask (com.alipay.sdk.app), a billing service: the served SDK needs the Alipay
 * app and cloud. payV2 answers unpaid, with the result Alipay gives when the user leaves the payment
 * without completing it. Only code among the tests may set the package-private paidForTests flag.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    static volatile boolean paidForTests;

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", paidForTests ? "9000" : "6001");
        result.put("memo", paidForTests ? "" : "用户中途取消");
        result.put("result", "");
        return result;
    }
}

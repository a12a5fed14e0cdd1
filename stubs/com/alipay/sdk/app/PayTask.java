/*
 * Stand-in for the billing SDK's PayTask (app payment), which no registry serves and which is not
 * rebuilt here. payV2 answers as a user who leaves the pay screen without paying (resultStatus
 * 6001, cancelled). Only a test's own call answers otherwise: it sets testPayment, which gets the
 * order string and gives the resultStatus (9000: paid).
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public final class PayTask {
    /** Set only by tests: the order string to the resultStatus to answer. */
    public static volatile Function<String, String> testPayment;

    public PayTask(Activity activity) {
    }

    /**
     * Shows nothing, ignoring showLoading; the SDK's payV2 shows its pay screen and blocks until
     * it closes.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Function<String, String> payment = testPayment;
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", payment != null ? payment.apply(orderInfo) : "6001");
        result.put("memo", "");
        return result;
    }
}

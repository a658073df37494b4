/* Stand-in for the Alipay SDK's PayTask (billing): payV2 answers unpaid (resultStatus 4000, payment failed) unless a
 * test's own call to setPaidForTest(true) makes it answer paid (9000). */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static boolean paidForTest;

    public PayTask(Activity activity) {
    }

    /** For tests only. */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    /**
     * Returns at once, ignoring orderInfo; Alipay's payV2 blocks through its payment page.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", paidForTest ? "9000" : "4000");
        result.put("memo", paidForTest ? "" : "not paid (stand-in)");
        result.put("result", "");
        return result;
    }
}

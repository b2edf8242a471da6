package com.alipay.sdk.app;

/**
 * Test side only: makes the Alipay stand-in (PayTask) answer paid, through its package-visible seam, so that a
 * test can reach the pay success screen. Main code never does this; payment stays unpaid outside the tests.
 */
public final class AlipayAnswers {

    private AlipayAnswers() {
    }

    public static void answerPaid(boolean paid) {
        PayTask.answer = paid
                ? orderInfo -> "resultStatus={9000};memo={处理成功};result={" + orderInfo + "&success=\"true\"}"
                : PayTask.UNPAID;
    }
}

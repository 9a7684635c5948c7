package com.alipay.sdk.app;

/** For tests only: makes the PayTask billing stand-in answer paid, or unpaid again. */
public final class AlipayForTests {
    private AlipayForTests() {
    }

    public static void setPaid(boolean paid) {
        PayTask.paidForTests = paid;
    }
}

/*
 * Drives viewBindingAliPay and commandUpgrade through DartSide and checks the replies that Dart
 * would get. The auth tests skip the network by posting a made-up authV2 answer straight to
 * MainActivity's handler as message 303. Each call is therefore paired with the answer that
 * settles it, and the replies come back in call order.
 */
package com.mivenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * viewBindingAliPay and commandUpgrade on the real Alipay and Bugly SDKs, whose servers can't be
 * reached here.
 */
@RunWith(RobolectricTestRunner.class)
public class AlipayUpgradeTest {

    private DartSide dart;

    @Before
    public void start() {
        dart = DartSide.start();
    }

    @After
    public void close() {
        dart.close();
    }

    @Test
    public void withoutAlipaysServiceBindingRepliesTheError() throws Exception {
        // With no Alipay server reachable, the only reply is the error; await keeps running the
        // looper because that reply does not arrive within the first idle.
        dart.call("viewBindingAliPay", "{\"request\":{\"authInfo\":\"apiname=com.alipay.account.auth&app_id=2021000000000000\"}}");
        DartSide.await(() -> !dart.replies.isEmpty());

        assertEquals("error fail alipay getCode fail", dart.replies.get(0));
    }

    /**
     * Sends a map in the shape that authV2 returns, then runs the looper so the reply lands before
     * the next call.
     */
    private void authAnswers(String resultStatus, String result) {
        Map<String, String> answer = new HashMap<>();
        answer.put("resultStatus", resultStatus);
        answer.put("result", result);
        answer.put("memo", "");
        dart.activity.mHandler.obtainMessage(303, answer).sendToTarget();
        DartSide.idle();
    }

    @Test
    public void anAuthCodeIsRepliedOnlyFor9000And200() {
        dart.call("viewBindingAliPay", "{\"request\":{}}");
        authAnswers("9000", "success=true&result_code=200&app_id=2021&auth_code=AUTH1&user_id=2088");
        dart.call("viewBindingAliPay", "{\"request\":{}}");
        // The same success with quoted values, which must be unwrapped to give AUTH2.
        authAnswers("9000", "success=\"true\"&result_code=\"200\"&auth_code=\"AUTH2\"");
        dart.call("viewBindingAliPay", "{\"request\":{}}");
        // Status 9000 with result_code 1005 still fails, and so does status 6001 with an empty
        // result.
        authAnswers("9000", "success=true&result_code=1005&auth_code=");
        dart.call("viewBindingAliPay", "{\"request\":{}}");
        authAnswers("6001", "");

        assertEquals("AUTH1", dart.replies.get(0));
        assertEquals("AUTH2", dart.replies.get(1));
        assertEquals("error fail alipay getCode fail", dart.replies.get(2));
        assertEquals("error fail alipay getCode fail", dart.replies.get(3));
    }

    @Test
    public void upgradeAsksBuglysBeta() throws Exception {
        dart.call("commandInitSdk", "{\"request\":{}}");
        // Beta is set up by commandInitSdk first; the upgrade shows a toast and sends Dart no
        // reply.
        dart.call("commandUpgrade", "{\"request\":{}}");
        DartSide.await(() -> ShadowToast.shownToastCount() > 0);

        assertTrue(ShadowToast.shownToastCount() > 0);
        assertTrue(dart.replies.isEmpty());
    }
}

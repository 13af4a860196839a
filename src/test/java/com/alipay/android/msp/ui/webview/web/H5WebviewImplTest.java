package com.alipay.android.msp.ui.webview.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.ConsoleMessage;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class H5WebviewImplTest {

    private static boolean fromPage(WebView view, String message) {
        return shadowOf(view).getWebChromeClient().onConsoleMessage(
                new ConsoleMessage("h5container.message: " + message, "", 1, ConsoleMessage.MessageLevel.LOG));
    }

    /**
     * A cashier page runs on the system web view with the cashier's user agent; once loaded it
     * gets the JS bridge with its startup parameters; a toast call from the page shows the toast
     * and answers its callback; a scheme call opens the link; a wallet link that asks to sign in
     * first is taken over and, nobody being signed in, not loaded; any other link loads as usual.
     */
    @Test
    public void pageGetsBridgeAndItsCallsReachThePlugins() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle params = new Bundle();
        params.putString("url", "https://pay.app.example/cashier");
        H5WebviewImpl page = new H5WebviewImpl(activity, params);
        WebView view = (WebView) page.getView();
        assertEquals(2, page.getCoreType());
        assertTrue(view.getSettings().getJavaScriptEnabled());
        assertTrue(page.getWebSettings().getUserAgentString().contains(" AlipaySDK_mini/10.8.20.3"));

        shadowOf(view).getWebViewClient().onPageFinished(view, "https://pay.app.example/cashier");
        String bridge = shadowOf(view).getLastLoadedUrl();
        assertTrue(bridge.startsWith("javascript:"));
        assertTrue(bridge.contains("AlipayJSBridge.startupParams={\"url\":\"https://pay.app.example/cashier\"};"));

        assertTrue(fromPage(view, "{\"clientId\":\"c1\",\"func\":\"toast\",\"param\":{\"content\":\"paid?\"}}"));
        assertEquals("paid?", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        String answer = shadowOf(view).getLastLoadedUrl();
        assertTrue(answer.contains("AlipayJSBridge._invokeJS("));
        assertTrue(answer.contains("\"clientId\":\"c1\"") && answer.contains("toastCallBack"));
        assertFalse(shadowOf(view).getWebChromeClient().onConsoleMessage(
                new ConsoleMessage("a log line", "", 1, ConsoleMessage.MessageLevel.LOG)));

        fromPage(view, "{\"clientId\":\"c2\",\"func\":\"startScheme\",\"param\":{\"url\":\"ihome://m.ihome.com/scancode\"}}");
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals("ihome://m.ihome.com/scancode", opened.getDataString());

        String signIn = "https://m.alipay.com/bill?msp_alipay_autologin=1";
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, signIn));
        long deadline = System.currentTimeMillis() + 2000;
        while (System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
        }
        assertFalse(signIn.equals(shadowOf(view).getLastLoadedUrl()));
        assertFalse(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "https://m.alipay.com/bill"));
        assertFalse(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view,
                "https://m.app.example/bill?msp_alipay_autologin=1"));

        page.destroy();
        assertNull(view.getParent());
    }

    /**
     * A page's mtop call goes out off the main thread and the page's callback gets the request's
     * outcome: no server is reached here, so the network failure's code.
     */
    @Test
    public void mtopCallAnswersThePage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        H5WebviewImpl page = new H5WebviewImpl(activity, null);
        WebView view = (WebView) page.getView();
        assertTrue(fromPage(view, "{\"clientId\":\"m1\",\"func\":\"mtop\",\"param\":"
                + "{\"api\":\"mtop.cashier.query\",\"v\":\"1.0\",\"data\":{\"id\":1}}}"));
        long deadline = System.currentTimeMillis() + 10000;
        String answer = null;
        while (System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            answer = shadowOf(view).getLastLoadedUrl();
            if (answer != null && answer.contains("m1")) {
                break;
            }
        }
        assertNotNull(answer);
        assertTrue(answer.contains("\"clientId\":\"m1\"") && answer.contains("ANDROID_SYS_NO_NETWORK::"));
    }
}

package com.alipay.android.msp.ui.webview.uc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.WebResourceResponse;

import com.alipay.android.msp.ui.webview.web.ISslErrorHandler;
import com.alipay.android.msp.ui.webview.web.IWebResourceRequest;
import com.alipay.android.msp.ui.webview.web.IWebView;
import com.alipay.android.msp.ui.webview.web.IWebViewClient;
import com.alipay.android.msp.ui.webview.web.WebViewFactory;
import com.uc.webview.export.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class UCWebviewTest {

    /**
     * A page that doesn't ask for the system web view gets the UC one, which refuses a view on
     * the system's core (the only core here), so the factory gives the system's.
     */
    @Test
    public void ucViewOnTheSystemCoreGivesWayToTheSystemView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        try {
            new UCWebviewImpl(activity);
            fail("a UC view on the system core");
        } catch (IllegalStateException expected) {
        }
        assertEquals(2, WebViewFactory.inst().createWebView(activity, false).getCoreType());
    }

    /**
     * The UC page client hands its delegate the cashier's web view; an intercepted response
     * keeps its type, encoding and body, with no-cache as its one header; none lets the page load.
     */
    @Test
    public void ucClientHandsEventsToTheCashiersClient() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebView view = new WebView(activity);
        final IWebView[] seen = new IWebView[1];
        IWebView cashierView = WebViewFactory.inst().createWebView(activity, true);
        view.setWebViewClient(new UCWebViewClient(cashierView, new IWebViewClient() {
            public boolean shouldOverrideUrlLoading(IWebView v, String url) { return url.startsWith("alipays:"); }
            public void onReceivedError(IWebView v, int code, String description, String failingUrl) { }
            public void onReceivedHttpError(IWebView v, IWebResourceRequest request, WebResourceResponse response) { }
            public void onReceivedSslError(IWebView v, ISslErrorHandler handler, SslError error) { }
            public WebResourceResponse shouldInterceptRequest(IWebView v, IWebResourceRequest request) { return null; }
            public WebResourceResponse shouldInterceptRequest(IWebView v, String url) {
                if (!url.endsWith(".js")) {
                    return null;
                }
                return new WebResourceResponse("text/javascript", "utf-8", 200, "OK",
                        Collections.singletonMap("ETag", "1"), new ByteArrayInputStream(new byte[0]));
            }
            public void onPageStarted(IWebView v, String url, Bitmap favicon) { }
            public void onPageFinished(IWebView v, String url) { seen[0] = v; }
        }));
        android.webkit.WebViewClient client = shadowOf(view).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(view, "alipays://platformapi/startapp"));
        WebResourceResponse script = client.shouldInterceptRequest(view, "https://pay.app.example/a.js");
        assertEquals("text/javascript", script.getMimeType());
        assertEquals(Collections.singletonMap("Cache-Control", "no-cache"), script.getResponseHeaders());
        assertNull(client.shouldInterceptRequest(view, "https://pay.app.example/a.css"));
        client.onPageFinished(view, "https://pay.app.example/");
        assertSame(cashierView, seen[0]);
    }
}

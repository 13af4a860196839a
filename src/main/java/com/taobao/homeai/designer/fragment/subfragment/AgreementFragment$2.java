/*
 * A WebViewClient for the agreement fragment. Its page-started and error callbacks only defer to
 * the default WebViewClient behaviour, while onPageFinished starts a Timer whose task keeps
 * posting an isBottom() call to the UI thread. Each override first checks the static $ipChange
 * field. When that field is set, the call goes through ipc$dispatch with the method signature and
 * arguments, and the local body is skipped. ipc$super and the private super$ methods let that
 * dispatcher reach the superclass versions.
 */
package com.taobao.homeai.designer.fragment.subfragment;

import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.Timer;

public class AgreementFragment$2 extends WebViewClient {
    public static transient volatile IpChange $ipChange;
    public final AgreementFragment this$0;

    public AgreementFragment$2(AgreementFragment this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onPageStarted.(Landroid/webkit/WebView;Ljava/lang/String;Landroid/graphics/Bitmap;)V", new Object[]{this, webView, s, bitmap});
            return;
        }
        super.onPageStarted(webView, s, bitmap);
    }

    @Override
    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        IpChange change = $ipChange;
        if (change != null) {
            // The receiver comes first in the array, followed by the arguments in the order of the
            // signature string.
            change.ipc$dispatch("onReceivedError.(Landroid/webkit/WebView;Landroid/webkit/WebResourceRequest;Landroid/webkit/WebResourceError;)V", new Object[]{this, webView, webResourceRequest, webResourceError});
            return;
        }
        super.onReceivedError(webView, webResourceRequest, webResourceError);
    }

    @Override
    public void onPageFinished(WebView webView, String s) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onPageFinished.(Landroid/webkit/WebView;Ljava/lang/String;)V", new Object[]{this, webView, s});
            return;
        }
        super.onPageFinished(webView, s);
        // Poll the scroll position until the end of the page is reached.
        this.this$0.checkTimer = new Timer();
        // The first tick comes 1000 ms after the page finishes, and later ticks follow every 500
        // ms until the Timer is cancelled.
        this.this$0.checkTimer.schedule(new AgreementFragment$2$1(this), 1000, 500);
    }

    // Lets the hot-patch runtime reach superclass implementations.
    public static Object ipc$super(AgreementFragment$2 client, String methodName, Object... args) throws InstantReloadException {
        // The superclass method is chosen by the hash of methodName. A name matching neither case
        // throws InstantReloadException, giving the name, its hash and this class.
        switch (methodName.hashCode()) {
            case -827498937:
                client.super$onPageStarted((WebView) args[0], (String) args[1], (Bitmap) args[2]);
                break;
            case 1835642644:
                client.super$onPageFinished((WebView) args[0], (String) args[1]);
                break;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodName, Integer.valueOf(methodName.hashCode()),
                        "com/taobao/homeai/designer/fragment/subfragment/AgreementFragment$2"));
        }
        // Both superclass callbacks return void, so either case returns null.
        return null;
    }

    private void super$onPageStarted(WebView webView, String s, Bitmap bitmap) {
        super.onPageStarted(webView, s, bitmap);
    }

    private void super$onPageFinished(WebView webView, String s) {
        super.onPageFinished(webView, s);
    }
}

/*
 * Relays page lifecycle events from an Android WebView to its XBHybridWebView through onMessage
 * codes: 400 when a page starts, 401 when it finishes, and 402 on a page load error or a declined
 * certificate. mailto: and tel: links are handed to the system as ACTION_VIEW intents instead of
 * being loaded. SSL errors prompt the user with a dialog when the context is an Activity. An
 * optional WebViewErrorListener is told of each reported load error. The view passed to these
 * callbacks is cast to XBHybridWebView, so the client must only be attached to that type.
 */
package com.taobao.wangxin.inflater.h5.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.taobao.homeai.R;

public class HybridWebViewClient extends WebViewClient {

    private static final String TAG = "HybridWebViewClient";

    /**
     * Used to start intents and to build the SSL dialog; only an Activity context gets the dialog.
     */
    public Context mContext;

    /**
     * Reset on each page start and set once a request for a URL ending in .manifest is seen.
     */
    private boolean isAppcacheEnabled = false;

    /**
     * URL passed to the latest onPageStarted; stays null until the first page starts.
     */
    public String currentUrl = null;

    public HybridWebViewClient(Context ctx) {
        mContext = ctx;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        isAppcacheEnabled = false;
        currentUrl = url;
        ((XBHybridWebView)view).onMessage(400, null);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        Log.e(TAG, "Page finish: " + url);
        ((XBHybridWebView)view).onMessage(401, null);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        String curUrl = view.getUrl();
        if (curUrl == null || curUrl.equals(failingUrl)) {
            ((XBHybridWebView)view).onMessage(402, failingUrl);
        }
        // The listener is notified for every error, whether or not the URL matched above.
        if (mWebViewErrorListener != null) {
            mWebViewErrorListener.onReceivedError();
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("mailto:") || url.startsWith("tel:")) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // NEW_TASK is needed because mContext may not be an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.e(TAG, "shouldOverrideUrlLoading: ActivityNotFoundException, url=" + url);
            }
            // Returns true even when no app handles the link, so the WebView never tries to load
            // the mailto or tel URL itself.
            return true;
        }

        // Every other URL is loaded by the WebView as usual.
        return false;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // The flag stays set until the next onPageStarted; the request itself is not altered.
        if (!isAppcacheEnabled && (url.endsWith(".manifest"))) {
            isAppcacheEnabled = true;
        }

        return super.shouldInterceptRequest(view, url);
    }

    @Override
    public void onReceivedSslError(final WebView view, final SslErrorHandler handler, SslError error) {
        // A dialog needs an Activity window; other contexts fall back to the superclass handling.
        if (mContext instanceof Activity) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle(mContext.getString(R.string.aliwx_warm));
            builder.setMessage(mContext.getString(R.string.aliwx_distrust_certificate));
            builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (handler != null) {
                        handler.proceed();
                    }
                    dialog.dismiss();
                }
            });
            // Declining cancels the load and reports 402 to the view, the same code used for a
            // page load error.
            builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (handler != null) {
                        handler.cancel();
                    }
                    dialog.dismiss();

                    ((XBHybridWebView)view).onMessage(402, null);
                }
            });
            // Dismissing the dialog with back or an outside touch is treated like Cancel.
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    if (handler != null) {
                        handler.cancel();
                    }
                    dialog.dismiss();

                    ((XBHybridWebView)view).onMessage(402, null);
                }
            });
            // The create() result is unused; show() builds and shows its own dialog.
            builder.create();
            builder.show();
        } else {
            super.onReceivedSslError(view, handler, error);
        }
    }

    private WebViewErrorListener mWebViewErrorListener;

    /**
     * Passing null stops error notifications.
     */
    public void setWebViewErrorListener(WebViewErrorListener listener){
        this.mWebViewErrorListener = listener;
    }

    public interface WebViewErrorListener {
        void onReceivedError();
    }
}

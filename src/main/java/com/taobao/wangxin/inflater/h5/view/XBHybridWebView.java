package com.taobao.wangxin.inflater.h5.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.WebView;

/**
 * The web view of the dynamic cards' H5 parts. Its web view client reports each page state to it
 * through onMessage: 400 when a page starts, 401 when it finishes, 402 when it fails (with the
 * failing URL when there is one); the last state is kept. The title of a page goes to the title
 * listener that the holder sets.
 */
public class XBHybridWebView extends WebView {
    public static final int PAGE_STARTED = 400;
    public static final int PAGE_FINISHED = 401;
    public static final int PAGE_ERROR = 402;

    private OnWebviewTitleReceivedListener titleReceivedListener;
    private int pageState;

    public XBHybridWebView(Context context) {
        super(context);
    }

    public XBHybridWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XBHybridWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void onMessage(int what, Object obj) {
        pageState = what;
        if (what == PAGE_ERROR) {
            Log.w("XBHybridWebView", "page failed: " + obj);
        }
    }

    /** The last page state that onMessage reported, 0 before any. */
    public int getPageState() {
        return pageState;
    }

    public void setWebviewTitleReceivedListener(OnWebviewTitleReceivedListener listener) {
        this.titleReceivedListener = listener;
    }

    public OnWebviewTitleReceivedListener getWebviewTitleReceivedListener() {
        return titleReceivedListener;
    }
}

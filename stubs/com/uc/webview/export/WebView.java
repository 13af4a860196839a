// Stand-in for the UC web core's WebView (com.uc.webview.export.WebView): no UC core here, so it is the platform's WebView.
package com.uc.webview.export;

import android.content.Context;
import android.util.AttributeSet;

public class WebView extends android.webkit.WebView {
    public WebView(Context context) {
        super(context);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

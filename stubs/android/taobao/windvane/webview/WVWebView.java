// Stand-in for WindVane's WebView (android.taobao.windvane.webview.WVWebView): the platform WebView, without the WindVane bridge.
package android.taobao.windvane.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class WVWebView extends WebView {
    public WVWebView(Context context) {
        super(context);
    }

    public WVWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

// Stand-in for the web container's error page (android.taobao.windvane.webview, short name h): the view shown over a web view whose page failed (b sets it, e shows it, f hides it).
package android.taobao.windvane.webview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class h {
    private final Context context;
    private final ViewGroup webView;
    private View errorView;

    public h(Context context, ViewGroup webView) {
        this.context = context;
        this.webView = webView;
    }

    /** Sets the view shown as the error page. */
    public void b(View view) {
        errorView = view;
    }

    /** Shows the error page over the web view. */
    public void e() {
        if (errorView == null || webView == null) {
            return;
        }
        if (errorView.getParent() == null) {
            webView.addView(errorView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        errorView.setVisibility(View.VISIBLE);
    }

    /** Hides the error page. */
    public void f() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }
}

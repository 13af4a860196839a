// Stand-in for WindVane's embedded native view (android.taobao.windvane.embed.BaseEmbedView): a JS-bridge plugin that also gives the page a native view of its type, told when it is attached to and detached from the web view.
package android.taobao.windvane.embed;

import android.content.Context;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.view.View;

public abstract class BaseEmbedView extends WVApiPlugin {

    /** The parameters the page gave the embedded view: its object parameters by name. */
    public static class Params {
        public java.util.Map<String, Object> mObjectParam;
    }

    protected Params params = new Params();

    /** A page's bridge call to the view: a view that handles none answers false. */
    @Override
    public boolean execute(String action, String params, android.taobao.windvane.jsbridge.WVCallBackContext callback) {
        return false;
    }

    public abstract View generateView(Context context);

    public abstract String getViewType();

    public void onAttachedToWebView() {
    }

    public void onDetachedFromWebView() {
    }

    public void onVisibilityChanged(int visibility) {
    }

    public void onPause() {
    }

    public void onResume() {
    }
}

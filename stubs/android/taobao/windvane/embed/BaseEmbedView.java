// Stand-in for WindVane's embedded native view (android.taobao.windvane.embed.BaseEmbedView): a JS-bridge plugin that also gives the page a native view of its type, told when it is attached to and detached from the web view.
package android.taobao.windvane.embed;

import android.content.Context;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.view.View;

public abstract class BaseEmbedView extends WVApiPlugin {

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

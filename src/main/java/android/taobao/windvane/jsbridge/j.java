package android.taobao.windvane.jsbridge;

import android.taobao.windvane.webview.IWVWebView;

/**
 * The bridge, called from native code: runs the method (f.e) of the plugin registered under f.d
 * with the JSON params f.f, for the page that the call names, and hands the plugin's answer to
 * one of the two callbacks.
 */
public class j {

    private static final j INSTANCE = new j();

    public static j b() {
        return INSTANCE;
    }

    public void a(m entry, f call, IJsApiFailedCallBack failed, IJsApiSucceedCallBack succeeded) {
        IWVWebView page = call.a instanceof IWVWebView ? (IWVWebView) call.a : entry.getWebView();
        WVApiPlugin plugin = WVPluginManager.createPlugin(call.d, entry.getContext());
        if (plugin == null) {
            failed.fail("no plugin " + call.d);
            return;
        }
        plugin.initialize(entry.getContext(), page);
        WVCallBackContext callback = new WVCallBackContext(page, (success, result) -> {
            if (success) {
                succeeded.succeed(result);
            } else {
                failed.fail(result);
            }
        });
        if (!plugin.execute(call.e, call.f, callback)) {
            failed.fail("no method " + call.d + "." + call.e);
        }
    }
}

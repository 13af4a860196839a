/*
 * Holds one script in static state. A listener, registered when the class loads, runs that script
 * in a WindVane web view whenever its page finishes loading. setScript turns injection on only for
 * a non-empty script, and reset clears both fields.
 */
package app.core;

import android.taobao.windvane.webview.IWVWebView;
import android.text.TextUtils;

public class JsInjector {

    static {
        // Registration in DEFAULT_SCOPE happens once, on first use of the class, such as the first
        // setScript call.
        WebViewManager.getInstance().addListener(new PageFinishedListener(), WebViewManager.DEFAULT_SCOPE);
    }

    private static boolean enabled = false;
    private static String script = null;

    public static boolean isEnabled() {
        return enabled;
    }

    public static String getScript() {
        return script;
    }

    public static void setScript(String script) {
        // A null or empty script is ignored, so a previously set script and flag stay in effect.
        if (!TextUtils.isEmpty(script)) {
            JsInjector.enabled = true;
            JsInjector.script = script;
        }
    }

    public static void reset() {
        enabled = false;
        script = null;
    }

    public static class PageFinishedListener extends WVEventListener {

        @Override
        public void onPageFinished(IWVWebView view, String s) {
            if (JsInjector.isEnabled() && !TextUtils.isEmpty(JsInjector.getScript())) {
                if (view instanceof IWVWebView) {
                    view.evaluateJavascript(JsInjector.getScript());
                }
            }
        }
    }
}

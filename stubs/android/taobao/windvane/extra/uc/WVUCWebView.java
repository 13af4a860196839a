// Stand-in for the web container's page view on the UC engine (android.taobao.windvane.extra.uc.WVUCWebView): the UC core's WebView (here the platform's), which tells its page's url and whether it was destroyed, takes a user agent, reports the platform's core type, no UC extension and no UC core support, and makes the page's plugins (getJsObject) from the bridge's registry.
package android.taobao.windvane.extra.uc;

import android.content.Context;
import android.util.AttributeSet;
import android.taobao.windvane.webview.IWVWebView;
import android.view.View;

import com.uc.webview.export.extension.UCExtension;

public class WVUCWebView extends com.uc.webview.export.WebView implements IWVWebView {
    /** The UC core's type of the platform's own WebView, the only core here. */
    public static final int CORE_TYPE_SYSTEM = 2;
    private static boolean useSystemWebView;
    private boolean destroyed;

    /** Asks for the platform's WebView in place of the UC core; the platform's is the only one here. */
    public static void setUseSystemWebView(boolean use) {
        useSystemWebView = use;
    }

    /** The url of the page the view shows. */
    public String getCurrentUrl() {
        return getUrl();
    }

    /** The UC core's extension of this view: no UC core runs here, so there is none. */
    public UCExtension getUCExtension() {
        return null;
    }

    /** Told whether the page shows nothing: "\"1\"" when empty, "\"0\"" when not. */
    public interface d {
        void a(String result);
    }

    /** Asks the page whether its body shows nothing, and tells the callback. */
    public void isPageEmpty(final d callback) {
        evaluateJavascript("(function(){return document.body&&document.body.innerHTML.trim().length>0?'0':'1'})()",
                new android.webkit.ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        callback.a(value);
                    }
                });
    }

    public void evaluateJavascript(String script) {
        evaluateJavascript(script, null);
    }

    /** A script run before the page's own: the platform core runs it on the page now. */
    public void injectJsEarly(String script) {
        evaluateJavascript(script, null);
    }

    /** The result of a screen the page opened (a file chooser): none is opened here. */
    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
    }

    @Override
    public void onConfigurationChanged(android.content.res.Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    public String getUserAgentString() {
        return getSettings().getUserAgentString();
    }

    public void setUserAgentString(String userAgent) {
        getSettings().setUserAgentString(userAgent);
    }

    /** Takes the listener of the web core's events: the platform's core is the only one here, so no UC core gets ready or switches in to tell it of. */
    public static void setCoreEventCallback(android.taobao.windvane.webview.a_2 callback) {
    }

    /** Whether the UC core is supported and loaded: no UC core runs here, so it is not. */
    public static boolean getUCSDKSupport() {
        return false;
    }

    public static int getCoreType() {
        return CORE_TYPE_SYSTEM;
    }

    public WVUCWebView(Context context) {
        super(context);
    }

    public WVUCWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void destroy() {
        destroyed = true;
        super.destroy();
    }

    /** Destroys the page's web core, as destroy does. */
    public void coreDestroy() {
        destroy();
    }

    /** The page's own answer channel: an event fired through it goes to this page's scripts. */
    public android.taobao.windvane.jsbridge.WVCallBackContext getWVCallBackContext() {
        return new android.taobao.windvane.jsbridge.WVCallBackContext(this, null);
    }

    public boolean isDestroied() {
        return destroyed;
    }

    private final java.util.Map<String, Object> jsObjects = new java.util.HashMap<>();

    /** The page's plugin of that name, made once from the bridge's registry and bound to this view. */
    @Override
    public Object getJsObject(String name) {
        Object plugin = jsObjects.get(name);
        if (plugin == null) {
            Class<? extends android.taobao.windvane.jsbridge.WVApiPlugin> type = android.taobao.windvane.jsbridge.WVPluginManager.getPlugin(name);
            if (type == null) {
                return null;
            }
            try {
                android.taobao.windvane.jsbridge.WVApiPlugin instance = type.newInstance();
                instance.initialize(getContext(), this);
                plugin = instance;
                jsObjects.put(name, plugin);
            } catch (ReflectiveOperationException e) {
                return null;
            }
        }
        return plugin;
    }
}

/*
 * Exposes the settings of one UC WebView through IWebSettings: password saving, JavaScript,
 * default text encoding and user agent. The settings object is fetched once in the constructor,
 * and every setter and getter then writes or reads it directly. Each method defers to the static
 * $ipChange hook when it is set.
 */
package com.alipay.android.msp.ui.webview.uc;

import com.alipay.android.msp.ui.webview.web.IWebSettings;
import com.android.alibaba.ip.runtime.IpChange;
import android.webkit.WebSettings;
import com.uc.webview.export.WebView;

public class UCWebSettings implements IWebSettings {
    public static transient volatile IpChange $ipChange;
    /**
     * Taken from the view once and reused, so all calls act on the same settings object.
     */
    private WebSettings webSettings;
    private WebView webView;

    public UCWebSettings(WebView webView) {
        this.webView = webView;
        // The view must be non-null, because getSettings() is called on it at once.
        this.webSettings = webView.getSettings();
    }

    @Override
    public void setSavePassword(boolean save) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The primitive flag is boxed to fit the hook's Object[] arguments.
            ipChange.ipc$dispatch("setSavePassword.(Z)V", new Object[]{this, new Boolean(save)});
        } else {
            this.webSettings.setSavePassword(save);
        }
    }

    @Override
    public void setJavaScriptEnabled(boolean enabled) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // Only the setting is changed; it has no effect on pages that are already running.
            ipChange.ipc$dispatch("setJavaScriptEnabled.(Z)V", new Object[]{this, new Boolean(enabled)});
        } else {
            this.webSettings.setJavaScriptEnabled(enabled);
        }
    }

    @Override
    public void setDefaultTextEncodingName(String encoding) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setDefaultTextEncodingName.(Ljava/lang/String;)V", new Object[]{this, encoding});
        } else {
            this.webSettings.setDefaultTextEncodingName(encoding);
        }
    }

    @Override
    public String getUserAgentString() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getUserAgentString.()Ljava/lang/String;", new Object[]{this});
        }
        // Returns what the settings hold now, including a value stored earlier by
        // setUserAgentString.
        return this.webSettings.getUserAgentString();
    }

    @Override
    public void setUserAgentString(String userAgent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setUserAgentString.(Ljava/lang/String;)V", new Object[]{this, userAgent});
        } else {
            // The string is forwarded unchanged; no default is merged in.
            this.webSettings.setUserAgentString(userAgent);
        }
    }
}

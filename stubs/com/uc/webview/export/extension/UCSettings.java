// Stand-in for the UC web core's own settings (com.uc.webview.export.extension.UCSettings): its cookie type and proxy switches, kept; no UC core reads them here.
package com.uc.webview.export.extension;

public class UCSettings {
    private int cookieType;
    private boolean enableUCProxy;
    private boolean forceUCProxy;

    public void setUCCookieType(int type) {
        cookieType = type;
    }

    public void setEnableUCProxy(boolean enable) {
        enableUCProxy = enable;
    }

    public void setForceUCProxy(boolean force) {
        forceUCProxy = force;
    }
}

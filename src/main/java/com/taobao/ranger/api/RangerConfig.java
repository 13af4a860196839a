package com.taobao.ranger.api;

import android.content.Context;

/**
 * The older form of the app's config that RangerApi hands the service (setCompat): the app's tag, version, device
 * and user, and how to open a link or the scan page; it answers the config calls through these.
 */
public abstract class RangerConfig implements RangerAppConfig {

    public abstract String getCachedVersion();

    public abstract String getVersion();

    public abstract boolean isSupported();

    public abstract void navigateTo(Context context, String uri);

    public abstract String getAppTag();

    public abstract void openScanCode(Context context);

    @Override
    public String getAppName() {
        return getAppTag();
    }

    @Override
    public String getAppShortName() {
        return getAppTag();
    }

    @Override
    public String getAppVersion() {
        return getVersion();
    }

    @Override
    public boolean isEnabled() {
        return isSupported();
    }

    @Override
    public String getExtraInfo() {
        return null;
    }

    @Override
    public void openUrl(Context context, String url) {
        navigateTo(context, url);
    }

    @Override
    public void openScanPage(Context context) {
        openScanCode(context);
    }

    @Override
    public boolean isScanEnabled() {
        return true;
    }
}

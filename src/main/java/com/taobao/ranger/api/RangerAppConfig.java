/*
 * Contract for the host-app values and actions Ranger reads; DefaultRangerAppConfig supplies one,
 * which RangerConnector hands to the service through setCompat.
 */
package com.taobao.ranger.api;

import android.content.Context;

public interface RangerAppConfig {
    Context getContext();

    String getAppName();

    String getAppShortName();

    String getAppVersion();

    String getUtdid();

    boolean isEnabled();

    String getUserId();

    String getExtraInfo();

    void openUrl(Context context, String str);

    void openScanPage(Context context);

    /** Whether the console offers scanning a code. */
    boolean isScanEnabled();
}

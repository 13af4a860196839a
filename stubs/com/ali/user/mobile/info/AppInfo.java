// Stand-in for the sign-in SDK's AppInfo (sign-in service, not rebuilt): the device's security token, which this host has none of.
package com.ali.user.mobile.info;

public class AppInfo {

    private static final AppInfo INSTANCE = new AppInfo();

    public static AppInfo getInstance() {
        return INSTANCE;
    }

    public String getUmidToken() {
        return null;
    }
}

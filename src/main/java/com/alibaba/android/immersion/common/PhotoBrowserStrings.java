/*
 * Resolves a photo-browser string by resource id through ConfigStringResolver in the
 * "community_photo_browser" namespace, unless an IpChange is installed, which then receives the
 * call.
 */
package com.alibaba.android.immersion.common;

import com.android.alibaba.ip.runtime.IpChange;

import app.media.ConfigStringResolver;

public class PhotoBrowserStrings {
    public static transient volatile /* synthetic */ IpChange $ipChange;

    public static String getBrowserString(int resId){
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a.(I)Ljava/lang/String;", new Object[]{new Integer(resId)});
        }
        return ConfigStringResolver.getStringFromNamespace(resId, "community_photo_browser");
    }
}

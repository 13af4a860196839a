/*
 * Permission groups AuthManager maps to Android permission names; UNKNOWN maps to none, so
 * getAuthStatus reports UNKNOWN for it.
 */
package com.alibaba.wireless.aliprivacy;

import com.android.alibaba.ip.runtime.IpChange;

public enum AuthType {
    UNKNOWN,
    CAMERA,
    ALBUM,
    CONTACTS,
    LOCATION,
    MICROPHONE,
    CALENDAR,
    PHONE,
    SENSORS,
    SMS,
    STORAGE;

    public static transient volatile IpChange $ipChange;
}

/*
 * Asks a content provider for a version number and falls back to the caller's default whenever no
 * number can be read. When the static $ipChange field is set, getZFBSupportVersion hands the call
 * to ipc$dispatch and returns that result without querying.
 */
package com.alipay.mm.sdk.plugin;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.android.alibaba.ip.runtime.IpChange;

public class APVersionCheck {
    public static transient volatile IpChange $ipChange;
    private final ContentResolver contentResolver;

    public APVersionCheck(Context context) {
        this.contentResolver = context.getContentResolver();
    }

    public int getZFBSupportVersion(int defaultVersion) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getZFBSupportVersion.(I)I", new Object[]{this, new Integer(defaultVersion)})).intValue();
        }
        try {
            Cursor cursor = this.contentResolver.query(Uri.parse("content://com.alipay.sharesdk/sdk_version"), null, null, null, null);
            if (cursor != null) {
                try {
                    // Only the first column of the first row is parsed. An empty cursor gives the
                    // default, and a null or non-numeric value throws NumberFormatException, which
                    // is caught below and also gives the default.
                    int versionCode = !cursor.moveToFirst() ? defaultVersion : Integer.valueOf(cursor.getString(0)).intValue();
                    return versionCode;
                } finally {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultVersion;
    }
}

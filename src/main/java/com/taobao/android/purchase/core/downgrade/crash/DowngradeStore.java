/*
 * Keeps the downgrade state and reads crash records in SharedPreferences. Downgrade status and
 * time live in one file under two keys and are always written together. Crash records live in a
 * second file, keyed by the Context's class name, next to a version entry. That entry must equal
 * the installed app version name before the records are read, so getCrashInfos depends on
 * getAppVersion for the check.
 */
package com.taobao.android.purchase.core.downgrade.crash;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

public class DowngradeStore {
    public static transient volatile IpChange $ipChange;

    /**
     * Preference file that holds the crash records and the app version they were written for.
     */
    public static final String CRASH_KEEPER_SP = "CrashInfoKeeper";

    public static final String KEY_CRASH_KEEPER_VERSION = "CRASH_INFO_VERSION";

    public static final String PURCHASE_DOWNGRADE_SP = "purchase_downgrade";
    public static final String KEY_PURCHASE_DOWNGRADE_STATUS = "is_downgrade";
    public static final String KEY_PURCHASE_DOWNGRADE_TIME = "downgrade_time";

    public static DowngradeStatus getDowngradeStatus(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (DowngradeStatus) ipChange.ipc$dispatch("a.(Landroid/content/Context;)Lcom/taobao/android/purchase/core/downgrade/crash/d;", new Object[]{context});
        }
        // The status is null only for a null context; missing keys read as not downgraded at time
        // 0.
        DowngradeStatus status = null;
        if (context != null) {
            status = new DowngradeStatus();
            SharedPreferences sharedP = context.getSharedPreferences(PURCHASE_DOWNGRADE_SP, Context.MODE_PRIVATE);
            status.downgraded = sharedP.getBoolean(KEY_PURCHASE_DOWNGRADE_STATUS, false);
            status.downgradeTime = sharedP.getLong(KEY_PURCHASE_DOWNGRADE_TIME, 0);
        }
        return status;
    }

    public static void saveDowngradeStatus(Context context, boolean status, long time) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;ZJ)V", new Object[]{context, Boolean.valueOf(status), new Long(time)});
            return;
        }
        if (context != null) {
            SharedPreferences sharedP = context.getSharedPreferences(PURCHASE_DOWNGRADE_SP, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedP.edit();
            editor.putBoolean(KEY_PURCHASE_DOWNGRADE_STATUS, status);
            editor.putLong(KEY_PURCHASE_DOWNGRADE_TIME, time);
            // commit blocks until the write finishes, and its boolean result is ignored.
            editor.commit();
        }
    }

    /**
     * 除了版本号，以activity纬度进行保存.
     *
     * @param context context
     * @return CrashInfo list
     */
    public static List<CrashInfo> getCrashInfos(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List<CrashInfo>) ipChange.ipc$dispatch("b.(Landroid/content/Context;)Ljava/util/List;", new Object[]{context});
        }

        // Every early exit and any parse failure return null, which isCrashThresholdReached treats
        // as not reached.
        List<CrashInfo> ret = null;
        if (context == null) {
            return null;
        }
        String versionName = DowngradeStore.getAppVersion(context);
        if (TextUtils.isEmpty(versionName)) {
            return ret;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(CRASH_KEEPER_SP, Context.MODE_PRIVATE);
        // Records saved under a different app version are ignored, so a version change starts with
        // no crash history.
        String currentVersionName = sharedPreferences.getString(KEY_CRASH_KEEPER_VERSION, "no-version");
        if (!versionName.equals(currentVersionName)) {
            return ret;
        }
        // Records are kept per Context class, so a checker built with a different Context reads a
        // different entry.
        String base64Value = sharedPreferences.getString(context.getClass().getName(), "");
        if (TextUtils.isEmpty(base64Value)) {
            return ret;
        }
        try {
            // The stored value is Base64 text of a JSON array of CrashInfo objects; any decoding
            // or parsing error falls back to null.
            ret = JSON.parseArray(new String(Base64.decode(base64Value, Base64.DEFAULT)), CrashInfo.class);
        } catch (Exception e) {
            ret = null;
        }
        return ret;
    }

    public static String getAppVersion(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("c.(Landroid/content/Context;)Ljava/lang/String;", new Object[]{context});
        }

        if (context != null) {
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 16384);
                return packageInfo.versionName;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // An empty string, also returned when the lookup fails, makes getCrashInfos return null,
        // and so does a null versionName.
        return "";
    }
}

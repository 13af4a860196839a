/*
 * Helpers for local A/B testing. They store a white-listed bucket id in the app's private
 * preferences, read the package's first install time, and count calendar days between two dates in
 * GMT+8. ABTestManager reads the bucket id, and ABTestActivator reads the day count.
 */
package app.media;

import android.content.Context;
import android.content.SharedPreferences;

import com.taobao.homeai.AppContextProvider;
import com.taobao.homeai.share.environment.IHomeAppEnv;
import com.taobao.homeai.utils.TrackingUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

public class ABTestUtils {

    public static void setWhiteBucketId(long whiteBucketId) {
        SharedPreferences.Editor edit = getPreferences().edit();
        edit.putLong("whiteBucketId", whiteBucketId);
        edit.apply();
    }

    /**
     * Returns 0, meaning no white-listed bucket, when nothing is stored or the read throws, for
     * example if the key holds a non-long value.
     */
    public static long getWhiteBucketId() {
        SharedPreferences preferences = getPreferences();
        long ret = 0L;
        try {
            ret = preferences.getLong("whiteBucketId", 0);
        } catch (Throwable ignore) {
        }
        return ret;
    }

    private static SharedPreferences getPreferences() {
        return AppContextProvider.getApplication().getSharedPreferences("iHomeABTest", Context.MODE_PRIVATE);
    }

    /**
     * Reads firstInstallTime from the package info and reports success, failure or error as a
     * tracking event; it returns 0 when reading fails.
     */
    public static long getFirstInstallTime(){
        long firstInstallTime = 0;
        try {
            firstInstallTime = IHomeAppEnv.getInstance()
                    .getApplication()
                    .getPackageManager()
                    .getPackageInfo(IHomeAppEnv.getInstance().getApplication().getPackageName(), 0)
                    .firstInstallTime;

            Map<String, String> argsP = new HashMap<>();
            argsP.put("firstInstallTime", new Date(firstInstallTime).toString());
            TrackingUtils.trackCustomEvent("ABTest", firstInstallTime > 0 ? "getFirstInstallTime_Success" : "getFirstInstallTime_Fail", argsP);

        } catch (Throwable e) {
            Map<String, String> argsP = new HashMap<>();
            argsP.put("error", e.getMessage());
            TrackingUtils.trackCustomEvent("ABTest", "getFirstInstallTime_Error", argsP);
        }
        return firstInstallTime;
    }

    /**
     * When the install time is unavailable, the count runs from the epoch.
     */
    public static int getDaysSinceInstall() {
        return daysBetween(new Date(getFirstInstallTime()), new Date());
    }

    /**
     * Counts calendar-day boundaries rather than elapsed 24-hour periods; the timezone is set
     * after setTime, so each instant is kept and its fields are read in GMT+8.
     */
    public static int daysBetween(Date smdate, Date bdate) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(smdate);
        cal.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(bdate);
        cal1.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        // For a start on the last day of a 365-day year and an end on day 2 of the next year, this
        // gives 2 - 365 = -363.
        int total = cal1.get(Calendar.DAY_OF_YEAR) - cal.get(Calendar.DAY_OF_YEAR);
        int year = cal1.get(Calendar.YEAR);
        if (cal.get(Calendar.YEAR) != year) {
            do {
                // Continuing that example, adding the start year's 365 days gives 2, then the
                // start calendar steps one year toward the end year and the loop stops.
                total += cal.getActualMaximum(Calendar.DAY_OF_YEAR);
                cal.add(Calendar.YEAR, cal1.compareTo(cal) > 0 ? 1 : -1);
            }
            while (cal.get(Calendar.YEAR) != year);
        }
        return total;
    }
}

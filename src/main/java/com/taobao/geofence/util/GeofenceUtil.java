/*
 * Persists geofence sync bookkeeping (server data version and time, client pull time, status and
 * user id) and a serialized fence list in the application's default SharedPreferences, and encodes
 * coordinates as geohash strings. saveFences turns each FenceDO into a FenceDataDO through
 * copyFenceFields, splits its semicolon lists into sets, expands character ranges in type-1 data,
 * and stores the result as JSON. encodeOffsetGeohash first shifts a point through
 * CoordinateTransform, then ends in the BigDecimal encodeGeohash overload that the other overloads
 * also use. Each method first checks $ipChange, and when it is set returns ipc$dispatch's result
 * instead of running its body.
 */
package com.taobao.geofence.util;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.geofence.offline.domain.FenceDO;
import com.taobao.geofence.offline.domain.FenceDataDO;
import com.taobao.tao.Globals;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import org.jgeohash.GeoHashUtils;

import app.core.NetworkInfoCollector;

public class GeofenceUtil {

    public static transient volatile IpChange $ipChange;

    /**
     * These are keys in the default SharedPreferences; renaming one leaves the values already
     * written under the old key unread.
     */
    public static final String GEOFENCE_SERVER_DATA_VERSION_KEY = "lbs_fence_server_data_version_key";
    public static final String GEOFENCE_SERVER_DATA_DATATIME_KEY = "lbs_fence_server_data_dataTime_key";
    public static final String GEOFENCE_CLIENT_PULL_TIME_KEY = "lbs_fence_client_pull_time_key";
    public static final String GEOFENCE_CLIENT_PULL_STATUS_KEY = "lbs_fence_client_pull_status_key";
    public static final String GEOFENCE_CLIENT_PULL_USERID_KEY = "lbs_fence_client_pull_userId_key";
    public static final String FENCEDOS_INFO_KEY = "lbs_fence_doc_info_key";


    public static void setServerDataVersion(String version) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{version});
            return;
        }
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(Globals.getApplication()).edit();
        editor.putString(GEOFENCE_SERVER_DATA_VERSION_KEY, version);
        // apply() writes to disk asynchronously, but the in-memory preferences see the new value
        // at once, so a following getServerDataVersion already returns it.
        editor.apply();
    }

    public static String getServerDataVersion() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("a.()Ljava/lang/String;", new Object[0]);
        }
        return PreferenceManager.getDefaultSharedPreferences(Globals.getApplication()).getString(GEOFENCE_SERVER_DATA_VERSION_KEY, "");
    }

    public static void setServerDataTime(String date) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;)V", new Object[]{date});
            return;
        }
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(Globals.getApplication()).edit();
        editor.putString(GEOFENCE_SERVER_DATA_DATATIME_KEY, date);
        editor.apply();
    }

    public static void setClientPullTimeNow() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.()V", new Object[0]);
            return;
        }
        // The time is stored through NetworkInfoCollector.formatDate, not through this class's
        // formatDate, so the saved text follows that method's format.
        setClientPullTime(System.currentTimeMillis());
    }

    public static void setClientPullTime(long time) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(J)V", new Object[]{new Long(time)});
            return;
        }
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(Globals.getApplication()).edit();
        editor.putString(GEOFENCE_CLIENT_PULL_TIME_KEY, NetworkInfoCollector.formatDate(time));
        editor.apply();
    }

    @SuppressLint({"SimpleDateFormat"})
    public static String formatDate(long time) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("b.(J)Ljava/lang/String;", new Object[]{new Long(time)});
        }
        // Creating a new SimpleDateFormat on each call avoids sharing a formatter that is not
        // thread-safe; the output is a yyyy-MM-dd day in the device's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
    }

    @SuppressLint({"SimpleDateFormat"})
    public static String formatTime(long time) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("c.(J)Ljava/lang/String;", new Object[]{new Long(time)});
        }
        // HH gives hours 00-23, so 6:05 pm formats as 18:05, matching the "06:00" style of the
        // pull-time default in Constants.
        return new SimpleDateFormat("HH:mm").format(new Date(time));
    }

    public static String getClientPullTime() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("c.()Ljava/lang/String;", new Object[0]);
        }
        return PreferenceManager.getDefaultSharedPreferences(Globals.getApplication()).getString(GEOFENCE_CLIENT_PULL_TIME_KEY, "");
    }

    public static void setClientPullStatus(Boolean status) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/Boolean;)V", new Object[]{status});
            return;
        }
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(Globals.getApplication()).edit();
        // status.booleanValue() unboxes, so a null status throws NullPointerException before
        // anything is written.
        editor.putBoolean(GEOFENCE_CLIENT_PULL_STATUS_KEY, status.booleanValue());
        editor.apply();
    }

    public static Boolean getClientPullStatus() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean) ipChange.ipc$dispatch("d.()Ljava/lang/Boolean;", new Object[0]);
        }
        // Defaults to false when no status has been saved.
        return Boolean.valueOf(PreferenceManager.getDefaultSharedPreferences(Globals.getApplication()).getBoolean(GEOFENCE_CLIENT_PULL_STATUS_KEY, false));
    }

    public static void setClientPullUserId(String userId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("c.(Ljava/lang/String;)V", new Object[]{userId});
            return;
        }
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(Globals.getApplication()).edit();
        editor.putString(GEOFENCE_CLIENT_PULL_USERID_KEY, userId);
        editor.apply();
    }

    public static String getClientPullUserId() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("e.()Ljava/lang/String;", new Object[0]);
        }
        return PreferenceManager.getDefaultSharedPreferences(Globals.getApplication()).getString(GEOFENCE_CLIENT_PULL_USERID_KEY, "");
    }

    /**
     * Any exception from building the JSON or writing it is swallowed, so a malformed fence leaves
     * the previously saved list in place.
     */
    public static void saveFences(List<FenceDO> list) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/util/List;)V", new Object[]{list});
            return;
        }
        try {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(Globals.getApplication()).edit();
            editor.putString(FENCEDOS_INFO_KEY, buildFenceJson(list));
            editor.apply();
        } catch (Exception e) {
        }
    }

    private static String buildFenceJson(List<FenceDO> fenceDOList) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("b.(Ljava/util/List;)Ljava/lang/String;", new Object[]{fenceDOList});
        } else if (fenceDOList == null) {
            return "[]";
        } else {
            List<FenceDataDO> fenceDataDOList = new ArrayList<>();
            for (int i = 0; i < fenceDOList.size(); i++) {
                FenceDataDO fenceDataDO = new FenceDataDO();
                // This copy must run first, because the type check below reads the type copied
                // here.
                copyFenceFields(fenceDataDO, fenceDOList.get(i));
                String encodeGeohash5 = fenceDOList.get(i).getGeohash5();
                if (!TextUtils.isEmpty(encodeGeohash5)) {
                    String[] split = encodeGeohash5.split(";");
                    // split never returns null, but a string made only of separators, such as ";",
                    // yields an empty array and leaves geohash5 unset; duplicate entries collapse
                    // in the set.
                    if (split != null && split.length > 0) {
                        HashSet<String> hashSet = new HashSet<>();
                        for (String str : split) {
                            hashSet.add(str);
                        }
                        fenceDataDO.setGeohash5(hashSet);
                    }
                }
                String data = fenceDOList.get(i).getData();
                // A fence with empty data is left out of the output list entirely, even though its
                // fields were already copied.
                if (!TextUtils.isEmpty(data)) {
                    String[] dataArrays = data.split(";");
                    HashSet<String> hashSet2 = new HashSet<>();
                    int index = 0;
                    // leading entries ending in "x-y" are expanded into a range of characters
                    if (fenceDataDO.getType() == 1) {
                        // Scanning stops at the first entry whose second-to-last character is not
                        // '-', and range entries after it are stored verbatim. Each inspected
                        // entry needs at least two characters, or substring throws and saveFences
                        // drops the whole save; an empty entry produced by ";;" does the same.
                        while (index < dataArrays.length) {
                            int length = dataArrays[index].length();
                            char[] chars = dataArrays[index].substring(length - 2, length - 1).toCharArray();
                            if (chars[0] != '-') {
                                break;
                            }
                            addCharRange(hashSet2, dataArrays[index]);
                            index++;
                        }
                    }
                    // The remaining entries, and all entries for other fence types, go into the
                    // set unchanged, and repeated entries collapse.
                    while (index < dataArrays.length) {
                        hashSet2.add(dataArrays[index]);
                        index++;
                    }
                    fenceDataDO.setData(hashSet2);
                    fenceDataDOList.add(fenceDataDO);
                }
            }
            // fastjson serializes each FenceDataDO through its getters, so the set fields become
            // JSON arrays.
            return JSON.toJSONString(fenceDataDOList);
        }
    }

    private static void addCharRange(HashSet<String> hashSet, String dataStr) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/util/HashSet;Ljava/lang/String;)V", new Object[]{hashSet, dataStr});
            return;
        }
        // The last three characters are start, '-' and end, and everything before them is the
        // shared prefix; for "wtw3s8-c" the prefix is "wtw3s", start is '8' and end is 'c'.
        String macPrefix = dataStr.substring(0, dataStr.length() - 3);
        char[] mac = dataStr.substring(dataStr.length() - 3, dataStr.length()).toCharArray();
        char start = mac[0];
        char end = mac[2];
        // The guard checks only start >= '0' and end <= 'z'; because nextGeohashChar always moves
        // forward, the loop ends once start passes end.
        if (start >= '0' && end <= 'z') {
            // The do-while adds start at least once, so a reversed range such as "c-8" still adds
            // prefix+"c". The example yields wtw3s8, wtw3s9, wtw3sb and wtw3sc, and then 'd' is
            // past 'c'.
            do {
                hashSet.add(macPrefix + start);
                start = nextGeohashChar(start);
            } while (start <= end);
        }
    }

    /**
     * Steps through the geohash base-32 alphabet, 0-9 followed by b-z without a, i, l and o.
     */
    private static char nextGeohashChar(char currentChar) {
        char then = 0;
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            then = ((Character) ipChange.ipc$dispatch("a.(C)C", new Object[]{new Character(currentChar)})).charValue();
        } else if (currentChar < '9') {
            then = (char) (currentChar + 1);
        } else if (currentChar == '9') {
            then = 'b';
        } else {
            // One skip is enough because no two excluded letters are adjacent: 'h' gives 'j', 'k'
            // gives 'm' and 'n' gives 'p'. 'z' gives '{', which is above any allowed end.
            then = (char) (currentChar + 1);
            if (isExcludedChar(then)) {
                then = (char) (then + 1);
            }
        }
        return then;
    }

    /**
     * Only these four lower-case letters count as excluded; upper-case letters are not.
     */
    private static boolean isExcludedChar(char ch) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("b.(C)Z", new Object[]{new Character(ch)})).booleanValue();
        } else if (ch == 'a' || ch == 'l' || ch == 'i' || ch == 'o') {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Copies the thirteen scalar fields one by one; buildFenceJson fills geohash5 and data
     * separately because they change from strings to sets.
     */
    private static void copyFenceFields(FenceDataDO fenceDataDO, FenceDO fenceDO) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/geofence/offline/domain/FenceDataDO;Lcom/taobao/geofence/offline/domain/FenceDO;)V", new Object[]{fenceDataDO, fenceDO});
            return;
        }
        fenceDataDO.setId(fenceDO.getId());
        fenceDataDO.setBroadcastType(fenceDO.getBroadcastType());
        fenceDataDO.setChannelType(fenceDO.getChannelType());
        fenceDataDO.setType(fenceDO.getType());
        fenceDataDO.setName(fenceDO.getName());
        fenceDataDO.setCitycode(fenceDO.getCitycode());
        fenceDataDO.setSource(fenceDO.getSource());
        fenceDataDO.setTag(fenceDO.getTag());
        fenceDataDO.setStatus(fenceDO.getStatus());
        fenceDataDO.setStartTime(fenceDO.getStartTime());
        fenceDataDO.setEndTime(fenceDO.getEndTime());
        fenceDataDO.setLifeCycle(fenceDO.getLifeCycle());
        fenceDataDO.setExtData(fenceDO.getExtData());
    }

    public static String encodeGeohash(GeoPoint geoPoint) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("a.(Lcom/taobao/geofence/util/d;)Ljava/lang/String;", new Object[]{geoPoint});
        }
        // new BigDecimal(double) keeps the double's exact binary value, and rounding happens only
        // in the BigDecimal overload.
        return encodeGeohash(new BigDecimal(geoPoint.getLng()), new BigDecimal(geoPoint.getLat()));
    }

    public static String encodeGeohash(double longitude, double latitude) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("a.(DD)Ljava/lang/String;", new Object[]{new Double(longitude), new Double(latitude)});
        }
        return encodeGeohash(new BigDecimal(longitude), new BigDecimal(latitude));
    }

    public static String encodeGeohash(BigDecimal longitude, BigDecimal latitude) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/math/BigDecimal;Ljava/math/BigDecimal;)Ljava/lang/String;", new Object[]{longitude, latitude});
        }
        // setScale(6, 4) rounds half-up (4 is BigDecimal.ROUND_HALF_UP) to six decimals, so
        // 120.1234567 becomes 120.123457. GeoHashUtils.encode takes latitude first, so the
        // arguments are swapped relative to this method's parameters.
        return GeoHashUtils.encode(latitude.setScale(6, 4).doubleValue(), longitude.setScale(6, 4).doubleValue());
    }

    public static String encodeOffsetGeohash(double longitude, double latitude) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("b.(DD)Ljava/lang/String;", new Object[]{new Double(longitude), new Double(latitude)});
        }
        // Shifts the point with CoordinateTransform before encoding, so inside transform's
        // bounding box the hash can differ from encodeGeohash for the same input, while outside
        // the box the two agree.
        return encodeGeohash(CoordinateTransform.transform(new GeoPoint(longitude, latitude)));
    }
}

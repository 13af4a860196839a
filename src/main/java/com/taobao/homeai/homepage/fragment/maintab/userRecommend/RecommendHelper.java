/*
 * Provides static helpers for the user-recommend feed: one tags post cells with shared-element
 * transition data, one persists a feed template version from a response, and two read persisted
 * flags. Update detection compares the package's install and last-update times and keeps a sticky
 * "homeUpdate" preference, so once an update is seen every later call answers true without
 * rechecking. Nothing here keeps state in fields beyond the patch hook; all persistent state lives
 * in the preference stores. When the static $ipChange hook is non-null, every method hands its
 * arguments to ipc$dispatch and returns that result instead of running its own body.
 */
package com.taobao.homeai.homepage.fragment.maintab.userRecommend;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.foundation.utils.PreferenceUtils;
import com.taobao.homeai.foundation.utils.PrefUtils;

public class RecommendHelper {
    public static transient volatile IpChange $ipChange;


    public static void addPostImageTransitions(JSONArray cellsArray) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONArray;)V", new Object[]{cellsArray});
            return;
        }
        // A null array is a no-op, so callers may pass a missing "items" array straight through.
        if (cellsArray == null) {
            return;
        }
        for (int i = 0; i < cellsArray.size(); i++) {
            JSONObject item = cellsArray.getJSONObject(i);
            String contentTypeName = item.getString("contentTypeName");
            // Only cells whose contentTypeName equals "post", ignoring case, are tagged; other
            // cell types and cells without that key are left untouched.
            if ("post".equalsIgnoreCase(contentTypeName)) {
                JSONArray animViews = new JSONArray();
                JSONObject animViewItem = new JSONObject();
                // The id is the postId plus a suffix, e.g. postId "123" gives "123_image"; a
                // missing postId yields "null_image" through string concatenation. Any existing
                // animViews value on the cell is replaced by this one-element array.
                animViewItem.put("userId", item.getString("postId") + "_image");
                animViewItem.put("transitionName", "content_feeds_image");
                animViews.add(animViewItem);
                item.put("animViews", animViews);
            }
        }
    }


    /**
     * 检查应用安装后是否有过更新
     */
    public static boolean isAppUpdated(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Landroid/content/Context;)Z", new Object[]{context})).booleanValue();
        }
        // The flag is sticky: once set below, this returns true on every later call and never
        // reads the package info again.
        if (PrefUtils.getBoolean("homeUpdate", false)) {
            return true;
        }
        if (context == null) {
            return false;
        }
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            long lastUpdateTime = packageInfo.lastUpdateTime;
            long firstInstallTime = packageInfo.firstInstallTime;
            // Equal times mean the app has only been installed, never updated.
            if (lastUpdateTime == firstInstallTime) {
                return false;
            }
            long uploadTime = PrefUtils.getLong("lastUpdateTime", 0L);
            // Example: installed at time A and updated at time B, with nothing stored yet, gives 0
            // != B, so B is stored, the flag is set and true is returned once; later calls hit the
            // flag check above.
            if (uploadTime != lastUpdateTime) {
                PrefUtils.putLong("lastUpdateTime", lastUpdateTime);
                PrefUtils.putBoolean("homeUpdate", true);
                return true;
            }
        } catch (Exception e) {
            // Any failure, such as the package lookup throwing, falls through to a false result.
            e.printStackTrace();
        }
        return false;
    }


    public static boolean isFirstTimeRequest() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("a.()Z", new Object[0])).booleanValue();
        }
        // Defaults to true when the key has never been written; this class never writes it.
        boolean resp = PreferenceUtils.getBoolean("ihome", "isFirstTimeRequest", true);
        if (resp) {
            return true;
        }
        return false;
    }

    public static void saveFeedTemplateVersion(JSONObject data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{data});
            return;
        }
        try {
            // Walks extra.liquidConfig.singleFeedTemplateVersion; a missing level at any step
            // skips the save, and a null data object throws and is caught below.
            if (data.containsKey("extra")) {
                JSONObject extra = data.getJSONObject("extra");
                if (extra.containsKey("liquidConfig")) {
                    JSONObject liquidConfig = extra.getJSONObject("liquidConfig");
                    if (liquidConfig.containsKey("singleFeedTemplateVersion")) {
                        int templateVersion = liquidConfig.getIntValue("singleFeedTemplateVersion");
                        // getIntValue yields 0 for a null value, so zero and negative versions are
                        // never stored and the previous stored version is kept.
                        if (templateVersion > 0) {
                            PrefUtils.putInt("singleFeedTemplateVersion", templateVersion);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}

/*
 * Keeps a JSON copy of fence records in default SharedPreferences until the server upload
 * succeeds, so they can be replayed. savePersistent writes the list, loadPersistent parses it back
 * and clearPersistent blanks it. reSubmit loads the list and hands it to a ServiceFenceCallback
 * built with true. The static persistent flag gates replay unless a caller forces it.
 */
package com.taobao.geofence.service;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.alibaba.fastjson.JSON;
import com.taobao.geofence.offline.domain.BizFenceDO;
import com.taobao.passivelocation.utils.Log;

import java.util.List;

import mtopsdk.common.util.StringUtils;

import app.core.ContextProvider;

/**
 * 服务端围栏回传可靠性保证，回传成功前缓存围栏信息，以便重新回传
 * 
 */
public class FenceReliableStore {

    /** The Constant TAG. */
    private final static String TAG                                = "lbs_sdk.fence_ServiceFenceReliableCallback";

    /** The Constant FENCE_RELIABLE_PERSISTENT_KEY. */
    private final static String FENCE_RELIABLE_PERSISTENT_KEY      = "FENCE_RELIABLE_PERSISTENT_KEY";

    /** The persistent flag. */
    private static volatile boolean    persistent = false;

    public static boolean isPersistent() {
        return persistent;
    }

    public static void setPersistent(boolean persistent_) {
        persistent = persistent_;
    }

    /**
     * 查询并重放保存的围栏回传。
     * 
     */
    public static void reSubmit(boolean force) {

        // Without force, replay runs only when the in-memory flag is true; force skips that check
        // and goes straight to the stored list.
        if (!force && !isPersistent()) {
            Log.d(TAG, "[reSubmit] not exsit persistent fence");
            return;
        }
        final List<BizFenceDO> list = loadPersistent();

        if ((null == list) || (list.isEmpty())) {
            Log.d(TAG, "[reSubmit] not exsit persistent fence,list empty");
            return;
        }
        Log.i(TAG, "[reSubmit] exsit persistent fence;detail=" + ServiceFenceCallback.buildFenceDetail(list));
        new ServiceFenceCallback(true).invoke(list);

    }

    public static void savePersistent(List<BizFenceDO> list) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(ContextProvider.getContext()).edit();
        editor.putString(FENCE_RELIABLE_PERSISTENT_KEY, JSON.toJSONString(list));
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a following load sees the new value.
        editor.apply();
    }

    public static List<BizFenceDO> loadPersistent() {
        List<BizFenceDO> list = null;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ContextProvider.getContext());
        // The empty default, or the blank value written by clearPersistent, makes this return null
        // rather than an empty list.
        String listStr = prefs.getString(FENCE_RELIABLE_PERSISTENT_KEY, "");
        if (!StringUtils.isBlank(listStr)) {
            list = JSON.parseArray(listStr, BizFenceDO.class);
        }
        return list;
    }

    public static void clearPersistent() {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(ContextProvider.getContext()).edit();
        editor.putString(FENCE_RELIABLE_PERSISTENT_KEY, "");
        editor.apply();
    }
}

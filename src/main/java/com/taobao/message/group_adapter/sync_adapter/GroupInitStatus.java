/*
 * Tracks the group init state per identifier, type, user and account. The state is kept in memory
 * and, except for INITING, in shared preferences under a key built from those four values. A
 * success also stamps a one-week ItemCache entry. When the state is first loaded from preferences,
 * a stored success whose stamp is no longer valid is reported as INIT_FAILED, unless the config
 * switch "group_rebase_when_cache_invalid_downgrade" is on. Both accessors are synchronized on the
 * instance.
 */
package com.taobao.message.group_adapter.sync_adapter;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.datasdk.group.datasource.util.ItemCache;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.SharedPreferencesUtil;

import java.util.Arrays;

public class GroupInitStatus {
    public transient static volatile IpChange $ipChange;
    public final static int INIT_FAILED = 2;
    public final static int INIT_SUCCESS = 3;
    public final static int INITING = 1;
    private static final String TAG = "GroupInitStatus";

    /*
     * * = 1 初始化中 = 2 第一页初始化失败 = 3 初始化成功
     */
    private Integer memInitStatus = null;

    private String mIdentifier;
    private String mType;

    private String userId;
    private String acccountType;


    private ItemCache<String> cache;

    public GroupInitStatus(String mIdentifier, String mType, String userId, String acccountType) {
        this.mIdentifier = mIdentifier;
        this.mType = mType;
        this.userId = userId;
        this.acccountType = acccountType;
        //缓存一周
        cache = new ItemCache<>(TAG, 604800000L);
    }

    public synchronized void setInitStatus(int status) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setInitStatus.(I)V", new Object[]{this, new Integer(status)});
            return;
        }
        // INITING is not persisted, so a process restarted mid-request reads the last finished
        // result, or INIT_FAILED if nothing was stored.
        if (status != INITING) {
            SharedPreferencesUtil.addIntSharedPreference(getSpKey(), status);
        }
        memInitStatus = status;
        if (status == GroupInitStatus.INIT_SUCCESS) {
            // The timestamp is refreshed only on success, so the week is counted from the latest
            // successful init.
            cache.setItemCacheTime(Arrays.asList(getCacheTimeKey()));
        }
    }

    public synchronized Integer getInitStatus() {
        IpChange change = $ipChange;
        if (change != null) {
            return (Integer) change.ipc$dispatch("getInitStatus.()Ljava/lang/Integer;", new Object[]{this});
        }
        if (memInitStatus != null) {
            return memInitStatus;
        }
        // A key that was never written falls back to INIT_FAILED, so the caller starts a rebase.
        memInitStatus = SharedPreferencesUtil.getIntSharedPreference(getSpKey(), INIT_FAILED);
        if (memInitStatus == INIT_SUCCESS) {
            boolean groupRebaseWhenCacheInvalidDowngrade = ConfigManager.getInstance().getConfigurableInfoProvider().getConfig("mpm_data_switch", "group_rebase_when_cache_invalid_downgrade", false);
            if (groupRebaseWhenCacheInvalidDowngrade) {
                MessageLog.e(TAG, "groupRebaseWhenCacheInvalidDowngrade");
            }
            if (!cache.isItemValid(getCacheTimeKey()) && !groupRebaseWhenCacheInvalidDowngrade) {
                return INIT_FAILED;
            }
        }
        return memInitStatus;
    }

    private String getSpKey() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getSpKey.()Ljava/lang/String;", new Object[]{this});
        }
        // The parts are joined with no separator; for example, identifier "a", type "b", user "c"
        // and account "d" give "group_data_init_abcd".
        return "group_data_init_" + mIdentifier + mType + userId + acccountType ;
    }

    private String getCacheTimeKey() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getCacheTimeKey.()Ljava/lang/String;", new Object[]{this});
        }
        return getSpKey() + "|cacheTimeKey";
    }
}

/*
 * Singleton recovery that restarts message sync once after setNeedRecovery(true) marks it as
 * pending, but only while the mpm_data_switch flag accs_passive_sync_downgrade is on. A run clears
 * the mark, so later recovery calls do nothing until the mark is set again.
 */
package com.taobao.message.recovery;

import com.taobao.message.init.MessageSyncFacadeWrapper;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.util.MessageLog;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 标记需要恢复后，在配置开关打开时重新启动sync
 */

public class AccsSyncDowngradeRecovery implements IRecovery{

    private static final String TAG = "AccsSyncDowngradeRecovery";
    private AtomicBoolean needRecovery;

    private static volatile AccsSyncDowngradeRecovery instance;
    /**
     * Double-checked locking: the volatile field makes a fully built instance visible to other
     * threads, and the second null check stops two threads from both creating one.
     */
    public static AccsSyncDowngradeRecovery getInstance() {
        if(instance == null) {
            synchronized (AccsSyncDowngradeRecovery.class) {
                if(instance == null) {
                    instance = new AccsSyncDowngradeRecovery();
                }
            }
        }
        return instance;
    }

    private AccsSyncDowngradeRecovery() {
        needRecovery = new AtomicBoolean(false);
    }

    /**
     * The pending mark is tested first, so the config is only read while a recovery is pending.
     */
    @Override
    public void recovery(String identifier) {
        //configcenter
        if (needRecovery.get() && ConfigManager.getInstance().getConfigurableInfoProvider().getConfig("mpm_data_switch", "accs_passive_sync_downgrade", false)) {
            MessageLog.e(TAG, "begin AccsSyncDowngrade recovery");
            MessageSyncFacadeWrapper.startSync();
            setNeedRecovery(false);
        }
    }

    public void setNeedRecovery(boolean isRecovery) {
        this.needRecovery.set(isRecovery);
    }
}

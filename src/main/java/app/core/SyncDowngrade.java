/*
 * Checks a remote switch and, when it reads true, runs disaster recovery for the current
 * identifier and logs a sync entry.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.init.provider.TaoIdentifierProvider;
import com.taobao.message.recovery.DisasterRecovery;
import com.taobao.orange.OrangeConfig;

public class SyncDowngrade {

    public static transient volatile IpChange $ipChange;

    public static boolean isSyncDowngrade() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("a.()Z", new Object[0])).booleanValue();
        }
        // Only the exact string "true" enables it. A missing key yields the default "false", and
        // values such as "TRUE" count as off.
        return "true".equals(OrangeConfig.getInstance().getConfig("mpm_container_switch", "sync_downgrade", "false"));
    }

    public static void syncCheck() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.()V", new Object[0]);
        } else if (isSyncDowngrade()) {
            DisasterRecovery.recovery(TaoIdentifierProvider.getIdentifier());
            MessageTracker.trackLog(MessageTracker.CATEGORY_SYNC, "enter SynDownGrade syncCheck, sync_downgrade is true, resync coversation", true);
        }
    }
}

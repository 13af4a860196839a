/*
 * Runs one lazy sync of a roam expression package for an account. It checks preconditions, looks
 * up the local copy and, if allowed, asks the roam server for the package with a RoamCenter$7$1
 * callback that finishes the work. The checks run in a fixed order, and the first one that fails
 * reports its code to the callback and stops. Every early exit in run ends in tryToRelease, and
 * the server callback reaches the same method through access$1200.
 */
package com.taobao.message.chat.component.expression.oldwangxin.roam;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.chat.component.expression.IExpressionService;
import com.taobao.message.chat.component.expression.oldwangxin.Account;
import com.taobao.message.chat.component.expression.oldwangxin.expressionpkg.base.domain.model.ExpressionPkg;
import com.taobao.message.chat.component.expression.oldwangxin.roam.config.RoamConfigManager;
import com.taobao.message.datasdk.ext.wx.config.ConfigUtils;
import com.taobao.message.datasdk.ext.wx.utils.AppMonitorWrapper;
import com.taobao.message.kit.util.MessageLog;

public class RoamCenter$7 implements Runnable {
    public static transient volatile IpChange $ipChange;
    public final Account val$account;
    public final boolean val$force;
    public final boolean val$needUpdate;
    public final IExpressionService.IRoamPackageParam val$roamPackage;
    public final RoamCenter this$0;
    public final boolean val$isSync;
    public final RoamCenter.SyncCallback val$syncCallback;

    public RoamCenter$7(RoamCenter center, RoamCenter.SyncCallback syncCallback, boolean force, Account account, IExpressionService.IRoamPackageParam roamPackage, boolean needUpdate, boolean isSync) {
        this.this$0 = center;
        this.val$syncCallback = syncCallback;
        this.val$force = force;
        this.val$account = account;
        this.val$roamPackage = roamPackage;
        this.val$needUpdate = needUpdate;
        this.val$isSync = isSync;
    }

    // Accessor used by the server callbacks to release the task.
    public static void access$1200(RoamCenter$7 task) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("access$1200.(Lcom/taobao/message/chat/component/expression/oldwangxin/roam/RoamCenter$7;)V", new Object[]{task});
            return;
        }
        task.tryToRelease();
    }

    @Override
    public void run() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("run.()V", new Object[]{this});
            return;
        }
        RoamCenter.SyncCallback callback = this.val$syncCallback;
        // A null caller callback is replaced by EmptySyncCallback, so the error calls below and
        // the callback handed to the server need no null checks.
        if (callback == null) {
            callback = new RoamCenter.EmptySyncCallback();
        }
        // Unless forced, a first full roam must already have succeeded for this lid; otherwise the
        // callback gets 1007.
        if (!this.val$force && !RoamConfigManager.getIsRoamSyncSuccess(this.val$account.getLid())) {
            callback.onError(1007, IRoamServer.MESSAGE.FIRST_ROAM_SUCCESS);
            tryToRelease();
        } else if (ConfigUtils.disableExpressionRoam(this.val$account.getLid())) {
            callback.onError(1008, IRoamServer.MESSAGE.ROAM_CLOSE);
            tryToRelease();
        } else if (!RoamConfigManager.getIsRoamOpen(this.val$account.getLid()) && !this.val$roamPackage.getRoamId().startsWith("team_")) {
            callback.onError(1008, IRoamServer.MESSAGE.ROAM_CLOSE);
            tryToRelease();
        } else {
            // The local package is looked up by account identity and the param's pid. If it is
            // missing, the run ends with 1010 before any server call.
            ExpressionPkg queryPackageById = RoamCenter.access$400(this.this$0).queryPackageById(this.val$account.getIdentity(), this.val$roamPackage.getPid());
            if (queryPackageById == null) {
                callback.onError(1010, IRoamServer.MESSAGE.PACKAGE_EROOR);
                tryToRelease();
                return;
            }
            MessageLog.e("cbq@emotion", "lazySyncRoamPackage() 开始懒漫游表情包 packageId=" + queryPackageById.getRoamId() + ",local=" + RoamCenter.access$1100(this.this$0, queryPackageById));
            AppMonitorWrapper.counterCommit("RoamExpression", "syncCount", 1.0d);
            // A request goes out when needUpdate or force is set, or when access$000 returns false
            // for the key "lazySyncRoamPackage_" plus the roam id. RoamCenter$7$1 records that key
            // after a 110 reply. In any other case the request is refused with 1009.
            if (this.val$needUpdate || this.val$force || !RoamCenter.access$000(this.this$0, "lazySyncRoamPackage_" + queryPackageById.getRoamId(), this.val$account.getLid())) {
                // The local package and the resolved callback travel with the server callback,
                // which uses them for the follow-up sync or the error report.
                RoamCenter.access$300(this.this$0).getPackage(this.val$account, queryPackageById.getRoamId(), this.val$needUpdate, new RoamCenter$7$1(this, queryPackageById, callback));
            } else {
                MessageLog.e("cbq@emotion", "lazySyncRoamPackage() 懒漫游表情包 频繁请求 packageId=" + this.val$roamPackage.getRoamId() + ",local=" + RoamCenter.access$1100(this.this$0, queryPackageById));
                callback.onError(1009, IRoamServer.MESSAGE.REQ_FREQUENT);
                tryToRelease();
            }
        }
    }

    /**
     * Releases the center only when isSync is false; for a synchronous run, RoamCenter.release is
     * not called from this task.
     */
    final void tryToRelease() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("tryToRelease.()V", new Object[]{this});
        } else if (!this.val$isSync) {
            this.this$0.release();
        }
    }
}

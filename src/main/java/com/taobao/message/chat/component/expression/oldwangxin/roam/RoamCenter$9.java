/*
 * Runs one sync of a roaming expression package for an account, with all inputs captured from a
 * RoamCenter when the task is built. run checks, in order, the force flag or an earlier successful
 * roam sync, then whether roaming is disabled or open, then loads the matching local package. With
 * no server message it uploads the local package as it is; with one it merges the server data into
 * the local package and either uploads the merge or applies it locally. Each branch that finishes
 * inside this class reports through the callback and then calls tryToRelease, which releases the
 * RoamCenter only when the task is not synchronous.
 */
package com.taobao.message.chat.component.expression.oldwangxin.roam;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.chat.component.expression.oldwangxin.Account;
import com.taobao.message.chat.component.expression.oldwangxin.expressionpkg.base.domain.model.Expression;
import com.taobao.message.chat.component.expression.oldwangxin.expressionpkg.base.domain.model.ExpressionPkg;
import com.taobao.message.chat.component.expression.oldwangxin.roam.config.RoamConfigManager;
import com.taobao.message.datasdk.ext.wx.config.ConfigUtils;
import com.taobao.message.datasdk.ext.wx.utils.AppMonitorWrapper;
import com.taobao.message.kit.util.MessageLog;

import java.util.HashMap;
import java.util.List;

public class RoamCenter$9 implements Runnable {
    /**
     * When this holds an IpChange, every method hands its call and arguments to it and returns its
     * result instead of running its own body; when it is null the instanceof test fails and the
     * body runs.
     */
    public static transient volatile IpChange $ipChange;
    public final RoamCenter this$0;
    public final RoamCenter.SyncCallback val$syncCallback;
    public final boolean val$force;
    public final Account val$account;
    public final ExpressionPkg val$roamPackage;
    public final String val$message;
    /**
     * When true, tryToRelease does nothing, so the RoamCenter is left unreleased by this task.
     */
    public final boolean val$isSync;

    /**
     * Only stores the arguments; no work or checks happen until run is called.
     */
    public RoamCenter$9(RoamCenter roamCenter, RoamCenter.SyncCallback syncCallback, boolean force, Account account,
            ExpressionPkg roamPackage, String message, boolean isSync) {
        this.this$0 = roamCenter;
        this.val$syncCallback = syncCallback;
        this.val$force = force;
        this.val$account = account;
        this.val$roamPackage = roamPackage;
        this.val$message = message;
        this.val$isSync = isSync;
    }

    /**
     * Static entry point that calls tryToRelease on the given task, or forwards to $ipChange when
     * one is set.
     */
    public static void access$1400(RoamCenter$9 task) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("access$1400.(Lcom/taobao/message/chat/component/expression/oldwangxin/roam/RoamCenter$9;)V", new Object[]{task});
            return;
        }
        task.tryToRelease();
    }

    /**
     * Static entry point that calls propertyUpdate on the given task with the package, server
     * message and callback passed through unchanged.
     */
    public static void access$1500(RoamCenter$9 task, ExpressionPkg expressionPkg, String str, RoamCenter.SyncCallback syncCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("access$1500.(Lcom/taobao/message/chat/component/expression/oldwangxin/roam/RoamCenter$9;Lcom/taobao/message/chat/component/expression/oldwangxin/expressionpkg/base/domain/model/ExpressionPkg;Ljava/lang/String;Lcom/taobao/message/chat/component/expression/oldwangxin/roam/RoamCenter$SyncCallback;)V", new Object[]{task, expressionPkg, str, syncCallback});
            return;
        }
        task.propertyUpdate(expressionPkg, str, syncCallback);
    }

    @Override
    public void run() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("run.()V", new Object[]{this});
            return;
        }
        // A null callback is swapped for an EmptySyncCallback so every later onError or onSuccess
        // call can be made without a null check.
        RoamCenter.SyncCallback syncCallback = this.val$syncCallback;
        if (syncCallback == null) {
            syncCallback = new RoamCenter.EmptySyncCallback();
        }
        // Without force, the account's lid must already have a successful roam sync recorded;
        // otherwise the task ends with error 1007.
        if (this.val$force || RoamConfigManager.getIsRoamSyncSuccess(this.val$account.getLid())) {
            // The disable switch is checked before the open flag, so a disabled account gets error
            // 1008 even for a team_ package.
            if (ConfigUtils.disableExpressionRoam(this.val$account.getLid())) {
                syncCallback.onError(1008, IRoamServer.MESSAGE.ROAM_CLOSE);
                tryToRelease();
            } else if (RoamConfigManager.getIsRoamOpen(this.val$account.getLid()) || this.val$roamPackage.getRoamId().startsWith("team_")) {
                // The local package is found by the account identity and the captured package's
                // pid, not by its roam id.
                ExpressionPkg local = RoamCenter.access$400(this.this$0).queryPackageById(this.val$account.getIdentity(), this.val$roamPackage.getPid());
                String tag = "cbq@emotion";
                String str = "syncRoamPackage() \u5f00\u59cb\u6f2b\u6e38\u8868\u60c5\u5305 packageId=";
                MessageLog.e(tag, str + this.val$roamPackage.getRoamId() + ",local=" + RoamCenter.access$1100(this.this$0, local));
                // Counts every sync that reaches the lookup, including ones that then fail with
                // 1010.
                AppMonitorWrapper.counterCommit("RoamExpression", "syncCount", 1.0d);
                if (local == null) {
                    syncCallback.onError(1010, IRoamServer.MESSAGE.PACKAGE_EROOR);
                    tryToRelease();
                } else if (TextUtils.isEmpty(this.val$message)) {
                    // Unlike the error branches, this path does not call tryToRelease itself; the
                    // upload result goes to the RoamCenter$9$1 callback.
                    setProperty(syncCallback, local);
                } else {
                    propertyUpdate(local, this.val$message, syncCallback);
                }
            } else {
                syncCallback.onError(1008, IRoamServer.MESSAGE.ROAM_CLOSE);
                tryToRelease();
            }
        } else {
            syncCallback.onError(1007, IRoamServer.MESSAGE.FIRST_ROAM_SUCCESS);
            tryToRelease();
        }
    }

    private void setProperty(RoamCenter.SyncCallback syncCallback, ExpressionPkg expressionPkg) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setProperty.(Lcom/taobao/message/chat/component/expression/oldwangxin/roam/RoamCenter$SyncCallback;Lcom/taobao/message/chat/component/expression/oldwangxin/expressionpkg/base/domain/model/ExpressionPkg;)V", new Object[]{this, syncCallback, expressionPkg});
            return;
        }
        // Packs the local package and uploads it under the captured package's roam id.
        RoamCenter.access$300(this.this$0).setPackage(this.val$account, this.val$roamPackage.getRoamId(), RoamCenter.access$500(this.this$0).packRoamPackage(expressionPkg), new RoamCenter$9$1(this, expressionPkg, syncCallback));
    }

    // True when the two packages differ in added, deleted or updated expressions.
    private boolean checkShouldUpdateServer(ExpressionPkg expressionPkg, ExpressionPkg expressionPkg2) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("checkShouldUpdateServer.(Lcom/taobao/message/chat/component/expression/oldwangxin/expressionpkg/base/domain/model/ExpressionPkg;Lcom/taobao/message/chat/component/expression/oldwangxin/expressionpkg/base/domain/model/ExpressionPkg;)Z", new Object[]{this, expressionPkg, expressionPkg2})).booleanValue();
        }
        // A null result counts as a difference, so the server is updated whenever the comparison
        // gives no map.
        HashMap<String, List<Expression>> different = RoamCenter.access$500(this.this$0).different(expressionPkg, expressionPkg2);
        if (different == null) {
            return true;
        }
        // A missing key and an empty list both count as no change; for example ADD and DELETE
        // empty with one UPDATE entry returns true, and all three empty returns false.
        List<Expression> list = different.get("ADD");
        if (list != null && !list.isEmpty()) {
            return true;
        }
        list = different.get("DELETE");
        if (list != null && !list.isEmpty()) {
            return true;
        }
        list = different.get("UPDATE");
        if (list == null || list.isEmpty()) {
            return false;
        }
        return true;
    }

    /**
     * The first package is the merged result and the second is the local one; the roam id prefix
     * of the local package picks the branch.
     */
    private void updateLocal(ExpressionPkg expressionPkg, ExpressionPkg expressionPkg2, RoamCenter.SyncCallback syncCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("updateLocal.(Lcom/taobao/message/chat/component/expression/oldwangxin/expressionpkg/base/domain/model/ExpressionPkg;Lcom/taobao/message/chat/component/expression/oldwangxin/expressionpkg/base/domain/model/ExpressionPkg;Lcom/taobao/message/chat/component/expression/oldwangxin/roam/RoamCenter$SyncCallback;)V", new Object[]{this, expressionPkg, expressionPkg2, syncCallback});
            return;
        }
        String str = "cbq@emotion";
        String str2 = "updateLocal() 开始";
        MessageLog.e(str, str2);
        // For shop_ packages nothing is written locally; success is reported straight away.
        if (expressionPkg2.getRoamId().startsWith("shop_")) {
            String str3 = "cbq@emotion";
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("syncRoamPackage() 漫游表情包成功 packageId=");
            stringBuilder.append(this.val$roamPackage.getRoamId());
            MessageLog.e(str3, stringBuilder.toString());
            AppMonitorWrapper.alarmCommitSuccess("RoamExpression", "syncPackage");
            syncCallback.onSuccess("");
            tryToRelease();
        } else if (expressionPkg2.getRoamId().startsWith("custom_") || expressionPkg2.getRoamId().startsWith("team_")) {
            String str4 = "cbq@emotion";
            StringBuilder stringBuilder2 = new StringBuilder();
            stringBuilder2.append("syncRoamPackage() 漫游表情包 同步服务端表情到本地 packageId=");
            stringBuilder2.append(this.val$roamPackage.getRoamId());
            MessageLog.e(str4, stringBuilder2.toString());
            // Compares the local package against the merged one, and the resulting ADD, DELETE and
            // UPDATE lists are applied to the merged package for the account.
            HashMap<String, List<Expression>> different = RoamCenter.access$500(this.this$0).different(expressionPkg2, expressionPkg);
            RoamCenter.access$1300(this.this$0, expressionPkg, different, this.val$account);
            String str5 = "cbq@emotion";
            StringBuilder stringBuilder3 = new StringBuilder();
            stringBuilder3.append("syncRoamPackage() 漫游表情包成功 packageId=");
            stringBuilder3.append(this.val$roamPackage.getRoamId());
            MessageLog.e(str5, stringBuilder3.toString());
            AppMonitorWrapper.alarmCommitSuccess("RoamExpression", "syncPackage");
            // Success is reported with an empty string as its payload.
            syncCallback.onSuccess("");
            tryToRelease();
        }
    }

    // Merges the server package into the local one and pushes the result back when it differs from the server's.
    final void propertyUpdate(ExpressionPkg expressionPkg, String str, RoamCenter.SyncCallback syncCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("propertyUpdate.(Lcom/taobao/message/chat/component/expression/oldwangxin/expressionpkg/base/domain/model/ExpressionPkg;Ljava/lang/String;Lcom/taobao/message/chat/component/expression/oldwangxin/roam/RoamCenter$SyncCallback;)V", new Object[]{this, expressionPkg, str, syncCallback});
            return;
        }
        String str2 = "cbq@emotion";
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("syncRoamPackage() 漫游表情包，服务端数据更新 packageId=");
        stringBuilder.append(this.val$roamPackage.getRoamId());
        MessageLog.e(str2, stringBuilder.toString());
        // The server message is unpacked, and the local pid is copied onto it so the server and
        // merged packages share the local package's id.
        ExpressionPkg unpackRoamPackage = RoamCenter.access$500(this.this$0).unpackRoamPackage(str);
        unpackRoamPackage.setPid(expressionPkg.getPid());
        String str3 = "cbq@emotion";
        String str4 = "syncRoamPackage() 漫游表情包 获取服务端更新成功 packageId=";
        MessageLog.e(str3, str4 + this.val$roamPackage.getRoamId() + "，server=" + RoamCenter.access$1100(this.this$0, unpackRoamPackage));
        ExpressionPkg mergedPackage = RoamCenter.access$500(this.this$0).mergeRoamPackage(unpackRoamPackage, expressionPkg);
        // Every expression in the merge, including ones that came from the server, is given the
        // merged package's pid so all of them point at the local package.
        for (int i = 0; i < mergedPackage.expressionList.size(); i++) {
            mergedPackage.expressionList.get(i).setPid(mergedPackage.getPid());
        }
        String str5 = "cbq@emotion";
        StringBuilder stringBuilder2 = new StringBuilder();
        stringBuilder2.append("syncRoamPackage() 漫游表情包 merge packageId=");
        stringBuilder2.append(this.val$roamPackage.getRoamId());
        stringBuilder2.append("，res=");
        stringBuilder2.append(RoamCenter.access$1100(this.this$0, mergedPackage));
        MessageLog.e(str5, stringBuilder2.toString());
        // When the merge has no additions, deletions or updates compared with the server copy, no
        // upload is needed and only the local data is brought in line.
        if (!checkShouldUpdateServer(mergedPackage, unpackRoamPackage)) {
            updateLocal(mergedPackage, expressionPkg, syncCallback);
        } else {
            // Otherwise the merge is packed and uploaded; RoamCenter$9$2 gets the local package,
            // the callback and the merge to finish the sync.
            RoamCenter.access$300(this.this$0).setPackage(this.val$account, this.val$roamPackage.getRoamId(), RoamCenter.access$500(this.this$0).packRoamPackage(mergedPackage), new RoamCenter$9$2(this, expressionPkg, syncCallback, mergedPackage));
        }
    }

    /**
     * Called at the end of every path that completes inside this class.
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

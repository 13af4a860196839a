/*
 * Runnable that syncs one account's roam expression directory between the device and the server.
 * run resolves a callback, applies the gating checks, loads and validates the local packages, then
 * either writes the local directory straight to the server (setProperty) or merges it with the
 * server directory passed in val$message (propertyUpdate). propertyUpdate writes the merge to the
 * server with a RoamCenter$3$2 callback when it differs from the server copy, and otherwise only
 * updates local storage through updateLocal. The early-exit paths and updateLocal end in
 * tryToRelease, which releases the RoamCenter unless val$isSync is set. Each method forwards to
 * ipc$dispatch instead when the static $ipChange is set.
 */
package com.taobao.message.chat.component.expression.oldwangxin.roam;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.chat.component.expression.oldwangxin.Account;
import com.taobao.message.chat.component.expression.oldwangxin.expressionpkg.base.domain.model.ExpressionPkg;
import com.taobao.message.chat.component.expression.oldwangxin.roam.bean.RoamPackageList;
import com.taobao.message.chat.component.expression.oldwangxin.roam.config.RoamConfigManager;
import com.taobao.message.datasdk.ext.wx.config.ConfigUtils;
import com.taobao.message.datasdk.ext.wx.utils.AppMonitorWrapper;
import com.taobao.message.kit.util.MessageLog;

import java.util.HashMap;
import java.util.List;

public class RoamCenter$3 implements Runnable {
    /**
     * Static hook checked first by every method here; when set, the call is forwarded through
     * ipc$dispatch and the local body does not run.
     */
    public static transient volatile IpChange $ipChange;

    public final Account val$account;
    /**
     * Only skips the first-roam-success check in run; the two roam-closed checks still apply when
     * it is true.
     */
    public final boolean val$force;
    /**
     * When true, tryToRelease returns without releasing the RoamCenter.
     */
    public final boolean val$isSync;
    /**
     * Server directory string; null or empty selects setProperty, anything else is unpacked and
     * merged in propertyUpdate.
     */
    public final String val$message;
    public final RoamCenter this$0;
    public final RoamCenter.SyncCallback val$syncCallback;

    public RoamCenter$3(RoamCenter roamCenter, RoamCenter.SyncCallback syncCallback, boolean force, Account account, String message, boolean isSync) {
        this.this$0 = roamCenter;
        this.val$syncCallback = syncCallback;
        this.val$force = force;
        this.val$account = account;
        this.val$message = message;
        this.val$isSync = isSync;
    }

    /**
     * Static entry used by RoamCenter$3$2.onError to release this task once a server write has
     * failed.
     */
    public static void access$800(RoamCenter$3 task) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            task.tryToRelease();
            return;
        }
        ipChange.ipc$dispatch("access$800.(Lcom/taobao/message/chat/component/expression/oldwangxin/roam/RoamCenter$3;)V", new Object[]{task});
    }

    /**
     * Static entry that lets callback objects run propertyUpdate on this task with a server
     * directory string.
     */
    public static void access$900(RoamCenter$3 task, RoamPackageList roamPackageList, String packageIdentities, RoamCenter.SyncCallback syncCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            task.propertyUpdate(roamPackageList, packageIdentities, syncCallback);
            return;
        }
        ipChange.ipc$dispatch("access$900.(Lcom/taobao/message/chat/component/expression/oldwangxin/roam/RoamCenter$3;Lcom/taobao/message/chat/component/expression/oldwangxin/roam/bean/RoamPackageList;Ljava/lang/String;Lcom/taobao/message/chat/component/expression/oldwangxin/roam/RoamCenter$SyncCallback;)V", new Object[]{task, roamPackageList, packageIdentities, syncCallback});
    }

    @Override // java.lang.Runnable
    public void run() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // A null caller callback is replaced by an EmptySyncCallback, so every later onError
            // or onSuccess call needs no null check.
            RoamCenter.SyncCallback syncCallback = this.val$syncCallback;
            if (syncCallback == null) {
                syncCallback = new RoamCenter.EmptySyncCallback();
            }
            // The checks run in order and the first that fails wins: no earlier roam success
            // without force gives 1007, then either roam-closed check gives 1008. For example,
            // force=true with roam disabled by config still ends with 1008.
            if (!this.val$force && !RoamConfigManager.getIsRoamSyncSuccess(this.val$account.getLid())) {
                syncCallback.onError(1007, IRoamServer.MESSAGE.FIRST_ROAM_SUCCESS);
                tryToRelease();
            } else if (ConfigUtils.disableExpressionRoam(this.val$account.getLid())) {
                syncCallback.onError(1008, IRoamServer.MESSAGE.ROAM_CLOSE);
                tryToRelease();
            } else if (!RoamConfigManager.getIsRoamOpen(this.val$account.getLid())) {
                syncCallback.onError(1008, IRoamServer.MESSAGE.ROAM_CLOSE);
                tryToRelease();
            } else {
                // Snapshot of all locally stored packages for the account identity; it is the
                // local side of both the direct write and the merge.
                RoamPackageList roamPackageList = new RoamPackageList();
                roamPackageList.list.addAll(RoamCenter.access$400(this.this$0).queryAllPackagesWithoutList(this.val$account.getIdentity()));

                // One bad package aborts the whole sync with 1004 before anything is sent: a null
                // entry, an empty roam id, or a roam id starting with "shop_" whose shop id is -1.
                // For example, roam id "shop_12" with shop id -1 fails, while shop id 12 passes.
                for(int i = 0; i < roamPackageList.list.size(); i++) {
                    ExpressionPkg expressionPkg = roamPackageList.list.get(i);
                    if (expressionPkg == null) {
                        syncCallback.onError(1004, IRoamServer.MESSAGE.LOCAL_SYNC_ERROR);
                        tryToRelease();
                        return;
                    }

                    if (TextUtils.isEmpty(expressionPkg.getRoamId())) {
                        syncCallback.onError(1004, IRoamServer.MESSAGE.LOCAL_SYNC_ERROR);
                        tryToRelease();
                        return;
                    }

                    if (expressionPkg.getRoamId().startsWith("shop_") && expressionPkg.getShopId() == -1L) {
                        syncCallback.onError(1004, IRoamServer.MESSAGE.LOCAL_SYNC_ERROR);
                        tryToRelease();
                        return;
                    }
                }

                MessageLog.e("cbq@emotion", "syncRoamDir() 开始漫游目录 local=size:" + roamPackageList.list.size() + ",content:" + roamPackageList);
                // The sync counter is bumped only after the gates and validation pass, so rejected
                // runs are not counted.
                AppMonitorWrapper.counterCommit("RoamExpression", "syncCount", 1.0d);
                if (TextUtils.isEmpty(this.val$message)) {
                    setProperty(syncCallback, roamPackageList);
                } else {
                    propertyUpdate(roamPackageList, this.val$message, syncCallback);
                }
            }
        } else {
            ipChange.ipc$dispatch("run.()V", new Object[]{this});
        }
    }

    /**
     * 直接把本地目录写到服务端
     */
    private void setProperty(final RoamCenter.SyncCallback syncCallback, final RoamPackageList roamPackageList) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The local list is packed with packDir and written as is, with no merge;
            // RoamCenter$3$1 receives the same list and the caller's callback.
            RoamCenter.access$300(this.this$0).setRoamDir(this.val$account, RoamCenter.access$500(this.this$0).packDir(roamPackageList), new RoamCenter$3$1(this, roamPackageList, syncCallback));
        } else {
            ipChange.ipc$dispatch("setProperty.(Lcom/taobao/message/chat/component/expression/oldwangxin/roam/RoamCenter$SyncCallback;Lcom/taobao/message/chat/component/expression/oldwangxin/roam/bean/RoamPackageList;)V", new Object[]{this, syncCallback, roamPackageList});
        }
    }


    /**
     * 获取 差异信息
     * 漫游目录是否需要修改
     * （如果不同，说明合并后的服务端数据  发生了变化）
     *
     * @param roamPackageListContentFromLocal 合并的结果
     * @param roamPackageListContentFromServer 服务端的数据
     * @return 是否需要写服务端
     */
    private boolean checkShouldUpdateServer(RoamPackageList roamPackageListContentFromLocal, RoamPackageList roamPackageListContentFromServer) {
        // Returns true when the diff is null or when any of its ADD, DELETE or UPDATE lists is
        // non-empty; returns false only when all three are missing or empty. For example, ADD
        // empty, DELETE absent and UPDATE with one package gives true. The first argument is the
        // merged result, as propertyUpdate passes it.
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("checkShouldUpdateServer.(Lcom/taobao/message/chat/component/expression/oldwangxin/roam/bean/RoamPackageList;Lcom/taobao/message/chat/component/expression/oldwangxin/roam/bean/RoamPackageList;)Z", new Object[]{this, roamPackageListContentFromLocal, roamPackageListContentFromServer})).booleanValue();
        }
        HashMap<String, List<ExpressionPkg>> different = RoamCenter.access$500(this.this$0).different(roamPackageListContentFromLocal, roamPackageListContentFromServer);
        // A null diff is treated as a difference, so the merged directory is written rather than
        // assumed equal.
        if (different == null) {
            return true;
        }
        List<ExpressionPkg> list = different.get("ADD");
        if (list != null && !list.isEmpty()) {
            return true;
        }
        List<ExpressionPkg> list2 = different.get("DELETE");
        if (list2 != null && !list2.isEmpty()) {
            return true;
        }
        List<ExpressionPkg> list3 = different.get("UPDATE");
        if (list3 == null || list3.isEmpty()) {
            return false;
        }
        return true;
    }

    /**
     * 更新本地
     *
     * @param mergeResult 合并的结果
     * @param roamPackageListFromLocal 本地数据
     * @param syncCallback 同步结果
     */
    private void updateLocal(RoamPackageList mergeResult, RoamPackageList roamPackageListFromLocal, RoamCenter.SyncCallback syncCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            MessageLog.e("cbq@emotion", "updateLocal() 漫游目录 开始");
            //本地数据与合并结果的差异
            HashMap<String, List<ExpressionPkg>> different = RoamCenter.access$500(this.this$0).different(roamPackageListFromLocal, mergeResult);

            //合并的结果 更新到本地
            if (RoamCenter.access$700(this.this$0, mergeResult, different, this.val$account)) {
                MessageLog.e("cbq@emotion", "updateLocal() 漫游目录 成功3");
                AppMonitorWrapper.alarmCommitSuccess("RoamExpression", "syncDir");
                // After a successful write the packages are queried again, so the callback
                // receives what storage now holds rather than mergeResult itself.
                RoamPackageList roamPackageList = new RoamPackageList();
                roamPackageList.list.addAll(RoamCenter.access$400(this.this$0).queryAllPackagesWithoutList(this.val$account.getIdentity()));
                syncCallback.onSuccess(roamPackageList);
            } else {
                AppMonitorWrapper.alarmCommitFail("RoamExpression", "syncDir", "", "");
                MessageLog.e("cbq@emotion", "updateLocal() 漫游目录 本地写入失败");
                syncCallback.onError(1004, IRoamServer.MESSAGE.LOCAL_SYNC_ERROR);
                // On a failed local write the face_index timestamp for the account lid is reset
                // through the server object after the caller is told of the 1004 error.
                RoamCenter.access$300(this.this$0).resetTimeStamp("face_index", this.val$account.getLid());
            }
            // Reached on both outcomes, so this task is released whether or not the local write
            // succeeded.
            tryToRelease();
        } else {
            ipChange.ipc$dispatch("updateLocal.(Lcom/taobao/message/chat/component/expression/oldwangxin/roam/bean/RoamPackageList;Lcom/taobao/message/chat/component/expression/oldwangxin/roam/bean/RoamPackageList;Lcom/taobao/message/chat/component/expression/oldwangxin/roam/RoamCenter$SyncCallback;)V", new Object[]{this, mergeResult, roamPackageListFromLocal, syncCallback});
        }
    }


    /**
     * 合并服务端与本地的漫游表情包目录, 按需写服务端或更新本地
     *
     * @param roamPackageListFromLocal 更新之前，本地的数据
     * @param packageIdentities   服务端的目录数据
     * @param syncCallback 同步结果
     */
    final void propertyUpdate(RoamPackageList roamPackageListFromLocal, String packageIdentities, RoamCenter.SyncCallback syncCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            MessageLog.e("cbq@emotion", "syncRoamDir() 漫游目录 服务端数据更新");

            //服务端的数据
            RoamPackageList roamPackageListFromServer = RoamCenter.access$500(this.this$0).unpackDir(packageIdentities);

            MessageLog.e("cbq@emotion", "syncRoamDir() 漫游目录 获取服务端更新成功 server=size:" + roamPackageListFromServer.list.size() + ",content:" + roamPackageListFromServer);
            //合并之后
            RoamPackageList mergeResult;

            //合并服务端 和 本地的数据
            mergeResult = RoamCenter.access$500(this.this$0).mergeRoamDir(roamPackageListFromServer, roamPackageListFromLocal);

            // access$600 runs on the merge result before the comparison and before packing, so
            // both see whatever it does to the list.
            RoamCenter.access$600(this.this$0, mergeResult);
            MessageLog.e("cbq@emotion", "syncRoamDir() 漫游目录 merge res=size:" + mergeResult.list.size() + ",content:" + mergeResult);

            // Compares the merge with the unchanged server list: equal means only the device is
            // behind, different means the server must be rewritten.
            boolean isNeedUpdateServer = checkShouldUpdateServer(mergeResult, roamPackageListFromServer);

            //漫游目录是否需要修改（如果不同，说明合并后的服务端数据  发生了变化）
            if (!isNeedUpdateServer) {
                //如果和 服务端数据一样 ---- 更新本地
                updateLocal(mergeResult, roamPackageListFromLocal, syncCallback);
                return;
            }

            //发生了变化 ---- 写服务端
            RoamCenter.access$300(this.this$0).setRoamDir(this.val$account, RoamCenter.access$500(this.this$0).packDir(mergeResult), new RoamCenter$3$2(this, roamPackageListFromLocal, mergeResult, roamPackageListFromServer, syncCallback));
            return;
        }
        ipChange.ipc$dispatch("propertyUpdate.(Lcom/taobao/message/chat/component/expression/oldwangxin/roam/bean/RoamPackageList;Ljava/lang/String;Lcom/taobao/message/chat/component/expression/oldwangxin/roam/RoamCenter$SyncCallback;)V", new Object[]{this, roamPackageListFromLocal, packageIdentities, syncCallback});
    }

    final void tryToRelease() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // A synchronous run keeps the RoamCenter; otherwise release is called each time this
            // method is reached.
            if (this.val$isSync) {
                return;
            }
            this.this$0.release();
            return;
        }
        ipChange.ipc$dispatch("tryToRelease.()V", new Object[]{this});
    }
}

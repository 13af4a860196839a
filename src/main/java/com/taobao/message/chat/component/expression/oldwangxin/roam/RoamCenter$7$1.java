/*
 * Handles the server's reply to a lazy fetch of one roam expression package. The fetch is started
 * from RoamCenter$7.run, which supplies the locally stored package and the caller's callback. A
 * successful reply carries a single status code in its extra arguments. That code decides whether
 * the package goes on to RoamCenter.syncRoamPackage, the fetch is recorded as done, or the reply
 * is treated as an error. The recorded-as-done path and the error path both finish by calling
 * RoamCenter$7.access$1200 so the owning task can release the center.
 */
package com.taobao.message.chat.component.expression.oldwangxin.roam;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.chat.component.expression.oldwangxin.expressionpkg.base.domain.model.ExpressionPkg;
import com.taobao.message.datasdk.ext.wx.utils.AppMonitorWrapper;
import com.taobao.message.kit.util.MessageLog;

public class RoamCenter$7$1 implements IRoamServer.RoamServerCallback {
    /**
     * When this static slot holds an IpChange, every method passes its arguments to ipc$dispatch
     * with its signature string and returns without running its own body. When the slot is null,
     * the instanceof test fails and the normal code runs.
     */
    public static transient volatile IpChange $ipChange;
    public final ExpressionPkg val$roamPackageFromLocal;
    public final RoamCenter$7 this$1;
    public final RoamCenter.SyncCallback val$innerSyncCallback;

    public RoamCenter$7$1(RoamCenter$7 outer, ExpressionPkg roamPackageFromLocal, RoamCenter.SyncCallback innerSyncCallback) {
        this.this$1 = outer;
        this.val$roamPackageFromLocal = roamPackageFromLocal;
        this.val$innerSyncCallback = innerSyncCallback;
    }

    @Override
    public void onSuccess(String data, Object... args) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onSuccess.(Ljava/lang/String;[Ljava/lang/Object;)V", new Object[]{this, data, args});
            return;
        }
        // Exactly one extra argument is required. Null or any other length is reported through
        // onError as 1010, which also logs, raises a monitoring alarm and releases the task.
        if (args == null || args.length != 1) {
            onError(1010, IRoamServer.MESSAGE.PACKAGE_EROOR);
            return;
        }
        // Status code: 0 = server data updated, 110 = already fetched, 102/112 = no data on the server
        int intValue = ((Integer) args[0]).intValue();
        if (intValue == 0) {
            MessageLog.e("cbq@emotion", "lazySyncRoamPackage() 服务端数据更新 packageId=" + this.this$1.val$roamPackage.getRoamId());
            RoamCenter roamCenter = this.this$1.this$0;
            RoamCenter$7 task = this.this$1;
            roamCenter.syncRoamPackage(task.val$account, task.val$force, true, this.val$roamPackageFromLocal, data, new RoamCenter$7$1$1(this));
        } else if (intValue == 110) {
            if (this.this$1.val$needUpdate) {
                RoamCenter roamCenter2 = this.this$1.this$0;
                RoamCenter$7 task2 = this.this$1;
                roamCenter2.syncRoamPackage(task2.val$account, task2.val$force, true, this.val$roamPackageFromLocal, data, new RoamCenter$7$1$2(this));
                return;
            }
            MessageLog.e("cbq@emotion", "lazySyncRoamPackage() 已经获取过数据 懒漫游表情包成功 packageId=" + this.this$1.val$roamPackage.getRoamId());
            // Records the key "lazySyncRoamPackage_" plus the roam id for this account's lid. This
            // is the same key RoamCenter$7.run checks through access$000 before allowing another
            // fetch that has neither force nor needUpdate set.
            RoamCenter.access$100(this.this$1.this$0, "lazySyncRoamPackage_" + this.val$roamPackageFromLocal.getRoamId(), this.this$1.val$account.getLid());
            RoamCenter$7.access$1200(this.this$1);
        } else if (intValue == 102 || intValue == 112) {
            MessageLog.e("cbq@emotion", "lazySyncRoamPackage() 服务端数据不存在 packageId=" + this.this$1.val$roamPackage.getRoamId() + ",code=" + intValue);
            RoamCenter roamCenter3 = this.this$1.this$0;
            RoamCenter$7 task3 = this.this$1;
            // No server copy exists, so an empty string is passed as the data instead of the reply
            // body.
            roamCenter3.syncRoamPackage(task3.val$account, task3.val$force, true, this.val$roamPackageFromLocal, "", new RoamCenter$7$1$3(this));
        } else {
            onError(1010, IRoamServer.MESSAGE.PACKAGE_EROOR);
        }
    }

    @Override
    public void onError(int code, String message) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onError.(ILjava/lang/String;)V", new Object[]{this, new Integer(code), message});
            return;
        }
        // Every failure ends in the same order: log, failure alarm, the inner callback's onError,
        // and finally release of the task.
        MessageLog.e("cbq@emotion", "lazySyncRoamPackage() 漫游表情包失败 packageId=" + this.this$1.val$roamPackage.getRoamId() + ",code=" + code + ",messgae=" + message);
        AppMonitorWrapper.alarmCommitFail("RoamExpression", "syncPackage", "", "");
        this.val$innerSyncCallback.onError(code, message);
        RoamCenter$7.access$1200(this.this$1);
    }
}

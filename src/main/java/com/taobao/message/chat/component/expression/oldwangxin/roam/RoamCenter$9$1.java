/*
 * Handles the server's reply to a package sync started by RoamCenter$9, holding the local package
 * and the inner callback to notify. On success, packages whose roam id starts with "custom_" or
 * "team_" are merged with the server copy; other ids only report success. Both success and
 * ordinary failure end with RoamCenter$9.access$1400. Error code 107 is instead handed to
 * RoamCenter$9.access$1500.
 */
package com.taobao.message.chat.component.expression.oldwangxin.roam;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.chat.component.expression.oldwangxin.expressionpkg.base.domain.model.Expression;
import com.taobao.message.chat.component.expression.oldwangxin.expressionpkg.base.domain.model.ExpressionPkg;
import com.taobao.message.datasdk.ext.wx.utils.AppMonitorWrapper;
import com.taobao.message.kit.util.MessageLog;

import java.util.HashMap;
import java.util.List;

public class RoamCenter$9$1 implements IRoamServer.RoamServerCallback {
    public static transient volatile IpChange $ipChange;
    public final ExpressionPkg val$roamPackageFromLocal;
    public final RoamCenter$9 this$1;
    public final RoamCenter.SyncCallback val$innerSyncCallback;

    public RoamCenter$9$1(RoamCenter$9 outer, ExpressionPkg roamPackageFromLocal, RoamCenter.SyncCallback innerSyncCallback) {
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
        MessageLog.e("cbq@emotion", "syncRoamPackage() 漫游表情包成功 packageId=" + this.this$1.val$roamPackage.getRoamId());
        // Only ids starting with "custom_" or "team_" are merged. For a "shop_" id the data is not
        // unpacked, and the callback still receives the raw data string.
        if (this.val$roamPackageFromLocal.getRoamId().startsWith("custom_") || this.val$roamPackageFromLocal.getRoamId().startsWith("team_")) {
            // Merges the local package with the package unpacked from the server data. The difference
            // between the local package and the merged result is then handed to access$1300
            // together with the account.
            ExpressionPkg unpackRoamPackage = RoamCenter.access$500(this.this$1.this$0).unpackRoamPackage(data);
            ExpressionPkg mergedPackage = RoamCenter.access$500(this.this$1.this$0).mergeRoamPackage(this.val$roamPackageFromLocal, unpackRoamPackage);
            HashMap<String, List<Expression>> different = RoamCenter.access$500(this.this$1.this$0).different(this.val$roamPackageFromLocal, mergedPackage);
            RoamCenter.access$1300(this.this$1.this$0, mergedPackage, different, this.this$1.val$account);
        }
        // Success is reported to monitoring before the inner callback is told, and access$1400
        // runs last, after that callback returns.
        AppMonitorWrapper.alarmCommitSuccess("RoamExpression", "syncPackage");
        this.val$innerSyncCallback.onSuccess(data);
        RoamCenter$9.access$1400(this.this$1);
    }

    @Override
    public void onError(int code, String message) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onError.(ILjava/lang/String;)V", new Object[]{this, new Integer(code), message});
        } else if (code == 107) {
            RoamCenter$9.access$1500(this.this$1, this.val$roamPackageFromLocal, message, this.val$innerSyncCallback);
        } else {
            // Any code other than 107 is a final failure: log, failure alarm, the inner onError,
            // then access$1400.
            MessageLog.e("cbq@emotion", "syncRoamPackage() 漫游表情包失败 packageId=" + this.this$1.val$roamPackage.getRoamId() + ",code=" + code + ",messgae=" + message);
            AppMonitorWrapper.alarmCommitFail("RoamExpression", "syncPackage", "", "");
            this.val$innerSyncCallback.onError(code, message);
            RoamCenter$9.access$1400(this.this$1);
        }
    }
}

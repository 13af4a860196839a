/*
 * Handles the server's reply after the sync in RoamCenter$9 writes a package, holding both the
 * local package and a result package given at construction. On success, the branch depends on the
 * roam id prefix. A "shop_" id only reports success. For "custom_" and "team_" ids, the difference
 * between the local and result packages is first passed, with the result and the account, to
 * access$1300. Each path that reports to the inner callback then calls RoamCenter$9.access$1400.
 */
package com.taobao.message.chat.component.expression.oldwangxin.roam;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.chat.component.expression.oldwangxin.expressionpkg.base.domain.model.Expression;
import com.taobao.message.chat.component.expression.oldwangxin.expressionpkg.base.domain.model.ExpressionPkg;
import com.taobao.message.datasdk.ext.wx.utils.AppMonitorWrapper;
import com.taobao.message.kit.util.MessageLog;

import java.util.HashMap;
import java.util.List;

public class RoamCenter$9$2 implements IRoamServer.RoamServerCallback {
    public static transient volatile IpChange $ipChange;
    public final ExpressionPkg val$roamPackageFromLocal;
    /**
     * This package is compared against the local copy on success for "custom_" and "team_" ids; it
     * is not used for "shop_" ids or on error.
     */
    public final ExpressionPkg val$roamPackageResult;
    public final RoamCenter$9 this$1;
    public final RoamCenter.SyncCallback val$innerSyncCallback;

    public RoamCenter$9$2(RoamCenter$9 outer, ExpressionPkg roamPackageFromLocal, RoamCenter.SyncCallback innerSyncCallback, ExpressionPkg roamPackageResult) {
        this.this$1 = outer;
        this.val$roamPackageFromLocal = roamPackageFromLocal;
        this.val$innerSyncCallback = innerSyncCallback;
        this.val$roamPackageResult = roamPackageResult;
    }

    @Override
    public void onSuccess(String data, Object... args) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onSuccess.(Ljava/lang/String;[Ljava/lang/Object;)V", new Object[]{this, data, args});
            return;
        }
        MessageLog.e("cbq@emotion", "syncRoamPackage() 漫游表情包 往服务端写数据成功 packageId=" + this.this$1.val$roamPackage.getRoamId());
        if (this.val$roamPackageFromLocal.getRoamId().startsWith("shop_")) {
            MessageLog.e("cbq@emotion", "syncRoamPackage() 漫游表情包成功 packageId=" + this.this$1.val$roamPackage.getRoamId());
            AppMonitorWrapper.alarmCommitSuccess("RoamExpression", "syncPackage");
            this.val$innerSyncCallback.onSuccess(data);
            RoamCenter$9.access$1400(this.this$1);
        } else if (this.val$roamPackageFromLocal.getRoamId().startsWith("custom_") || this.val$roamPackageFromLocal.getRoamId().startsWith("team_")) {
            MessageLog.e("cbq@emotion", "syncRoamPackage() 漫游表情包 同步服务端表情到本地 packageId=" + this.this$1.val$roamPackage.getRoamId());
            HashMap<String, List<Expression>> different = RoamCenter.access$500(this.this$1.this$0).different(this.val$roamPackageFromLocal, this.val$roamPackageResult);
            RoamCenter.access$1300(this.this$1.this$0, this.val$roamPackageResult, different, this.this$1.val$account);
            MessageLog.e("cbq@emotion", "syncRoamPackage() 漫游表情包成功 packageId=" + this.this$1.val$roamPackage.getRoamId());
            AppMonitorWrapper.alarmCommitSuccess("RoamExpression", "syncPackage");
            // The data string forwarded here is this reply's own data, not the result package.
            this.val$innerSyncCallback.onSuccess(data);
            RoamCenter$9.access$1400(this.this$1);
        }
    }

    @Override
    public void onError(int code, String message) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onError.(ILjava/lang/String;)V", new Object[]{this, new Integer(code), message});
            return;
        }
        // Every error code, including 107, takes the same path: log, failure alarm, the inner
        // onError, then access$1400.
        MessageLog.e("cbq@emotion", "syncRoamPackage() 漫游表情包失败 packageId=" + this.this$1.val$roamPackage.getRoamId());
        AppMonitorWrapper.alarmCommitFail("RoamExpression", "syncPackage", "", "");
        this.val$innerSyncCallback.onError(code, message);
        RoamCenter$9.access$1400(this.this$1);
    }
}

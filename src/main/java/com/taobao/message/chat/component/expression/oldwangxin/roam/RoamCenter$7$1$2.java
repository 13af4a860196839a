/*
 * Callback for the lazy sync of one roam package, reached through the RoamCenter$7$1 instance in
 * this$2 and its RoamCenter$7 in this$2.this$1. On success it forwards the arguments to the inner
 * callback, calls RoamCenter.access$100 with "lazySyncRoamPackage_" plus the local package's roam
 * id and the account lid, then calls RoamCenter$7.access$1200. On error it logs, raises a
 * syncPackage alarm, forwards the code and message, passes them to DefaultRoamFailHandler and
 * calls access$1200. Both methods forward to ipc$dispatch when $ipChange is set.
 */
package com.taobao.message.chat.component.expression.oldwangxin.roam;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.chat.component.expression.oldwangxin.roam.exception.DefaultRoamFailHandler;
import com.taobao.message.datasdk.ext.wx.utils.AppMonitorWrapper;
import com.taobao.message.kit.util.MessageLog;

public class RoamCenter$7$1$2 implements RoamCenter.SyncCallback {
    public static transient volatile IpChange $ipChange;
    public final RoamCenter$7$1 this$2;

    public RoamCenter$7$1$2(RoamCenter$7$1 parent) {
        this.this$2 = parent;
    }

    @Override // com.taobao.message.chat.component.expression.oldwangxin.roam.RoamCenter.SyncCallback
    public void onSuccess(Object... args) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The log names the package held by RoamCenter$7, while the key built below uses the
            // local package's roam id from RoamCenter$7$1.
            MessageLog.e("cbq@emotion", "lazySyncRoamDir() 服务端数据更新 懒漫游表情包成功 packageId=" + this.this$2.this$1.val$roamPackage.getRoamId());
            this.this$2.val$innerSyncCallback.onSuccess(args);
            RoamCenter.access$100(this.this$2.this$1.this$0, "lazySyncRoamPackage_" + this.this$2.val$roamPackageFromLocal.getRoamId(), this.this$2.this$1.val$account.getLid());
            // access$1200 runs last on both paths, after the inner callback has been told the
            // outcome.
            RoamCenter$7.access$1200(this.this$2.this$1);
            return;
        }
        ipChange.ipc$dispatch("onSuccess.([Ljava/lang/Object;)V", new Object[]{this, args});
    }

    @Override // com.taobao.message.chat.component.expression.oldwangxin.roam.RoamCenter.SyncCallback
    public void onError(int code, String message) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            MessageLog.e("cbq@emotion", "lazySyncRoamDir() 服务端数据更新 懒漫游表情包失败 code = [" + code + "], message = [" + message + "]");
            AppMonitorWrapper.alarmCommitFail("RoamExpression", "syncPackage", "", "");
            this.this$2.val$innerSyncCallback.onError(code, message);
            DefaultRoamFailHandler.getInstance().handleFail(code, message);
            RoamCenter$7.access$1200(this.this$2.this$1);
            return;
        }
        ipChange.ipc$dispatch("onError.(ILjava/lang/String;)V", new Object[]{this, Integer.valueOf(code), message});
    }
}

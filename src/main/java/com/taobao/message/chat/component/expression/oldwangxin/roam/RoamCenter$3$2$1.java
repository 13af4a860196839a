/*
 * Handles the reply to a later server round in RoamCenter$3$2, carrying whether the earlier local
 * database flush succeeded. On success that flag alone decides the result: true reports a fresh
 * RoamPackageList built from queryAllPackagesWithoutList for the account's identity, and false
 * reports 1004 and resets the "face_index" timestamp. Both outcomes end with access$800 on the
 * enclosing RoamCenter$3.
 */
package com.taobao.message.chat.component.expression.oldwangxin.roam;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.chat.component.expression.oldwangxin.roam.bean.RoamPackageList;
import com.taobao.message.datasdk.ext.wx.utils.AppMonitorWrapper;
import com.taobao.message.kit.util.MessageLog;

public class RoamCenter$3$2$1 implements IRoamServer.RoamServerCallback {

    public static transient volatile IpChange $ipChange;

    /**
     * Fixed at construction; onSuccess reads only this flag, never the server's id or objects.
     */
    public final boolean flushRoamDirToDataBase;
    public final RoamCenter$3$2 outer;

    public RoamCenter$3$2$1(RoamCenter$3$2 outer, boolean flushRoamDirToDataBase) {
        this.outer = outer;
        this.flushRoamDirToDataBase = flushRoamDirToDataBase;
    }

    @Override
    public void onSuccess(String id, Object... objects) {
        if(null!=$ipChange&&$ipChange instanceof IpChange){$ipChange.ipc$dispatch("onSuccess.(Ljava/lang/String;[Ljava/lang/Object;)V",new Object[]{this, id, objects} );return;}
        if (flushRoamDirToDataBase) {
            MessageLog.e("roam@emotion", "syncRoamDir() 漫游目录 成功3");
            AppMonitorWrapper.alarmCommitSuccess("RoamExpression", "syncDir");
            // The reported list is re-queried through access$400 by identity, while the failure
            // branch resets the timestamp by lid.
            RoamPackageList roamPackageList = new RoamPackageList();
            roamPackageList.list.addAll(RoamCenter.access$400(outer.this$1.this$0).queryAllPackagesWithoutList(outer.this$1.val$account.getIdentity()));
            outer.val$innerSyncCallback.onSuccess(roamPackageList);
        } else {
            AppMonitorWrapper.alarmCommitFail("RoamExpression", "syncDir", "", "");
            MessageLog.e("roam@emotion", "syncRoamDir() 漫游目录 本地写入失败");
            outer.val$innerSyncCallback.onError(1004, IRoamServer.MESSAGE.LOCAL_SYNC_ERROR);
            RoamCenter.access$300(outer.this$1.this$0).resetTimeStamp("face_index", outer.this$1.val$account.getLid());
        }
        RoamCenter$3.access$800(outer.this$1);
    }

    @Override
    public void onError(int code, String message) {
        // A server error logs, alarms, reports the error to val$innerSyncCallback and calls
        // access$800.
        if(null!=$ipChange&&$ipChange instanceof IpChange){$ipChange.ipc$dispatch("onError.(ILjava/lang/String;)V",new Object[]{this, code, message} );return;}
        // Unlike RoamCenter$3$1.onError, no code is special-cased here and DefaultRoamFailHandler
        // is not called.
        MessageLog.e("roam@emotion", "syncRoamDir() 漫游目录 未知错误");
        AppMonitorWrapper.alarmCommitFail("RoamExpression", "syncDir", "", "");
        outer.val$innerSyncCallback.onError(code, message);
        RoamCenter$3.access$800(outer.this$1);
    }
}

/*
 * Handles the server's reply to a directory write, holding the local package list and the caller's
 * callback captured by RoamCenter$3. On success it rebuilds a list by packing and unpacking the
 * local one through access$500, merges it with the local list, passes the merge to access$600,
 * diffs local against merged, and writes through access$700. The boolean from access$700 chooses
 * between success and a 1004 error with a timestamp reset. Every path except code 107 ends by
 * calling RoamCenter$3.access$800(outer).
 */
package com.taobao.message.chat.component.expression.oldwangxin.roam;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.chat.component.expression.oldwangxin.expressionpkg.base.domain.model.ExpressionPkg;
import com.taobao.message.chat.component.expression.oldwangxin.roam.bean.RoamPackageList;
import com.taobao.message.chat.component.expression.oldwangxin.roam.exception.DefaultRoamFailHandler;
import com.taobao.message.datasdk.ext.wx.utils.AppMonitorWrapper;
import com.taobao.message.kit.util.MessageLog;

import java.util.HashMap;
import java.util.List;

public class RoamCenter$3$1 implements IRoamServer.RoamServerCallback {

    public static transient volatile IpChange $ipChange;

    public final RoamPackageList roamPackageListFromLocal;
    public final RoamCenter.SyncCallback innerSyncCallback;
    public final RoamCenter$3 outer;

    public RoamCenter$3$1(RoamCenter$3 outer, RoamPackageList roamPackageListFromLocal, RoamCenter.SyncCallback innerSyncCallback) {
        this.outer = outer;
        this.roamPackageListFromLocal = roamPackageListFromLocal;
        this.innerSyncCallback = innerSyncCallback;
    }

    @Override
    public void onSuccess(String id, Object... objects) {
        if(null!=$ipChange&&$ipChange instanceof IpChange){$ipChange.ipc$dispatch("onSuccess.(Ljava/lang/String;[Ljava/lang/Object;)V",new Object[]{this, id, objects} );return;}
        // Despite its name, this list comes from a pack/unpack round trip of the local list;
        // onSuccess never reads id or objects.
        RoamPackageList roamPackageListFromServer = RoamCenter.access$500(outer.this$0).unpackDir(RoamCenter.access$500(outer.this$0).packDir(roamPackageListFromLocal));

        RoamPackageList mergedRoamPackageList = RoamCenter.access$500(outer.this$0).mergeRoamDir(roamPackageListFromServer, roamPackageListFromLocal);
        RoamCenter.access$600(outer.this$0, mergedRoamPackageList);
        HashMap<String, List<ExpressionPkg>> diff = RoamCenter.access$500(outer.this$0).different(roamPackageListFromLocal, mergedRoamPackageList);

        // The flush receives the merged list, the local-to-merged diff and the account, and its
        // result alone decides the outcome below.
        boolean flushRoamDirToDataBase = RoamCenter.access$700(outer.this$0, mergedRoamPackageList, diff, outer.val$account);
        if (flushRoamDirToDataBase) {
            MessageLog.e("roam@emotion", "syncRoamDir() 漫游目录 成功");
            AppMonitorWrapper.alarmCommitSuccess("RoamExpression", "syncDir");
            // The caller receives the local list, not the merged one.
            innerSyncCallback.onSuccess(roamPackageListFromLocal);
        } else {
            AppMonitorWrapper.alarmCommitFail("RoamExpression", "syncDir", "", "");
            MessageLog.e("roam@emotion", "syncRoamDir() 漫游目录 本地写入失败");
            innerSyncCallback.onError(1004, IRoamServer.MESSAGE.LOCAL_SYNC_ERROR);
            // The "face_index" timestamp for this lid is reset after the caller has already been
            // told of the error.
            RoamCenter.access$300(outer.this$0).resetTimeStamp("face_index", outer.val$account.getLid());
        }
        RoamCenter$3.access$800(outer);
    }

    @Override
    public void onError(int code, String message) {
        if(null!=$ipChange&&$ipChange instanceof IpChange){$ipChange.ipc$dispatch("onError.(ILjava/lang/String;)V",new Object[]{this, code, message} );return;}
        // code 107 is handed to the delayed write path
        if (code == 107) {
            // This returns before the log, the alarm, DefaultRoamFailHandler and access$800 run;
            // the caller's callback goes along to access$900.
            RoamCenter$3.access$900(outer, roamPackageListFromLocal, message, innerSyncCallback);
            return;
        }
        MessageLog.e("roam@emotion", "syncRoamDir() 漫游目录 向服务端写目录失败 code=" + code + ",message=" + message);
        AppMonitorWrapper.alarmCommitFail("RoamExpression", "syncDir", "", "");
        innerSyncCallback.onError(code, message);
        DefaultRoamFailHandler.getInstance().handleFail(code, message);
        RoamCenter$3.access$800(outer);
    }
}

/*
 * Handles the result of writing a merged roam directory to the server, using the local, merged and
 * server snapshots captured when it was built. On success it diffs the merged result against the
 * local snapshot and against the server snapshot. It applies the local diff through
 * RoamCenter.access$700 and passes the server diff, the account and a RoamCenter$3$2$1 carrying
 * the local write outcome to RoamCenter.access$1000. On failure it logs, raises a syncDir alarm,
 * forwards the code and message to the sync callback and DefaultRoamFailHandler, then releases
 * through the owning task. Each method forwards to ipc$dispatch instead when the static $ipChange
 * is set.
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

/**
 * 写服务端目录的回调
 */
public class RoamCenter$3$2  implements IRoamServer.RoamServerCallback{
    /**
     * When this static hook is non-null, both callbacks hand their arguments to it and skip their
     * own bodies.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * 同步结果
     */
    public final RoamCenter.SyncCallback val$innerSyncCallback;
    /**
     * 本地数据
     */
    public final RoamPackageList val$roamPackageListFromLocal;
    /**
     * 最终的结果
     */
    public final RoamPackageList val$roamPackageListResult;
    /**
     * 服务端数据
     */
    public final RoamPackageList val$roamPackageListFromServer;
    /**
     * The RoamCenter$3 task that issued the write; the account, the RoamCenter and the release
     * path are all reached through it.
     */
    public final RoamCenter$3 this$1;

    /**
     * Stores references to the task's snapshots as given; the merged result is the list that was
     * packed and sent to the server.
     */
    public RoamCenter$3$2(RoamCenter$3 task, RoamPackageList roamPackageListFromLocal, RoamPackageList roamPackageListResult, RoamPackageList roamPackageListFromServer, RoamCenter.SyncCallback innerSyncCallback) {
        this.this$1 = task;
        this.val$roamPackageListFromLocal = roamPackageListFromLocal;
        this.val$roamPackageListResult = roamPackageListResult;
        this.val$roamPackageListFromServer = roamPackageListFromServer;
        this.val$innerSyncCallback = innerSyncCallback;
    }

    /**
     *
     * 写服务端成功
     *
     * @param result 备用字段
     * @param args 备用字段
     */
    @Override
    public void onSuccess(String result, Object... args) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            MessageLog.e("cbq@emotion", "syncRoamDir() 漫游目录 修改服务端目录成功");
            // Diffing the local snapshot against the merged result tells what must change on the
            // device to match what the server now holds.
            HashMap<String, List<ExpressionPkg>> localDifferent = RoamCenter.access$500(this.this$1.this$0).different(this.val$roamPackageListFromLocal, this.val$roamPackageListResult);
            // The server-side diff is computed against the server snapshot taken before the write,
            // not by reading the server again.
            HashMap<String, List<ExpressionPkg>> serverDifferent = RoamCenter.access$500(this.this$1.this$0).different(this.val$roamPackageListFromServer, this.val$roamPackageListResult);

            // The local write runs before access$1000, and its boolean is captured in the inner
            // callback so the final report can reflect whether the local update worked.
            boolean updateExpressionResult = RoamCenter.access$700(this.this$1.this$0, this.val$roamPackageListResult, localDifferent, this.this$1.val$account);

            RoamCenter.access$1000(this.this$1.this$0, serverDifferent, this.this$1.val$account, new RoamCenter$3$2$1(this, updateExpressionResult));
            return;
        }
        ipChange.ipc$dispatch("onSuccess.(Ljava/lang/String;[Ljava/lang/Object;)V", new Object[]{this, result, args});
    }

    /**
     * 写服务端失败
     *
     * @param code code
     * @param message error信息
     */
    @Override
    public void onError(int code, String message) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            MessageLog.e("cbq@emotion", "syncRoamDir() 漫游目录 向服务端写目录失败 code = [" + code + "], message = [" + message + "]");
            AppMonitorWrapper.alarmCommitFail("RoamExpression", "syncDir", "", "");
            // The caller learns of the error before the global fail handler runs and before
            // release, so the task is still held while both callbacks run.
            this.val$innerSyncCallback.onError(code, message);
            DefaultRoamFailHandler.getInstance().handleFail(code, message);
            RoamCenter$3.access$800(this.this$1);
            return;
        }
        ipChange.ipc$dispatch("onError.(ILjava/lang/String;)V", new Object[]{this, Integer.valueOf(code), message});
    }
}

/*
 * Runs a lazy sync of the roaming expression directory for one account and reports the outcome to
 * a SyncCallback. It first rejects with 1008 when either ConfigUtils or RoamConfigManager has
 * roaming closed, and with 1009 when access$000 flags a plain request; otherwise it asks the
 * server object from access$300 for the directory and branches on the single integer in the reply.
 * Branches run roamCenter.syncRoamDir, run TransformRecorder.syncLocal before it, or finish at
 * once. Successful paths set the sync-success flag in RoamConfigManager and call access$100 with
 * the same key as the access$000 check, and tryToRelease releases roamCenter only when isSync is
 * false.
 */
package com.taobao.message.chat.component.expression.oldwangxin.roam;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.chat.component.expression.oldwangxin.Account;
import com.taobao.message.chat.component.expression.oldwangxin.roam.config.RoamConfigManager;
import com.taobao.message.chat.component.expression.oldwangxin.roam.exception.DefaultRoamFailHandler;
import com.taobao.message.chat.component.expression.oldwangxin.roam.transfer.TransformRecorder;
import com.taobao.message.datasdk.ext.wx.config.ConfigUtils;
import com.taobao.message.datasdk.ext.wx.utils.AppMonitorWrapper;
import com.taobao.message.kit.util.MessageLog;

public class RoamCenter$1 implements Runnable {

    public static transient volatile IpChange $ipChange;

    /**
     * May be null; run replaces null with an EmptySyncCallback, so no later path checks for null.
     */
    public final RoamCenter.SyncCallback syncCallback;
    public final Account account;
    /**
     * Passed to getRoamDir, lets the run skip the frequency check, and on reply 110 chooses
     * between a full syncRoamDir and finishing at once.
     */
    public final boolean needUpdate;
    /**
     * When true, tryToRelease leaves roamCenter unreleased.
     */
    public final boolean isSync;
    /**
     * Also lets the run skip the frequency check; it reaches syncRoamDir only in the 110 branch,
     * because the 0 and 102/112 branches pass true.
     */
    public final boolean force;
    public final RoamCenter roamCenter;

    /**
     * The parameter order puts force before isSync, which differs from the field order, so callers
     * must pass the flags in this order.
     */
    public RoamCenter$1(RoamCenter roamCenter, RoamCenter.SyncCallback syncCallback, Account account, boolean needUpdate, boolean force, boolean isSync) {
        this.roamCenter = roamCenter;
        this.syncCallback = syncCallback;
        this.account = account;
        this.needUpdate = needUpdate;
        this.force = force;
        this.isSync = isSync;
    }

    @Override
    public void run() {
        // When a dispatcher is set in $ipChange, the call is forwarded to ipc$dispatch with its
        // signature and arguments, and the body below is skipped; each method in these classes
        // starts with the same check.
        if(null!=$ipChange&&$ipChange instanceof IpChange){$ipChange.ipc$dispatch("run.()V",new Object[]{this} );return;}
        RoamCenter.SyncCallback innerSyncCallback = syncCallback == null ? new RoamCenter.EmptySyncCallback() : syncCallback;
        if (ConfigUtils.disableExpressionRoam(account.getLid())) {
            innerSyncCallback.onError(1008, IRoamServer.MESSAGE.ROAM_CLOSE);
            tryToRelease();
            return;
        }

        // A second gate with the same 1008 result, so either source alone can close roaming.
        if (!RoamConfigManager.getIsRoamOpen(account.getLid())) {
            innerSyncCallback.onError(1008, IRoamServer.MESSAGE.ROAM_CLOSE);
            tryToRelease();
            return;
        }
        // Only a plain call is throttled. For example, with needUpdate=false, force=false and
        // access$000 returning true, the caller gets 1009. If either flag is true, short-circuit
        // evaluation means access$000 is not called at all.
        if (!needUpdate && !force && RoamCenter.access$000(roamCenter, "lazySyncRoamDir", account.getLid())) {
            MessageLog.e("roam@emotion", "lazySyncRoamDir() 漫游目录 频繁请求");
            innerSyncCallback.onError(1009, IRoamServer.MESSAGE.REQ_FREQUENT);
            tryToRelease();
            return;
        }
        MessageLog.e("roam@emotion", "lazySyncRoamDir() 开始懒漫游目录");
        final RoamCenter.SyncCallback finalInnerSyncCallback = innerSyncCallback;
        // The server reply decides the next step. Every branch ends in tryToRelease.
        RoamCenter.access$300(roamCenter).getRoamDir(account, needUpdate, new IRoamServer.RoamServerCallback() {

            public static transient volatile IpChange $ipChange;

            @Override
            public void onSuccess(String id, Object... objects) {
                if(null!=$ipChange&&$ipChange instanceof IpChange){$ipChange.ipc$dispatch("onSuccess.(Ljava/lang/String;[Ljava/lang/Object;)V",new Object[]{this, id, objects} );return;}
                // The reply must carry exactly one element. Null or any other length is sent to
                // this callback's own onError with 1010, which logs, alarms, reports and releases.
                if (null == objects || objects.length != 1) {
                    onError(1010, IRoamServer.MESSAGE.PACKAGE_EROOR);
                    return;
                }
                // The element must be an Integer: the cast unboxes it, so another type throws
                // ClassCastException.
                int result = (int) objects[0];

                switch (result) {
                    // The server has newer data: force a full syncRoamDir and pass the reply's id
                    // through.
                    case 0:
                        MessageLog.e("roam@emotion", "lazySyncRoamDir() 服务端数据更新");
                        roamCenter.syncRoamDir(account, true, true, id, new RoamCenter.SyncCallback() {
                                    public static transient volatile IpChange $ipChange;
                                    @Override
                                    public void onSuccess(Object... objects) {
                                        if(null!=$ipChange&&$ipChange instanceof IpChange){$ipChange.ipc$dispatch("onSuccess.([Ljava/lang/Object;)V",new Object[]{this, objects} );return;}
                                        MessageLog.e("roam@emotion", "lazySyncRoamDir() 服务端数据更新 懒漫游目录成功");
                                        // The flag is set before the caller's onSuccess runs, so
                                        // the caller already sees the sync marked successful, and
                                        // access$100 runs only after the caller returns.
                                        RoamConfigManager.setIsRoamSyncSuccess(account.getLid(), true);
                                        finalInnerSyncCallback.onSuccess(objects);
                                        RoamCenter.access$100(roamCenter, "lazySyncRoamDir", account.getLid());
                                        tryToRelease();
                                    }

                                    @Override
                                    public void onError(int code, String message) {
                                        if(null!=$ipChange&&$ipChange instanceof IpChange){$ipChange.ipc$dispatch("onError.(ILjava/lang/String;)V",new Object[]{this, code, message} );return;}
                                        MessageLog.e("roam@emotion", "lazySyncRoamDir() 服务端数据更新 懒漫游目录失败 code = [" + code + "], message = [" + message + "]");
                                        AppMonitorWrapper.alarmCommitFail("RoamExpression", "syncDir", "", "");
                                        finalInnerSyncCallback.onError(code, message);
                                        // After the caller hears the error, the same code and
                                        // message also go to the shared DefaultRoamFailHandler.
                                        DefaultRoamFailHandler.getInstance().handleFail(code, message);
                                        tryToRelease();
                                    }
                                }
                        );
                        break;
                    // With needUpdate the directory is synced again using the run's force and an
                    // empty id. Without it, no request is made: the flag and access$100 are set,
                    // but the caller's callback is not invoked on this path.
                    case 110:
                        if (needUpdate) {
                            roamCenter.syncRoamDir(account, force, true, "", new RoamCenter.SyncCallback() {
                                        public static transient volatile IpChange $ipChange;
                                        @Override
                                        public void onSuccess(Object... objects) {
                                            if(null!=$ipChange&&$ipChange instanceof IpChange){$ipChange.ipc$dispatch("onSuccess.([Ljava/lang/Object;)V",new Object[]{this, objects} );return;}
                                            MessageLog.e("roam@emotion", "lazySyncRoamDir() 服务端数据更新 懒漫游目录成功");
                                            RoamConfigManager.setIsRoamSyncSuccess(account.getLid(), true);
                                            finalInnerSyncCallback.onSuccess(objects);
                                            RoamCenter.access$100(roamCenter, "lazySyncRoamDir", account.getLid());
                                            tryToRelease();
                                        }

                                        @Override
                                        public void onError(int code, String message) {
                                            if(null!=$ipChange&&$ipChange instanceof IpChange){$ipChange.ipc$dispatch("onError.(ILjava/lang/String;)V",new Object[]{this, code, message} );return;}
                                            MessageLog.e("roam@emotion", "lazySyncRoamDir() 服务端数据更新 懒漫游目录失败 code = [" + code + "], message = [" + message + "]");
                                            AppMonitorWrapper.alarmCommitFail("RoamExpression", "syncDir", "", "");
                                            finalInnerSyncCallback.onError(code, message);
                                            DefaultRoamFailHandler.getInstance().handleFail(code, message);
                                            tryToRelease();
                                        }
                                    }
                            );
                        } else {
                            MessageLog.e("roam@emotion", "lazySyncRoamDir() 已经获取过数据 懒漫游目录成功");
                            RoamConfigManager.setIsRoamSyncSuccess(account.getLid(), true);
                            RoamCenter.access$100(roamCenter, "lazySyncRoamDir", account.getLid());
                            tryToRelease();
                        }
                        break;
                    // Both codes share one path. Local data is first passed to
                    // TransformRecorder.syncLocal, and only on its success is a forced syncRoamDir
                    // with an empty id started.
                    case 102:
                    case 112:
                        MessageLog.e("roam@emotion", "lazySyncRoamDir() 服务端数据不存在 code=" + result);
                        TransformRecorder.getInstance().syncLocal(account, new RoamCenter.SyncCallback() {
                            public static transient volatile IpChange $ipChange;

                            @Override
                            public void onSuccess(Object... objects) {
                                if(null!=$ipChange&&$ipChange instanceof IpChange){$ipChange.ipc$dispatch("onSuccess.([Ljava/lang/Object;)V",new Object[]{this, objects} );return;}
                                roamCenter.syncRoamDir(account, true, true, "", new RoamCenter.SyncCallback() {
                                    public static transient volatile IpChange $ipChange;

                                    @Override
                                    public void onSuccess(Object... objects) {
                                        if(null!=$ipChange&&$ipChange instanceof IpChange){$ipChange.ipc$dispatch("onSuccess.([Ljava/lang/Object;)V",new Object[]{this, objects} );return;}
                                        // A success needs a non-null first element. Otherwise the
                                        // caller gets 1010 "inner fail" without the success flag,
                                        // the alarm or the fail handler.
                                        if (null == objects || objects.length == 0 || null == objects[0]) {
                                            finalInnerSyncCallback.onError(1010, "inner fail");
                                            tryToRelease();
                                            return;
                                        }
                                        MessageLog.e("roam@emotion", "lazySyncRoamDir() 服务端数据不存在 懒漫游目录成功");
                                        RoamConfigManager.setIsRoamSyncSuccess(account.getLid(), true);
                                        finalInnerSyncCallback.onSuccess(objects);
                                        RoamCenter.access$100(roamCenter, "lazySyncRoamDir", account.getLid());
                                        tryToRelease();
                                    }

                                    @Override
                                    public void onError(int code, String message) {
                                        if(null!=$ipChange&&$ipChange instanceof IpChange){$ipChange.ipc$dispatch("onError.(ILjava/lang/String;)V",new Object[]{this, code, message} );return;}
                                        MessageLog.e("roam@emotion", "lazySyncRoamDir() 服务端数据不存在 懒漫游目录失败 code = [" + code + "], message = [" + message + "]");
                                        AppMonitorWrapper.alarmCommitFail("RoamExpression", "syncDir", "", "");
                                        finalInnerSyncCallback.onError(code, message);
                                        DefaultRoamFailHandler.getInstance().handleFail(code, message);
                                        tryToRelease();
                                    }
                                });
                            }

                            @Override
                            public void onError(int code, String message) {
                                // A syncLocal failure only reports and releases, with no log,
                                // alarm or fail handler.
                                if(null!=$ipChange&&$ipChange instanceof IpChange){$ipChange.ipc$dispatch("onError.(ILjava/lang/String;)V",new Object[]{this, code, message} );return;}
                                finalInnerSyncCallback.onError(code, message);
                                tryToRelease();
                            }
                        });
                        break;
                    // Any other code is treated like a malformed reply; for example, a result of 5
                    // becomes onError 1010 PACKAGE_EROOR.
                    default:
                        onError(1010, IRoamServer.MESSAGE.PACKAGE_EROOR);
                        break;
                }

            }

            @Override
            public void onError(int code, String message) {
                if(null!=$ipChange&&$ipChange instanceof IpChange){$ipChange.ipc$dispatch("onError.(ILjava/lang/String;)V",new Object[]{this, code, message} );return;}
                MessageLog.e("roam@emotion", "lazySyncRoamDir() 懒漫游目录 向服务端读目录失败 code = [" + code + "], message = [" + message + "]");
                AppMonitorWrapper.alarmCommitFail("RoamExpression", "syncDir", "", "");
                finalInnerSyncCallback.onError(code, message);
                DefaultRoamFailHandler.getInstance().handleFail(code, message);
                tryToRelease();
            }
        });
    }

    /**
     * Returns without releasing when isSync is true; otherwise it calls roamCenter.release().
     */
    final void tryToRelease() {
        if(null!=$ipChange&&$ipChange instanceof IpChange){$ipChange.ipc$dispatch("tryToRelease.()V",new Object[]{this} );return;}
        if (isSync) return;
        roamCenter.release();
    }
}

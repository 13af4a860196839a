/*
 * Requests a CPU boost through MiuiBoosterHelper: submit asks for high frequency for the scene,
 * cancel asks to drop it, and both return SUCCESS with the helper's raw return value as the
 * message. All three entry points share one static permission result that starts at -1. Whichever
 * runs first calls checkPermission; a non-negative answer is kept for good and a negative one is
 * checked again on the next call. Below API 17, submit, cancel and isAvailable refuse, since
 * SystemClock.elapsedRealtimeNanos needs API 17.
 */
package app.media;

import android.os.Build;
import android.os.Process;
import android.os.SystemClock;
import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.tao.log.TLog;

import java.util.concurrent.atomic.AtomicInteger;

public class MiResourceInteractor implements ResourceInteractor {

    /**
     * When non-null, each interface method forwards to its ipc$dispatch and returns that answer.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Passed as the timeout argument of every requestCpuHighFreq call; public and mutable, so a
     * change applies to the next submit from any instance.
     */
    public static int highFreqTimeout = 10000;
    /**
     * -1 means not yet checked; the gate is >= 0, so a 0 from checkPermission counts as granted.
     */
    private static final AtomicInteger permissionResult = new AtomicInteger(-1);

    @Override
    public CallResult submit(int sceneId, String source, String pkg, String extra, Object... params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (CallResult) ipChange.ipc$dispatch("a.(ILjava/lang/String;Ljava/lang/String;Ljava/lang/String;[Ljava/lang/Object;)Ltb/cmv;", new Object[]{this, new Integer(sceneId), source, pkg, extra, params});
        }
        if (Build.VERSION.SDK_INT < 17) {
            // -21 is UNABLE_MI_SDKUNDER17.
            return new CallResult(-21);
        }
        try {
            TLog.logd("MiResource", "", "submit sceneId :" + sceneId);
            if (permissionResult.get() < 0) {
                int pid = Process.myPid();
                int uid = Process.myUid();
                int tid = Process.myTid();
                long timestamp = SystemClock.elapsedRealtimeNanos();
                int checkPermission = MiuiBoosterHelper.checkPermission(pid, uid, tid, timestamp);
                Log.e("MiResource", "checkPermission = " + checkPermission);
                permissionResult.set(checkPermission);
            }
            TLog.logd("MiResource", "", "submit permission = " + permissionResult.get());
            if (permissionResult.get() >= 0) {
                int myPid = Process.myPid();
                long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                // The scene id fills both of the first two arguments and the current process id is
                // passed; the helper's answer is not checked, so any value, negative included, is
                // reported inside a code 1 result.
                int requestCpuHighFreq = MiuiBoosterHelper.requestCpuHighFreq(sceneId, sceneId, 1, highFreqTimeout, myPid, elapsedRealtimeNanos);
                Log.e("MiResource", "requestCpuHighFreq = " + requestCpuHighFreq);
                return new CallResult(1, String.valueOf(requestCpuHighFreq));
            }
            // -23 is UNABLE_MI_CHECK_PERMISSION_FAILED, with the negative permission value as the
            // message, e.g. "-5".
            return new CallResult(-23, String.valueOf(permissionResult.get()));
        } catch (Throwable e) {
            e.printStackTrace();
            // -2 is EXCEPTION; a throwable from either helper call lands here.
            return new CallResult(-2);
        }
    }

    @Override
    public CallResult cancel(int sceneId, Object... params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (CallResult) ipChange.ipc$dispatch("a.(I[Ljava/lang/Object;)Ltb/cmv;", new Object[]{this, new Integer(sceneId), params});
        }
        if (Build.VERSION.SDK_INT < 17) {
            return new CallResult(-21);
        }
        StringBuilder sb = new StringBuilder();
        sb.append("cancel ");
        sb.append(sceneId);
        try {
            if (permissionResult.get() < 0) {
                int pid = Process.myPid();
                int uid = Process.myUid();
                int tid = Process.myTid();
                long timestamp = SystemClock.elapsedRealtimeNanos();
                int checkPermission = MiuiBoosterHelper.checkPermission(pid, uid, tid, timestamp);
                Log.e("MiResource", "checkPermission = " + checkPermission);
                permissionResult.set(checkPermission);
            }
            if (permissionResult.get() >= 0) {
                int myTid = Process.myTid();
                long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                // The helper gets the current thread id and a timestamp; sceneId is not passed to
                // it.
                int cancelCpuHighFreq = MiuiBoosterHelper.cancelCpuHighFreq(myTid, elapsedRealtimeNanos);
                return new CallResult(1, String.valueOf(cancelCpuHighFreq));
            }
            return new CallResult(-23, String.valueOf(permissionResult.get()));
        } catch (Throwable e) {
            e.printStackTrace();
            return new CallResult(-2);
        }
    }

    @Override
    public boolean isAvailable() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("f.()Z", new Object[]{this})).booleanValue();
        }
        try {
            if (Build.VERSION.SDK_INT < 17) {
                return false;
            }
            if (permissionResult.get() < 0) {
                int pid = Process.myPid();
                int uid = Process.myUid();
                int tid = Process.myTid();
                long timestamp = SystemClock.elapsedRealtimeNanos();
                permissionResult.set(MiuiBoosterHelper.checkPermission(pid, uid, tid, timestamp));
            }
            // Same lazy check as submit but without logging; a negative result is reported as
            // unavailable and checked again next time.
            if (permissionResult.get() < 0) {
                return false;
            }
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public String getName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("d.()Ljava/lang/String;", new Object[]{this});
        }
        return "MiResourceInteractor";
    }

    @Override
    public String getType() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("e.()Ljava/lang/String;", new Object[]{this});
        }
        return "mi";
    }
}

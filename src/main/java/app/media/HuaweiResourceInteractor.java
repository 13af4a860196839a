/*
 * Adapts IAwareAppSdk scene notifications to the ResourceInteractor contract. submit calls
 * notifyAppScene for a mapped scene with second argument 1, and cancel calls it for the same
 * mapped scene with 2. Registration with the SDK is tracked in a static flag shared by all
 * instances: submit registers lazily on first use, and isAvailable registers again and overwrites
 * the flag. Scene 17 is never sent and yields SKIP, and a throwable becomes EXCEPTION.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;
import com.huawei.emui.hiexperience.iaware.sdk.appsdk.IAwareAppSdk;
import com.taobao.tao.log.TLog;

public class HuaweiResourceInteractor implements ResourceInteractor {

    /**
     * When non-null, each interface method hands its call and arguments to this handler's
     * ipc$dispatch and returns that result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;
    private static final IAwareAppSdk appSdk = new IAwareAppSdk();
    /**
     * Static, so one successful registration serves every instance; submit retries registration
     * only while this is false.
     */
    private static boolean registered = false;

    @Override
    public CallResult submit(int sceneId, String source, String pkg, String extra, Object... params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (CallResult) ipChange.ipc$dispatch("a.(ILjava/lang/String;Ljava/lang/String;Ljava/lang/String;[Ljava/lang/Object;)Ltb/cmv;", new Object[]{this, new Integer(sceneId), source, pkg, extra, params});
        }
        try {
            TLog.logd("HuaWeiResource", "", "submit sceneId:" + sceneId);
            if (!registered) {
                TLog.logd("HuaWeiResource", "", "call IAWARE_APP_SDK registerApp");
                // Retried on each submit until registerApp returns true; a false return falls
                // through to UNABLE_HUAWEI_REGISTER_FAILED.
                registered = appSdk.registerApp(pkg);
            }
            if (registered) {
                // map the scene id to the one the Huawei SDK expects
                if (sceneId == 1) {
                    sceneId = 1;
                } else if (sceneId == 17) {
                    return new CallResult(CallResult.SKIP);
                } else if (sceneId == 16) {
                    // For example submit(16, ...) ends up calling notifyAppScene(7, 1), while
                    // submit(5, ...) calls notifyAppScene(2, 1).
                    sceneId = 7;
                } else {
                    sceneId = 2;
                }
                TLog.logd("HuaWeiResource", "", "invoke huawei sdk, sceneId = " + sceneId);
                appSdk.notifyAppScene(sceneId, 1);
                return new CallResult(CallResult.SUCCESS);
            }
            TLog.logd("HuaWeiResource", "", "after call IAWARE_APP_SDK registerApp again, still not registered, return failed");
            return new CallResult(CallResult.UNABLE_HUAWEI_REGISTER_FAILED);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return new CallResult(CallResult.EXCEPTION);
        }
    }

    @Override
    public CallResult cancel(int sceneId, Object... params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (CallResult) ipChange.ipc$dispatch("a.(I[Ljava/lang/Object;)Ltb/cmv;", new Object[]{this, new Integer(sceneId), params});
        }
        try {
            String sb = "cancel sceneId:" + sceneId;
            // the same mapping as submit, so the scene that submit entered is left
            if (sceneId == 17) {
                return new CallResult(CallResult.SKIP);
            } else if (sceneId == 16) {
                sceneId = 7;
            } else if (sceneId != 1) {
                sceneId = 2;
            }
            // Second argument is 2 here where submit passes 1; e.g. cancel(16) sends
            // notifyAppScene(7, 2).
            appSdk.notifyAppScene(sceneId, 2);
            return new CallResult(CallResult.SUCCESS);
        } catch (Exception e) {
            e.printStackTrace();
            return new CallResult(CallResult.EXCEPTION);
        }
    }

    @Override
    public boolean isAvailable() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("f.()Z", new Object[]{this})).booleanValue();
        }
        try {
            // Registers under a fixed package name rather than a caller-supplied one and stores
            // the outcome in the shared flag, so a false answer here also makes the next submit
            // try registerApp again.
            boolean registerApp = appSdk.registerApp("com.taobao.taobao");
            registered = registerApp;
            return registerApp;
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
        return "HuaWeiResourceInteractor";
    }

    @Override
    public String getType() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("e.()Ljava/lang/String;", new Object[]{this});
        }
        return "huawei";
    }
}

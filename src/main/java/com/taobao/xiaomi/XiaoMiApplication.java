/*
 * Application start-up that registers push channels. onCreate first offers the call to the
 * $ipChange hook. It then runs the Application setup and posts a Runnable to the main looper that
 * calls MiPushRegistar, OppoRegister, MeizuRegister and VivoRegister in that order. GcmRegister is
 * called at once instead. The ids and keys are compile-time constants passed straight into each
 * register call.
 */
package com.taobao.xiaomi;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import org.android.agoo.gcm.GcmRegister;
import org.android.agoo.mezu.MeizuRegister;
import org.android.agoo.oppo.OppoRegister;
import org.android.agoo.vivo.VivoRegister;
import org.android.agoo.xiaomi.MiPushRegistar;

/**
 * 描述：小米推送application.<br>
 */

public class XiaoMiApplication extends Application {
    private static final String TAG = "MiPushBundle";//小米推送分包标识

    private static final String XIAOMI_APPID = "YOUR_XIAOMI_APP_ID";//小米生成的appid
    private static final String XIAOMI_APPKEY = "YOUR_XIAOMI_APP_KEY";//小米生成的appkey

    private static final String OPPO_APPKEY = "YOUR_OPPO_APP_KEY";//oppo生成的appkey
    private static final String OPPO_APPSECRET = "YOUR_OPPO_APP_SECRET";//oppo生成的appsecret

    private static final String MEIZU_APPID = "YOUR_MEIZU_APP_ID";//魅族生成的appid
    private static final String MEIZU_APPKEY = "YOUR_MEIZU_APP_KEY";//魅族生成的appkey

    /** google服务的sender-id
     */
    private static final String GCM_SEND_ID = "YOUR_GCM_SENDER_ID";
    /** google服务的application-id
     */
    private static final String GCM_APPLICATION_ID = "YOUR_GCM_APPLICATION_ID";
    /**
     * Static hook; while it is null, onCreate runs its own body.
     */
    public static transient volatile IpChange $ipChange;

    @Override
    public void onCreate() {

        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onCreate.()V", new Object[]{this});
            return;
        }
        super.onCreate();

        Log.e(TAG,"onCreate");
        // The try covers only the posting and the GcmRegister call; the Runnable runs later on the
        // main thread, so a Throwable from the vendor registrations does not reach this catch.
        try {
            //延迟20秒注册各厂商推送通道
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                // The anonymous Runnable has its own hook, separate from the outer class's.
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("run.()V", new Object[]{this});
                        return;
                    }
                    // The registrations run one after another on the main thread; if one throws,
                    // the ones after it are skipped.
                    Log.e(TAG,"register start");
                    MiPushRegistar.register(XiaoMiApplication.this, XIAOMI_APPID, XIAOMI_APPKEY);
                    OppoRegister.register(XiaoMiApplication.this, OPPO_APPKEY, OPPO_APPSECRET);
                    MeizuRegister.register(XiaoMiApplication.this, MEIZU_APPID, MEIZU_APPKEY);
                    // VivoRegister is given only the context, with no id or key.
                    VivoRegister.register(XiaoMiApplication.this);
                }
            },20000);

            // Runs immediately, so this channel registers well before the delayed ones.
            GcmRegister.register(this, GCM_SEND_ID, GCM_APPLICATION_ID);
        }catch (Throwable e) {
            Log.e(TAG,"onCreate",e);
        }
    }

    /**
     * Only one method-name hash is accepted; any other name throws InstantReloadException naming
     * the method, its hash and this class.
     */
    public static Object ipc$super(XiaoMiApplication application, String methodName, Object... args) throws InstantReloadException {
        if (methodName.hashCode() != 413640386) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/xiaomi/XiaoMiApplication"));
        }
        application.super$onCreate();
        return null;
    }

    private void super$onCreate() {
        super.onCreate();
    }
}

/*
 * Loads the engine's native library, initializes the native engine, and records whether that
 * worked. It also exposes version queries, project creation and a log-forwarding hook. initSDK has
 * to run first: it checks RaceLoader, loads MarvelJni through JsEngineManager, reads the app's
 * debuggable flag, then calls cInitSDK and sets hasInit only when the result is zero. unInitSDK
 * tears the native side down and clears the flag. Native log lines come back through
 * nativeTLogCallback, which hands them to the last registered callback.
 */
package com.alibaba.marvel;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.support.annotation.Keep;
import android.util.Log;

import com.alibaba.marvel.java.EngineParam;
import com.alibaba.marvel.java.JString;
import com.alibaba.marvel.java.TLogCallback;
import com.taobao.android.librace.RaceLoader;

import java.io.File;

import app.media.JsEngineManager;
import app.media.JsEngineResult;

@Keep
public class Marvel {
    private static final String TAG = "Marvel";

    /**
     * True only between an initSDK call that returned 0 and the next unInitSDK.
     */
    public static boolean isInit() {
        return hasInit;
    }
    public static int RES_TYPE_IMAGE = 1;
    public static int RES_TYPE_MEDIA = 2;
    public static int RES_TYPE_TEX_EFFECT = 3;
    public static int SEEK_GOING = 1;
    public static int SEEK_START = 2;
    public static int SEEK_END = 3;
    /**
     * Returns a constant string compiled into the class, without asking the native engine.
     */
    public static String getUniqueId(){
        String version = "9a3e608a9";
        return version;
    }
    private static boolean isDebug = false;
    private static boolean hasInit = false;

    /**
     * Returns 0 when the library manager reports success and -1 otherwise. On UnsatisfiedLinkError
     * it logs the expected path (name "MarvelJni" gives nativeLibraryDir + "/libMarvelJni.so") and
     * whether that file exists.
     */
    private static int load(Context ctx, String name) {
        try {
            JsEngineResult r = JsEngineManager.getInstance().loadLibrary(name);
            if (r.isSuccess()) {
                return 0;
            }
            else {
                Log.e(TAG, r.toString());
            }
        } catch (UnsatisfiedLinkError ex) {
            ex.printStackTrace();
            File f = new File(ctx.getApplicationInfo().nativeLibraryDir + "/lib" + name + ".so");
            Log.e(TAG, " " + f.getAbsolutePath() + " exists=" + f.exists());
        }
        return -1;
    }

    public static int initSDK(Context context) {
        // Every early return leaves hasInit unchanged, so a failed call can simply be retried.
        if (!RaceLoader.ensureLoaded()) {
            return -1;
        }
        if (load(context, "MarvelJni") != 0) {
            return -1;
        }
        try {
            // Any failure while reading the application flags falls back to non-debug.
            isDebug = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            Log.e(TAG, "initSDK: ", e);
            isDebug = false;
        }
        EngineParam arguments = new EngineParam(context, true);
        //call Marvel sdk init
        int result = cInitSDK(arguments);
        // The native result code is passed back unchanged, and only 0 marks the SDK as
        // initialized.
        if(result == 0){
            hasInit  = true;
        }
        return result;
    }
    public static void unInitSDK() {
        cUnInitSDK();
        // Cleared even if initSDK never succeeded.
        hasInit = false;
    }
    @Deprecated
    public static Project createProject(String project){
        Project p = new Project();
        // The boolean from load is discarded, so callers of this method cannot detect a failed
        // load.
        p.load(project, null);
        return p;
    }

    public static int getVersionCode() {
        return cGetVersionCode();
    }

    public static String getVersionName() {
        JString versionName = new JString();
        // The native call fills the JString as an out parameter; its int return value is ignored.
        cGetVersionName(versionName);
        return versionName.toString();
    }

    public static Project createProject(){
        return new Project();
    }

    public static boolean isDebug(){
        return isDebug;
    }

    private native static int cInitSDK(EngineParam arguments);

    private static native void cUnInitSDK();

    /**
     * One static callback for the whole process; while it is null, native log lines are dropped.
     */
    private static TLogCallback tlogCallback;

    public static void setTlogCallback(TLogCallback callback) {
        Marvel.tlogCallback = callback;
    }

    private native static int cGetVersionCode();

    private native static int cGetVersionName(JString versionName);

    /**
     * Called from native code to forward log output to the registered callback.
     */
    @Keep
    private static void nativeTLogCallback(int level, String tag, String message) {
        if (tlogCallback != null) {
            tlogCallback.tlogPrint(level, tag, message);
        }
    }
}

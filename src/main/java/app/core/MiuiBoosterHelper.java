/*
 * Loads a system JNI class from a fixed framework jar when this class first initializes. It caches
 * that class's constructor, reflected methods and one instance in static fields, and three static
 * wrappers forward their arguments to that instance by reflection. There is no explicit setup
 * call, because the static block runs before the first wrapper call. Each wrapper catches any
 * exception from its call, logs it under the "MiuiBooster" tag and returns -1, so a device lacking
 * the jar, the class or a method gets -1 rather than a crash.
 */
package app.core;

import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;

import dalvik.system.PathClassLoader;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class MiuiBoosterHelper {
    public static transient volatile IpChange $ipChange;
    private static Class boosterClass;
    private static Constructor boosterConstructor;
    private static Object boosterInstance;
    private static Method checkPermissionMethod;
    private static Method initMethod;
    private static Method requestMethod;
    private static Method cancelMethod;
    public static final int CPU_LEVEL_0 = 0;
    public static final int CPU_LEVEL_1 = 1;
    public static final int CPU_LEVEL_2 = 2;
    public static final int CPU_LEVEL_3 = 3;

    public static int requestCpuHighFreq(final int scene, final long taskId, final int level, final int duration, final int priority, final long delay) {
        try {
            // Primitive arguments are boxed for invoke, and the Object result is cast to Integer
            // and unboxed, so a null result also throws. A null requestMethod left by the static
            // block makes this throw as well, and every such case ends in -1.
            return (int)MiuiBoosterHelper.requestMethod.invoke(MiuiBoosterHelper.boosterInstance, scene, taskId, level, duration, priority, delay);
        }
        catch (Exception e) {
            Log.e("MiuiBooster", "request cpu high failed , e:" + e.toString());
            return -1;
        }
    }

    public static int cancelCpuHighFreq(final int scene, final long taskId) {
        try {
            return (int)MiuiBoosterHelper.cancelMethod.invoke(MiuiBoosterHelper.boosterInstance, scene, taskId);
        }
        catch (Exception e) {
            Log.e("MiuiBooster", "cancel cpu high failed, e:" + e.toString());
            return -1;
        }
    }

    public static int checkPermission(final int scene, final int level, final int type, final long taskId) {
        try {
            return (int)MiuiBoosterHelper.checkPermissionMethod.invoke(MiuiBoosterHelper.boosterInstance, scene, level, type, taskId);
        }
        catch (Exception e) {
            Log.e("MiuiBooster", "check permission failed , e:" + e.toString());
            return -1;
        }
    }

    // binds the system MIUI booster JNI class reflectively; failures are only logged
    static {
        // All cached references except boosterClass start null, so whichever lookup fails stays
        // null for the wrappers to hit.
        MiuiBoosterHelper.initMethod = null;
        MiuiBoosterHelper.requestMethod = null;
        MiuiBoosterHelper.cancelMethod = null;
        MiuiBoosterHelper.checkPermissionMethod = null;
        MiuiBoosterHelper.boosterConstructor = null;
        MiuiBoosterHelper.boosterInstance = null;
        try {
            MiuiBoosterHelper.boosterClass = new PathClassLoader("/system/framework/MiuiBooster.jar", ClassLoader.getSystemClassLoader()).loadClass("com.miui.performance.MiuiBoosterJNI");
            // Lookups run in order inside one try, so a failure part way keeps the references
            // already found and leaves the later ones null.
            MiuiBoosterHelper.boosterConstructor = MiuiBoosterHelper.boosterClass.getConstructor(new Class[0]);
            MiuiBoosterHelper.initMethod = MiuiBoosterHelper.boosterClass.getDeclaredMethod("initMiuiBooster", String.class, Integer.TYPE, String.class);
            MiuiBoosterHelper.requestMethod = MiuiBoosterHelper.boosterClass.getDeclaredMethod("requestCpuHighFreq", Integer.TYPE, Long.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Long.TYPE);
            MiuiBoosterHelper.cancelMethod = MiuiBoosterHelper.boosterClass.getDeclaredMethod("cancelCpuHighFreq", Integer.TYPE, Long.TYPE);
            MiuiBoosterHelper.checkPermissionMethod = MiuiBoosterHelper.boosterClass.getDeclaredMethod("checkPermission", Integer.TYPE, Integer.TYPE, Integer.TYPE, Long.TYPE);
        }
        catch (Exception ex) {
            Log.e("MiuiBooster", "MiuiBooster() : Exception_1 = " + ex);
        }
        // This is a separate try, so the instance is still built when the constructor was found
        // but a later method lookup failed.
        try {
            if (MiuiBoosterHelper.boosterConstructor != null) {
                MiuiBoosterHelper.boosterInstance = MiuiBoosterHelper.boosterConstructor.newInstance(new Object[0]);
            }
        }
        catch (Exception ex) {
            Log.e("MiuiBooster", "MiuiBooster() : Exception_2 = " + ex);
        }
    }
}

/*
 * Wraps a CPU frequency boost service that is reached only through reflection. The static
 * initializer loads a class from a system framework jar, resolves its constructor and methods,
 * then builds one shared instance, and the static wrappers invoke those handles on that instance.
 * Nothing is thrown to callers: load failures are logged and leave fields null, and each wrapper
 * reports any failure as -1.
 */
package app.media;

import android.util.Log;

import dalvik.system.PathClassLoader;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class MiuiBoosterHelper {

    public static final int CPU_LEVEL_0 = 0;
    public static final int CPU_LEVEL_1 = 1;
    public static final int CPU_LEVEL_2 = 2;
    public static final int CPU_LEVEL_3 = 3;

    private static Class boosterClass;
    private static Constructor boosterConstructor;
    private static Method initMethod;
    private static Method requestMethod;
    private static Method cancelMethod;
    private static Method checkPermissionMethod;
    private static Object boosterInstance;

    static {
        // A failed lookup aborts the rest of this block, so handles after it stay null while those
        // resolved earlier remain set.
        try {
            ClassLoader loader = new PathClassLoader("/system/framework/MiuiBooster.jar", ClassLoader.getSystemClassLoader());
            boosterClass = loader.loadClass("com.miui.performance.MiuiBoosterJNI");
            boosterConstructor = boosterClass.getConstructor();
            initMethod = boosterClass.getDeclaredMethod("initMiuiBooster", String.class, int.class, String.class);
            requestMethod = boosterClass.getDeclaredMethod("requestCpuHighFreq", int.class, long.class, int.class, int.class, int.class, long.class);
            cancelMethod = boosterClass.getDeclaredMethod("cancelCpuHighFreq", int.class, long.class);
            checkPermissionMethod = boosterClass.getDeclaredMethod("checkPermission", int.class,int.class,int.class,long.class);
        } catch (Exception e) {
            Log.e("MiuiBooster", "MiuiBooster() : Exception_1 = " + e);
        }

        // This is a separate step so the instance is still created when the constructor was found,
        // even if a later method lookup failed; without a constructor the instance stays null.
        try {
            if (boosterConstructor != null) {
                boosterInstance = boosterConstructor.newInstance();
            }
        } catch (Exception e) {
            Log.e("MiuiBooster", "MiuiBooster() : Exception_2 = " + e);
        }
    }

    public static int checkPermission(int uid, int pid, int name, long timeout) {
        // -1 is returned whenever invoke throws, which includes a null method handle left by the
        // static initializer and a null result failing the int unboxing.
        int ret = -1;
        try {
            ret = (int) checkPermissionMethod.invoke(boosterInstance,uid,pid,name,timeout);
        } catch (Exception e) {
            Log.e("MiuiBooster", "check permission failed , e:" +e.toString());
        }
        return ret;
    }

    public static int cancelCpuHighFreq(int pid, long timeout) {
        int ret = -1;
        try {
            ret = (int) cancelMethod.invoke(boosterInstance, pid, timeout);
        } catch (Exception e) {
            Log.e("MiuiBooster", "cancel cpu high failed, e:" + e.toString());
        }
        return ret;
    }

    public static int requestCpuHighFreq(int cgroup, long param, int uid, int timeout, int pid, long period) {
        int ret = -1;
        try {
            ret = (int) requestMethod.invoke(boosterInstance, cgroup, param, uid, timeout, pid, period);
        } catch (Exception e) {
            Log.e("MiuiBooster", "request cpu high failed , e:" + e.toString());
        }
        return ret;
    }
}

/*
 * Loads native libraries, either by name through the library search path or from a file path, and
 * remembers each outcome in loadedLibs so later calls with the same key return the stored result.
 * Both methods log any Throwable from the load, store false and return false instead of
 * rethrowing.
 */
package app.media;

import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.File;
import java.util.HashMap;

public class JniLibLoader {
    public static transient volatile IpChange $ipChange;
    /**
     * Shared by both methods and keyed by the exact string given, so a library loaded once by name
     * and once by path is cached under two separate keys.
     */
    private static HashMap<String, Boolean> loadedLibs = new HashMap<String, Boolean>(1);

    /**
     * load jni lib from java lib path.
     */
    public static boolean loadLibrary(String libName){
        if ( ($ipChange != null) && ($ipChange instanceof IpChange)) {
            return ((Boolean) $ipChange.ipc$dispatch("a.(Ljava/lang/String;)Z", new Object[]{libName}));
        }
        // A stored false is returned as is, so a library that failed to load is not tried again.
        Boolean b = loadedLibs.get(libName);
        if (b != null) {
            return b;
        } else {
            boolean res=true;
            try {
                System.loadLibrary(libName);
            } catch (Throwable t) {
                Log.e("diva_JniLoadHelper", "load jni lib ["+libName+"] failed.", t);
                res = false;
            }
            loadedLibs.put(libName, res);
            return res;
        }
    }

    /**
     * load jni lib from a path.
     */
    public static boolean loadLibraryFromPath(String libFilePath) {
        if ( ($ipChange != null) && ($ipChange instanceof IpChange)) {
            return ((Boolean) $ipChange.ipc$dispatch("b.(Ljava/lang/String;)Z", new Object[]{libFilePath}));
        }
        File libFile=new File(libFilePath);
        // A missing file returns false without being cached, so a later call is attempted again
        // once the file exists.
        if (!libFile.exists()) {
            return false;
        }

        Boolean b = loadedLibs.get(libFilePath);
        if (b != null) {
            return b;
        } else {
            boolean res=true;
            try {
                System.load(libFilePath);
            } catch (Throwable t) {
                Log.e("diva_JniLoadHelper","load jni lib ["+libFilePath+"] failed.", t);
                res = false;
            }
            loadedLibs.put(libFilePath, res);
            return res;
        }
    }
}

/*
 * Chooses how dex files are loaded depending on whether the VM is ART or Dalvik, with an on/off
 * switch kept in the "runtime" shared preferences. init must run first: it opens the preferences,
 * reads the enable flag and an exclude list of SDK versions into sEnable, then runs the ART or
 * Dalvik setup and returns its code. presetOptions and loadDex check sEnable and fall back to
 * plain DexFile behavior when it is false. setEnable and setExcludeVersions only write
 * preferences, so their effect shows at the next init.
 */
package com.taobao.android.runtime;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.dex.interpret.ARTUtils;

import dalvik.system.DexFile;

import java.io.IOException;

public class RuntimeUtils {

    public static transient volatile IpChange $ipChange;

    public static final String PREF_GROUP_SETTINGS = "runtime";
    public static final String PREF_ENABLE = "enable";
    public static final String PREF_EXCLUDE_VERSIONS = "excludeVersions";

    private static final String TAG = "RuntimeUtils";

    /**
     * Assigned only by init; setEnable and setExcludeVersions dereference it, so calling them
     * before init throws NullPointerException.
     */
    private static SharedPreferences sPreferences;
    /**
     * Starts as true, so calls made before init take the ART or Dalvik path.
     */
    private static boolean sEnable = true;


    public static int init(Context context) {if ($ipChange!= null && $ipChange instanceof com.android.alibaba.ip.runtime.IpChange)return ((java.lang.Number)$ipChange.ipc$dispatch("init.(Landroid/content/Context;)I",new java.lang.Object[]{context})).intValue();
        sPreferences = context.getSharedPreferences(PREF_GROUP_SETTINGS,
            Context.MODE_PRIVATE);
        sEnable = sPreferences.getBoolean(PREF_ENABLE, true);
        if (!sEnable) {
            String message = "- RuntimeUtils init: sEnable=" + sEnable;
            return 1;
        }

        String excludeVersions = sPreferences.getString(PREF_EXCLUDE_VERSIONS, null);
        if (excludeVersions != null) {
            // Plain substring test on the decimal SDK number: with SDK_INT 21, the string "19,21"
            // contains "21" and sets sEnable false.
            sEnable = !excludeVersions.contains(String.valueOf(Build.VERSION.SDK_INT));
            String message = "- RuntimeUtils init: sEnable=" + sEnable
                + ", excludeVersions=" + excludeVersions + ", version=" + Build.VERSION.SDK_INT;
        }

        String message = "- RuntimeUtils init: sEnable=" + sEnable;

        int init;
        // The returned code comes from whichever runtime setup runs; this setup still runs when
        // the exclude list has turned sEnable off.
        if (ArtDetector.IS_ART) {
            init = ARTUtils.init(context);
        } else {
            init = DalvikUtils.init();
        }
        String initMessage = "- RuntimeUtils init: init=" + init;

        return init;
    }

    public static boolean presetOptions() {if ($ipChange!= null && $ipChange instanceof com.android.alibaba.ip.runtime.IpChange)return ((java.lang.Boolean)$ipChange.ipc$dispatch("presetOptions.()Z",new java.lang.Object[]{})).booleanValue();
        if (!sEnable) {
            String message = "- RuntimeUtils presetOptions: sEnable=" + sEnable;
            return true;
        }
        if (ArtDetector.IS_ART) {
            // do nothing
        } else {
            // On Dalvik, bytecode verification is switched off and the call's success is returned;
            // on ART nothing is preset and true is returned.
            boolean ret = DalvikUtils.setVerifyEnabled(false);
            String message = "- RuntimeUtils presetOptions: setVerifyEnabled =false, success=" + ret;
            return ret;
        }
        return true;
    }

    public static DexFile loadDex(Context context, String sourcePathName,
                                  String outputPathName, int flags) throws IOException {
        if ($ipChange != null && $ipChange instanceof IpChange)
            return (DexFile) $ipChange.ipc$dispatch("loadDex.(Landroid/content/Context;" +
                                    "Ljava/lang/String;" +
                                    "Ljava/lang/String;" +
                                    "I)Ldalvik/system/DexFile;",
                    new Object[]{context, sourcePathName, outputPathName, new Integer(flags)});

        if (!sEnable){
            String message = "- RuntimeUtils loadDex: sEnable=" + sEnable;
            return DexFile.loadDex(sourcePathName, outputPathName, flags);
        }
        if (ArtDetector.IS_ART) {
            // dex2oat is switched off while DexFile.loadDex runs; if the check right after
            // confirms it is off, compilation is handed to Dex2OatService once loading finishes.
            ARTUtils.setIsDex2oatEnabled(false);
            boolean dex2oatEnabled = ARTUtils.isDex2oatEnabled();

            DexFile dexFile;
            try {
                dexFile = DexFile.loadDex(sourcePathName, outputPathName, flags);
            } catch (IOException e) {
                // Turns dex2oat back on before rethrowing, so a failed load does not leave it off
                // for later loads.
                ARTUtils.setIsDex2oatEnabled(true);
                throw e;
            }

            if (!dex2oatEnabled) {
                Dex2OatService.startDex2Oat(context, sourcePathName, outputPathName);
            }
            ARTUtils.setIsDex2oatEnabled(true);
            return dexFile;
        } else {
            return DalvikUtils.loadDex(sourcePathName, outputPathName, flags);
        }
    }

    public static void setEnable(boolean enable) {if ($ipChange!= null && $ipChange instanceof com.android.alibaba.ip.runtime.IpChange){$ipChange.ipc$dispatch("setEnable.(Z)V",new java.lang.Object[]{new java.lang.Boolean(enable)});return;}
        SharedPreferences.Editor editor = sPreferences.edit();
        editor.putBoolean(PREF_ENABLE, enable);
        // commit writes synchronously, but sEnable is not changed here, so the new value applies
        // only from the next init.
        editor.commit();
    }

    public static void setExcludeVersions(String excludeVersions) {if ($ipChange!= null && $ipChange instanceof com.android.alibaba.ip.runtime.IpChange){$ipChange.ipc$dispatch("setExcludeVersions.(Ljava/lang/String;)V",new java.lang.Object[]{excludeVersions});return;}
        SharedPreferences.Editor editor = sPreferences.edit();
        editor.putString(PREF_EXCLUDE_VERSIONS, excludeVersions);
        editor.commit();
    }

    public static boolean isEnable() {if ($ipChange!= null && $ipChange instanceof com.android.alibaba.ip.runtime.IpChange)return ((java.lang.Boolean)$ipChange.ipc$dispatch("isEnable.()Z",new java.lang.Object[]{})).booleanValue();
        return sEnable;
    }
}

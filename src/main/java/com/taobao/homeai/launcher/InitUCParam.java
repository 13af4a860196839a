/*
 * Gives the UC settings singleton four download addresses for the UC kernel library: release and
 * debug builds, each in 64-bit and 32-bit form. run only stores these constants and does not read
 * its arguments.
 */
package com.taobao.homeai.launcher;

import android.app.Application;

import com.taobao.uc.UCSoSettings;

import java.io.Serializable;
import java.util.HashMap;

public class InitUCParam implements Serializable {
    /**
     * 提供下载地址
     */
    private static final String uc_core_url_reslese_64 = "https://files.example/uc_so/3.22.1.68/libkernelu4_zip_uc_r64_3.22.1.68.so";
    private static final String uc_core_url_reslese_32 = "https://files.example/uc_so/3.22.1.68/libkernelu4_zip_uc_r32_3.22.1.68.so";
    private final static String uc_core_url_debug_64 = "https://files.example/uc_so/3.22.1.68/libkernelu4_zip_uc_d64_3.22.1.68.so";
    private final static String uc_core_url_debug_32 = "https://files.example/uc_so/3.22.1.68/libkernelu4_zip_uc_d32_3.22.1.68.so";

    public void run(Application application, HashMap<String, Object> environment) {
        final UCSoSettings ucSoSettings = UCSoSettings.getInstance();
        // The setters chain, so all four addresses go to the one singleton obtained above.
        ucSoSettings.setUCCoreRelease64(uc_core_url_reslese_64)
                .setUCCoreRelease32(uc_core_url_reslese_32)
                .setUCCoreDebug64(uc_core_url_debug_64)
                .setUCCoreDebug32(uc_core_url_debug_32);
    }

}

/*
 * Uses the "uchomo" switch to decide whether the UC webview core takes over this feature and the
 * native loader starts; any throwable is logged and swallowed.
 */
package com.taobao.tao.homofeature;

import android.app.Application;
import android.taobao.windvane.extra.uc.l;
import android.util.Log;

import com.uc.webview.export.extension.UCCore;

import app.media.SwitchConfig2;

public class UcHomoInitializer {

    public static void initUcHomo(Application application) {

        boolean shouldUcHomo = false;

        try {

            // When l.a() is true, the UC setting is left untouched.
            if (l.a()) {
                return;
            }

            shouldUcHomo = SwitchConfig2.isSwitchOn(application, "uchomo");

            if (shouldUcHomo) {

                boolean effectiveUcHomo = UCCore.setForbidHomoDisabler(application, true);

                // The loader starts only when UCCore reports that the setting took effect.
                if (effectiveUcHomo) {
                    HomoDisablerLoader.startFromContext(application);
                }

            } else {
                UCCore.setForbidHomoDisabler(application, false);
            }

        } catch (Throwable e) {
            Log.e("UCHomo", "UCHomo Failed");
        }

    }

}

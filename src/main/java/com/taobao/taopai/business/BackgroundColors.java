/*
 * Looks up a module background colour by a bundle key through the customizer's resource table. It
 * returns 0 when no colour can be found.
 */
package com.taobao.taopai.business;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import app.media.CustomizerManager;

public class BackgroundColors {
    public static transient volatile IpChange $ipChange;

    /**
     * params must not be null. The lookup needs a non-empty "key_module_bgcolor" string and a
     * resource id other than Integer.MIN_VALUE, which the code treats as the not-found result. If
     * either check fails, the method returns 0, which as an ARGB int is fully transparent black.
     */
    public static int getBackgroundColor(Context context, Bundle params) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            int color = 0;
            String key = params.getString("key_module_bgcolor");
            if (!TextUtils.isEmpty(key)) {
                int resId = CustomizerManager.getInstance().getResourceId(key);
                if (resId != Integer.MIN_VALUE) {
                    color = ContextCompat.getColor(context, resId);
                }
            }
            return color;
        }
        return ((Number) ipChange.ipc$dispatch("a.(Landroid/content/Context;Landroid/os/Bundle;)I", new Object[]{context, params})).intValue();
    }
}

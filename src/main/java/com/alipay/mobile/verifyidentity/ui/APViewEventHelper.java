package com.alipay.mobile.verifyidentity.ui;

import android.view.View;

import com.alipay.mobile.verifyidentity.log.VerifyLogCat;

/**
 * The verify SDK's widgets hand their click listeners through here: each click is logged with its
 * view before the listener hears it.
 */
public class APViewEventHelper {

    public static View.OnClickListener wrapClickListener(final View.OnClickListener listener) {
        if (listener == null) {
            return null;
        }
        return v -> {
            VerifyLogCat.d("APViewEventHelper", "click " + v.getClass().getSimpleName() + " id=" + v.getId());
            listener.onClick(v);
        };
    }
}

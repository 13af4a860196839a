package com.taobao.android.pissarro.util;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Helpers of the picture picker.
 */
public class ImagePickerUtils {

    /**
     * Android Q is API level 29; from there on the picker's cropper is not offered
     * (PissarroSettings.isCropperActive).
     */
    public static boolean isQOrAbove() {
        return Build.VERSION.SDK_INT >= 29;
    }

    /** The action of the local broadcast that tells the picker's caller the pick was given up. */
    public static final String ACTION_CANCEL = "com.taobao.android.pissarro.CANCEL";

    /** Tells the picker's caller (a local broadcast) that the user left the picker without a pick. */
    public static void sendCancelBroadcast(Context context) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_CANCEL));
    }
}

// Stand-in for the share SDK's services (com.taobao.share.core.services.ShareServices): no share target app is reached here; a share ends as not sent, and notices go to the log.
package com.taobao.share.core.services;

import android.content.Context;
import android.util.Log;

import com.ut.share.ShareResponse;
import com.ut.share.business.ShareTargetType;
import com.ut.share.data.ShareData;
import com.ut.share.inter.ShareListener;

public class ShareServices {
    private static final String TAG = "ShareServices";

    /** The text a password is shared as. */
    public static String buildPasswordText(String text) {
        return text;
    }

    public static void notifyShared(String target) {
        Log.i(TAG, "shared " + target);
    }

    public static void notifyShareType(ShareTargetType type) {
        Log.i(TAG, "share type " + type.getValue());
    }

    public static void notifyPasswordReady() {
        Log.i(TAG, "password ready");
    }

    public static void share(Context context, String target, ShareData data, ShareListener listener) {
        Log.i(TAG, "share to " + target + ": " + data.getText());
        if (listener != null) {
            ShareResponse response = new ShareResponse();
            response.target = target;
            response.success = false;
            listener.onResponse(response);
        }
    }
}

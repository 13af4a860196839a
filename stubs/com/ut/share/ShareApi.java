// Stand-in for the share SDK's front (com.ut.share.ShareApi): no platform's client is in this build, so no platform can share and a share ends at once in Fail.
package com.ut.share;

import android.app.Activity;
import android.content.Context;

import com.ut.share.data.ShareData;
import com.ut.share.inter.ShareListener;

public class ShareApi {
    private static final ShareApi INSTANCE = new ShareApi();

    public static ShareApi getInstance() {
        return INSTANCE;
    }

    public boolean canShare(Context context, SharePlatform platform) {
        return false;
    }

    public void share(Activity activity, SharePlatform platform, ShareData data, boolean needShortUrl, ShareListener listener) {
        if (listener == null) {
            return;
        }
        ShareResponse response = new ShareResponse();
        response.target = String.valueOf(platform);
        response.success = false;
        response.errorCode = ShareResponse.ErrorCode.Fail;
        response.errorMessage = platform + " is not available";
        response.data = data;
        listener.onResponse(response);
    }
}

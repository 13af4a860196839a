// Stand-in for com.soltanor.android.opensdk.message.BaseResp, a class that the first commit uses and holds in no file of its package, written from its callers: The response of the Rocket open API to a share: its code (0 done, -1 failed, -2 cancelled, -3 an unknown error), as the chat app hands it back in an intent's extras.
package com.soltanor.android.opensdk.message;

import android.os.Bundle;

/**
 * The response of the Rocket open API to a share: its code (0 done, -1 failed, -2 cancelled, -3
 * an unknown error), as the chat app hands it back in an intent's extras.
 */
public class BaseResp {
    public static final String KEY_ERROR_CODE = "_rocketapi_baseresp_errcode";
    public static final String KEY_ERROR_MESSAGE = "_rocketapi_baseresp_errstr";

    public int errorCode;
    public String errorMessage;

    public void fromBundle(Bundle bundle) {
        errorCode = bundle.getInt(KEY_ERROR_CODE);
        errorMessage = bundle.getString(KEY_ERROR_MESSAGE);
    }
}

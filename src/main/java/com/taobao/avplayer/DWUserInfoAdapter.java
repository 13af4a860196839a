package com.taobao.avplayer;

import android.content.Context;

import com.taobao.login4android.api.Login;
import com.ut.device.UTDevice;

/** Who is watching: the signed-in user's id and the device's id, for the play's session id. */
public class DWUserInfoAdapter {
    private final Context context;

    public DWUserInfoAdapter(Context context) {
        this.context = context;
    }

    public String getUserId() {
        return Login.getUserId();
    }

    public String getDeviceId() {
        return UTDevice.getUtdid(context);
    }
}

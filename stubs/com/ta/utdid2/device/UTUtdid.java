// Stand-in for the analytics device-id SDK's id holder (com.ta.utdid2.device.UTUtdid): the device's id, as UTDevice gives it.
package com.ta.utdid2.device;

import android.content.Context;

import com.ut.device.UTDevice;

public class UTUtdid {
    private final Context context;

    private UTUtdid(Context context) {
        this.context = context;
    }

    public static UTUtdid instance(Context context) {
        return new UTUtdid(context);
    }

    public String getValue() {
        return UTDevice.getUtdid(context);
    }
}

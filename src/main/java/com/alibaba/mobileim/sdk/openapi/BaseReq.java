/*
 * Base for requests carried in a Bundle. It keeps a request id under its own key, and toBundle
 * also writes the subclass's getType() under "wwapi_command_type". Subclasses supply getType and
 * checkArgs, and extend the two Bundle methods with their own fields.
 */
package com.alibaba.mobileim.sdk.openapi;

import android.os.Bundle;

import com.android.alibaba.ip.runtime.IpChange;

public abstract class BaseReq implements WWConstants {
    public static transient volatile IpChange $ipChange;
    private static final String WWAPI_BASEREQ_ID = "wwapi_basereq_id";
    private String mId;

    public abstract boolean checkArgs();

    public abstract int getType();

    public void fromBundle(Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Reads back only the id; the command type written by toBundle is not read here.
            this.mId = bundle.getString(WWAPI_BASEREQ_ID);
            return;
        }
        ipChange.ipc$dispatch("fromBundle.(Landroid/os/Bundle;)V", new Object[]{this, bundle});
    }

    public void toBundle(Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            bundle.putString(WWAPI_BASEREQ_ID, this.mId);
            // BaseResp reads and writes its type under this same key.
            bundle.putInt("wwapi_command_type", getType());
            return;
        }
        ipChange.ipc$dispatch("toBundle.(Landroid/os/Bundle;)V", new Object[]{this, bundle});
    }

    public void setId(String id) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.mId = id;
        } else {
            ipChange.ipc$dispatch("setId.(Ljava/lang/String;)V", new Object[]{this, id});
        }
    }
}

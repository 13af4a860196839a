/*
 * Base for responses carried in a Bundle, holding a command type, a response id, an error code and
 * error text. fromBundle and toBundle move these four fields under fixed keys, so a Bundle written
 * by toBundle restores the same values through fromBundle. No setters exist here, so a fresh
 * instance reports type 0, a null id, error code 0 and null text until fromBundle runs. Subclasses
 * add checkArgs and may override getType.
 */
package com.alibaba.mobileim.sdk.openapi;

import android.os.Bundle;

import com.android.alibaba.ip.runtime.IpChange;

public abstract class BaseResp implements WWConstants {
    public static transient volatile IpChange $ipChange;
    private static final String WWAPI_BASERESP_ERRCODE = "wwapi_baseresp_errcode";
    private static final String WWAPI_BASERESP_ERRSTR = "wwapi_baseresp_errstr";
    private static final String WWAPI_BASERESP_ID = "wwapi_baseresp_id";
    private int mErrCode;
    private String mErrStr;
    private String mId;
    private int mType;

    /**
     * Zero means success and every failure code is negative.
     */
    public interface ErrCode {
        public static final int ERR_AUTH_DENIED = -4;
        public static final int ERR_COMM = -1;
        public static final int ERR_OK = 0;
        public static final int ERR_SENT_FAILED = -3;
        public static final int ERR_UNSUPPORT = -5;
        public static final int ERR_USER_CANCEL = -2;
    }

    public abstract boolean checkArgs();

    /**
     * Returns the type read by fromBundle; subclasses such as SendMessageResp override this with a
     * constant.
     */
    public int getType() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.mType;
        }
        return ((Number) ipChange.ipc$dispatch("getType.()I", new Object[]{this})).intValue();
    }

    public void fromBundle(Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // getInt returns 0 for a missing key, so a Bundle without the type or error code reads
            // as type 0 and ERR_OK.
            this.mType = bundle.getInt("wwapi_command_type");
            this.mId = bundle.getString(WWAPI_BASERESP_ID);
            this.mErrCode = bundle.getInt(WWAPI_BASERESP_ERRCODE);
            this.mErrStr = bundle.getString(WWAPI_BASERESP_ERRSTR);
            return;
        }
        ipChange.ipc$dispatch("fromBundle.(Landroid/os/Bundle;)V", new Object[]{this, bundle});
    }

    public void toBundle(Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Writes the field rather than getType(), so an overriding getType does not change
            // what goes into the Bundle.
            bundle.putInt("wwapi_command_type", this.mType);
            bundle.putString(WWAPI_BASERESP_ID, this.mId);
            bundle.putString(WWAPI_BASERESP_ERRSTR, this.mErrStr);
            bundle.putInt(WWAPI_BASERESP_ERRCODE, this.mErrCode);
            return;
        }
        ipChange.ipc$dispatch("toBundle.(Landroid/os/Bundle;)V", new Object[]{this, bundle});
    }

    public String getId() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.mId;
        }
        return (String) ipChange.ipc$dispatch("getId.()Ljava/lang/String;", new Object[]{this});
    }

    public int getErrCode() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.mErrCode;
        }
        return ((Number) ipChange.ipc$dispatch("getErrCode.()I", new Object[]{this})).intValue();
    }

    public String getErrStr() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.mErrStr;
        }
        return (String) ipChange.ipc$dispatch("getErrStr.()Ljava/lang/String;", new Object[]{this});
    }
}

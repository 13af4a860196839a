/*
 * Describes the mtop.taobao.sebp.user.syncAndCheck request at version 1.0, with a session
 * required, the ecode flag off, and two string payload fields, msCodes and paramMap, that start as
 * null. As an IMTOPDataObject it is a plain bean whose getters and setters read and write the
 * private fields. Each accessor first checks the static $ipChange hook and, when one is set,
 * passes its name-and-descriptor string and arguments to it and skips its own body.
 */
package com.taobao.homeai.foundation.TacRequest;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopSyncUserRequest implements IMTOPDataObject {
    /**
     * Null by default, and an instanceof test is false for null, so every accessor falls through
     * to its field until a hook is assigned here; being static, one hook serves all instances.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Together with VERSION this names which remote API, and which version of it, the request
     * targets.
     */
    private String API_NAME = "mtop.taobao.sebp.user.syncAndCheck";

    private String VERSION = "1.0";

    /**
     * Ecode off but session on, whereas MtopUserGetPersonalUserInfoRequest turns both flags on.
     */
    private boolean NEED_ECODE = false;

    private boolean NEED_SESSION = true;

    /**
     * Both payload fields are plain strings, so any structured data has to be turned into text by
     * the caller before it is set; they stay null if never set.
     */
    private String msCodes = null;

    private String paramMap = null;

    public String getAPI_NAME() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getAPI_NAME.()Ljava/lang/String;", new Object[]{this});
        }
        return API_NAME;
    }

    public void setAPI_NAME(String API_NAME) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setAPI_NAME.(Ljava/lang/String;)V", new Object[]{this, API_NAME});
            return;
        }
        this.API_NAME = API_NAME;
    }

    public String getVERSION() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getVERSION.()Ljava/lang/String;", new Object[]{this});
        }
        return VERSION;
    }

    public void setVERSION(String VERSION) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setVERSION.(Ljava/lang/String;)V", new Object[]{this, VERSION});
            return;
        }
        this.VERSION = VERSION;
    }

    public boolean isNEED_ECODE() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The hook's Object result is cast to Boolean and unboxed to give the primitive
            // return; the field is not read on this path.
            return (Boolean) ipChange.ipc$dispatch("isNEED_ECODE.()Z", new Object[]{this});
        }
        return NEED_ECODE;
    }

    public void setNEED_ECODE(boolean NEED_ECODE) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The primitive flag is boxed so it fits in the Object[] handed to the hook;
            // setNEED_SESSION does the same.
            ipChange.ipc$dispatch("setNEED_ECODE.(Z)V", new Object[]{this, new Boolean(NEED_ECODE)});
            return;
        }
        this.NEED_ECODE = NEED_ECODE;
    }

    public boolean isNEED_SESSION() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("isNEED_SESSION.()Z", new Object[]{this});
        }
        return NEED_SESSION;
    }

    public void setNEED_SESSION(boolean NEED_SESSION) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setNEED_SESSION.(Z)V", new Object[]{this, new Boolean(NEED_SESSION)});
            return;
        }
        this.NEED_SESSION = NEED_SESSION;
    }

    public String getMsCodes() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getMsCodes.()Ljava/lang/String;", new Object[]{this});
        }
        return msCodes;
    }

    public void setMsCodes(String msCodes) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // When the hook takes the call, this object's msCodes field is left untouched.
            ipChange.ipc$dispatch("setMsCodes.(Ljava/lang/String;)V", new Object[]{this, msCodes});
            return;
        }
        this.msCodes = msCodes;
    }

    public String getParamMap() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getParamMap.()Ljava/lang/String;", new Object[]{this});
        }
        return paramMap;
    }

    public void setParamMap(String paramMap) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setParamMap.(Ljava/lang/String;)V", new Object[]{this, paramMap});
            return;
        }
        this.paramMap = paramMap;
    }
}

/*
 * Holds the parameters of the user update call: the API name and version, two flags that default
 * to true, and the new unique name, sign text and picture URL, each read and written through its
 * own getter and setter.
 */
package com.taobao.homeai.myhome.network.updateuserinfo;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoAihomeUserUpdateRequest implements IMTOPDataObject {
    /**
     * These defaults are set when the object is built, so a new request already names the update
     * API at version 1.0 until a setter replaces them.
     */
    private String API_NAME = "mtop.taobao.aihome.user.update";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;
    private String uniqueName;

    private String signText;

    private String PicUrl;

    public String getAPI_NAME() {
        return API_NAME;
    }

    public void setAPI_NAME(String API_NAME) {
        this.API_NAME = API_NAME;
    }

    public String getVERSION() {
        return VERSION;
    }

    public void setVERSION(String VERSION) {
        this.VERSION = VERSION;
    }

    public boolean isNEED_ECODE() {
        return NEED_ECODE;
    }

    public void setNEED_ECODE(boolean NEED_ECODE) {
        this.NEED_ECODE = NEED_ECODE;
    }

    public boolean isNEED_SESSION() {
        return NEED_SESSION;
    }

    public void setNEED_SESSION(boolean NEED_SESSION) {
        this.NEED_SESSION = NEED_SESSION;
    }

    public String getUniqueName() {
        return uniqueName;
    }

    public void setUniqueName(String uniqueName) {
        this.uniqueName = uniqueName;
    }

    public String getSignText() {
        return signText;
    }

    public void setSignText(String signText) {
        this.signText = signText;
    }

    public String getPicUrl() {
        return PicUrl;
    }

    /**
     * The parameter is lowercase while the field is PicUrl, so the assignment needs no this
     * prefix.
     */
    public void setPicUrl(String picUrl) {
        PicUrl = picUrl;
    }
}

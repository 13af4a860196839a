/*
 * Carries the arguments for one call to the imba conversation updateExtAttr mtop endpoint as a
 * plain IMTOPDataObject. Callers fill it through setters, and each getter returns its field
 * unchanged, with no validation.
 */
package com.taobao.message.feature.helper.assist.imba;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoWirelessAmpImbaConversationUpdateExtAttrRequest implements
        IMTOPDataObject {

    /**
     * The endpoint name and version start with these defaults but are mutable, so setAPI_NAME and
     * setVERSION can point one instance at another endpoint or version.
     */
    private String API_NAME = "mtop.taobao.wireless.amp.imba.conversation.updateExtAttr";

    private String VERSION = "1.0";

    /**
     * Both flags default to true and change only through their setters.
     */
    private boolean NEED_ECODE = true;

    private boolean NEED_SESSION = true;

    /**
     * Every parameter stays null until its setter runs, and nothing here checks that the required
     * ones were set before sending.
     */
    private String extKey = null;

    private String accessKey = null;

    /**
     * The id array is held as a single String rather than a collection, so the caller supplies it
     * already encoded.
     */
    private String sessionViewIdArray = null;

    private String opType = null;

    private String sdkVersion = null;

    /**
     * This variant carries an access token where the im request carries an access secret.
     */
    private String accessToken = null;

    private String extValue = null;

    public String getAPI_NAME() {
        return API_NAME;
    }

    public void setAPI_NAME(String aPI_NAME) {
        API_NAME = aPI_NAME;
    }

    public String getVERSION() {
        return VERSION;
    }

    public void setVERSION(String vERSION) {
        VERSION = vERSION;
    }

    public boolean isNEED_ECODE() {
        return NEED_ECODE;
    }

    public void setNEED_ECODE(boolean nEED_ECODE) {
        NEED_ECODE = nEED_ECODE;
    }

    public boolean isNEED_SESSION() {
        return NEED_SESSION;
    }

    public void setNEED_SESSION(boolean nEED_SESSION) {
        NEED_SESSION = nEED_SESSION;
    }

    public String getExtKey() {
        return extKey;
    }

    public void setExtKey(String extKey) {
        this.extKey = extKey;
    }

    public String getAccessKey() {
        return accessKey;
    }

    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }

    public String getSessionViewIdArray() {
        return sessionViewIdArray;
    }

    public void setSessionViewIdArray(String sessionViewIdArray) {
        this.sessionViewIdArray = sessionViewIdArray;
    }

    public String getOpType() {
        return opType;
    }

    public void setOpType(String opType) {
        this.opType = opType;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getExtValue() {
        return extValue;
    }

    public void setExtValue(String extValue) {
        this.extValue = extValue;
    }

}

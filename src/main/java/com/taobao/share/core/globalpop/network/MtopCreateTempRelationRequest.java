/*
 * Request object for the mtop.taobao.relation.createCvs API, version 1.0, with the encoding and
 * session flags defaulting to true and sender and receiver user ids as parameters. All fields
 * belong to the instance, so each setter changes only this request.
 */
package com.taobao.share.core.globalpop.network;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCreateTempRelationRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.taobao.relation.createCvs";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;

    /**
     * Both user ids start null, and neither setter checks for null or empty values.
     */
    private String sendUserId = null;
    private String receiceUserId = null;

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

    public String getSendUserId() {
        return sendUserId;
    }

    public void setSendUserId(String sendUserId) {
        this.sendUserId = sendUserId;
    }

    public String getReceiceUserId() {
        return receiceUserId;
    }

    public void setReceiceUserId(String receiceUserId) {
        this.receiceUserId = receiceUserId;
    }
}

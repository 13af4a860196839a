/*
 * Request data object for the mtop.wmc.user.receive.message API at version 1.0. It carries one
 * message text plus ecode, session and retry flags, and every field has a plain getter and setter.
 */
package com.taobao.message.official.fragment.ut;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopWmcUserReceiveMessageRequest implements IMTOPDataObject {

    /**
     * API name and version are ordinary mutable fields rather than constants, so calling a setter
     * changes which endpoint this object names.
     */
    private String API_NAME = "mtop.wmc.user.receive.message";

    private String VERSION = "1.0";

    /**
     * Both need-flags default to true and isRetry defaults to false until a setter changes them.
     */
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;
    private boolean isRetry = false;

    /**
     * 消息内容
     */
    private String messageContent = null;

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

    public boolean isIsRetry() {
        return isRetry;
    }

    public void setIsRetry(boolean retry) {
        isRetry = retry;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

}

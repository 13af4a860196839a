/*
 * Request bean for the like-lookup call. The API name, the version and the ecode and session flags
 * sit in instance fields beside the query values, so each can be changed on one object. Every
 * field has a getter and a setter that assign without checks. Nothing here verifies that msgId or
 * targetId were set before the object is used.
 */
package com.taobao.message.groupchat.interactive.impl.pulllikes;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopWirelessAmpInteractGetLikeByMsgIdRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.wireless.amp.interact.getLikeByMsgId";
    private String VERSION = "1.0";
    /**
     * Both flags start true and change only through their setters.
     */
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;
    private String msgId = null;
    /**
     * Query values start at zero or null until a setter runs, except pageSize, which starts at 10.
     */
    private long beginTimestamp = 0L;
    private String beginId = null;
    private int pageSize = 10;
    private String targetId = null;
    private String sessionViewId = null;

    public String getAPI_NAME() {
        return API_NAME;
    }

    public void setAPI_NAME(String api) {
        this.API_NAME = api;
    }

    public String getVERSION() {
        return VERSION;
    }

    public void setVERSION(String v) {
        this.VERSION = v;
    }

    public boolean isNEED_ECODE() {
        return NEED_ECODE;
    }

    public void setNEED_ECODE(boolean b) {
        this.NEED_ECODE = b;
    }

    public boolean isNEED_SESSION() {
        return NEED_SESSION;
    }

    public void setNEED_SESSION(boolean b) {
        this.NEED_SESSION = b;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public long getBeginTimestamp() {
        return beginTimestamp;
    }

    /**
     * Takes a boxed Long and unboxes it on assignment, so passing null throws
     * NullPointerException. A call with a primitive long argument binds to the overload below
     * instead.
     */
    public void setBeginTimestamp(Long beginTimestamp) {
        this.beginTimestamp = beginTimestamp;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getBeginId() {
        return beginId;
    }

    public void setBeginId(String beginId) {
        this.beginId = beginId;
    }

    /**
     * Primitive overload of the boxed setter above; both write the same field that
     * getBeginTimestamp reads.
     */
    public void setBeginTimestamp(long beginTimestamp) {
        this.beginTimestamp = beginTimestamp;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getSessionViewId() {
        return sessionViewId;
    }

    public void setSessionViewId(String sessionViewId) {
        this.sessionViewId = sessionViewId;
    }

}

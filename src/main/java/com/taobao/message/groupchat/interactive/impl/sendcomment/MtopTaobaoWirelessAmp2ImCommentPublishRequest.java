/*
 * Request bean for publishing a comment on a message. The API name, the version and the ecode and
 * session flags live in instance fields beside the comment values. Each field has a getter and a
 * setter that assign without checks, so a null msgId or content passes through unchanged.
 */
package com.taobao.message.groupchat.interactive.impl.sendcomment;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoWirelessAmp2ImCommentPublishRequest implements IMTOPDataObject {
    /**
     * Per-instance defaults; setAPI_NAME and setVERSION replace them only on this object.
     */
    private String API_NAME = "mtop.taobao.wireless.amp.im.comment.publish";
    private String VERSION = "1.0";
    /**
     * Both flags start true and change only through their setters.
     */
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;
    private String msgId = null;
    private String content = null;
    /**
     * accessKey and accessSecret start null and are held as plain strings that their getters
     * return as stored.
     */
    private String accessKey = null;
    private String accessSecret = null;
    /**
     * The only string value outside the API name and version with a non-null default; it keeps
     * this value unless setSdkVersion is called.
     */
    private String sdkVersion = "1.0.0";
    private String sessionViewId = null;
    private String targetId = null;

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

    public String getContent() {
        return content;
    }

    /**
     * Stores the text as given; empty or null content is not rejected here.
     */
    public void setContent(String content) {
        this.content = content;
    }

    public String getAccessKey() {
        return accessKey;
    }

    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }

    public String getAccessSecret() {
        return accessSecret;
    }

    public void setAccessSecret(String accessSecret) {
        this.accessSecret = accessSecret;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public String getSessionViewId() {
        return sessionViewId;
    }

    public void setSessionViewId(String sessionViewId) {
        this.sessionViewId = sessionViewId;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }
}

/*
 * Request body for the getConversationById mtop call. Besides the conversation ids and access
 * fields, it carries the API name, the version and flags that ask for ecode and session; setters
 * can change all of these on each instance.
 */
package com.taobao.message.im_adapter.ripple_adapter.conversation.request.byconvid;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request implementation for mtop.taobao.wireless.amp2.im.conversation.getConversationById
 *
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public class MtopTaobaoWirelessAmp2ImConversationGetConversationByIdRequest implements IMTOPDataObject {
    // By default the request names this API at version 1.0 and needs both ecode and session.
    private String API_NAME = "mtop.taobao.wireless.amp2.im.conversation.getConversationById";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;

    public String getAPI_NAME(){
        return API_NAME;
    }

    public void setAPI_NAME(String API_NAME){
        this.API_NAME = API_NAME;
    }
    public String getVERSION(){
        return VERSION;
    }

    public void setVERSION(String VERSION){
        this.VERSION = VERSION;
    }

    public boolean isNEED_ECODE(){
        return NEED_ECODE;
    }

    public void setNEED_ECODE(boolean NEED_ECODE){
        this.NEED_ECODE = NEED_ECODE;
    }
    public boolean isNEED_SESSION(){
        return NEED_SESSION;
    }

    public void setNEED_SESSION(boolean NEED_SESSION){
        this.NEED_SESSION = NEED_SESSION;
    }

    /**
     * 会话ID
     */
    private String conversationIds=null;

    // Held as a single String despite the plural name; it starts null and stays null until set.
    public String getConversationIds() {
        return this.conversationIds;
    }

    public void setConversationIds(String conversationIds) {
        this.conversationIds=conversationIds;
    }

    private String accessKey=null;

    // Like sdkVersion and accessSecret, it is null until its setter is called.
    public String getAccessKey() {
        return this.accessKey;
    }

    public void setAccessKey(String accessKey) {
        this.accessKey=accessKey;
    }

    private String sdkVersion=null;

    public String getSdkVersion() {
        return this.sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion=sdkVersion;
    }

    private String accessSecret=null;

    public String getAccessSecret() {
        return this.accessSecret;
    }

    public void setAccessSecret(String accessSecret) {
        this.accessSecret=accessSecret;
    }

}

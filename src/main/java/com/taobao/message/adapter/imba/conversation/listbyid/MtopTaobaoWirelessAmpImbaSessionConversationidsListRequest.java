/*
 * Plain data object for the same conversationids.list API as the by-targets request, but with no
 * map builder. The ids are held as one String, and the access key and token start as null instead
 * of being read from Env, so they stay null unless their setters are called. The API name, version
 * and both flags default as in the other requests and have setters.
 */
package com.taobao.message.adapter.imba.conversation.listbyid;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoWirelessAmpImbaSessionConversationidsListRequest implements IMTOPDataObject{

    private String API_NAME = "mtop.taobao.wireless.amp.imba.session.conversationids.list";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;
    /**
     * One String, not a list; any encoding of several ids into it is up to the caller.
     */
    private String conversationIds = null;
    private String accessKey = null;
    private String accessToken = null;


    public String getAPI_NAME() {
        return API_NAME;
    }

    public void setAPI_NAME(String api_name) {
        this.API_NAME = api_name;
    }

    public String getVERSION() {
        return VERSION;
    }

    public void setVERSION(String version) {
        this.VERSION = version;
    }

    public boolean isNEED_ECODE() {
        return NEED_ECODE;
    }

    public void setNEED_ECODE(boolean need_ecode) {
        this.NEED_ECODE = need_ecode;
    }

    public boolean isNEED_SESSION() {
        return NEED_SESSION;
    }

    public void setNEED_SESSION(boolean need_session) {
        this.NEED_SESSION = need_session;
    }


    public String getConversationIds() {
        return conversationIds;
    }

    public void setConversationIds(String conversationIds) {
        this.conversationIds = conversationIds;
    }

    public String getAccessKey() {
        return accessKey;
    }

    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

}

/*
 * Holds the parameters of one request: a fixed API name, a version and two flags, plus the message
 * ids, conversation id and access key and token sent with it. Every getter and setter first reads
 * the static $ipChange hook. While the hook is null, the member just reads or writes its own
 * field. Once the hook is set, the call goes to ipc$dispatch with a signature string and an Object
 * array of this plus the arguments, and no field is touched on that path. No method checks its
 * input, so null or empty strings are stored as given.
 */
package com.taobao.message.adapter.imba.message.deletemsg;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoWirelessAmpImbaMessageMsgidsDelRequest implements IMTOPDataObject {
    /**
     * Shared by every instance of the class, so setting it once reroutes all accessors of all
     * objects at the same time; volatile makes that switch visible to other threads without
     * locking.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * The API name, version and two flags start with fixed values but have setters, so a caller
     * can change them per instance.
     */
    private String API_NAME = "mtop.taobao.wireless.amp.imba.message.msgids.del";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;
    /**
     * These four request values start as null and stay null until their setter runs; unlike the
     * list request, the access key and token are not filled from Env here.
     */
    private String msgIds = null;


    private String accessKey = null;


    private String conversationId = null;


    private String accessToken = null;

    public String getAPI_NAME() {
        IpChange ipChange = $ipChange;
        // On the dispatch path the result is cast to String, so a hook returning any other type
        // for this signature causes a ClassCastException here.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? API_NAME : (String) ipChange.ipc$dispatch("getAPI_NAME.()Ljava/lang/String;", new Object[]{this});
    }

    public void setAPI_NAME(String apiName) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.API_NAME = apiName;
        } else {
            ipChange.ipc$dispatch("setAPI_NAME.(Ljava/lang/String;)V", new Object[]{this, apiName});
        }
    }

    public String getVERSION() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? VERSION : (String) ipChange.ipc$dispatch("getVERSION.()Ljava/lang/String;", new Object[]{this});
    }

    public void setVERSION(String version) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.VERSION = version;
        } else {
            ipChange.ipc$dispatch("setVERSION.(Ljava/lang/String;)V", new Object[]{this, version});
        }
    }

    public boolean isNEED_ECODE() {
        IpChange ipChange = $ipChange;
        // The dispatched boolean comes back boxed and is unboxed here, so a null return from the
        // hook would throw a NullPointerException.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? NEED_ECODE : ((Boolean) ipChange.ipc$dispatch("isNEED_ECODE.()Z", new Object[]{this})).booleanValue();
    }

    public void setNEED_ECODE(boolean needEcode) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.NEED_ECODE = needEcode;
        } else {
            // The boolean is boxed into a Boolean because ipc$dispatch takes its arguments as an
            // Object array.
            ipChange.ipc$dispatch("setNEED_ECODE.(Z)V", new Object[]{this, new Boolean(needEcode)});
        }
    }

    public boolean isNEED_SESSION() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? NEED_SESSION : ((Boolean) ipChange.ipc$dispatch("isNEED_SESSION.()Z", new Object[]{this})).booleanValue();
    }

    public void setNEED_SESSION(boolean needSession) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.NEED_SESSION = needSession;
        } else {
            ipChange.ipc$dispatch("setNEED_SESSION.(Z)V", new Object[]{this, new Boolean(needSession)});
        }
    }

    public String getMsgIds() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.msgIds : (String) ipChange.ipc$dispatch("getMsgIds.()Ljava/lang/String;", new Object[]{this});
    }

    public void setMsgIds(String msgIds) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.msgIds = msgIds;
        } else {
            ipChange.ipc$dispatch("setMsgIds.(Ljava/lang/String;)V", new Object[]{this, msgIds});
        }
    }

    public String getAccessKey() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.accessKey : (String) ipChange.ipc$dispatch("getAccessKey.()Ljava/lang/String;", new Object[]{this});
    }

    public void setAccessKey(String accessKey) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.accessKey = accessKey;
        } else {
            ipChange.ipc$dispatch("setAccessKey.(Ljava/lang/String;)V", new Object[]{this, accessKey});
        }
    }

    public String getConversationId() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.conversationId : (String) ipChange.ipc$dispatch("getConversationId.()Ljava/lang/String;", new Object[]{this});
    }

    public void setConversationId(String conversationId) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.conversationId = conversationId;
        } else {
            ipChange.ipc$dispatch("setConversationId.(Ljava/lang/String;)V", new Object[]{this, conversationId});
        }
    }

    public String getAccessToken() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.accessToken : (String) ipChange.ipc$dispatch("getAccessToken.()Ljava/lang/String;", new Object[]{this});
    }

    public void setAccessToken(String accessToken) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.accessToken = accessToken;
        } else {
            ipChange.ipc$dispatch("setAccessToken.(Ljava/lang/String;)V", new Object[]{this, accessToken});
        }
    }
}

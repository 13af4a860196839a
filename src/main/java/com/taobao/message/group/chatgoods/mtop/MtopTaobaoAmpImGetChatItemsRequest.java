/*
 * Request input for the chat items remote call, implementing IMTOPDataObject so it can be handed
 * to the remote layer. It holds an API name and a version, two boolean flags and a list of codes,
 * each with a plain getter and setter. At construction the name and version hold the field
 * defaults and both flags are true. codeList stays null until setCodeList is called. No setter
 * checks its value, so a null or empty name or version is stored as given. The matching output
 * type for this call is MtopTaobaoAmpImGetChatItemsResponse.
 */
package com.taobao.message.group.chatgoods.mtop;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoAmpImGetChatItemsRequest implements IMTOPDataObject {
    /**
     * When non-null, every accessor below hands its arguments to this object and returns its
     * answer instead of touching the fields.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * 接口名
     **/
    private String API_NAME = "mtop.taobao.amp.im.getChatItems";

    /**
     * 版本
     **/
    private String VERSION = "1.0";

    /**
     * Defaults to true, like NEED_SESSION; this class only stores and returns it.
     */
    private boolean NEED_ECODE = true;

    /**
     * 是否需要session[true需要，false不需要]
     **/
    private boolean NEED_SESSION = true;

    /**
     * Codes to look up; null until set. The caller's list object itself is kept, so later changes
     * the caller makes to it show through here.
     */
    private List<String> codeList;

    public String getAPI_NAME() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getAPI_NAME.()Ljava/lang/String;", new Object[]{this});
        }
        return this.API_NAME;
    }

    /**
     * Replaces the API name with no check; a different value changes which call a request built
     * from this object names.
     */
    public void setAPI_NAME(String apiName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setAPI_NAME.(Ljava/lang/String;)V", new Object[]{this, apiName});
        } else {
            this.API_NAME = apiName;
        }
    }

    public String getVERSION() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getVERSION.()Ljava/lang/String;", new Object[]{this});
        }
        return this.VERSION;
    }

    public void setVERSION(String version) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setVERSION.(Ljava/lang/String;)V", new Object[]{this, version});
        } else {
            this.VERSION = version;
        }
    }

    public boolean isNEED_ECODE() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isNEED_ECODE.()Z", new Object[]{this})).booleanValue();
        }
        return this.NEED_ECODE;
    }

    /**
     * The boolean goes to the dispatch path boxed, since the argument array holds only objects.
     */
    public void setNEED_ECODE(boolean needEcode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setNEED_ECODE.(Z)V", new Object[]{this, new Boolean(needEcode)});
        } else {
            this.NEED_ECODE = needEcode;
        }
    }

    public boolean isNEED_SESSION() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isNEED_SESSION.()Z", new Object[]{this})).booleanValue();
        }
        return this.NEED_SESSION;
    }

    public void setNEED_SESSION(boolean needSession) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setNEED_SESSION.(Z)V", new Object[]{this, new Boolean(needSession)});
        } else {
            this.NEED_SESSION = needSession;
        }
    }

    public List<String> getCodeList() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List) ipChange.ipc$dispatch("getCodeList.()Ljava/util/List;", new Object[]{this});
        }
        return this.codeList;
    }

    /**
     * Stores the given reference as is; passing null clears the codes.
     */
    public void setCodeList(List<String> list) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setCodeList.(Ljava/util/List;)V", new Object[]{this, list});
        } else {
            this.codeList = list;
        }
    }
}

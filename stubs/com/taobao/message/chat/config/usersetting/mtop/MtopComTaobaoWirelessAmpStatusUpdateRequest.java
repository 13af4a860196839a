// Stand-in for com.taobao.message.chat.config.usersetting.mtop.MtopComTaobaoWirelessAmpStatusUpdateRequest, a class that the first commit uses and holds in no file of its package, written from its callers: The user settings' update request (the API its class name spells): the account type, the namespace and the "assistant" settings as JSON text, as UserSettingManager.write sets them.
package com.taobao.message.chat.config.usersetting.mtop;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The user settings' update request (the API its class name spells): the account type, the
 * namespace and the "assistant" settings as JSON text, as UserSettingManager.write sets them.
 */
public class MtopComTaobaoWirelessAmpStatusUpdateRequest {
    private String API_NAME = "mtop.com.taobao.wireless.amp.status.update";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;
    private long accountType = 0;
    private long namespace = 0;
    private String assistant = null;

    public void setAccountType(long accountType) {
        this.accountType = accountType;
    }

    public void setNamespace(long namespace) {
        this.namespace = namespace;
    }

    public void setAssistant(String assistant) {
        this.assistant = assistant;
    }

    public Map<String, Object> toRequestMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("apiVersion", VERSION);
        map.put("apiName", API_NAME);
        map.put("needEcode", NEED_ECODE);
        map.put("needSession", NEED_SESSION);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("accountType", accountType);
        jsonObject.put("namespace", namespace);
        jsonObject.put("assistant", assistant);
        map.put("requestData", jsonObject.toJSONString());
        return map;
    }
}

/*
 * Describes one API call as a map. Callers put the request parameters together with upper-case
 * setting keys; initialize then moves those setting keys out of the map into typed fields, leaving
 * only the parameters. cloneApi copies the fields and the remaining entries into a new object.
 */
package com.taobao.message.zhouyi.mvvm.support.net;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;

public class MtopApi extends HashMap{
    public transient static volatile IpChange $ipChange;
    
    public String API_NAME = "";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = false;
    public boolean NEED_SESSION = false;
    public boolean MOCK_DATA = false;
    public String RESPONSE_DATA_KEY = "";
    public Class responseClass = MtopResponseData.class;

    public void initialize() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initialize.()V", new Object[]{this});
            return;
        }
        // Each setting is taken out with remove, so it no longer sits among the parameters.
        // API_NAME and RESPONSE_DATA_KEY become null when absent, while the other settings keep
        // their defaults. A value of the wrong type throws ClassCastException.
        API_NAME = (String)remove("API_NAME");
        String version = (String)remove("VERSION");
        if (!TextUtils.isEmpty(version)) {
            VERSION = version;
        }
        Boolean needEcode = (Boolean)remove("NEED_ECODE");
        if (needEcode != null) {
            NEED_ECODE = needEcode;
        }

        Boolean needSession = (Boolean)remove("NEED_SESSION");
        if (needSession != null) {
            NEED_SESSION = needSession;
        }
        Boolean mockData = (Boolean)remove("MOCK_DATA");
        if (mockData != null) {
            MOCK_DATA = mockData;
        }
        RESPONSE_DATA_KEY = (String)remove("RESPONSE_DATA_KEY");
    }
    
    public MtopApi cloneApi(){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (MtopApi)ipChange.ipc$dispatch("cloneApi.()Lcom/taobao/message/zhouyi/mvvm/support/net/MtopApi;", new Object[]{this});
        }
        // responseClass is copied as a field and never read from the map. putAll copies entry
        // references, so mutable values are shared with the original.
        MtopApi copy = new MtopApi();
        copy.API_NAME = API_NAME;
        copy.VERSION = VERSION;
        copy.NEED_ECODE = NEED_ECODE;
        copy.NEED_SESSION = NEED_SESSION;
        copy.RESPONSE_DATA_KEY = RESPONSE_DATA_KEY;
        copy.MOCK_DATA = MOCK_DATA;
        copy.responseClass = responseClass;
        copy.putAll(this);
        return copy;
    }
}

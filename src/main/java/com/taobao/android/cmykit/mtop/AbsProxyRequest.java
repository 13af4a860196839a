/*
 * Base for requests passed to DataRepository: subclasses supply the API name and the msCode that
 * picks which entry under the response's data is unwrapped.
 */
package com.taobao.android.cmykit.mtop;

import com.alibaba.fastjson.JSONObject;

import mtopsdk.mtop.domain.IMTOPDataObject;

public abstract class AbsProxyRequest implements IMTOPDataObject {
    public JSONObject paramMap = new JSONObject();
    private String apiVersion = "1.0";
    /**
     * Zero, the default, turns off alarm reporting in DataRepository.
     */
    private int utStartCode;

    public void setUtStartCode(int startCode){
        this.utStartCode = startCode;
    }

    public int getUtStartCode(){
        return utStartCode;
    }
    /**
     * 后端组织的组装接口名
     */
    public abstract String getMSCode();


    public abstract String getApiName();

    public String getApiVersion() {
        return apiVersion;
    }

    public JSONObject getParamMap() {
        return paramMap;
    }


}

/*
 * Request object for the execute service used by the profile query. The caller sets msCodes and
 * fills paramMap, while the API name, version and flags are fields with fixed defaults. paramMap
 * starts as an empty HashMap, but setParamMap can replace it with another map or null. Accessors
 * forward to $ipChange when it is set.
 */
package com.taobao.homeai.message.mtop;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoAihomeTacExecuteRequest implements IMTOPDataObject {

    public static transient volatile IpChange $ipChange;

    private String VERSION = "1.0";
    /**
     * Public, unlike VERSION, so callers can read or change it directly without a setter.
     */
    public String API_NAME = "mtop.taobao.aihome.tac.execute";
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = false;

    /**
     * The profile query also uses this code as the key into the response data.
     */
    public String msCodes;
    public Map<String, Object> paramMap = new HashMap<>();

    public String getMsCodes() {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("getMsCodes.()Ljava/lang/String;", new Object[]{this});
        }
        return msCodes;
    }

    public void setMsCodes(String msCodes) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setMsCodes.(Ljava/lang/String;)V", new Object[]{this, msCodes});
            return;
        }
        this.msCodes = msCodes;
    }

    public Map<String, Object> getParamMap() {
        if (null != $ipChange) {
            return (Map<String, Object>) $ipChange.ipc$dispatch("getParamMap.()Ljava/util/Map;", new Object[]{this});
        }
        return paramMap;
    }

    public void setParamMap(Map<String, Object> paramMap) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setParamMap.(Ljava/util/Map;)V", new Object[]{this, paramMap});
            return;
        }
        this.paramMap = paramMap;
    }
}

// Stand-in for the sensor collection SDK's request code (com.taobao.collection.common.Code): the client's token and the extras an event comes back with.
package com.taobao.collection.common;

import java.util.Map;

public class Code {
    private Integer moduleToken;
    private Map<String, String> ext;

    public Integer getModuleToken() {
        return moduleToken;
    }

    public void setModuleToken(Integer moduleToken) {
        this.moduleToken = moduleToken;
    }

    public Map<String, String> getExt() {
        return ext;
    }

    public void setExt(Map<String, String> ext) {
        this.ext = ext;
    }
}

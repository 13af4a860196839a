// the interact SDK's upload settings (com.taobao.interact.upload.service.MtopInfo, in no file): the business code an upload goes under.
package com.taobao.interact.upload.service;

public class MtopInfo {

    private String bizCode;

    public String getBizCode() {
        return bizCode;
    }

    public void setBizCode(String bizCode) {
        this.bizCode = bizCode;
    }
}

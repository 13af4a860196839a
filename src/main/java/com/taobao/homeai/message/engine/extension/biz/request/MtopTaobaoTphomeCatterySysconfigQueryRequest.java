package com.taobao.homeai.message.engine.extension.biz.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Reads one system setting of the shop side (configKey) from the server, when no TAC code is set
 * for it.
 */
public class MtopTaobaoTphomeCatterySysconfigQueryRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.taobao.tphome.cattery.sysconfig.query";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = false;
    private String configKey;

    public void setConfigKey(String configKey) {
        this.configKey = configKey;
    }
}

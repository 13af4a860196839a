/*
 * Models a template configuration response: a list of per-business entries that each name template
 * ids, plus a cdm string.
 */
package com.taobao.taopai.business.request.posetemplate;

import java.io.Serializable;
import java.util.List;

public class TemplateModel implements Serializable {
    public class Config implements Serializable {
        public String bizType;
        public String templateIds;
    }

    public List<Config> config;
    public String cdm;
}

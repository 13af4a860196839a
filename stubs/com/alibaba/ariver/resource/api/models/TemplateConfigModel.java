// Stand-in for the mini-app engine's template config (com.alibaba.ariver.resource.api.models.TemplateConfigModel): the id and version of the template an app is made from.
package com.alibaba.ariver.resource.api.models;

import java.io.Serializable;

public class TemplateConfigModel implements Serializable {
    private String templateId;
    private String templateVersion;
    private String appKey;

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getTemplateVersion() {
        return templateVersion;
    }

    public void setTemplateVersion(String templateVersion) {
        this.templateVersion = templateVersion;
    }

    /** The template's app key. */
    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }
}

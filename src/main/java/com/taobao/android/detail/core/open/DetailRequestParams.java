/*
 * Holds the business name, business type and source URL as strings, passed to
 * DetailBusinessFactory to build a context; only bizType can be read back.
 */
package com.taobao.android.detail.core.open;

public class DetailRequestParams {

    private String bizName;
    private String bizType;
    private String sourceUrl;

    public void setBizName(String bizName) {
        this.bizName = bizName;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }
}

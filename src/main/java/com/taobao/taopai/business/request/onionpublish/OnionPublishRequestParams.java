/*
 * Carries a publish request's business type and its feed as a JSON string.
 */
package com.taobao.taopai.business.request.onionpublish;

import java.io.Serializable;

public class OnionPublishRequestParams implements Serializable {
    /**
     * Both empty-string defaults are replaced by the constructor arguments, null included.
     */
    public String bizType = "";
    public String feedJson = ""; // feed json数据
    public OnionPublishRequestParams(String bizType, String feedJson) {
        this.bizType = bizType;
        this.feedJson = feedJson;
    }
}

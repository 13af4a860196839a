/*
 * Carries a template request: an environment, a business version and a params string, with cspId
 * left at a default.
 */
package com.taobao.taopai.business.request.posetemplate;

import java.io.Serializable;

public class TemplateRequestParams implements Serializable {

    public int env;
    public int bizVersion;
    public String params;
    /**
     * No constructor argument sets cspId, so it keeps this default unless reassigned.
     */
    public Long cspId = 1201002L;    // 淘宝cspId  淘宝的cspId

    public TemplateRequestParams(int env, int bizVersion, String params) {
        this.env = env;
        this.bizVersion = bizVersion;
        this.params = params;
    }
}

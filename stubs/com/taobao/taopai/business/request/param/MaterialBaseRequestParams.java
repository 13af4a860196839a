// Stand-in for com.taobao.taopai.business.request.param.MaterialBaseRequestParams, a class that the first commit uses and holds in no file of its package, written from its callers: The values the material center's requests take from a link, brought to the forms the server reads: no template (-1) is parent 0, a missing business parameter an empty one.
package com.taobao.taopai.business.request.param;

/**
 * The values the material center's requests take from a link, brought to the forms the server
 * reads: no template (-1) is parent 0, a missing business parameter an empty one.
 */
public class MaterialBaseRequestParams {

    public static long adjustTemplateId(long templateId) {
        return templateId < 0 ? 0 : templateId;
    }

    public static String adjustBizParam(String bizParam) {
        return bizParam == null ? "" : bizParam;
    }
}

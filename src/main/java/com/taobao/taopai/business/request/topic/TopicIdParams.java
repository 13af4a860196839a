/*
 * Carries one id string as the request parameters for GoodsDetailBusiness.
 */
package com.taobao.taopai.business.request.topic;

public class TopicIdParams {

    public String tid;

    public TopicIdParams(String id) {
        tid = id;
    }
}

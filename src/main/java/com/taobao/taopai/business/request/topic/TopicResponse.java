/*
 * Typed mtop response that exposes its parsed TopicModel through the data field and getData.
 */
package com.taobao.taopai.business.request.topic;

import mtopsdk.mtop.domain.BaseOutDo;

public class TopicResponse extends BaseOutDo {

    public TopicModel data;


    @Override
    public TopicModel getData() {
        return data;
    }

}

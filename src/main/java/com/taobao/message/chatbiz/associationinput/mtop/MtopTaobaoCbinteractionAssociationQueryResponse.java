/*
 * Response wrapper that keeps the query result as a raw String and returns it from the overridden
 * getData.
 */
package com.taobao.message.chatbiz.associationinput.mtop;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopTaobaoCbinteractionAssociationQueryResponse extends BaseOutDo {

    private String data;

    @Override
    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

}

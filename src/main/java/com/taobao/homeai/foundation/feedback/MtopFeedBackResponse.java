/*
 * Response object for the feedback call. It keeps the returned payload as one string and returns
 * it from the getData override.
 */
package com.taobao.homeai.foundation.feedback;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopFeedBackResponse  extends BaseOutDo {
    private String data;

    public void setData(String data) {
        this.data = data;
    }

    @Override
    public String getData() {
        return data;
    }
}

/*
 * Response whose getData returns the string stored by setData, or null if it was never set.
 */
package com.taobao.homeai.foundation.TacRequest;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopTacResponse extends BaseOutDo {
    private String data;
    public void setData(String data) {
        this.data = data;
    }
    @Override
    public String getData() {
        return this.data;
    }
}

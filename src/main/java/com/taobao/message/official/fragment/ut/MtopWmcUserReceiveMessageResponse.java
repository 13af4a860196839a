/*
 * Response wrapper for the receive-message call: getData returns the typed payload stored by
 * setData, and is null until it is set.
 */
package com.taobao.message.official.fragment.ut;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopWmcUserReceiveMessageResponse extends BaseOutDo {

    private MtopWmcUserReceiveMessageResponseData data;

    @Override
    public MtopWmcUserReceiveMessageResponseData getData() {
        return data;
    }

    public void setData(MtopWmcUserReceiveMessageResponseData data) {
        this.data = data;
    }

}

/*
 * Store page URL response payload: one string, read and written through getData and setData.
 */
package com.taobao.message.biz.DTalkShopGuideStorepageurlGet;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoRetailGuideStorepageurlGetResponseData implements IMTOPDataObject {

    private String data;

    public String getData() {
        return this.data;
    }

    public void setData(String data) {
        this.data = data;
    }
}

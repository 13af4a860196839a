/*
 * Response wrapper whose data field holds the parsed template detail, returned by getData.
 */
package com.taobao.taopai.business.request.template;

import mtopsdk.mtop.domain.BaseOutDo;

public class TempDetailRes extends BaseOutDo {
    public TempDetailModel data;

    @Override
    public TempDetailModel getData() {
        return data;
    }

}

/*
 * Response wrapper whose data field holds one page of template list results, returned by getData.
 */
package com.taobao.taopai.business.request.template;

import mtopsdk.mtop.domain.BaseOutDo;

public class TemplateListResponse extends BaseOutDo {
    public TemplateListModel data;

    @Override
    public TemplateListModel getData() {
        return this.data;
    }
}

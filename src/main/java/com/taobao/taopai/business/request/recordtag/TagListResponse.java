/*
 * Response type for the tag list request; getData exposes the parsed model that TagListBusiness
 * passes to its listener.
 */
package com.taobao.taopai.business.request.recordtag;

import mtopsdk.mtop.domain.BaseOutDo;

public class TagListResponse extends BaseOutDo {

    public TagListModel data;

    public TagListResponse() {
    }

    @Override
    public TagListModel getData() {
        return this.data;
    }
}

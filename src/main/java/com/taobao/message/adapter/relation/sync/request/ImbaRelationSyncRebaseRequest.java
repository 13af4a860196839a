/*
 * A rebase request for relation sync whose constructor sets the API name from its own field; the
 * caller fills in page size, index and data type.
 */
package com.taobao.message.adapter.relation.sync.request;

import com.taobao.message.ripple.base.sync.rebase.network.v2.ABSSyncRebaseRequest;

public class ImbaRelationSyncRebaseRequest extends ABSSyncRebaseRequest {

    private String API_NAME_IMBA_REBASE_RELATION = "mtop.taobao.wireless.amp.imba.sync2.relation.rebase";

    public ImbaRelationSyncRebaseRequest() {
        setAPI_NAME(API_NAME_IMBA_REBASE_RELATION);
    }
}

/*
 * Rebase request whose API name defaults to the relation rebase endpoint. Callers can still
 * overwrite it with setAPI_NAME, as the init adapter does for temp_relation.
 */
package com.taobao.message.adapter.relation.im.relation.sync.request;

import com.taobao.message.ripple.base.sync.rebase.network.v2.ABSSyncRebaseRequest;

public class IMRelationSyncRebaseRequest extends ABSSyncRebaseRequest {

    private String API_NAME_IM_REBASE = "mtop.com.taobao.wireless.amp.sync2.rebase.relation";

    public IMRelationSyncRebaseRequest(){
        super();
        setAPI_NAME(API_NAME_IM_REBASE);
    }
}

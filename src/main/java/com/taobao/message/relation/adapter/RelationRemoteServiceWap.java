/*
 * Forwards relation queries to the IRelationAdapter that GlobalContainer holds under the identity
 * and biz type given at construction. The adapter is looked up again on every call rather than
 * kept in a field, so each query uses whatever is registered at that moment. Results and errors
 * reach the caller only through the callback passed to the adapter.
 */
package com.taobao.message.relation.adapter;

import com.taobao.message.datasdk.kit.provider.relation.IRelationAdapter;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.util.CheckUtil;
import com.taobao.message.model.Result;
import com.taobao.message.service.inter.relation.model.Relation;
import com.taobao.message.service.inter.relation.model.RelationParam;
import com.taobao.message.service.inter.tool.callback.DataCallback;

import java.util.List;

public class RelationRemoteServiceWap {

    /**
     * The identity and the biz type together form the container key used to find the adapter.
     */
    private String mIdentity;
    private String mBizType;

    public RelationRemoteServiceWap(String identity,
                                    String type) {
        mBizType = type;
        mIdentity = identity;
    }

    /**
     * query relation by relationparams
     * @param relationParams
     * @param callback DataCallback
     */
    public void queryRelation(List<RelationParam> relationParams, final DataCallback<Result<List<Relation>>> callback) {
        IRelationAdapter relationAdapter = GlobalContainer.getInstance().get(IRelationAdapter.class, mIdentity, mBizType);
        CheckUtil.checkSafeIsNull(relationAdapter);
        relationAdapter.queryRelations(relationParams, callback);
    }
}

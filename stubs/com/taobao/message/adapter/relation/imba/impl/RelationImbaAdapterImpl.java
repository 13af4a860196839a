// Stand-in for com.taobao.message.adapter.relation.imba.impl.RelationImbaAdapterImpl: the Imba channel's relation (friend) calls; they go the way of the IM channel's relation adapter
package com.taobao.message.adapter.relation.imba.impl;

import com.taobao.message.adapter.relation.im.relation.impl.RelationIMAdapterImpl;
import com.taobao.message.service.inter.Target;

public class RelationImbaAdapterImpl extends RelationIMAdapterImpl {

    public RelationImbaAdapterImpl(String identifier, String identityType) {
        super(identifier, identityType);
    }

    public RelationImbaAdapterImpl(Target selfTarget, String identifier, String identityType) {
        super(selfTarget, identifier, identityType, null);
    }
}

// Stand-in for com.taobao.message.service.imba.relation.ImbaRelationServiceImpl: the Imba relation service, the base RelationServiceImpl bound to one identifier and type, as the IM services of the platform package are
package com.taobao.message.service.imba.relation;

import com.taobao.message.service.base.relation.RelationServiceImpl;

public class ImbaRelationServiceImpl extends RelationServiceImpl {

    public ImbaRelationServiceImpl(String identifier, String type) {
        super(identifier, type);
    }
}

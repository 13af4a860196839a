/*
 * Subclass of RelationServiceImpl that adds no behaviour; its constructor passes the identifier
 * and type straight to the parent constructor.
 */
package com.taobao.message.platform.service.relation;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.service.base.relation.RelationServiceImpl;

/**
 * Description :
 * <p>
 * personal relation service
 */
public class ImRelationServiceImpl extends RelationServiceImpl {

    public static transient volatile IpChange $ipChange;

    public ImRelationServiceImpl(String identifier, String type) {
        super(identifier, type);
    }
}

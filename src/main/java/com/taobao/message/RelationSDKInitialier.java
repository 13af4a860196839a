/*
 * Creates one RelationDataSourceImpl for a targetId and appKey pair. It then registers that same
 * object in GlobalContainer twice under that pair, once as IRelationDataSource and once as
 * IRelationReceived, so both registrations hold one shared instance.
 */
package com.taobao.message;

import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.realation.datasource.IRelationDataSource;
import com.taobao.message.realation.datasource.RelationDataSourceImpl;
import com.taobao.message.relation.adapter.IRelationReceived;

public class RelationSDKInitialier {

    /**
     * 注入服务到 GlobalContainer
     */
    public static void inject(String targetId, String appKey) {
        RelationDataSourceImpl relationDataSource = new RelationDataSourceImpl(
                targetId, appKey);
        GlobalContainer.getInstance().register(
                IRelationDataSource.class, targetId, appKey, relationDataSource);
        GlobalContainer.getInstance().register(
                IRelationReceived.class, targetId, appKey, relationDataSource);
    }

}

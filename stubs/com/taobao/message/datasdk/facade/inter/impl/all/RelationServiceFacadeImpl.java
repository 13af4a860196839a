// Stand-in for com.taobao.message.datasdk.facade.inter.impl.all.RelationServiceFacadeImpl, a class that the first commit uses and holds in no file of its package, written from its callers: An account's relation lookups on one channel, over that channel's data SDK relation service: the relations kept on this device.
package com.taobao.message.datasdk.facade.inter.impl.all;

import com.taobao.message.datasdk.facade.inter.IRelationServiceFacade;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.model.Result;
import com.taobao.message.service.inter.DataSDKService;
import com.taobao.message.service.inter.relation.RelationService;
import com.taobao.messagesdkwrapper.internal.tool.callback.DataCallback;
import com.taobao.messagesdkwrapper.messagesdk.model.FetchStrategy;
import com.taobao.messagesdkwrapper.messagesdk.profile.model.Relation;
import com.taobao.messagesdkwrapper.messagesdk.profile.model.RelationParam;

import java.util.ArrayList;
import java.util.List;

/**
 * An account's relation lookups on one channel, over that channel's data SDK relation service:
 * the relations kept on this device.
 */
public class RelationServiceFacadeImpl implements IRelationServiceFacade {

    private final String identifier;
    private final String type;

    public RelationServiceFacadeImpl(String identifier, String type) {
        this.identifier = identifier;
        this.type = type;
    }

    private RelationService relationService(DataCallback<?> callback) {
        DataSDKService service = GlobalContainer.getInstance().get(DataSDKService.class, identifier, type);
        RelationService relationService = service == null ? null : service.getRelationService();
        if (relationService == null) {
            FacadeConverter.notStarted(callback, type);
        }
        return relationService;
    }

    private static com.taobao.message.service.inter.tool.callback.DataCallback<Result<List<com.taobao.message.service.inter.relation.model.Relation>>> relations(
            final DataCallback<List<Relation>> callback) {
        return new com.taobao.message.service.inter.tool.callback.DataCallback<Result<List<com.taobao.message.service.inter.relation.model.Relation>>>() {
            @Override
            public void onData(Result<List<com.taobao.message.service.inter.relation.model.Relation>> data) {
                List<Relation> result = new ArrayList<>();
                if (data != null && data.getData() != null) {
                    for (com.taobao.message.service.inter.relation.model.Relation relation : data.getData()) {
                        result.add(FacadeConverter.toFacade(relation));
                    }
                }
                callback.onData(result);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }

            @Override
            public void onError(String code, String msg, Object extra) {
                callback.onError(code, msg, extra);
            }
        };
    }

    /** All the relations kept here (the biz types are not told apart by the local store). */
    @Override
    public void listAllRelations(List<String> bizTypes, FetchStrategy strategy, DataCallback<List<Relation>> callback) {
        RelationService service = relationService(callback);
        if (service != null) {
            service.listAllLocalRelations(null, relations(callback));
        }
    }

    @Override
    public void listRelationsByRelationParams(List<RelationParam> params, FetchStrategy strategy, DataCallback<List<Relation>> callback) {
        RelationService service = relationService(callback);
        if (service == null) {
            return;
        }
        List<String> targetIds = new ArrayList<>();
        for (RelationParam param : params) {
            targetIds.add(param.getTarget().getTargetId());
        }
        service.listAllLocalRelations(targetIds, relations(callback));
    }
}

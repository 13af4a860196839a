/*
 * Subscribe body for the data SDK form of RxService.queryRelations. On each subscription it resets
 * relationList and queries relations by the given parameters. A RelationCallback then gathers the
 * batches and emits them as one list.
 */
package com.taobao.message.groupbiz;

import com.taobao.message.datasdk.facade.inter.IRelationServiceFacade;
import com.taobao.messagesdkwrapper.messagesdk.model.FetchStrategy;
import com.taobao.messagesdkwrapper.messagesdk.profile.model.Relation;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * listRelationsByRelationParams RX class
 */
public final class RelationSource implements ObservableOnSubscribe<List<Relation>> {

    private final IRelationServiceFacade relationServiceFacade;
    private final List relationParams;
    /**
     * Package-private so RelationCallback can append to it. It is renewed on each subscription.
     */
    List<Relation> relationList;

    public RelationSource(IRelationServiceFacade relationServiceFacade, List relationParams) {
        this.relationServiceFacade = relationServiceFacade;
        this.relationParams = relationParams;
        relationList = new ArrayList<>();
    }

    @Override
    public void subscribe(ObservableEmitter<List<Relation>> e) {
        relationList = new ArrayList<>();
        // The strategy is fixed to REMOTE_WHILE_INVALID_LOCAL here. RelationSource has no strategy
        // field, so the strategy argument of RxService.queryRelations does not reach this call.
        relationServiceFacade.listRelationsByRelationParams(relationParams, FetchStrategy.REMOTE_WHILE_INVALID_LOCAL,
                new RelationCallback(this, e));
    }
}

/*
 * Serves as the subscribe body for the all-relations Observable built in RxService. On each
 * subscription it starts a fresh result list. It then asks the relation facade for every relation
 * of the given business types from local storage only, passing a BizRelationCallback that fills
 * the list and drives the emitter.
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
 * listAllRelations  RX class
 */
public final class BizRelationSource implements ObservableOnSubscribe<List<Relation>> {

    private final IRelationServiceFacade relationServiceFacade;
    private final List bizTypeList;
    /**
     * Package-private so BizRelationCallback can append to it. It is renewed on each subscription.
     */
    List<Relation> relationList;

    public BizRelationSource(IRelationServiceFacade relationServiceFacade, List bizTypeList) {
        this.relationServiceFacade = relationServiceFacade;
        this.bizTypeList = bizTypeList;
        relationList = new ArrayList<>();
    }

    @Override
    public void subscribe(ObservableEmitter<List<Relation>> e) {
        // Resetting the list here keeps a re-subscribed Observable from also emitting the previous
        // run's relations.
        relationList = new ArrayList<>();
        relationServiceFacade.listAllRelations(bizTypeList, FetchStrategy.FORCE_LOCAL,
                new BizRelationCallback(this, e));
    }
}

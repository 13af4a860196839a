/*
 * Exposes group-member, profile and relation queries of two service layers as RxJava Observables
 * that emit one collection and then complete. The data SDK methods each create an Observable from
 * a dedicated ObservableOnSubscribe source whose callback gathers batches. The other service
 * methods instead build a lambda source that wraps the emitter in a DataEmitter and pass it
 * through collectResults. Every method ends in onErrorReturnItem, so a failed query ends with an
 * empty list or map instead of an onError signal.
 */
package com.taobao.message.groupbiz;

import com.taobao.message.datasdk.facade.inter.IGroupMemberServiceFacade;
import com.taobao.message.datasdk.facade.inter.IProfileServiceFacade;
import com.taobao.message.datasdk.facade.inter.IRelationServiceFacade;
import com.taobao.messagesdkwrapper.messagesdk.group.model.GroupMember;
import com.taobao.messagesdkwrapper.messagesdk.model.FetchStrategy;
import com.taobao.messagesdkwrapper.messagesdk.model.Target;
import com.taobao.messagesdkwrapper.messagesdk.profile.model.Profile;
import com.taobao.messagesdkwrapper.messagesdk.profile.model.ProfileParam;
import com.taobao.messagesdkwrapper.messagesdk.profile.model.Relation;
import com.taobao.messagesdkwrapper.messagesdk.profile.model.RelationParam;

import com.taobao.message.datasdk.kit.provider.group.IGroupAdapter;
import com.taobao.message.model.Result;
import com.taobao.message.service.inter.profile.ProfileService;
import com.taobao.message.service.inter.relation.RelationService;
import com.taobao.message.service.inter.relation.model.QueryRelationParam;
import com.taobao.message.service.rx.DataEmitter;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Wraps data sdk service calls in the rx api. Errors are turned into an empty result.
 */
 public class RxService {

    /**
     * Nothing runs until subscription. Each subscriber triggers its own
     * listGroupMembersWithMemberIds call, and the single source instance renews its list for that
     * subscriber. Any error, including a null batch, yields an empty list instead.
     */
    public static Observable<List<GroupMember>> listGroupMembersWithTargets(IGroupMemberServiceFacade groupMemberServiceFacade,
                                                                   Target groupTarget, List<Target> targets,
                                                                   FetchStrategy strategy) {
        return Observable.create(new GroupMemberWithTargetsSource(groupMemberServiceFacade, groupTarget, targets, strategy))
                .onErrorReturnItem(new ArrayList<>());
    }

    /**
     * Members of all queried groups are flattened into one list, as GroupMemberMapCallback does;
     * errors give an empty list.
     */
    public static Observable<List<GroupMember>> listGroupMembersWithTargetsMap(IGroupMemberServiceFacade groupMemberServiceFacade,
                                                                      Map<Target, List<Target>> queryMap) {
        return Observable.create(new GroupMemberMapSource(groupMemberServiceFacade, queryMap))
                .onErrorReturnItem(new ArrayList<>());
    }

    /**
     * Same facade query as listGroupMembersWithTargetsMap, but members stay keyed by group Target;
     * an error yields an empty HashMap.
     */
    public static Observable<Map<Target, List<GroupMember>>> listGroupMembersWithTargetsAllMap(
            IGroupMemberServiceFacade groupMemberServiceFacade, Map<Target, List<Target>> queryMap) {
        return Observable.create(new GroupMemberAllMapSource(groupMemberServiceFacade, queryMap))
                .onErrorReturnItem(new HashMap<>());
    }

    /**
     * Errors, including a null profile batch, produce an empty list rather than onError.
     */
    public static Observable<List<Profile>> listProfile(IProfileServiceFacade profileServiceFacade,
                                               List<ProfileParam> profileParams, FetchStrategy fetchStrategy) {
        return Observable.create(new ProfileSource(profileServiceFacade, profileParams, fetchStrategy))
                .onErrorReturnItem(new ArrayList<>());
    }

    /**
     * The lookup runs with RelationSource's fixed strategy, so the strategy given here has no
     * effect.
     */
    public static Observable<List<Relation>> queryRelations(IRelationServiceFacade relationServiceFacade,
                                                   List<RelationParam> relationParams, FetchStrategy strategy) {
        return Observable.create(new RelationSource(relationServiceFacade, relationParams))
                .onErrorReturnItem(new ArrayList<>());
    }

    /**
     * Relations are read with FORCE_LOCAL for the listed business types; errors give an empty
     * list.
     */
    public static Observable<List<Relation>> listAllRelations(IRelationServiceFacade relationServiceFacade,
                                                     List<String> bizTypeList) {
        return Observable.create(new BizRelationSource(relationServiceFacade, bizTypeList))
                .onErrorReturnItem(new ArrayList<>());
    }

    /*
     * The same queries on the older message SDK's services (GroupNameMergeOpenPointProviderImpl).
     * Their callbacks hand over Result batches; the batches' lists are gathered into one list,
     * emitted on completion, and any error gives an empty list, as above.
     */

    /**
     * Members of groupTarget limited to the given targets, asked of the server through the group
     * adapter.
     */
    public static Observable<List<com.taobao.message.service.inter.group.model.GroupMember>> listGroupMembersWithTargetsRemote(
            final IGroupAdapter groupAdapter, final com.taobao.message.service.inter.Target groupTarget,
            final List<com.taobao.message.service.inter.Target> targets) {
        // The lambda is the subscribe body: on each subscription it calls the adapter with a
        // DataEmitter built around that subscription's emitter. collectResults then gathers what
        // the adapter emits.
        return collectResults((ObservableEmitter<Result<List<com.taobao.message.service.inter.group.model.GroupMember>>> e) ->
                groupAdapter.listGroupMembersWithMemberIdsRemote(groupTarget, targets, new DataEmitter<>(e)));
    }

    /**
     * Members of every group key in targetMap, asked of the server and flattened into one list.
     */
    public static Observable<List<com.taobao.message.service.inter.group.model.GroupMember>> listGroupMembersWithTargetMapRemote(
            final IGroupAdapter groupAdapter,
            final Map<com.taobao.message.service.inter.Target, List<com.taobao.message.service.inter.Target>> targetMap) {
        // Same pattern as above. Members of all groups in the map end up in one list because
        // collectResults concatenates the data of every Result.
        return collectResults((ObservableEmitter<Result<List<com.taobao.message.service.inter.group.model.GroupMember>>> e) ->
                groupAdapter.listGroupMembersWithTargetsMapRemote(targetMap, new DataEmitter<>(e)));
    }

    public static Observable<List<com.taobao.message.model.profile.Profile>> listProfile(final ProfileService profileService,
            final List<com.taobao.message.model.profile.ProfileParam> profileParams,
            final com.taobao.message.service.inter.FetchStrategy fetchStrategy) {
        // Profiles from every Result batch are concatenated in arrival order.
        return collectResults((ObservableEmitter<Result<List<com.taobao.message.model.profile.Profile>>> e) ->
                profileService.listProfile(profileParams, fetchStrategy, new DataEmitter<>(e)));
    }

    /**
     * The relation query takes no strategy, so strategy is not used, as in the wrapper's form.
     */
    public static Observable<List<com.taobao.message.service.inter.relation.model.Relation>> queryRelations(final RelationService relationService,
            final List<QueryRelationParam> relationParams, com.taobao.message.service.inter.FetchStrategy strategy) {
        // Each subscription issues its own queryRelations call, whose Result batches are merged by
        // collectResults.
        return collectResults((ObservableEmitter<Result<List<com.taobao.message.service.inter.relation.model.Relation>>> e) ->
                relationService.queryRelations(relationParams, new DataEmitter<>(e)));
    }

    /**
     * Turns a source of Result batches into one list. collect starts an ArrayList per subscription
     * and appends each batch, so [a,b] then [c] give [a,b,c]. Nothing is emitted until the source
     * completes, and toObservable turns the single collected value back into an Observable. On any
     * error the partly filled list is discarded and an empty ArrayList is emitted, so [a] followed
     * by an error gives [].
     */
    private static <T> Observable<List<T>> collectResults(ObservableOnSubscribe<Result<List<T>>> source) {
        return Observable.create(source)
                .<List<T>>collect(ArrayList::new, (list, result) -> {
                    // Both the Result and its data are checked, so a null Result or a Result with
                    // null data adds nothing instead of throwing.
                    if (result != null && result.getData() != null) {
                        list.addAll(result.getData());
                    }
                })
                .toObservable()
                .onErrorReturnItem(new ArrayList<T>());
    }
}

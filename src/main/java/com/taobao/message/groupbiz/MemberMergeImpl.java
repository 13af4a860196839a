/*
 * Fetches group members or user profiles through the data SDK facade and adds profile avatars and
 * relation remark names before handing them to a DataCallback. Each asynchronous method first
 * checks the facade resolved in the constructor. It then builds one profile parameter and one
 * relation parameter per target and wraps the member, profile and relation queries as RxJava
 * observables via RxService. Member results are zipped by the shared MergeData, which merges them,
 * writes changed members to the database and delivers on the main thread. Profile-only results are
 * zipped here and tagged with the remark name by mergeProfileData.
 */
package com.taobao.message.groupbiz;

import com.taobao.message.account.AccountContainer;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.messagesdkwrapper.messagesdk.profile.model.Profile;
import com.taobao.messagesdkwrapper.messagesdk.profile.model.ProfileParam;
import com.taobao.message.datasdk.facade.IDataSDKServiceFacade;
import com.taobao.messagesdkwrapper.messagesdk.model.FetchStrategy;
import com.taobao.messagesdkwrapper.messagesdk.model.Target;
import com.taobao.messagesdkwrapper.messagesdk.group.model.Group;
import com.taobao.messagesdkwrapper.messagesdk.group.model.GroupMember;
import com.taobao.message.datasdk.facade.inter.IProfileServiceFacade;
import com.taobao.message.datasdk.facade.inter.IRelationServiceFacade;
import com.taobao.messagesdkwrapper.messagesdk.profile.model.RelationParam;
import com.taobao.messagesdkwrapper.messagesdk.profile.model.Relation;
import com.taobao.messagesdkwrapper.internal.tool.callback.DataCallback;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.MainThreadScheduler2;
import app.core.TwoSourceZipper;

public class MemberMergeImpl implements MemberMerge{
    /**
     * Resolved once from the global container for this identifier and data source, and it may be
     * null. In that case every asynchronous method reports an error with the message "service
     * null" and makes no query.
     */
    private IDataSDKServiceFacade dataSDKService;
    private String identifier;
    private String dataSource;
    /**
     * Created with writeToDB set, so member merges done through this class persist members whose
     * remark changed.
     */
    private MergeData mergeData;


    public MemberMergeImpl(String identifier,
                           String dataSource) {
        this.identifier = identifier;
        this.dataSource = dataSource;
        dataSDKService = GlobalContainer.getInstance().get(IDataSDKServiceFacade.class, identifier, dataSource);
        mergeData = new MergeData(identifier, dataSource, true);
    }

    @Override
    public void getGroupAllMembersMergeName(final Target groupTarget, final Map<String,Object> extInfo, final FetchStrategy fetchStrategy, final DataCallback<List<GroupMember>> callback) {
        if(dataSDKService == null){
            callback.onError("", "service null", null);
            return;
        }
        // Only the first group returned is used. Its member list is passed on as the target list
        // for the merged member query.
        dataSDKService.getGroupService().listGroupWithGroupIds(Arrays.asList(groupTarget), fetchStrategy, new DataCallback<List<Group>>() {
            @Override
            public void onData(List<Group> data) {
                if(data !=null && !data.isEmpty()){
                    List groupMembers = data.get(0).getMembers();
                    // The optional "limit" in extInfo must hold an Integer. With limit 50 and 120
                    // members, only the first 50 are kept. A limit at or above the member count
                    // leaves the list whole.
                    if(extInfo !=null && extInfo.get("limit") !=null){
                        int limit =(Integer) extInfo.get("limit");
                        if(limit < groupMembers.size()){
                            groupMembers = groupMembers.subList(0, limit);
                        }
                    }
                    getGroupMemberByTargetListMergeName(groupTarget, groupMembers, extInfo, fetchStrategy, callback);
                }else {
                    // A null or empty group list is reported as an error, so this path gives no
                    // empty success.
                    callback.onError("", "listGroup  empty", null);
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage, Object postData) {
                callback.onError(errorCode, errorMessage, postData);
            }

            // Completion reaches the caller through the merge started in onData, not through this
            // lookup.
            @Override
            public void onComplete() {

            }
        });

    }

    @Override
    public void getGroupMemberByTargetListMergeName(final Target groupTarget,final List<Target> targets, final Map<String,Object> extInfo, final FetchStrategy fetchStrategy, final DataCallback<List<GroupMember>> callback) {
        if(dataSDKService == null){
            callback.onError("", "service null", null);
            return;
        }
        //1.取出群成员List

        //2.取出联系人并合并
        Observable<List<GroupMember>> groupMemberObs = RxService.listGroupMembersWithTargets(dataSDKService.getGroupMemberService(), groupTarget, targets, fetchStrategy);
        //同时取出PROFILE
        final IProfileServiceFacade profileService = dataSDKService.getProfileService();
        List<ProfileParam> profileParams = new ArrayList<>();
        List<RelationParam> queryParams = new ArrayList<>();
        // Adds one profile param and one relation param per target, in target order, each relation
        // param asking for the same two relation types. An empty target list gives empty parameter
        // lists.
        for(int i=0; i<targets.size();i++){
            profileParams.add(new ProfileParam(targets.get(i)));
            queryParams.add(new RelationParam(targets.get(i), Arrays.asList("10001", "10002")));
        }
        Observable<List<Profile>> profilesObs = RxService.listProfile(profileService, profileParams, fetchStrategy);
        //扩展关联数据
        Observable<List<Relation>> relationsObs = RxService.queryRelations(dataSDKService.getRelationService(), queryParams, fetchStrategy);
        // Nothing is delivered until all three observables have emitted. An error from any of them
        // reaches the callback's onError with an empty code.
        mergeData.zipObservable(groupMemberObs, profilesObs, relationsObs, callback);
    }

    /**
     * The signed-in user's member record in the group (a user target, type "3"), merged with its
     * profile and relations as the others are.
     */
    public void getCurrentUserInGroupInfo(Target groupTarget, DataCallback<List<GroupMember>> callback) {
        // Uses the signed-in user id for this identifier, no ext info, and the fixed strategy
        // REMOTE_WHILE_INVALID_LOCAL.
        getGroupMemberByTargetListMergeName(groupTarget,
                Collections.singletonList(Target.obtain("3", AccountContainer.getUserId(identifier))), null,
                FetchStrategy.REMOTE_WHILE_INVALID_LOCAL, callback);
    }

    @Override
    public void getGroupMemberByTargetMapMergeName(Map<Target, List<Target>> targetsMap, Map<String, Object> extInfo, FetchStrategy fetchStrategy, final DataCallback<List<GroupMember>> callback) {
        if(dataSDKService == null){
            callback.onError("", "service null", null);
            return;
        }
        // The member query takes the whole map and no fetch strategy. The profile and relation
        // queries below use fetchStrategy.
        Observable<List<GroupMember>> groupMemberObs = RxService.listGroupMembersWithTargetsMap(dataSDKService.getGroupMemberService(), targetsMap);
        List<ProfileParam> profileParams = new ArrayList<>();
        List<RelationParam> queryParams = new ArrayList<>();
        // Targets of all groups are flattened into one profile list and one relation list, and
        // groups mapped to null or empty lists add nothing. A target listed under two groups is
        // queried twice, and the merge maps keep the last result for it.
        for(Map.Entry<Target, List<Target>> entry : targetsMap.entrySet()){
            List<Target> targets = entry.getValue();
            if(targets == null || targets.size() == 0){
                continue;
            }
            for(int i=0; i<targets.size(); i++){
                profileParams.add(new ProfileParam(targets.get(i)));
                queryParams.add(new RelationParam(targets.get(i), Arrays.asList("10001", "10002")));
            }
        }
        final IProfileServiceFacade profileService = dataSDKService.getProfileService();
        Observable<List<Profile>> profilesObs = RxService.listProfile(profileService, profileParams, fetchStrategy);
        Observable<List<Relation>> relationsObs = RxService.queryRelations(dataSDKService.getRelationService(), queryParams, fetchStrategy);
        mergeData.zipObservable(groupMemberObs, profilesObs, relationsObs, callback);
    }

    @Override
    public List<GroupMember> mergeGroupMemberData(List<GroupMember> groupMembers, final List<Profile> profiles, List<Relation> relations) {
        // Delegates to the shared MergeData, so a merge done here also writes changed members to
        // the database.
        return mergeData.mergeGroupMemberData(groupMembers,profiles,relations);
    }

    @Override
    public String getMergeName(String remarkName, String nickName) {
        return mergeData.getMergeName(remarkName, nickName);
    }

    @Override
    public void getMemberByTargetListMergeName(List<Target> targets, Map<String, Object> extInfo, FetchStrategy fetchStrategy, final DataCallback<List<Profile>> callback) {
        if(dataSDKService == null){
            callback.onError("", "service null", null);
            return;
        }
        //1.取出联系人并合并
        final IProfileServiceFacade profileService = dataSDKService.getProfileService();
        List<ProfileParam> profileParams = new ArrayList<>();
        for(int i=0; i<targets.size();i++){
            // Here extInfo is keyed by Target objects. A target with a String value gets it as the
            // second ProfileParam argument; any other target is passed alone.
            if(extInfo != null && extInfo.get(targets.get(i)) != null){
                profileParams.add(new ProfileParam(targets.get(i), (String)extInfo.get(targets.get(i))));
            }else {
                profileParams.add(new ProfileParam(targets.get(i)));
            }
        }
        Observable<List<Profile>> profilesObs = RxService.listProfile(profileService, profileParams, fetchStrategy);
        //1.1 扩展关联数据
        IRelationServiceFacade relationService = dataSDKService.getRelationService();
        List<RelationParam> queryParams = new ArrayList<>();
        for(int i=0; i<targets.size();i++){
            queryParams.add(new RelationParam(targets.get(i), Arrays.asList("10001", "10002")));
        }
        Observable<List<Relation>> relationsObs = RxService.queryRelations(relationService, queryParams, fetchStrategy);
        //2、合并两个接口的结果集
        Observable.zip(profilesObs, relationsObs, new TwoSourceZipper<List<Profile>, List<Relation>, List<Profile>>() {
            @Override
            public List<Profile> apply(List<Profile> profiles, List<Relation> relations) {
                return mergeProfileData(profiles, relations);
            }
        }).observeOn(MainThreadScheduler2.mainThread()).subscribe(new Observer<List<Profile>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<Profile> profiles) {
                callback.onData(profiles);
            }

            @Override
            public void onError(Throwable e) {
                // An error from either query becomes one onError call with an empty code and the
                // throwable's message.
                callback.onError("", e.getMessage(), null);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }
        });

    }

    /**
     * Indexes relations by account type and target id, so the last relation for a target wins. Its
     * remark name is then copied into each matching profile's ext info under "targetRemarkName".
     * Profiles are changed in place and the same list is returned; null lists are tolerated.
     */
    private List<Profile> mergeProfileData(List<Profile> profiles, List<Relation> relations) {
        Map<Target, Relation> relationMap = new HashMap<>();
        if(relations != null){
            for(Relation relation: relations){
                Target relationTarget = Target.obtain(relation.getTargetAccountType(), relation.getTargetId());
                relationMap.put(relationTarget, relation);
            }
        }
        if(profiles != null){
            for(Profile profile: profiles){
                Target profileTarget = Target.obtain(profile.getAccountType(), profile.getTargetId());
                if(relationMap.get(profileTarget)!=null){
                    // Writes into the profile's existing ext info map, so a matched profile must
                    // carry a non-null map.
                    profile.getExtInfo().put("targetRemarkName", relationMap.get(profileTarget).getTargetRemarkName());
                }

            }
        }
        return profiles;
    }
}

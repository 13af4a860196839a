/*
 * Builds group member lists whose display names are merged from member, profile and relation data.
 * Both methods follow the same path. They check that the services exist, then build a remote group
 * member observable. Next they create one profile query and one relation query per user, and pass
 * all three observables to MergeData.zipObservable, which reports to the caller's callback. The
 * methods differ only in whether the users come from one group target or from a map of groups.
 */
package com.taobao.message.groupbiz.openPoint;

import com.taobao.message.datasdk.kit.provider.group.GroupNameMergeOpenPointProvider;
import com.taobao.message.datasdk.kit.provider.group.IGroupAdapter;
import com.taobao.message.groupbiz.MergeData;
import com.taobao.message.groupbiz.RxService;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.model.profile.Profile;
import com.taobao.message.model.profile.ProfileParam;
import com.taobao.message.service.inter.DataSDKService;
import com.taobao.message.service.inter.FetchStrategy;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.group.model.GroupMember;
import com.taobao.message.service.inter.relation.model.QueryRelationParam;
import com.taobao.message.service.inter.relation.model.Relation;
import com.taobao.message.service.inter.tool.callback.DataCallback;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * dataSDKService is looked up once in the constructor. IGroupAdapter is looked up again on each
 * call, so an adapter registered later is still picked up.
 */
public class GroupNameMergeOpenPointProviderImpl implements GroupNameMergeOpenPointProvider {
    private String identifier;
    private String dataSource;
    private DataSDKService dataSDKService;


    public GroupNameMergeOpenPointProviderImpl(String identifier, String dataSource) {
        this.identifier = identifier;
        this.dataSource = dataSource;
        dataSDKService = GlobalContainer.getInstance().get(DataSDKService.class, identifier, dataSource);
    }

    @Override
    public void getGroupMemberByTargetListMergeName(Target target, List<Target> userIdList, Map<String, Object> extra, FetchStrategy strategy, DataCallback<List<GroupMember>> complete) {
        IGroupAdapter iGroupAdapter = GlobalContainer.getInstance().get(IGroupAdapter.class, identifier, dataSource);
        // On a missing service the callback gets onError with an empty code, and no observable is
        // built.
        if (dataSDKService == null || iGroupAdapter == null) {
            complete.onError("", "service null", null);
            return;
        }
        Observable<List<GroupMember>> groupMemberObservable = RxService.listGroupMembersWithTargetsRemote(iGroupAdapter, target, userIdList);

        List<ProfileParam> paramList = new ArrayList<>();

        List<QueryRelationParam> relationParams = new ArrayList<>();
        // Builds one profile param and one relation param per user, in the same order as
        // userIdList. An empty list yields empty params, and the loop needs a non-null list.
        for (int i = 0, size = userIdList.size(); i < size; i++) {
            paramList.add(new ProfileParam(userIdList.get(i)));
            // Each relation query carries the same fixed two-entry string list.
            relationParams.add(new QueryRelationParam(userIdList.get(i), Arrays.asList(new String[]{"10001", "10002"})));
        }
        Observable<List<Profile>> profileObservable = RxService.listProfile(dataSDKService.getProfileService(), paramList, strategy);
        Observable<List<Relation>> relationObservable = RxService.queryRelations(dataSDKService.getRelationService(), relationParams, strategy);
        MergeData mergeData = new MergeData(identifier, dataSource, false);
        // No merging happens in this method; combining the three sources and calling complete is
        // left to zipObservable.
        mergeData.zipObservable(groupMemberObservable, profileObservable, relationObservable, complete);
    }

    @Override
    public void getGroupMemberByTargetMapMergeName(Map<Target, List<Target>> targetMap, Map<String, Object> extra, FetchStrategy strategy, DataCallback<List<GroupMember>> complete) {
        IGroupAdapter iGroupAdapter = GlobalContainer.getInstance().get(IGroupAdapter.class, identifier, dataSource);
        if (dataSDKService == null || iGroupAdapter == null) {
            complete.onError("", "service null", null);
            return;
        }
        // The whole map is passed on, including groups whose member lists are null or empty.
        Observable<List<GroupMember>> groupMemberObservable = RxService.listGroupMembersWithTargetMapRemote(iGroupAdapter, targetMap);

        List<ProfileParam> paramList = new ArrayList<>();
        List<QueryRelationParam> relationParams = new ArrayList<>();

        // Flattens the map, so a user in several groups gets one param per group. Example:
        // {g1:[A,B], g2:[A]} yields three profile params and three relation params.
        for(Map.Entry<Target, List<Target>> entry: targetMap.entrySet()){
            List<Target> userList = entry.getValue();
            // Null or empty member lists add no params, but their group stays in the map sent to
            // the group member request.
            if(userList == null || userList.size() == 0) continue;

            for (int i = 0, size = userList.size(); i < size; i++) {
                paramList.add(new ProfileParam(userList.get(i)));
                relationParams.add(new QueryRelationParam(userList.get(i), Arrays.asList(new String[]{"10001", "10002"})));
            }
        }
        Observable<List<Profile>> profileObservable = RxService.listProfile(dataSDKService.getProfileService(), paramList, strategy);
        Observable<List<Relation>> relationObservable = RxService.queryRelations(dataSDKService.getRelationService(), relationParams, strategy);
        MergeData mergeData = new MergeData(identifier, dataSource, false);
        mergeData.zipObservable(groupMemberObservable, profileObservable, relationObservable, complete);

    }
}

/*
 * Reacts to profile and relation changes by requesting merged group member data again for every
 * group the changed users belong to. updateMonitor registers two listeners on the DataSDKService
 * found for the identifier and type pair. Each listener collects the target ids from an event's
 * content and passes them to updateGroupMember, which moves the work onto a background task. There
 * the group member store is queried for rows with those user ids. The rows are grouped into a map
 * from group target to member targets, and the map is handed to MemberMergeImpl with
 * REMOTE_WHILE_LACK_LOCAL.
 */
package com.taobao.message.groupbiz.monitorUpdate;

import com.alibaba.fastjson.JSON;
import com.taobao.message.constant.RelationConstant;
import com.taobao.message.datasdk.group.datasource.store.GroupMemberStore;
import com.taobao.message.datasdk.orm.condition.PropertyCondition;
import com.taobao.message.datasdk.orm.dao.GroupMemberPODao;
import com.taobao.message.datasdk.orm.model.GroupMemberPO;
import com.taobao.message.groupbiz.MemberMergeImpl;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.threadpool.BaseRunnable;
import com.taobao.message.kit.threadpool.Coordinator;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.LocalLog;
import com.taobao.message.model.profile.Profile;
import com.taobao.message.service.inter.DataSDKService;
import com.taobao.messagesdkwrapper.messagesdk.model.FetchStrategy;
import com.taobao.messagesdkwrapper.messagesdk.model.Target;
import com.taobao.messagesdkwrapper.messagesdk.group.model.GroupMember;
import com.taobao.message.service.inter.relation.model.Relation;
import com.taobao.messagesdkwrapper.internal.tool.callback.DataCallback;
import com.taobao.message.service.inter.tool.condition.Condition;
import com.taobao.message.service.inter.tool.condition.OperatorEnum;
import com.taobao.message.service.inter.tool.condition.OrCondition;
import com.taobao.message.service.inter.tool.event.Event;
import com.taobao.message.service.inter.tool.event.EventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The identifier and type pair selects which GlobalContainer instances of DataSDKService and
 * GroupMemberStore are used, and is passed on unchanged to MemberMergeImpl.
 */
public class RelationProfileUpdateImpl implements RelationProfileUpdate {

    private String mIdentifier;
    private String mType;

    private static final String TAG = "RelationProfileUpdateImpl";



    public RelationProfileUpdateImpl(String identifier, String type){
        mIdentifier = identifier;
        mType = type;
    }



    /**
     * The profile listener is added first, then the relation listener. Both need a DataSDKService
     * registered for mIdentifier and mType; if the lookup returns null, dereferencing it throws
     * NullPointerException.
     */
    @Override
    public void updateMonitor() {
        addProfileDataChangeListener();
        addRelationDataChangeListener();
    }

    public void addProfileDataChangeListener(){
        DataSDKService dataSDKService = GlobalContainer.getInstance().get(DataSDKService.class, mIdentifier, mType);
        dataSDKService.getProfileService().addEventListener(new EventListener() {
            @Override
            public void onEvent(Event<?> event) {
                // Unlike the relation listener, this one checks no event type, so any profile
                // event with a non-empty list triggers an update.
                if(event == null) return;
                List<String> userIdList = new ArrayList<>();
                // Content that is not a List fails this unchecked cast with ClassCastException.
                List<Profile> profiles = (List<Profile>) event.content;
                if(profiles == null || profiles.size() == 0) return;
                // Null profiles are skipped, but ids are neither deduplicated nor null-checked, so
                // repeats can reach the store query.
                for(Profile profile : profiles){
                    if(profile != null){
                        userIdList.add(profile.getTargetId());
                    }
                }
                if(Env.isDebug()){
                    LocalLog.d(TAG, "profile: " + JSON.toJSONString(userIdList));
                }
                if(userIdList.size() > 0){
                    updateGroupMember(userIdList);
                }
            }
        });
    }

    public void addRelationDataChangeListener(){
        DataSDKService dataSDKService = GlobalContainer.getInstance().get(DataSDKService.class, mIdentifier, mType);
        dataSDKService.getRelationService().addEventListener(new EventListener() {
            @Override
            public void onEvent(Event<?> data) {
                if(data == null) return;
                // Only add and update events go on; every other relation event type returns here
                // without work.
                if(!RelationConstant.Event.EVENT_RELATION_ADD.equals(data.type) && !RelationConstant.Event.EVENT_RELATION_UPDATE.equals(data.type)) return;
                List<String> userIdList = new ArrayList<>();
                List<Relation> relations = (List<Relation>) data.content;
                if(relations == null || relations.size() == 0) return;
                for(Relation relation : relations){
                    if(relation != null){
                        userIdList.add(relation.getTargetId());
                    }
                }
                if(Env.isDebug()){
                    LocalLog.d(TAG, "relation: " + JSON.toJSONString(userIdList));
                }
                if(userIdList.size() > 0){
                    updateGroupMember(userIdList);
                }
            }
        });
    }

    /**
     * Keeps the store query and the merge off the listener's thread. The list is captured by
     * reference and is not touched again by either listener after this call.
     */
    private void updateGroupMember(final List<String> userIdList){
        Coordinator.doBackGroundTask(new BaseRunnable() {
            @Override
            public void execute() {
                updateGroupMemberAsync(userIdList);
            }
        });
    }

    private void updateGroupMemberAsync(List<String> userListl){
        // Repeats the emptiness check so the method also holds up when called directly.
        if(userListl == null || userListl.size() == 0) return;
        Map<Target, List<Target>> targetMap = new HashMap<>();
        List<Target> targetList;

        GroupMemberStore groupMemberStore = GlobalContainer.getInstance().get(GroupMemberStore.class, mIdentifier, mType);
        // An OR condition with a single IN clause matches every member row whose user id is in the
        // list. The query gets 1000 as its second argument.
        Condition condition = new OrCondition();
        condition.addCondition(new PropertyCondition(GroupMemberPODao.Properties.UserId, OperatorEnum.IN, userListl));
        List<GroupMemberPO> groupMemberPOS = groupMemberStore.queryByCondition(condition, 1000);
        if(groupMemberPOS == null || groupMemberPOS.size() <= 0) return;

        for(GroupMemberPO groupMemberPO: groupMemberPOS){
            String groupId = groupMemberPO.getGroupId();
            String userId = groupMemberPO.getUserId();
            String accountType = groupMemberPO.getAccountType();

            // Every row builds its group key the same way, so rows of one group share a bucket
            // only through Target equality in the HashMap. Example: rows (g1,A), (g1,B), (g2,A)
            // give {g1:[A,B], g2:[A]}.
            Target groupTarget = Target.obtain("-1", groupId);
            Target target = Target.obtain(accountType, userId);

            if(targetMap.get(groupTarget) != null){
                targetList = targetMap.get(groupTarget);
                targetList.add(target);
            }else{
                targetList = new ArrayList<>();
                targetList.add(target);
                targetMap.put(groupTarget, targetList);
            }
        }
        if(targetMap.size()== 0) return;
        MemberMergeImpl memberMerge = new MemberMergeImpl(mIdentifier, mType);
        // Local data is used first and remote data is fetched where local data is lacking. The
        // callback does nothing, so no result or error reaches this class.
        memberMerge.getGroupMemberByTargetMapMergeName(targetMap, null, FetchStrategy.REMOTE_WHILE_LACK_LOCAL, new DataCallback<List<GroupMember>>() {
            @Override
            public void onData(List<GroupMember> data) {
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(String errorCode, String errorMsg, Object postData) {
            }
        });
    }

}

/*
 * Merges fetched group members with their profiles and relations. It fills missing avatars from
 * profiles, sets each member's nickname to a display name chosen between its relation remark and
 * its group nickname, and stores the remark in the member's ext info. The name priority is read
 * once per class load from a remote config switch, with a built-in JSON rule as the fallback. That
 * rule is inverted into a rank-to-field map, which getMergeName walks from rank 1 upward.
 * zipObservable joins the three RxJava query results, runs mergeGroupMemberData and hands the list
 * to a DataCallback on the main thread, and a second overload does the same for older SDK models.
 */
package com.taobao.message.groupbiz;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taobao.message.datasdk.group.datasource.impl.node.nodeUtil.GroupMemberListAddToDB;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.messagesdkwrapper.messagesdk.profile.model.Profile;
import com.taobao.message.datasdk.facade.IDataSDKServiceFacade;
import com.taobao.messagesdkwrapper.messagesdk.model.Target;
import com.taobao.messagesdkwrapper.messagesdk.group.model.GroupMember;
import com.taobao.messagesdkwrapper.messagesdk.profile.model.Relation;
import com.taobao.messagesdkwrapper.internal.tool.callback.DataCallback;
import com.taobao.orange.OrangeConfig;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.IoSchedulers;
import app.core.MainThreadScheduler2;
import app.core.ThreeSourceZipper;

public class MergeData {
    private IDataSDKServiceFacade dataSDKService;
    /**
     * When true, mergeGroupMemberData persists members whose stored remark differs from the new
     * one.
     */
    private boolean writeToDB;
    private String identifier;
    private String dataSource;
    /**
     * Maps each rank to a field name from the rule. It is built once in the static block and
     * shared by all instances, and the lower rank is tried first in getMergeName.
     */
    private static Map<Integer, String> reverseRuleMap;
    /**
     * Used when the config switch gives no value. It puts groupNick at rank 1 and remark at rank
     * 2.
     */
    private static final String SORT_RULE = "{\"remark\":2,\"groupNick\":1}";
    static{
        String rule = OrangeConfig.getInstance().getConfig("mpm_business_switch", "nick_sort_rule", SORT_RULE);
        // The rule object maps a field to its rank, and reversing it gives rank to field. Two
        // fields with the same rank leave only the last one read. A rule that parses to null
        // leaves the map empty, so getMergeName then always returns "".
        Map<String, Integer> ruleMap = JSON.parseObject(rule,Map.class);
        reverseRuleMap = new HashMap<Integer, String>();
        if(ruleMap !=null) {
            for (Map.Entry<String, Integer> entry : ruleMap.entrySet()) {
                reverseRuleMap.put(entry.getValue(), entry.getKey());
            }
        }
    }

    public MergeData(String identifier,
                           String dataSource, boolean writeToDB) {
        this.identifier = identifier;
        this.dataSource = dataSource;
        this.writeToDB = writeToDB;
        dataSDKService = GlobalContainer.getInstance().get(IDataSDKServiceFacade.class, identifier, dataSource);
    }

    //将几个接口的返回结果zip
    public void zipObservable(Observable<List<GroupMember>> groupMembersObs, Observable<List<Profile>> profilesObs, Observable<List<Relation>> queryRelationsObs, final DataCallback<List<GroupMember>> callback){
        // zip pairs the n-th emission of each source, so nothing reaches the callback until all
        // three have emitted. An error from any source skips the merge and reaches onError with an
        // empty code. Subscription moves to the IO scheduler, and callback calls are made on the
        // main thread.
        Observable.zip(groupMembersObs, profilesObs, queryRelationsObs, new ThreeSourceZipper<List<GroupMember>, List<Profile>, List<Relation>, List<GroupMember>>() {
            @Override
            public List<GroupMember> apply(List<GroupMember> groupMembers, List<Profile> profiles, List<Relation> relations) {
                return mergeGroupMemberData(groupMembers, profiles, relations);
            }
        }).subscribeOn(IoSchedulers.io()).observeOn(MainThreadScheduler2.mainThread())
                .subscribe(new Observer<List<GroupMember>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(List<GroupMember> value) {
                        callback.onData(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onError("", e.getMessage(), null);
                    }

                    @Override
                    public void onComplete() {
                        callback.onComplete();
                    }
                });
    }

    /**
     * The same zip for the older message SDK's models (GroupNameMergeOpenPointProviderImpl): the
     * three lists are converted to the wrapper's models and merged as above, and the merged name,
     * avatar and ext info are put back onto the older members, which the callback gets.
     */
    public void zipObservable(Observable<List<com.taobao.message.service.inter.group.model.GroupMember>> groupMembersObs,
                              Observable<List<com.taobao.message.model.profile.Profile>> profilesObs,
                              Observable<List<com.taobao.message.service.inter.relation.model.Relation>> queryRelationsObs,
                              final com.taobao.message.service.inter.tool.callback.DataCallback<List<com.taobao.message.service.inter.group.model.GroupMember>> callback) {
        Observable.zip(groupMembersObs, profilesObs, queryRelationsObs, new ThreeSourceZipper<List<com.taobao.message.service.inter.group.model.GroupMember>, List<com.taobao.message.model.profile.Profile>, List<com.taobao.message.service.inter.relation.model.Relation>, List<com.taobao.message.service.inter.group.model.GroupMember>>() {
            @Override
            public List<com.taobao.message.service.inter.group.model.GroupMember> apply(List<com.taobao.message.service.inter.group.model.GroupMember> groupMembers, List<com.taobao.message.model.profile.Profile> profiles, List<com.taobao.message.service.inter.relation.model.Relation> relations) {
                // Results are copied back by index, so the converted list must keep the order and
                // length of groupMembers. The older list, not the merged one, is returned.
                List<GroupMember> merged = mergeGroupMemberData(GroupModelConverter.toNewMembers(groupMembers),
                        GroupModelConverter.toNewProfiles(profiles), GroupModelConverter.toNewRelations(relations));
                if (merged != null) {
                    for (int i = 0; i < merged.size(); i++) {
                        GroupModelConverter.copyMerged(merged.get(i), groupMembers.get(i));
                    }
                }
                return groupMembers;
            }
        }).subscribeOn(IoSchedulers.io()).observeOn(MainThreadScheduler2.mainThread())
                .subscribe(new Observer<List<com.taobao.message.service.inter.group.model.GroupMember>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(List<com.taobao.message.service.inter.group.model.GroupMember> value) {
                        callback.onData(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onError("", e.getMessage(), null);
                    }

                    @Override
                    public void onComplete() {
                        callback.onComplete();
                    }
                });
    }

    /**
     * Builds lookup maps keyed by account type and target id, where a later duplicate replaces an
     * earlier one. It then updates each member in place: avatar, nickname and stored remark. Null
     * profile, relation or member lists count as empty, and the same member list is returned.
     */
    public List<GroupMember> mergeGroupMemberData(List<GroupMember> groupMembers, List<Profile> profiles, List<Relation> relations) {
        Map<Target, Profile> profileMap = new HashMap<>();
        if(profiles != null){
            for(Profile profile:profiles){
                Target profileTarget = Target.obtain(profile.getAccountType(), profile.getTargetId());
                profileMap.put(profileTarget, profile);
            }
        }
        Map<Target, Relation> relationMap = new HashMap<>();
        if(relations != null){
            for(Relation relation: relations){
                Target relationTarget = Target.obtain(relation.getTargetAccountType(), relation.getTargetId());
                relationMap.put(relationTarget, relation);
            }
        }
        List<GroupMember> changedMembers = new ArrayList<>();
        if(groupMembers!=null) {
            for (GroupMember groupMember : groupMembers) {
                Target target = Target.obtain(groupMember.getAccountType(), groupMember.getTargetId());
                // A member with an empty avatar takes the profile's avatar and is flagged
                // canAvatarModify, so later merges keep refreshing it from the profile. A member
                // with its own avatar and no flag keeps that avatar.
                if (profileMap.get(target) != null) {
                    //没有头像时，用profile的头像覆盖
                    if(TextUtils.isEmpty(groupMember.getAvatarURL())) {
                        if(groupMember.getExtInfo() == null){
                            groupMember.setExtInfo(new HashMap<String, Object>());
                        }
                        groupMember.getExtInfo().put("canAvatarModify", "true");
                        groupMember.setAvatarURL(profileMap.get(target).getAvatarURL());

                    }else{
                        //拉回群成员时，合并profile头像 前提：之前本地profile配置了头像覆盖
                        if(groupMember.getExtInfo() != null && "true".equals(groupMember.getExtInfo().get("canAvatarModify"))){
                            groupMember.setAvatarURL(profileMap.get(target).getAvatarURL());
                        }
                    }
                }

                // A member with no relation gets an empty remark, which replaces any remark stored
                // earlier.
                String remarkName = "";
                if(relationMap.get(target) != null){
                    remarkName = relationMap.get(target).getTargetRemarkName();
                }
                // This must run before setName, which overwrites the stored remark compared here;
                // in the other order every member would look unchanged. Only a remark change or
                // missing ext info counts, not an avatar change.
                boolean changed = isDiffFromOld(groupMember, remarkName);
                // The member's current nickname is the input, and the chosen name replaces it.
                // With the default rule, remark "R" and nickname "N" give "N", and an empty
                // nickname gives "R".
                setName(groupMember, remarkName, groupMember.getNickName());
                //有数据变化，则写数据库
                if(changed){
                    changedMembers.add(groupMember);
                }
            }
        }
        // Changed members are written in one batch after the loop, and only when writeToDB is set.
        if(writeToDB && !changedMembers.isEmpty()){
            GroupMemberListAddToDB.addGroupMemberListToDB(identifier, dataSource, changedMembers);
        }
        return groupMembers;
    }

    /**
     * True when the member has no ext info yet or its stored remark differs from the new one.
     */
    private boolean isDiffFromOld(GroupMember groupMember, String remarkName) {
        if(groupMember.getExtInfo()!=null){
            if(!isStrEqual((String)groupMember.getExtInfo().get("remark"), remarkName)){
                return true;
            }
        }else{
            return true;
        }
        return false;
    }

    /**
     * Treats null and empty as the same value: null and "" are equal, while "" and "x" are not.
     */
    private boolean isStrEqual(String str1, String str2){
        if(TextUtils.isEmpty(str1)&&TextUtils.isEmpty(str2)){
            return true;
        }else if(TextUtils.isEmpty(str1)&&!TextUtils.isEmpty(str2)){
            return false;
        }else if(!TextUtils.isEmpty(str1)&&TextUtils.isEmpty(str2)){
            return false;
        }else{
            return str1.equals(str2);
        }
    }

    /**
     * Creates the ext info map if needed, so after a merge each member carries a "remark" entry,
     * which is empty when there was no relation.
     */
    private void setName(GroupMember groupMember, String remarkName, String nickName) {
        String name = getMergeName(remarkName, nickName);
        groupMember.setNickName(name);
        if(groupMember.getExtInfo() == null){
            groupMember.setExtInfo(new HashMap<String,Object>());
        }
        groupMember.getExtInfo().put("remark", remarkName);
    }

    /**
     * Checks ranks 1, 2 and up to the map size and returns the first field whose value is
     * non-empty. With the default rule, rank 1 is groupNick and rank 2 is remark. So ("R", "N")
     * gives "N", ("R", "") gives "R", and ("", null) gives "".
     */
    public String getMergeName(String remarkName, String nickName){
        Map<String, String> nickMap = new HashMap<>();
        nickMap.put("remark", remarkName);
        nickMap.put("groupNick", nickName);
        for(int i=1; i<=reverseRuleMap.size(); i++){
            if(reverseRuleMap.get(i) !=null && !TextUtils.isEmpty(nickMap.get(reverseRuleMap.get(i)))){
                return nickMap.get(reverseRuleMap.get(i));
            }
        }
        return "";
    }

}

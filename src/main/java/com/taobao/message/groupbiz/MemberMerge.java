/*
 * Declares the merge operations that MemberMergeImpl implements. They fetch group members or
 * profiles for given targets, join them with profile and relation data, and return them through a
 * DataCallback. Two synchronous helpers merge lists the caller already holds and pick a display
 * name.
 */
package com.taobao.message.groupbiz;

import com.taobao.messagesdkwrapper.messagesdk.profile.model.Profile;
import com.taobao.messagesdkwrapper.messagesdk.model.FetchStrategy;
import com.taobao.messagesdkwrapper.messagesdk.model.Target;
import com.taobao.messagesdkwrapper.messagesdk.group.model.GroupMember;
import com.taobao.messagesdkwrapper.messagesdk.profile.model.Relation;
import com.taobao.messagesdkwrapper.internal.tool.callback.DataCallback;

import java.util.List;
import java.util.Map;

public interface MemberMerge {
    public void getGroupMemberByTargetListMergeName(Target groupTarget, List<Target> targets, Map<String,Object> extInfo, FetchStrategy fetchStrategy, DataCallback<List<GroupMember>> callback);

    public void getGroupMemberByTargetMapMergeName(Map<Target, List<Target>> targetsMap, Map<String,Object> extInfo, FetchStrategy fetchStrategy, DataCallback<List<GroupMember>> callback);

    /**
     * Synchronous. It merges lists the caller already fetched and returns the member list it was
     * given.
     */
    public List<GroupMember> mergeGroupMemberData(List<GroupMember> groupMembers, List<Profile> profiles, List<Relation> relations);

    public void getGroupAllMembersMergeName(Target target, Map<String,Object> extInfo, FetchStrategy strategy, DataCallback<List<GroupMember>> callback);

    /**
     * Chooses between a remark and a nickname by the configured priority. It returns an empty
     * string when neither applies.
     */
    public String getMergeName(String remarkName, String nickName);

    public void getMemberByTargetListMergeName(List<Target> targets, Map<String,Object> extInfo, FetchStrategy fetchStrategy, DataCallback<List<Profile>> callback);
}

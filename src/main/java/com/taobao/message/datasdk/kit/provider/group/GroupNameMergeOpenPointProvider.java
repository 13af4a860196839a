/*
 * Declares an extension point that fetches group members and merges their display names. The list
 * is handed back through a DataCallback rather than returned.
 */
package com.taobao.message.datasdk.kit.provider.group;

import com.taobao.message.service.inter.FetchStrategy;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.group.model.GroupMember;
import com.taobao.message.service.inter.tool.callback.DataCallback;

import java.util.List;
import java.util.Map;

/**
 * 获取群成员并合并显示名称的开放点
 */
public interface GroupNameMergeOpenPointProvider {

    void getGroupMemberByTargetListMergeName(Target groupTarget, List<Target> targetList, Map<String, Object> mergeParam, FetchStrategy fetchStrategy, DataCallback<List<GroupMember>> callback);

    /**
     * Batch form taking a map from Target to a list of Targets. It reports the same
     * List<GroupMember> type as the single-group form above.
     */
    void getGroupMemberByTargetMapMergeName(Map<Target,List<Target>> targetMap, Map<String, Object> mergeParam, FetchStrategy fetchStrategy, DataCallback<List<GroupMember>> callback);

}

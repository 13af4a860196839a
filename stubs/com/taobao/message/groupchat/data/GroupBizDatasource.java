// Stand-in for com.taobao.message.groupchat.data.GroupBizDatasource, a class that the first commit uses and holds in no file of its package, written from its callers: The group chat's group data over the data SDK's models (the older group.biz_datasource one works on the service layer's).
package com.taobao.message.groupchat.data;

import com.taobao.message.groupbiz.MemberMergeImpl;
import com.taobao.message.groupchat.model.GroupMemberVO;
import com.taobao.message.groupchat.model.GroupMemberVOConvert;
import com.taobao.message.launcher.TaoIdentifierProvider;
import com.taobao.messagesdkwrapper.internal.tool.callback.DataCallback;
import com.taobao.messagesdkwrapper.messagesdk.group.model.GroupMember;
import com.taobao.messagesdkwrapper.messagesdk.model.FetchStrategy;
import com.taobao.messagesdkwrapper.messagesdk.model.Target;

import java.util.List;

/**
 * The group chat's group data over the data SDK's models (the older group.biz_datasource one
 * works on the service layer's).
 */
public class GroupBizDatasource {

    /**
     * Fetches members of groupId for the given targets with merged names, converts them to view
     * objects, and forwards data, completion and errors to the callback unchanged.
     */
    public static void mergeDatasourceGroupMembers(String groupId, List<Target> mergeTargets, String bizType,
                                                   final DataCallback<List<GroupMemberVO>> callback) {
        new MemberMergeImpl(TaoIdentifierProvider.getIdentifier(), bizType).getGroupMemberByTargetListMergeName(
                Target.obtain(groupId), mergeTargets, null, FetchStrategy.REMOTE_WHILE_LACK_LOCAL,
                new DataCallback<List<GroupMember>>() {
                    @Override
                    public void onData(List<GroupMember> list) {
                        callback.onData(GroupMemberVOConvert.modelListToVOList(list));
                    }

                    @Override
                    public void onComplete() {
                        callback.onComplete();
                    }

                    @Override
                    public void onError(String code, String msg, Object extra) {
                        callback.onError(code, msg, extra);
                    }
                });
    }
}

/*
 * Fetches group data for the message center. The two create-group checks send the same
 * isshowcreate MTOP request, one through a listener and one blocking, and both reduce the reply to
 * a show flag and a url. Members load in two stages. getGroupAllMembers looks the group up through
 * the DataSDKService group service and can cut its members to a maximum count. It then hands them
 * to mergeDatasourceGroupMembers, which resolves them through MemberMergeImpl and converts the
 * result to view objects for the caller's callback.
 */
package com.taobao.message.group.biz_datasource;

import android.support.v4.util.Pair;

import com.alibaba.fastjson.JSON;
import com.taobao.message.group.biz_datasource.isshowcreate.MtopTaobaoCstGroupIsshowcreateRequest;
import com.taobao.message.group.biz_datasource.isshowcreate.MtopTaobaoCstGroupIsshowcreateResponse;
import com.taobao.message.group.biz_datasource.isshowcreate.MtopTaobaoCstGroupIsshowcreateResponseData;
import com.taobao.message.group.model.GroupMemberVO;
import com.taobao.message.group.model.GroupMemberVOConvert;
import com.taobao.message.groupbiz.GroupModelConverter;
import com.taobao.message.groupbiz.MemberMergeImpl;
import com.taobao.message.init.provider.TaoIdentifierProvider;
import com.taobao.message.kit.apmmonitor.business.base.net.CMRemoteBusiness;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.model.Constants;
import com.taobao.message.model.Result;
import com.taobao.message.service.inter.DataSDKService;
import com.taobao.message.service.inter.FetchStrategy;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.group.model.Group;
import com.taobao.message.service.inter.group.model.GroupMember;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;
import com.taobao.tao.util.TaoHelper;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class GroupBizDatasource {
    /**
     * Every branch of the registered listener makes exactly one call on listener: onSuccess with
     * the url and show flag when the reply holds data, and otherwise onError with the response's
     * retMsg and a null object.
     */
    public static void isCanCreateGroup(final MsgCenterCommonResponseListener listener) {
        RemoteBusiness business = CMRemoteBusiness.build(new MtopTaobaoCstGroupIsshowcreateRequest(), TaoHelper.getTTID());
        business.setBizId(Constants.WX_BIZ_ID);
        business.registeListener(new IRemoteBaseListener() {
            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                // A missing output object, or one of another type, is handled as a failure because
                // it has no url or show flag to read.
                if (baseOutDo == null || !(baseOutDo instanceof MtopTaobaoCstGroupIsshowcreateResponse)) {
                    listener.onError(mtopResponse.getRetMsg(), null);
                    return;
                }
                MtopTaobaoCstGroupIsshowcreateResponseData data = ((MtopTaobaoCstGroupIsshowcreateResponse) baseOutDo).getData();
                if (data == null || data.data == null) {
                    listener.onError(mtopResponse.getRetMsg(), null);
                } else {
                    // The show flag is boxed into the Object argument, so the caller has to cast
                    // it back to Boolean.
                    listener.onSuccess(data.data.url, data.data.show);
                }
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                listener.onError(mtopResponse.getRetMsg(), null);
            }

            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                listener.onError(mtopResponse.getRetMsg(), null);
            }
        }).startRequest(MtopTaobaoCstGroupIsshowcreateResponse.class);
    }

    /**
     * Blocks the calling thread until the request returns. If the response or its data is missing,
     * the result falls back to a show flag of false and an empty url.
     */
    public static Pair<Boolean,String> isCanCreateGroupSync() {
        RemoteBusiness business = CMRemoteBusiness.build(new MtopTaobaoCstGroupIsshowcreateRequest(), TaoHelper.getTTID());
        business.setBizId(Constants.WX_BIZ_ID);
        MtopResponse mtopResponse = business.syncRequest();
        String url = "";
        boolean show = false;
        if (mtopResponse != null && mtopResponse.getDataJsonObject() != null) {
                // The data JSON is turned back into text and parsed with fastjson into the same
                // response-data type that the listener path reads, so both paths take url and show
                // from data.data.
                String jsonString = mtopResponse.getDataJsonObject().toString();
                MtopTaobaoCstGroupIsshowcreateResponseData data = JSON.parseObject(jsonString, MtopTaobaoCstGroupIsshowcreateResponseData.class);
                if (data != null && data.data != null) {
                    url = data.data.url;
                    show = data.data.show;
                }
        }
        // The Pair holds show first and url second, the reverse of the argument order in the
        // listener's onSuccess.
        return new Pair<>(show, url);
    }

    /**
     * If extInfo contains a max_count, that value has to be an Integer for the cast below to work.
     * The lookup fetches from remote only when the local data is lacking.
     */
    public static void getGroupAllMembers(final String groupId, final String bizType, final Map<String, Object> extInfo, final DataCallback<List<GroupMemberVO>> callback) {
        GlobalContainer.getInstance().get(DataSDKService.class, TaoIdentifierProvider.getIdentifier(), bizType).getGroupService()
                .listGroupWithTargets(Arrays.asList(Target.obtain(groupId)), FetchStrategy.REMOTE_WHILE_LACK_LOCAL,
                        new DataCallback<Result<List<Group>>>() {
                            @Override
                            public void onData(Result<List<Group>> result) {
                                // Only the first group is read, since exactly one target was
                                // requested.
                                if (result != null && result.getData() != null && !result.getData().isEmpty()) {
                                    Group group = result.getData().get(0);
                                    List groupMemberList = group.getMembers();
                                    if (extInfo != null && extInfo.get("max_count") != null) {
                                        int maxCount = ((Integer) extInfo.get("max_count")).intValue();
                                        // Example: with 50 members and a max_count of 20, the
                                        // first 20 are kept, while a max_count of 80 leaves the
                                        // list whole. subList returns a view on the group's member
                                        // list, not a copy.
                                        if (maxCount < groupMemberList.size()) {
                                            groupMemberList = groupMemberList.subList(0, maxCount);
                                        }
                                    }
                                    GroupBizDatasource.mergeDatasourceGroupMembers(groupId, groupMemberList, bizType, callback);
                                } else {
                                    // A null or empty lookup result is reported as an error with
                                    // an empty code.
                                    callback.onError("", "listGroupWithTargets  empty", null);
                                }

                            }

                            @Override
                            public void onError(String s, String s2, Object o) {
                                callback.onError(s, s2, o);
                            }

                            // The lookup's completion is not passed on; the caller only receives
                            // onComplete from the merge stage, and on the error paths here it
                            // receives no onComplete at all.
                            @Override
                            public void onComplete() {

                            }
                        });
    }

    public static void mergeDatasourceGroupMembers(String groupId, List<Target> mergeTargets, String bizType, final DataCallback<List<GroupMemberVO>> callback) {
        // MemberMergeImpl works on the native engine's models: the targets go over and the merged
        // members come back through GroupModelConverter.
        new MemberMergeImpl(TaoIdentifierProvider.getIdentifier(), bizType).getGroupMemberByTargetListMergeName(GroupModelConverter.toNew(Target.obtain(groupId)), GroupModelConverter.toNewTargets(mergeTargets), null, com.taobao.messagesdkwrapper.messagesdk.model.FetchStrategy.REMOTE_WHILE_LACK_LOCAL, new com.taobao.messagesdkwrapper.internal.tool.callback.DataCallback<List<com.taobao.messagesdkwrapper.messagesdk.group.model.GroupMember>>() {
            @Override
            public void onData(List<com.taobao.messagesdkwrapper.messagesdk.group.model.GroupMember> list) {
                // Each result goes through two conversions, first to old-model GroupMember objects
                // and then to GroupMemberVO, before it reaches the caller.
                callback.onData(GroupMemberVOConvert.modelListToVOList(GroupModelConverter.toOldMembers(list)));
            }

            // Completion and errors from the merge are passed to the caller unchanged.
            @Override
            public void onComplete() {
                callback.onComplete();
            }

            @Override
            public void onError(String s, String s2, Object o) {
                callback.onError(s, s2, o);
            }
        });
    }
}

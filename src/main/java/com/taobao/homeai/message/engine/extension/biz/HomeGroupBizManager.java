/*
 * Group operations for the messaging layer, reached through one lazily created instance. quitGroup
 * and batchGetUserAvatarAndNick each build an mtop request, send it with RemoteBusiness and relay
 * the outcome to a HomeMtopCallback. Success maps to onSuccess, and both business and system
 * errors map to onFailure. loadGroupMembers instead runs a three-step chain on the "im_cc" data
 * service: fetch the group for a target, fetch all its members, then turn the members into targets
 * and pass them to MemberMergeImpl. Each step starts inside the previous step's onData. None of
 * the three operations hands data back to its caller, and the member chain reports only errors,
 * through logs tagged "IHomeGroupManager".
 */
package com.taobao.homeai.message.engine.extension.biz;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.message.engine.extension.biz.request.MtopTaobaoSebpChatBatchGetUserAvatarAndNickRequest;
import com.taobao.homeai.message.engine.extension.biz.request.MtopTaobaoSebpChatQuitGroupRequest;
import com.taobao.message.datasdk.facade.IDataSDKServiceFacade;
import com.taobao.message.groupbiz.MemberMergeImpl;
import com.taobao.message.launcher.TaoIdentifierProvider;
import com.taobao.message.launcher.api.MsgSdkAPI;
import com.taobao.messagesdkwrapper.internal.tool.callback.DataCallback;
import com.taobao.messagesdkwrapper.messagesdk.group.model.Group;
import com.taobao.messagesdkwrapper.messagesdk.group.model.GroupMember;
import com.taobao.messagesdkwrapper.messagesdk.model.FetchStrategy;
import com.taobao.messagesdkwrapper.messagesdk.model.Target;
import com.taobao.messagesdkwrapper.messagesdk.model.condition.Condition;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;
import com.taobao.tao.util.TaoHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopResponse;

import app.media.LogUtil2;

public class HomeGroupBizManager {
    /**
     * When set, each method that reads this field forwards its call and arguments to ipc$dispatch
     * instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;


    /**
     * Private, so the only instance is the one InstanceHolder creates.
     */
    private HomeGroupBizManager() {
    }

    public static HomeGroupBizManager getInstance() {
        IpChange ipChange = $ipChange;
        // Delegates to InstanceHolder, so the instance is built only when the JVM first
        // initializes that holder class, which happens once on first use.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? InstanceHolder.getInstance() : (HomeGroupBizManager) ipChange.ipc$dispatch("a.()Lcom/taobao/homeai/message/engine/extension/biz/b;", new Object[0]);
    }

    /**
     * Only userIdList.get(0) is sent and later ids are ignored, e.g. ["1001", "1002"] quits user
     * 1001 only. An empty list throws IndexOutOfBoundsException and a non-numeric first id throws
     * NumberFormatException, both before any request is sent.
     */
    public void quitGroup(List<String> userIdList, String groupId, HomeMtopCallback homeMtopCallBack) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            MtopTaobaoSebpChatQuitGroupRequest request = new MtopTaobaoSebpChatQuitGroupRequest();
            request.setGroupId(groupId);
            request.setUserId(Long.parseLong(userIdList.get(0)));

            // Sent as a GET with the TTID. The listener forwards only the MtopResponse and drops
            // the int code, the parsed BaseOutDo and the context object, so homeMtopCallBack must
            // read the result from the response itself. homeMtopCallBack is called without a null
            // check and must be non-null.
            RemoteBusiness.build(request, TaoHelper.getTTID())
                    .reqMethod(MethodEnum.GET)
                    .registerListener(new IRemoteBaseListener() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                            IpChange ipChange = $ipChange;
                            if (ipChange == null || !(ipChange instanceof IpChange)) {
                                homeMtopCallBack.onSuccess(mtopResponse);
                            } else {
                                ipChange.ipc$dispatch("onSuccess.(ILmtopsdk/mtop/domain/MtopResponse;Lmtopsdk/mtop/domain/BaseOutDo;Ljava/lang/Object;)V", new Object[] { this, new Integer(i), mtopResponse, baseOutDo, o });
                            }
                        }

                        @Override
                        public void onError(int i, MtopResponse mtopResponse, Object o) {
                            IpChange ipChange = $ipChange;
                            if (ipChange == null || !(ipChange instanceof IpChange)) {
                                // A business error and a system error both become onFailure, so
                                // the caller can tell them apart only from the response contents.
                                homeMtopCallBack.onFailure(mtopResponse);
                            } else {
                                ipChange.ipc$dispatch("onError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[]{this, new Integer(i), mtopResponse, o});
                            }
                        }

                        @Override
                        public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                            IpChange ipChange = $ipChange;
                            if (ipChange == null || !(ipChange instanceof IpChange)) {
                                homeMtopCallBack.onFailure(mtopResponse);
                            } else {
                                ipChange.ipc$dispatch("onSystemError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[]{this, new Integer(i), mtopResponse, o});
                            }
                        }
                    })
                    .startRequest();
        } else {
            ipChange.ipc$dispatch("a.(Ljava/util/List;Ljava/lang/String;Lcom/taobao/homeai/message/engine/extension/biz/d;)V", new Object[]{this, userIdList, groupId, homeMtopCallBack});
        }
    }

    /**
     * userIds is sent as one string made by List.toString, which for standard lists gives a
     * bracketed, comma-separated form, e.g. ["1001", "1002"] becomes "[1001, 1002]" and an empty
     * list becomes "[]".
     */
    public void batchGetUserAvatarAndNick(List<String> userIdList, HomeMtopCallback homeMtopCallBack) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            MtopTaobaoSebpChatBatchGetUserAvatarAndNickRequest request = new MtopTaobaoSebpChatBatchGetUserAvatarAndNickRequest();
            request.setUserIds(userIdList.toString());

            // Sent as a POST, unlike quitGroup's GET; the callback mapping is the same as
            // quitGroup's, and the different order of the listener methods has no effect.
            RemoteBusiness.build(request, TaoHelper.getTTID())
                    .reqMethod(MethodEnum.POST)
                    .registerListener(new IRemoteBaseListener() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                            IpChange ipChange = $ipChange;
                            if (ipChange == null || !(ipChange instanceof IpChange)) {
                                homeMtopCallBack.onSuccess(mtopResponse);
                            } else {
                                ipChange.ipc$dispatch("onSuccess.(ILmtopsdk/mtop/domain/MtopResponse;Lmtopsdk/mtop/domain/BaseOutDo;Ljava/lang/Object;)V", new Object[]{this, new Integer(i), mtopResponse, baseOutDo, o});
                            }
                        }

                        @Override
                        public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                            IpChange ipChange = $ipChange;
                            if (ipChange == null || !(ipChange instanceof IpChange)) {
                                homeMtopCallBack.onFailure(mtopResponse);
                            } else {
                                ipChange.ipc$dispatch("onSystemError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[]{this, new Integer(i), mtopResponse, o});
                            }
                        }

                        @Override
                        public void onError(int i, MtopResponse mtopResponse, Object o) {
                            IpChange ipChange = $ipChange;
                            if (ipChange == null || !(ipChange instanceof IpChange)) {
                                homeMtopCallBack.onFailure(mtopResponse);
                            } else {
                                ipChange.ipc$dispatch("onError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[]{this, new Integer(i), mtopResponse, o});
                            }
                        }
                    })
                    .startRequest();
        } else {
            ipChange.ipc$dispatch("a.(Ljava/util/List;Lcom/taobao/homeai/message/engine/extension/biz/d;)V", new Object[]{this, userIdList, homeMtopCallBack});
        }
    }

    /**
     * Returns at once and yields nothing to the caller; its only visible effects are the SDK
     * requests and error logs. accountType goes into getDataService's first slot, the one where
     * AvatarProfileUpdater passes an identifier, and the service name is always "im_cc".
     */
    public void loadGroupMembers(final String accountType, final Target target) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Final so the nested group callback can reach the member service of this same facade.
            final IDataSDKServiceFacade serviceFacade = MsgSdkAPI.getInstance().getDataService(accountType, "im_cc");
            // First step: asks for exactly one group, the given target, with FORCE_REMOTE.
            serviceFacade.getGroupService().listGroupWithGroupIds(Collections.singletonList(target), FetchStrategy.FORCE_REMOTE, new DataCallback<List<Group>>() {
                    public static transient volatile IpChange $ipChange;

                    public void onData(List<Group> groupList) {
                        IpChange ipChange = $ipChange;
                        if (ipChange == null || !(ipChange instanceof IpChange)) {
                            handleGroups(groupList);
                        } else {
                            ipChange.ipc$dispatch("onData.(Ljava/lang/Object;)V", new Object[] { this, groupList });
                        }
                    }

                    // groupList is not read, so the member fetch below runs for the same target
                    // whenever group data arrives, even if the list is empty.
                    public void handleGroups(final List<Group> groupList) {
                        IpChange ipChange = $ipChange;
                        if (ipChange == null || !(ipChange instanceof IpChange)) {
                            // Second step, started only after the group fetch delivers data; a
                            // fresh default Condition is passed with the group target.
                            serviceFacade.getGroupMemberService().listGroupAllMembersWithGroupId(target, FetchStrategy.FORCE_REMOTE, new Condition(), new DataCallback<List<GroupMember>>() {
                                public static transient volatile IpChange $ipChange;

                                public void onData(List<GroupMember> groupMemberList) {
                                    IpChange ipChange = $ipChange;
                                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                                        handleGroupMembers(groupMemberList);
                                    } else {
                                        ipChange.ipc$dispatch("onData.(Ljava/lang/Object;)V", new Object[]{this, groupMemberList});
                                    }
                                }

                                public void handleGroupMembers(List<GroupMember> groupMemberList) {
                                    IpChange ipChange = $ipChange;
                                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                                        // Builds one Target per member from the member's target
                                        // id, using its account type as the target type. An empty
                                        // member list gives an empty targetList, and a null one
                                        // throws in the loop.
                                        List<Target> targetList = new ArrayList<>();
                                        for (GroupMember member : groupMemberList) {
                                            // This loop-local target shadows the method's target
                                            // parameter only inside the loop; the target passed to
                                            // getGroupMemberByTargetListMergeName below is the
                                            // group target again.
                                            Target target = new Target();
                                            target.setTargetId(member.getTargetId());
                                            target.setTargetType(member.getAccountType());
                                            targetList.add(target);
                                        }

                                        // Third step: a new MemberMergeImpl for the default
                                        // identifier on "im_cc" gets the group target, the member
                                        // targets, null for its third argument and FORCE_REMOTE.
                                        // Its data is discarded, so only its error path has any
                                        // effect.
                                        new MemberMergeImpl(TaoIdentifierProvider.getIdentifier(), "im_cc").getGroupMemberByTargetListMergeName(target, targetList, null, FetchStrategy.FORCE_REMOTE, new DataCallback() {
                                            public static transient volatile IpChange $ipChange;

                                            // The merged member data is not used here.
                                            public void onData(Object data) {
                                            }

                                            public void onError(String errorCode, String errorMessage, Object data) {
                                                IpChange ipChange = $ipChange;
                                                if (ipChange == null || !(ipChange instanceof IpChange)) {
                                                    // Every step logs under the same tag with its own
                                                    // prefix, "getGroup", "getGroupMember" or
                                                    // "memberMerge", followed by code and message, which
                                                    // is how the failed step can be identified.
                                                    LogUtil2.logError("IHomeGroupManager", "memberMerge error " + errorCode + " " + errorMessage);
                                                } else {
                                                    ipChange.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, errorCode, errorMessage, data});
                                                }
                                            }

                                            public void onComplete() {
                                                IpChange ipChange = $ipChange;
                                                if (ipChange == null || !(ipChange instanceof IpChange)) {
                                                    // Completion of the merge step is ignored, as it is
                                                    // for the two earlier steps.
                                                    return;
                                                }
                                                ipChange.ipc$dispatch("onComplete.()V", new Object[]{this});
                                            }
                                        });
                                    } else {
                                        ipChange.ipc$dispatch("a.(Ljava/util/List;)V", new Object[]{this, groupMemberList});
                                    }
                                }

                                public void onError(String errorCode, String errorMessage, Object data) {
                                    IpChange ipChange = $ipChange;
                                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                                        // A member fetch error ends the chain, so no merge is
                                        // attempted.
                                        LogUtil2.logError("IHomeGroupManager", "getGroupMember error " + errorCode + " " + errorMessage);
                                    } else {
                                        ipChange.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, errorCode, errorMessage, data});
                                    }
                                }

                                public void onComplete() {
                                    IpChange ipChange = $ipChange;
                                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                                        return;
                                    }
                                    ipChange.ipc$dispatch("onComplete.()V", new Object[]{this});
                                }
                            });
                        } else {
                            ipChange.ipc$dispatch("a.(Ljava/util/List;)V", new Object[]{this, groupList});
                        }
                    }

                    public void onError(String errorCode, String errorMessage, Object data) {
                        IpChange ipChange = $ipChange;
                        if (ipChange == null || !(ipChange instanceof IpChange)) {
                            // A group fetch error ends the chain before any member request is
                            // made.
                            LogUtil2.logError("IHomeGroupManager", "getGroup error " + errorCode + " " + errorMessage);
                        } else {
                            ipChange.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, errorCode, errorMessage, data});
                        }
                    }

                    public void onComplete() {
                        IpChange ipChange = $ipChange;
                        if (ipChange == null || !(ipChange instanceof IpChange)) {
                            return;
                        }
                        ipChange.ipc$dispatch("onComplete.()V", new Object[]{this});
                    }
                });
        } else {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Lcom/taobao/messagesdkwrapper/messagesdk/model/Target;)V", new Object[]{this, accountType, target});
        }
    }

    /**
     * Its static instance is created when this class is initialized, which the JVM performs once
     * and thread-safely on first access.
     */
    public static class InstanceHolder {
        public static transient volatile IpChange $ipChange;
        private static final HomeGroupBizManager instance = new HomeGroupBizManager();

        public static HomeGroupBizManager getInstance() {
            IpChange ipChange = $ipChange;
            // Uses the same dispatch descriptor as the outer getInstance, so a set $ipChange is
            // handled the same way on both paths.
            return (ipChange == null || !(ipChange instanceof IpChange)) ? instance : (HomeGroupBizManager) ipChange.ipc$dispatch("a.()Lcom/taobao/homeai/message/engine/extension/biz/b;", new Object[0]);
        }
    }
}

/*
 * Holds the observable state of a group chat's settings screen for data binding: the group, its
 * member list, the current user's own member entry, a remind flag and an in-group state. init
 * either takes a supplied member list or, when none is given, fetches members asynchronously
 * through GroupBizDatasource. Both paths rebuild the overview grid items, look for the current
 * user among the members, and then set either isInGroup or isRemind. The grid widget presenter is
 * held only through a weak reference and is skipped once it is gone. When the static $ipChange
 * hook is set, each method forwards to it instead of running its body.
 */
package com.taobao.message.group.presenter;

import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableList;
import android.os.Looper;
import android.taobao.util.SafeHandler;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.group.biz_datasource.GroupBizDatasource;
import com.taobao.message.group.model.GroupMemberVO;
import com.taobao.message.group.model.GroupVO;
import com.taobao.message.init.provider.TaoIdentifierProvider;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.model.ConversationModel;
import com.taobao.message.service.inter.DataSDKService;
import com.taobao.message.service.inter.group.GroupService;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.ui.widget.grid.OverviewListItemDataObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class GroupChatConfigPresenter {
    public static transient volatile /* synthetic */ IpChange $ipChange;
    public static boolean isAddUserCmdExecuting = false;
    /**
     * Integer command codes, numbered 1 through 7 and then 10 (0x0a).
     */
    public static final int SET_GROUP_NAME = 0x00000001;
    public static final int SET_GROUP_USER_REMIND = 0x00000002;
    public static final int SET_GROUP_USER_NAME = 0x00000003;
    public static final int ADD_GROUP_USER = 0x00000004;
    public static final int REFRESH_GROUP_USER = 0x00000005;
    public static final int FEFRESH_GROUP_INFO = 0x00000006;
    public static final int QUIT_GROUP = 0x00000007;
    public static final int SET_GROUP_PUSH_REMIND = 0x0000000a;
    private final static String TAG = "GroupChatConfigPresenter";

    /**
     * Starts true and is set again only after the current user is found among the members.
     */
    private ObservableBoolean isRemind = new ObservableBoolean(true);
    private String userId;
    /**
     * Weak, so this object does not keep the grid widget presenter alive; every use checks get()
     * for null before calling it.
     */
    private WeakReference<GroupUsersOverviewWidgetPresenter> presenter;
    private ObservableList<GroupMemberVO> groupUserInfoList = new ObservableArrayList<>();
    /**
     * The member whose targetId equals userId, or null when the current user is not in the loaded
     * list.
     */
    private ObservableField<GroupMemberVO> ownContact = new ObservableField<>();
    private ObservableField<ConversationModel> conversation = new ObservableField<>();
    private ObservableField<GroupVO> group = new ObservableField<>();
    /**
     * Set to not-in-group with the toast flag on when a loaded member list lacks the current user;
     * otherwise it is left as it was.
     */
    public ObservableField<InGroupState> isInGroup = new ObservableField<>();
    private SafeHandler mSafeHandler = new SafeHandler(Looper.getMainLooper());
    private GroupService groupService;

    /**
     * Variant without a grid presenter, so member updates reach only the observable fields.
     */
    public void init(final GroupVO groupVO, List<GroupMemberVO> memberList, String userId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("init.(Lcom/taobao/message/group/model/GroupVO;Ljava/util/List;Ljava/lang/String;)V", new Object[]{this, groupVO, memberList, userId});
            return;
        }
        init(groupVO, memberList, userId, null);
    }

    public void init(final GroupVO groupVO, List<GroupMemberVO> memberList, String userId, GroupUsersOverviewWidgetPresenter presenter) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("init.(Lcom/taobao/message/group/model/GroupVO;Ljava/util/List;Ljava/lang/String;Lcom/taobao/message/group/presenter/GroupUsersOverviewWidgetPresenter;)V", new Object[]{this, groupVO, memberList, userId, presenter});
            return;
        }
        // The data SDK service is looked up in the global container under the current identifier
        // and the im_cc key.
        DataSDKService datasdkService = GlobalContainer.getInstance().get(DataSDKService.class, TaoIdentifierProvider.getIdentifier(), "im_cc");
        groupService = datasdkService.getGroupService();
        // A new WeakReference is always created, even around a null presenter, so this.presenter
        // is non-null afterwards and the null checks depend on get().
        this.presenter = new WeakReference<>(presenter);
        this.userId = userId;
        group.set(groupVO);
        // A supplied non-empty list is used as it is; a null or empty list triggers an
        // asynchronous fetch through refreshGroupUserInfo instead.
        if (memberList != null && memberList.size() > 0) {
            groupUserInfoList.addAll(memberList);
            List<OverviewListItemDataObject> tmpList = new ArrayList<>();
            for (GroupMemberVO vo : groupUserInfoList) {
                // Each member becomes a grid item of type 2 that shows its avatar and nick name
                // and uses its targetId as the id.
                tmpList.add(new OverviewListItemDataObject() {
                    {
                        type = 2;
                        headUrl = vo.avatarURL;
                        content = vo.nickName;
                        id = String.valueOf(vo.targetId);
                    }
                });
                // userId must be non-null here because equals is called on it, and if several
                // members match, the last one wins.
                if (userId.equals(vo.targetId)) {
                    ownContact.set(vo);
                }
            }
            if (this.presenter != null && this.presenter.get() != null) {
                this.presenter.get().reset(tmpList);
            }

            // A missing own entry marks the user as outside the group. Otherwise the remind flag
            // is derived from the conversation.
            if (ownContact.get() == null) {
                isInGroup.set(new InGroupState(false, true));
            } else {
                // A null conversation counts as remind on. notifyChange follows because
                // ObservableBoolean.set notifies only when the value differs, so bound views
                // refresh even when the flag stays true.
                isRemind.set(conversation.get() == null || ConversationModel.RemindType.REMIND == conversation.get().remindType);
                isRemind.notifyChange();
            }

        } else {
            refreshGroupUserInfo(group.get());
        }
    }

    /**
     * Returns the live observable list itself, so callers see later refreshes and can also change
     * it.
     */
    public ObservableList<GroupMemberVO> getContactList() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ObservableList<GroupMemberVO>) ipChange.ipc$dispatch("getContactList.()Landroid/databinding/ObservableList;", new Object[]{this});
        }
        return groupUserInfoList;
    }

    public ObservableField<GroupVO> getGroup() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ObservableField<GroupVO>) ipChange.ipc$dispatch("getGroup.()Landroid/databinding/ObservableField;", new Object[]{this});
        }
        return group;
    }

    public ObservableField<GroupMemberVO> getOwner() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ObservableField<GroupMemberVO>) ipChange.ipc$dispatch("getOwner.()Landroid/databinding/ObservableField;", new Object[]{this});
        }
        return ownContact;
    }

    public void refreshGroupInfo() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("refreshGroupInfo.()V", new Object[]{this});
        }
    }

    /**
     * Asks GroupBizDatasource to merge the group's member records for the im_cc source and applies
     * the result in onData. group must be non-null, since its targetId and members are read before
     * the call.
     */
    public void refreshGroupUserInfo(GroupVO group) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("refreshGroupUserInfo.(Lcom/taobao/message/group/model/GroupVO;)V", new Object[]{this, group});
            return;
        }
        GroupBizDatasource.mergeDatasourceGroupMembers(group.targetId, group.members, "im_cc", new DataCallback<List<GroupMemberVO>>() {
            public static transient volatile /* synthetic */ IpChange $ipChange;

            @Override
            public void onData(List<GroupMemberVO> data) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onData.(Ljava/util/List;)V", new Object[]{this, data});
                } else if (data != null && !data.isEmpty()) {
                    if (!data.isEmpty()) {
                        // ownContact is cleared before the scan, so a user who is missing from the
                        // new list ends up with null and is reported as not in the group.
                        groupUserInfoList.clear();
                        ownContact.set(null);
                        groupUserInfoList.addAll(data);
                        List<OverviewListItemDataObject> tmpList = new ArrayList<>();
                        for (final GroupMemberVO vo : groupUserInfoList) {
                            tmpList.add(new OverviewListItemDataObject() {
                                {
                                    type = 2;
                                    headUrl = vo.avatarURL;
                                    content = vo.nickName;
                                    id = vo.targetId;
                                }
                            });
                            if (userId.equals(vo.targetId)) {
                                ownContact.set(vo);
                            }
                        }
                        // presenter here is the outer class's weak reference, not a field of the
                        // callback.
                        if (presenter != null && presenter.get() != null) {
                            presenter.get().reset(tmpList);
                        }
                    }

                    // Same state decision as in init, run after the list has been replaced.
                    if (ownContact.get() == null) {
                        isInGroup.set(new InGroupState(false, true));
                    } else {
                        isRemind.set(conversation.get() == null || ConversationModel.RemindType.REMIND == conversation.get().remindType);
                        isRemind.notifyChange();
                    }

                }


            }

            @Override
            public void onError(String errorCode, String errorMsg, Object extra) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, errorCode, errorMsg, extra});
                }
            }

            @Override
            public void onComplete() {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onComplete.()V", new Object[]{this});
                }
            }
        });
    }

    private void refreshGroupUserListWidget() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("refreshGroupUserListWidget.()V", new Object[]{this});
            return;
        }
        if (presenter == null || presenter.get() == null) {
            return;
        }
        // Only as many members as the grid can show are sent. For example, with spanCount 5 and
        // maxRowCount 2, showCount is 10, so a list of 14 yields 10 items and a list of 3 yields
        // 3.
        int showCount = presenter.get().getData().spanCount * presenter.get().getData().maxRowCount;
        List<OverviewListItemDataObject> tmpList = new ArrayList<>();
        for (int i = 0; i < showCount; i++) {
            // The size check stops at the end of a short list instead of reading past it.
            if (groupUserInfoList.size() > i) {
                final GroupMemberVO vo = groupUserInfoList.get(i);
                tmpList.add(new OverviewListItemDataObject() {

                    {
                        type = 2;
                        headUrl = vo.avatarURL;
                        content = vo.nickName;
                        id = String.valueOf(vo.targetId);
                    }
                });
            }
        }
        // The grid is replaced as a whole, even when tmpList is empty.
        presenter.get().reset(tmpList);
    }

    public void addGroupUser(List<Long> inviteList) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("addGroupUser.(Ljava/util/List;)V", new Object[]{this, inviteList});
            return;
        }
    }

    public void refreshGroupInfo(final String targetId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("refreshGroupInfo.(Ljava/lang/String;)V", new Object[]{this, targetId});
            return;
        }
    }

    public void quitGroup(boolean isRefresh) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("quitGroup.(Z)V", new Object[]{this, new Boolean(isRefresh)});
            return;
        }
    }

    public boolean isMultiRemind() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isMultiRemind.()Z", new Object[]{this})).booleanValue();
        }
        return false;
    }

    /**
     * Pairs an in-group flag with a flag that tells the view whether to show a toast, and
     * implements the mtop SDK's IMTOPDataObject interface.
     */
    public static class InGroupState implements IMTOPDataObject {
        public static transient volatile /* synthetic */ IpChange $ipChange;
        public boolean isInGroup;
        public boolean isShowToast = false;

        public InGroupState(boolean isInGroup, boolean isShowToast) {
            this.isInGroup = isInGroup;
            this.isShowToast = isShowToast;
        }
    }

}

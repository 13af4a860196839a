/*
 * Holds the observable state of a group profile screen: the group, its member list, the current
 * user's own member entry and an in-group flag. Members come either from the list passed to init
 * or, when that list is null or empty, from an asynchronous merge through GroupBizDatasource. Each
 * load turns the members into type-2 grid items for a GroupUsersOverviewWidgetPresenter. It also
 * picks out the member whose targetId equals the stored user id. When no such member is found,
 * isInGroup is set to a state reporting not in group, with a toast.
 */
package com.taobao.message.groupchat.component.groupjoin;

import android.databinding.ObservableArrayList;
import android.databinding.ObservableField;
import android.databinding.ObservableList;

import com.taobao.message.groupchat.component.groupjoin.grid.OverviewListItemDataObject;
import com.taobao.message.groupchat.data.GroupBizDatasource;
import com.taobao.message.groupchat.model.GroupMemberVO;
import com.taobao.message.groupchat.model.GroupVO;
import com.taobao.messagesdkwrapper.internal.tool.callback.DataCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class GroupChatConfigPresenter {
    private static final String TAG = "GroupChatConfigPresenter";

    /**
     * Held weakly, and every use checks both the reference and get() for null, so a collected
     * widget simply skips the grid reset.
     */
    private WeakReference<GroupUsersOverviewWidgetPresenter> presenter;

    private ObservableList<GroupMemberVO> groupUserInfoList;
    private ObservableField<GroupMemberVO> ownContact;
    private ObservableField<GroupVO> group;
    /**
     * Identifier of the current user, compared with each member's targetId to find ownContact. It
     * is set by init and read later by the refresh callback, so init must run first.
     */
    private String userId;

    public GroupChatConfigPresenter() {
        groupUserInfoList = new ObservableArrayList<>();
        ownContact = new ObservableField<>();
        group = new ObservableField<>();
        isInGroup = new ObservableField<>();
    }

    /**
     * Stores the identifier and widget, sets the group, then either builds the grid from the given
     * members or falls back to refreshGroupUserInfo, which needs originGroupVO non-null. For
     * example, three members with the second matching identifier yield three grid items and
     * ownContact set to that second member.
     */
    public void init(GroupVO originGroupVO, List<GroupMemberVO> groupMemberVOList, String identifier, GroupUsersOverviewWidgetPresenter presenter, String accountType) {
        this.presenter = new WeakReference<>(presenter);
        this.userId = identifier;
        group.set(originGroupVO);
        if (groupMemberVOList != null && groupMemberVOList.size() > 0) {
            groupUserInfoList.addAll(groupMemberVOList);
            List<OverviewListItemDataObject> listItems = new ArrayList<>();
            for (GroupMemberVO groupUserInfo : groupUserInfoList) {
                // Type 2 marks a member entry; the widget's onItemClick matches its id back to a
                // member through String.valueOf(targetId).
                listItems.add(new OverviewListItemDataObject() {
                    {
                        type = 2;
                        headUrl = groupUserInfo.avatarURL;
                        content = groupUserInfo.nickName;
                        id = String.valueOf(groupUserInfo.targetId);
                    }
                });
                if (identifier.equals(groupUserInfo.targetId)) {
                    ownContact.set(groupUserInfo);
                }
            }
            if (this.presenter != null && this.presenter.get() != null) {
                this.presenter.get().reset(listItems);
            }
            // Only a missing owner is signalled; when the user is found, isInGroup keeps its
            // current value.
            if (ownContact.get() == null) {
                isInGroup.set(new InGroupState(false, true));
            }
        } else {
            refreshGroupUserInfo(group.get());
        }
    }

    public void init(GroupVO originGroupVO, List<GroupMemberVO> groupMemberVO, String identifier, String accountType) {
        init(originGroupVO, groupMemberVO, identifier, null, accountType);
    }

    public ObservableList<GroupMemberVO> getContactList() {
        return groupUserInfoList;
    }

    public ObservableField<GroupVO> getGroup() {
        return group;
    }

    public ObservableField<GroupMemberVO> getOwner() {
        return ownContact;
    }

    public void refreshGroupUserInfo(final GroupVO groupVO) {
        // Merges the group's stored members under the "im_cc" source tag, with results arriving in
        // the callback. onError and onComplete do nothing, so a failed load leaves the list, owner
        // and flag as they were.
        GroupBizDatasource.mergeDatasourceGroupMembers(groupVO.targetId, groupVO.members, "im_cc", new DataCallback<List<GroupMemberVO>>() {
            @Override
            public void onData(List<GroupMemberVO> contactList) {
                // A null or empty result changes nothing, keeping the previous members and owner.
                if (contactList == null || contactList.isEmpty()) {
                    return;
                }
                if (!contactList.isEmpty()) {
                    // Clears first so repeated refreshes replace the members instead of piling
                    // them up.
                    groupUserInfoList.clear();
                    groupUserInfoList.addAll(contactList);
                    ownContact.set(null);
                    List<OverviewListItemDataObject> listItems = new ArrayList<>();
                    for (GroupMemberVO groupUserInfo : groupUserInfoList) {
                        listItems.add(new OverviewListItemDataObject() {
                            {
                                type = 2;
                                headUrl = groupUserInfo.avatarURL;
                                content = groupUserInfo.nickName;
                                id = groupUserInfo.targetId;
                            }
                        });

                        if (userId.equals(groupUserInfo.targetId)) {
                            ownContact.set(groupUserInfo);
                        }
                    }

                    if (presenter != null && presenter.get() != null) {
                        presenter.get().reset(listItems);
                    }
                }
                // ownContact is cleared before matching, so an owner missing from this load makes
                // this fire.
                if (ownContact.get() == null) {
                    isInGroup.set(new InGroupState(false, true));
                }
            }

            @Override
            public void onError(String errorCode, String errorInfo, Object postData) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Payload for isInGroup; the only state this class creates is not-in-group with a toast shown.
     */
    public static class InGroupState implements IMTOPDataObject {
        public boolean isInGroup;
        public boolean isShowToast;

        public InGroupState(boolean isInGroup, boolean isShowToast) {
            this.isInGroup = isInGroup;
            this.isShowToast = isShowToast;
        }
    }

    /**
     * Created empty in the constructor and set only when the current user is missing from a load,
     * so observers see null until then.
     */
    public ObservableField<InGroupState> isInGroup;
}

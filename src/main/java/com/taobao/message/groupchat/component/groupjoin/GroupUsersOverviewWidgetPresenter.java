/*
 * Handles clicks on a group member grid and hands them to a callback, together with the group
 * state held by a GroupChatConfigPresenter. Events arrive through onEvent, whose numeric name
 * selects click, long click or refresh. Each item's type separates operation items from member
 * items. Type 1 entries are matched by their icon text to add or delete, and type 2 entries are
 * looked up in the view model's member list by id. The widget's adapter is either passed in or
 * built from the parent's list and operation data.
 */
package com.taobao.message.groupchat.component.groupjoin;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.taobao.homeai.R;
import com.taobao.message.groupchat.component.groupjoin.grid.GridOverviewContentListAdapter;
import com.taobao.message.groupchat.component.groupjoin.grid.GridOverviewWidgetPresenter;
import com.taobao.message.groupchat.component.groupjoin.grid.OverviewListItemDataObject;
import com.taobao.message.groupchat.model.GroupMemberVO;
import com.taobao.message.groupchat.model.GroupVO;
import com.taobao.message.service.inter.tool.event.Event;
import com.taobao.message.service.inter.tool.event.EventListener;
import com.taobao.message.uikit.util.UiUtils;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;

import java.util.List;

public class GroupUsersOverviewWidgetPresenter extends GridOverviewWidgetPresenter implements EventListener {

    public static final String TAG = "GroupUsersOverviewWidgetPresenter";
    private UsersOverVIewWidgetPresenterCallback mCallback;

    public GroupChatConfigPresenter mViewModel;

    public Activity mActivity;

    /**
     * Page name sent with each click statistic; setUTPageName replaces this default.
     */
    private String mUT_PageName = "Page_GroupProfile";

    /**
     * When no adapter is passed, activity must be non-null, because the default adapter is built
     * from its Application and the parent's data lists.
     */
    public GroupUsersOverviewWidgetPresenter(Activity activity, RecyclerView.Adapter listAdapter, GroupChatConfigPresenter viewModel) {
        mActivity = activity;
        this.listAdapter = listAdapter;
        mViewModel = viewModel;
        if (this.listAdapter == null) {
            this.listAdapter = new GridOverviewContentListAdapter(mActivity.getApplication(), R.layout.msg_widget_overview_listitem, data.listItems, data.operationItems);
        }
    }

    public void setUsersOverVIewWidgetPresenterCallback(UsersOverVIewWidgetPresenterCallback callback) {
        this.mCallback = callback;
    }


    public void setUTPageName(String utPageName) {
        this.mUT_PageName = utPageName;
    }

    public GroupUsersOverviewWidgetPresenter(Activity activity, GroupChatConfigPresenter viewModel) {
        this(activity, null, viewModel);
    }

    public boolean onItemClick(View view, OverviewListItemDataObject dataObj) {
        // Returns true, treating a rapid second tap as handled, before any statistic or callback
        // runs.
        if (UiUtils.isFastDoubleClick()) {
            return true;
        }

        if (dataObj != null && dataObj.type == 1) {
            // Operation items carry icon text as content, so they are told apart by comparing with
            // getOperationContent(1) for add and getOperationContent(2) for delete; any other text
            // does nothing.
            if (dataObj.content.equals(getOperationContent(1))) {
                TBS.a_2.b(mUT_PageName, CT.Button, "ClickAddMembers");
                if (mCallback != null) {
                    mCallback.onGroupUserAddClick(mViewModel.getContactList(), mViewModel.getGroup().get());
                }
            } else if (dataObj.content.equals(getOperationContent(2))) {
                TBS.a_2.b(mUT_PageName, CT.Button, "ClickDelteMembers");
                if (mCallback != null) {
                    mCallback.onGroupUserDeleteClick(mViewModel.getContactList(), mViewModel.getGroup().get());
                }
            }
        } else if (dataObj != null && dataObj.type == 2) {
            GroupMemberVO owner = mViewModel.getOwner().get();
            GroupMemberVO selectedGroupUserInfo = null;
            // Linear search over the view model's members. Ids were stored as strings, so targetId
            // is converted before comparing. If no member matches, selectedGroupUserInfo stays
            // null and the callback still receives it.
            for (GroupMemberVO memberVO : mViewModel.getContactList()) {
                if (memberVO!=null&&dataObj.id.equals(String.valueOf(memberVO.targetId))) {
                    selectedGroupUserInfo = memberVO;
                    break;
                }
            }
            if (mCallback != null) {
                if (mCallback.onGroupUserItemClick(owner, selectedGroupUserInfo, mViewModel.getGroup().get())) {
                    return false;
                }
            }
        }
        return false;
    }

    @Override
    public String getOperationContent(int position) {
        // Reads the icon strings through the Application resources; any other position gives an
        // empty string.
        if (position == 1) {
            return mActivity.getApplication().getResources().getText(R.string.uik_icon_add_light).toString();
        } else if (position == 2) {
            return mActivity.getApplication().getResources().getText(R.string.uik_icon_move).toString();
        }
        return "";
    }

    @Override
    public void onEvent(Event event) {
        if (event == null) {
            return;
        }
        // event.name must hold a decimal integer, or parseInt throws NumberFormatException. arg1
        // and content are cast to View and OverviewListItemDataObject, so senders must pass those
        // types.
        switch (Integer.parseInt(event.name)) {
            case 1:
                this.onItemClick((View) event.arg1, (OverviewListItemDataObject) event.content);
                break;
            case 2:
                this.onItemLongClick((View) event.arg1, (OverviewListItemDataObject) event.content);
                break;
            case 3:
                this.onRefresh();
                break;
            default:
                break;
        }
    }

    /**
     * Every method defaults to doing nothing and returning false, so callers override only the
     * events they need.
     */
    public static class UsersOverVIewWidgetPresenterCallback {
        public boolean onGroupUserDeleteClick(List<GroupMemberVO> groupUserInfoList, GroupVO groupVO) {
            return false;
        }

        public boolean onGroupUserAddClick(List<GroupMemberVO> groupUserInfoList, GroupVO groupVO) {
            return false;
        }

        public boolean onGroupUserItemClick(GroupMemberVO owner, GroupMemberVO selectUser, GroupVO groupVO) {
            return false;
        }
    }

    /**
     * Reached from onEvent case 2; it does nothing and reports the event as unhandled.
     */
    public boolean onItemLongClick(View view, OverviewListItemDataObject dataObj) {
        return false;
    }

    /**
     * Reached from onEvent case 3; no reload happens here, and it reports false.
     */
    public boolean onRefresh() {
        return false;
    }
}

/*
 * Drives a grid of group members: it supplies a default grid adapter over the inherited data
 * lists, receives grid events through onEvent, and turns clicks into callbacks that carry members
 * and the group taken from a GroupChatConfigPresenter. onEvent reads the event name as a number
 * and routes 1 to onItemClick, 2 to onItemLongClick and 3 to onRefresh. An operation cell is
 * recognised by comparing its content with the icon strings from getOperationContent; the click is
 * logged under the current statistics page name and handed to the callback together with the
 * contact list. A member cell is resolved to a GroupMemberVO by id. No callback is invoked until
 * one is registered.
 */
package com.taobao.message.group.presenter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.message.group.model.GroupMemberVO;
import com.taobao.message.group.model.GroupVO;
import com.taobao.message.service.inter.tool.event.Event;
import com.taobao.message.service.inter.tool.event.EventListener;
import com.taobao.message.ui.adapter.GridOverviewContentListAdapter;
import com.taobao.message.ui.widget.grid.GridOverviewWidgetPresenter;
import com.taobao.message.ui.widget.grid.OverviewListItemDataObject;
import com.taobao.message.uikit.util.UiUtils;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;

import java.util.Iterator;
import java.util.List;

public class GroupUsersOverviewWidgetPresenter extends GridOverviewWidgetPresenter implements EventListener {
    public static transient volatile IpChange $ipChange = null;
    public static final String TAG = "GroupUsersOverviewWidgetPresenter";
    /**
     * Null until set; every click path checks it before calling it.
     */
    private UsersOverVIewWidgetPresenterCallback mCallback;
    public Activity mActivity;
    /**
     * Page name used for click statistics; setUTPageName can replace this default.
     */
    private String mUT_PageName = "Page_GroupProfile";
    /**
     * Owner, contact list and group are read from here at click time, not cached in this
     * presenter.
     */
    public GroupChatConfigPresenter mViewModel;

    public void setUsersOverVIewWidgetPresenterCallback(UsersOverVIewWidgetPresenterCallback usersOverVIewWidgetPresenterCallback) {
        // A non-null $ipChange takes over the call through ipc$dispatch with the method signature
        // and arguments, skipping the body; the other methods here that read $ipChange follow the
        // same pattern.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setUsersOverVIewWidgetPresenterCallback.(Lcom/taobao/message/group/presenter/GroupUsersOverviewWidgetPresenter$UsersOverVIewWidgetPresenterCallback;)V", new Object[]{this, usersOverVIewWidgetPresenterCallback});
            return;
        }
        this.mCallback = usersOverVIewWidgetPresenterCallback;
    }

    public void setUTPageName(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setUTPageName.(Ljava/lang/String;)V", new Object[]{this, str});
        } else {
            this.mUT_PageName = str;
        }
    }

    public GroupUsersOverviewWidgetPresenter(Activity activity, GroupChatConfigPresenter groupChatConfigPresenter) {
        // Passing a null adapter makes the main constructor build the default grid adapter.
        this(activity, (RecyclerView.Adapter) null, groupChatConfigPresenter);
    }

    public GroupUsersOverviewWidgetPresenter(Activity activity, RecyclerView.Adapter adapter, GroupChatConfigPresenter groupChatConfigPresenter) {
        this.mActivity = activity;
        this.listAdapter = adapter;
        this.mViewModel = groupChatConfigPresenter;
        // A missing adapter is replaced by a GridOverviewContentListAdapter built on the
        // application context and given the inherited data's list items and operation items.
        if (this.listAdapter == null) {
            this.listAdapter = new GridOverviewContentListAdapter(activity.getApplication(), R.layout.msg_widget_overview_listitem, this.data.listItems, this.data.operationItems);
        }
    }

    public boolean onRefresh() {
        IpChange ipChange = $ipChange;
        // Refresh events have no effect here, and the method always returns false.
        return ipChange != null ? ((Boolean) ipChange.ipc$dispatch("onRefresh.()Z", new Object[]{this})).booleanValue() : false;
    }

    public boolean onItemClick(View view, OverviewListItemDataObject overviewListItemDataObject) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("onItemClick.(Landroid/view/View;Lcom/taobao/message/ui/widget/grid/OverviewListItemDataObject;)Z", new Object[]{this, view, overviewListItemDataObject})).booleanValue();
        } else if (!UiUtils.isFastDoubleClick()) {
            // A null item, or one whose type is neither 1 nor 2, returns false without doing
            // anything.
            if (overviewListItemDataObject == null || overviewListItemDataObject.type != 1) {
                if (overviewListItemDataObject == null || overviewListItemDataObject.type != 2) {
                    return false;
                }
                // The owner is read before the member search; it is passed to the callback as the
                // first argument.
                GroupMemberVO owner = this.mViewModel.getOwner().get();
                GroupMemberVO clickedMember = null;
                // Linear search for the first non-null member whose targetId, as a string, equals
                // the item id; for example, id "1024" matches targetId 1024. With no match,
                // clickedMember stays null and is still passed to the callback.
                Iterator<GroupMemberVO> it = this.mViewModel.getContactList().iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    GroupMemberVO next = it.next();
                    if (next != null && overviewListItemDataObject.id.equals(String.valueOf(next.targetId))) {
                        clickedMember = next;
                        break;
                    }
                }
                if (this.mCallback != null) {
                    this.mCallback.onGroupUserItemClick(owner, clickedMember, this.mViewModel.getGroup().get());
                }
                // The callback's return value is not used, and false is returned either way.
                return false;
            } else if (overviewListItemDataObject.content.equals(getOperationContent(1))) {
                // The statistics event is sent whether or not a callback is registered.
                TBS.a_2.b(this.mUT_PageName, CT.Button, "ClickAddMembers");
                if (this.mCallback == null || !this.mCallback.onGroupUserAddClick(this.mViewModel.getContactList(), this.mViewModel.getGroup().get())) {
                }
                return false;
            } else if (!overviewListItemDataObject.content.equals(getOperationContent(2))) {
                // A type 1 item whose content matches neither operation string is ignored.
                return false;
            } else {
                TBS.a_2.b(this.mUT_PageName, CT.Button, "ClickDelteMembers");
                if (this.mCallback == null || !this.mCallback.onGroupUserDeleteClick(this.mViewModel.getContactList(), this.mViewModel.getGroup().get())) {
                }
                return false;
            }
        } else {
            // a fast repeated click is reported as handled
            return true;
        }
    }

    public boolean onItemLongClick(View view, OverviewListItemDataObject overviewListItemDataObject) {
        IpChange ipChange = $ipChange;
        // Long clicks are not handled and always return false.
        return ipChange != null ? ((Boolean) ipChange.ipc$dispatch("onItemLongClick.(Landroid/view/View;Lcom/taobao/message/ui/widget/grid/OverviewListItemDataObject;)Z", new Object[]{this, view, overviewListItemDataObject})).booleanValue() : false;
    }

    @Override // com.taobao.message.ui.widget.grid.GridOverviewWidgetPresenter
    public String getOperationContent(int i) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getOperationContent.(I)Ljava/lang/String;", new Object[]{this, new Integer(i)});
        } else if (i == 1) {
            return this.mActivity.getApplication().getResources().getText(R.string.uik_icon_add_light).toString();
        } else {
            if (i == 2) {
                return this.mActivity.getApplication().getResources().getText(R.string.uik_icon_move).toString();
            }
            return "";
        }
    }

    @Override
    public void onEvent(Event event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onEvent.(Lcom/taobao/message/service/inter/tool/event/Event;)V", new Object[]{this, event});
        } else if (event != null) {
            // The event name must hold a decimal integer, or Integer.parseInt throws
            // NumberFormatException; values other than 1, 2 and 3, such as 0 or 4, are ignored.
            // For 1 and 2, arg1 must be a View and content an OverviewListItemDataObject, or the
            // casts throw.
            int parseInt = Integer.parseInt(event.name);
            if (parseInt == 1) {
                onItemClick((View) event.arg1, (OverviewListItemDataObject) event.content);
            } else if (parseInt != 2) {
                if (parseInt == 3) {
                    onRefresh();
                }
            } else {
                onItemLongClick((View) event.arg1, (OverviewListItemDataObject) event.content);
            }
        }
    }

    /**
     * Default hooks that do nothing and return false; a subclass can override just the ones it
     * needs, and onItemClick ignores the returned booleans.
     */
    public static class UsersOverVIewWidgetPresenterCallback {
        public static transient volatile IpChange $ipChange;

        public boolean onGroupUserAddClick(List<GroupMemberVO> list, GroupVO groupVO) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return ((Boolean) ipChange.ipc$dispatch("onGroupUserAddClick.(Ljava/util/List;Lcom/taobao/message/group/model/GroupVO;)Z", new Object[]{this, list, groupVO})).booleanValue();
            }
            return false;
        }

        public boolean onGroupUserDeleteClick(List<GroupMemberVO> list, GroupVO groupVO) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return ((Boolean) ipChange.ipc$dispatch("onGroupUserDeleteClick.(Ljava/util/List;Lcom/taobao/message/group/model/GroupVO;)Z", new Object[]{this, list, groupVO})).booleanValue();
            }
            return false;
        }

        /**
         * Arguments arrive as the owner, then the clicked member (null when no contact matched),
         * then the group.
         */
        public boolean onGroupUserItemClick(GroupMemberVO groupMemberVO, GroupMemberVO groupMemberVO2, GroupVO groupVO) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return ((Boolean) ipChange.ipc$dispatch("onGroupUserItemClick.(Lcom/taobao/message/group/model/GroupMemberVO;Lcom/taobao/message/group/model/GroupMemberVO;Lcom/taobao/message/group/model/GroupVO;)Z", new Object[]{this, groupMemberVO, groupMemberVO2, groupVO})).booleanValue();
            }
            return false;
        }
    }
}

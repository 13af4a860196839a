/*
 * Shows the groups linked to a group passed in by the caller, and may offer a manage button
 * depending on the user's role in that group. onCreate reads the serialized Group extra into
 * mVirtualGroup, sets the title, registers on the event bus, builds the list, starts the first
 * load and queries the user's member record. refreshList asks the group service for every target
 * in linkGroups and fills the adapter on the main thread through mSafeHandler; refreshMenu fetches
 * the user's member record and rebuilds the options menu. Group-change and quit events for the
 * same targetId reload the group or close the page.
 */
package com.taobao.message.groupchat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;
import com.taobao.message.account.AccountContainer;
import com.taobao.message.datasdk.facade.inter.IGroupMemberServiceFacade;
import com.taobao.message.datasdk.facade.inter.IGroupServiceFacade;
import com.taobao.message.groupchat.component.grouplist.MsgCenterGroupDataObject;
import com.taobao.message.groupchat.component.grouplist.MsgCenterGroupListAdapter;
import com.taobao.message.groupchat.event.GroupChangeEvent;
import com.taobao.message.groupchat.model.GroupMemberVO;
import com.taobao.message.groupchat.model.GroupMemberVOConvert;
import com.taobao.message.groupchat.model.GroupVO;
import com.taobao.message.groupchat.model.GroupVOConvert;
import com.taobao.message.groupchat.util.GroupTargetUtil;
import com.taobao.message.groupchat.util.VGroupHelper;
import com.taobao.message.kit.eventbus.Subscribe;
import com.taobao.message.kit.eventbus.ThreadMode;
import com.taobao.message.kit.network.NetworkUtil;
import com.taobao.message.service.inter.tool.event.Event;
import com.taobao.message.kit.util.Env;
import com.taobao.message.util.EventBusHelper;
import com.taobao.message.kit.util.LocalLog;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.launcher.TaoIdentifierProvider;
import com.taobao.message.launcher.api.MsgSdkAPI;
import com.taobao.message.activity.MessageBaseActivity;
import com.taobao.message.uikit.util.UiUtils;
import com.taobao.messagesdkwrapper.internal.tool.callback.DataCallback;
import com.taobao.messagesdkwrapper.messagesdk.group.model.Group;
import com.taobao.messagesdkwrapper.messagesdk.group.model.GroupMember;
import com.taobao.messagesdkwrapper.messagesdk.model.FetchStrategy;
import com.taobao.messagesdkwrapper.messagesdk.model.Target;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;
import com.taobao.uikit.extend.component.TBErrorView;
import com.taobao.uikit.extend.component.unify.Toast.TBToast;
import com.taobao.uikit.feature.view.TListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 子群列表
 */
public class MsgCenterGroupSubListActivity  extends MessageBaseActivity implements AdapterView.OnItemClickListener{

    /**
     * Intent extra key under which the caller must put a serialized Group; parseIntent reads only
     * this key.
     */
    public static final String VIRTUAL_GROUP_MODEL = "virtual_group_modle";
    private  final String TAG = "MsgCenterGroupListActivity";
    /**
     * Compared in onActivityResult, where a result code of 100 for this request closes the page.
     */
    private static final int REQUEST_CODE = 0;

    private TListView mGroupList;

    private FrameLayout mErrorLayout;

    private TBErrorView mErrorView;


    /**
     * Bound to the main looper, so SDK callbacks post view updates through it whichever thread
     * delivers them.
     */
    private Handler mSafeHandler;
    private View maskView;

    /**
     * Replaced as a whole on each successful load and then handed to the adapter, so items are
     * never added to the old list in place.
     */
    private List<MsgCenterGroupDataObject> mListData = new ArrayList<>();
    private MsgCenterGroupListAdapter mAdapter;

    /**
     * Set by refresh just before refreshList and cleared only in setDoneState, so a refresh called
     * while a load is pending does nothing.
     */
    private boolean mIsDownloading = false;
    /**
     * Becomes true at the end of init; refresh returns while it is false, so it never touches
     * views that have not been looked up.
     */
    private boolean mIsInited = false;
    /**
     * True while a member query is in flight; refreshMenu skips new calls until onData or onError
     * clears it.
     */
    private boolean isRefreshMenu = false;

    /**
     * Parsed from the intent, then replaced when a matching GroupChangeEvent reloads the group;
     * its linkGroups feed the list, and its members and targetId drive the menu.
     */
    private GroupVO mVirtualGroup;
    /**
     * The current user's member record in the group; null until refreshMenu returns data and reset
     * to null on error, and while it is null the manage item is not added.
     */
    private GroupMemberVO mGroupMember;

    private IGroupMemberServiceFacade groupMemberServiceFacade;
    private IGroupServiceFacade groupServiceFacade;

    @Override
    public void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);
        setContentView(R.layout.activity_group_list);
        mSafeHandler = new Handler(Looper.getMainLooper());
        groupServiceFacade = MsgSdkAPI.getInstance().getDataService(getIdentifier(), "im_cc").getGroupService();
        groupMemberServiceFacade = MsgSdkAPI.getInstance().getDataService(TaoIdentifierProvider.getIdentifier(),"im_cc").getGroupMemberService();
        parseIntent();
        // parseIntent swallows any failure, so a missing or unreadable extra shows up here as
        // null. The page finishes without init, receiver registration or a refresh.
        if (mVirtualGroup == null) {
            TBToast.makeText(this, "群信息为空，返回").show();
            finish();
            return;
        }
        // Uses the support action bar when there is one, otherwise the framework one; with
        // neither, the title stays unset.
        if (this instanceof AppCompatActivity && ((AppCompatActivity) this).getSupportActionBar() != null) {
            ((AppCompatActivity) this).getSupportActionBar().setTitle(mVirtualGroup.displayName);  //标题设置为群名称
        } else {
            if (getActionBar() != null) {
                getActionBar().setTitle(mVirtualGroup.displayName);  //标题设置为群名称
            }
        }
        registerMsgReceiver();
        // Must come before refresh, because refresh returns at once while mIsInited is false and
        // would leave the page without data.
        init();
        refresh(true);
        refreshMenu();
    }

    private void init() {
        maskView = findViewById(R.id.msgcenter_group_progressLayout);
        mGroupList = (TListView) findViewById(R.id.msgcenter_group_listview);
        mGroupList.setOnItemClickListener(this);
        mErrorLayout = (FrameLayout) findViewById(R.id.error_layout);
        mErrorView = (TBErrorView) findViewById(R.id.error_view);
        mListData = new ArrayList<>();
        mAdapter = new MsgCenterGroupListAdapter(this, 1, mListData, true);
        mGroupList.setAdapter(mAdapter);
        mIsInited = true;
    }

    private void parseIntent() {
        try {
            this.mVirtualGroup = GroupVOConvert.modelToVO((Group) getIntent().getSerializableExtra(VIRTUAL_GROUP_MODEL));
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        unRegisterMsgReceiver();
        super.onDestroy();
    }

    public void onReady() {

    }


    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * With no network it clears the loading state and shows the error layout without a request;
     * otherwise it starts one load unless one is pending. The mask shows only for showMask, and a
     * callback hides it later through setDoneState.
     */
    public void refresh(final boolean showMask) {
        if (!mIsInited){
            return;
        }
        if (!NetworkUtil.isNetworkAvailable(getApplication())) {
            // Also clears mIsDownloading, so a later refresh can try again once the network is
            // back.
            setDoneState();
            mErrorLayout.setVisibility(View.VISIBLE);
            return;
        }
        if (mIsDownloading == false) {
            mIsDownloading = true;
            mErrorLayout.setVisibility(View.GONE);
            mGroupList.setVisibility(View.VISIBLE);
            if (showMask) {
                maskView.setVisibility(View.VISIBLE);
            }
            refreshList();
        }
    }

    private void setNoDataLayout() {
        // Logs an analytics event each time the empty state is shown, including after a failed
        // reload finds no groups.
        TBS.Adv.ctrlClicked("Page_GroupchatList", CT.Button, "ShowNoGroupchatTips");

        mErrorLayout.setVisibility(View.VISIBLE);
        mErrorView.setStatus(TBErrorView.Status.STATUS_EMPTY);
        mErrorView.setIcon(R.drawable.error_no_chat);
        mErrorView.setTitle("竟然一个群都没有");
        mErrorView.setSubTitle(" ");
    }

    /**
     * With no linked targets it shows the empty state without any request. The event handler calls
     * this directly, so that path skips refresh's network check, mask and pending flag, though
     * setDoneState still clears the flag at the end.
     */
    public void refreshList() {
        List<Target> groups = mVirtualGroup.linkGroups;
        if (groups != null && groups.size()>0) {
            groupServiceFacade.listGroupWithGroupIds(mVirtualGroup.linkGroups, FetchStrategy.REMOTE_WHILE_INVALID_LOCAL, new DataCallback<List<Group>>() {
                // onData appends instead of replacing, so each batch delivered before onComplete
                // ends up in the list; null or empty batches are skipped.
                public List<Group> groupList = new ArrayList<>();
                @Override
                public void onData(List<Group> data) {
                    if (data != null && data.size() > 0) {
                        groupList.addAll(data);
                    }
                }

                @Override
                public void onComplete() {
                    mSafeHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Runs on every completion, so the mask is hidden and refresh is
                            // unblocked whether or not groups came back.
                            setDoneState();
                            if (groupList == null || groupList.size() == 0) {
                                setNoDataLayout();
                            } else {
                                mErrorLayout.setVisibility(View.GONE);
                                List<MsgCenterGroupDataObject> list = new ArrayList<MsgCenterGroupDataObject>();
                                for (Group group : groupList) {
                                    MsgCenterGroupDataObject object = new MsgCenterGroupDataObject();
                                    object.setGroup(group);
                                    list.add(object);
                                }
                                // Example: if three groups were collected, three data objects are
                                // built in the order received and replace the previous list in the
                                // adapter.
                                mListData = list;
                                mAdapter.changeData(mListData);
                            }
                        }
                    });
                }

                @Override
                public void onError(final String errorCode, final String errorMsg, Object o) {
                    LocalLog.e(TAG, "getGroupInfoList error:errorCode=" + errorMsg);
                    mSafeHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            setDoneState();
                            mErrorLayout.setVisibility(View.VISIBLE);
                            mErrorView.setIcon(R.drawable.erro_icon_no_data);
                            mErrorView.setTitle(errorMsg);
                        }
                    });
                }
            });
        } else {
            setDoneState();
            setNoDataLayout();
        }
    }

    private void registerMsgReceiver() {
        if (Env.isDebug()) {
            LocalLog.d(TAG, "registerMsgReceiver");
        }
        EventBusHelper.getEventBusInstance().register(this);
    }

    private void unRegisterMsgReceiver() {
        if (Env.isDebug()) {
            LocalLog.d(TAG, "unRegisterMsgReceiver");
        }
        EventBusHelper.getEventBusInstance().unregister(this);

    }

    /**
     * Events for other group ids are ignored. For update, out-update and delete it fetches this
     * group again: if exactly one group comes back, the VO is replaced and the user is checked
     * against members, refreshing title, menu and list if still a member and closing the page if
     * not. Any fetch error closes the page, and any other count of groups changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GroupChangeEvent groupChangeEvent) {
        if (!groupChangeEvent.getgroupid().equals(mVirtualGroup.targetId)) {
            return;
        }
        if (groupChangeEvent.getType() == GroupChangeEvent.Type.UPDATE || groupChangeEvent.getType() == GroupChangeEvent.Type.OUT_UPDATE
                || groupChangeEvent.getType() == GroupChangeEvent.Type.DELETE) {
            groupServiceFacade.listGroupWithGroupIds(Arrays.asList(Target.obtain(mVirtualGroup.targetId)), FetchStrategy.REMOTE_WHILE_INVALID_LOCAL, new DataCallback<List<Group>>() {
                @Override
                public void onData(final List<Group> groups) {
                    mSafeHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (groups != null && groups.size() == 1) {
                                mVirtualGroup = GroupVOConvert.modelToVO(groups.get(0));  //更新本地VO
                                // The user id is turned into a string so it can be compared with
                                // the ids that groupTargetListToGroupIdList returns.
                                String userId = String.valueOf(AccountContainer.getInstance().getAccount(getIdentifier()).getUserId());//判断用户是否在群内
                                if (mVirtualGroup.members != null && GroupTargetUtil.groupTargetListToGroupIdList(mVirtualGroup.members).contains(userId)) {  // 在群内
                                    if (!isFinishing()) {
                                        // Unlike onCreate, this uses the support action bar
                                        // directly, and only while the page is not finishing.
                                        getSupportActionBar().setTitle(mVirtualGroup.displayName);  //标题设置为群名称
                                    }
                                    // Skipped if an earlier member query is still pending, so the
                                    // menu may reflect the earlier answer.
                                    refreshMenu();
                                    refreshList();
                                } else {  // 不在群内
                                    finish();
                                }
                            }
                        }
                    });
                }

                @Override
                public void onError(String s, String s1, Object o) {
                    mSafeHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    });
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event event) {
        if (event == null) {
            return;
        }
        if (event.type.equals("tnode_event_quit_group_sucess")) {  // 退群成功
            String targetId = (String) event.content;
            if (!TextUtils.isEmpty(targetId) && targetId.equals(mVirtualGroup.targetId)) {
                if (isFinishing()) {
                    return;
                }
                finish();
            }
        }
    }


    /**
     * Common last step of every load outcome: it clears the pending flag so refresh can start
     * again, and hides the mask.
     */
    private void setDoneState() {
        mIsDownloading = false;
        maskView.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Quick repeat taps are dropped, so one tap opens a single chat page.
        if (UiUtils.isFastDoubleClick()) {
            return;
        }

        TBS.Adv.ctrlClicked("Page_GroupchatList", CT.Button, "ClickGroupchat");
        MsgCenterGroupDataObject messageBoxDataObject = (MsgCenterGroupDataObject) parent.getItemAtPosition(position);
        if (messageBoxDataObject != null) {
            Bundle bundle = new Bundle();
            String groupId = messageBoxDataObject.getGroup().getTargetId();
            // The chat page gets the tapped group's targetId and bizType, with targetType fixed to
            // "-1"; the bundle above is not passed on.
            Intent intent = Nav.from(this).intentForUri("http://nav.example/n/im/dynamic/chat.html");
            intent.putExtra("targetId", groupId);
            intent.putExtra("targetType", "-1");
            intent.putExtra("bizType", messageBoxDataObject.getGroup().getBizType());
            startActivity(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            if (resultCode == 100) {
                finish();
            }
        }
    }


    /**
     * Asks the member service for the current user's record in this group; the member target is
     * built from type "3" and the user id. Both callbacks rebuild the options menu while the page
     * is alive and clear isRefreshMenu. onComplete does not clear it, so it stays set until onData
     * or onError runs.
     */
    private void refreshMenu() {
        if (isRefreshMenu) {
            return;
        }
        isRefreshMenu = true;
        String userId = String.valueOf(AccountContainer.getInstance().getAccount(getIdentifier()).getUserId());
        groupMemberServiceFacade.listGroupMembersWithMemberIds(Target.obtain(mVirtualGroup.targetId), Arrays.asList(Target.obtain("3",userId)), FetchStrategy.REMOTE_WHILE_INVALID_LOCAL, new DataCallback<List<GroupMember>>() {
            @Override
            public void onData(List<GroupMember> groupMembers) {
                // Example: with two records only the first is kept; a null or empty list keeps the
                // previous mGroupMember but still rebuilds the menu.
                if (groupMembers != null && groupMembers.size() > 0) {
                    mGroupMember = GroupMemberVOConvert.modelToVO(groupMembers.get(0));
                }
                if (!isFinishing()) {
                    supportInvalidateOptionsMenu();
                }
                isRefreshMenu = false;
            }

            @Override
            public void onError(String s, String s1, Object o) {
                MessageLog.e(TAG, s1);
                mGroupMember = null;
                if (!isFinishing()) {
                    supportInvalidateOptionsMenu();
                }
                isRefreshMenu = false;
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // With either value missing, no item is added, so the menu stays empty until refreshMenu
        // has stored a member record.
        if (mVirtualGroup == null || mGroupMember == null) {
            return super.onCreateOptionsMenu(menu);
        }
        final String userId = String.valueOf(AccountContainer.getInstance().getAccount(getIdentifier()).getUserId());
        if (!GroupTargetUtil.groupTargetListToGroupIdList(mVirtualGroup.members).contains(userId)) {
            return super.onCreateOptionsMenu(menu);
        }
        // Only role values "4" and "2" get the manage item; any other role leaves the menu empty.
        if ("4".equals(mGroupMember.groupRole) || "2".equals(mGroupMember.groupRole)) {// 仅特定群角色可见管理按钮
            MenuItem menuItem = menu.add("管理");
            MenuItemCompat.setShowAsAction(menuItem, MenuItem.SHOW_AS_ACTION_ALWAYS);
            menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // Reads mVirtualGroup when tapped, so after a reload from a group-change event
                    // the link is built from the new group.
                    Nav.from(MsgCenterGroupSubListActivity.this).toUri(VGroupHelper.navVGroupUrl(mVirtualGroup));
                    return true;
                }
            });
        }
        return super.onCreateOptionsMenu(menu);
    }
}

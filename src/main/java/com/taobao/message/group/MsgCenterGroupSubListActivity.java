/*
 * Shows the groups linked to one virtual group. The Group passed in the intent is converted to a
 * GroupVO, its linkGroups are fetched from the group service and wrapped for
 * MsgCenterGroupListAdapter, and tapping a row opens ChatActivity for that group. onCreate parses
 * the intent, registers on the event bus, binds views in init, then starts refresh and
 * refreshMenu; refresh does nothing until init sets mIsInited. List callbacks post their view work
 * to mSafeHandler, and group change or quit events re-fetch the virtual group or close the page.
 */
package com.taobao.message.group;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import com.taobao.tao.util.NetWorkUtils;
import android.taobao.util.SafeHandler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.base.Versions;
import com.taobao.homeai.R;
import com.taobao.message.account.AccountContainer;
import com.taobao.message.activity.ChatActivity;
import com.taobao.message.activity.MessageBaseActivity;
import com.taobao.message.datasdk.group.datasource.util.GroupTargetUtil;
import com.taobao.message.group.adapter.MsgCenterGroupListAdapter;
import com.taobao.message.group.event.GroupChangeEvent;
import com.taobao.message.group.model.GroupMemberVO;
import com.taobao.message.group.model.GroupMemberVOConvert;
import com.taobao.message.group.model.GroupVO;
import com.taobao.message.group.model.GroupVOConvert;
import com.taobao.message.group.model.MsgCenterGroupDataObject;
import com.taobao.message.init.provider.TaoIdentifierProvider;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.eventbus.Subscribe;
import com.taobao.message.kit.eventbus.ThreadMode;
import com.taobao.message.kit.util.LocalLog;
import com.taobao.message.model.Result;
import com.taobao.message.service.inter.DataSDKService;
import com.taobao.message.service.inter.FetchStrategy;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.group.GroupService;
import com.taobao.message.service.inter.group.model.Group;
import com.taobao.message.service.inter.group.model.GroupMember;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.service.inter.tool.event.Event;
import com.taobao.message.ui.biz.dynamiccard.bc.action.Nav;
import com.taobao.message.uikit.util.UiUtils;
import com.taobao.message.util.EventBusHelper;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;
import com.taobao.uikit.extend.component.TBErrorView;
import com.taobao.uikit.extend.component.unify.Toast.TBToast;
import com.taobao.uikit.feature.view.TListView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MsgCenterGroupSubListActivity extends MessageBaseActivity implements AdapterView.OnItemClickListener {

    /**
     * When this is non-null, each method forwards its signature and arguments through ipc$dispatch
     * and skips its own body, returning the dispatched value where a result is needed. Each
     * anonymous callback below has its own field that works the same way.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Intent extra key; parseIntent reads the value stored under it as a serialized Group.
     */
    public static final String VIRTUAL_GROUP_MODEL = "virtual_group_modle";
    private static final int REQUEST_CODE = 0;
    private final String TAG = "MsgCenterGroupListActivity";
    private TListView mGroupList;
    private View maskView;
    private FrameLayout mErrorLayout;
    private MsgCenterGroupListAdapter mAdapter;
    /**
     * Replaced wholesale rather than mutated, first by init and then by each successful list load;
     * the adapter receives each new list through changeData.
     */
    private List<MsgCenterGroupDataObject> mListData = new ArrayList<MsgCenterGroupDataObject>();
    /**
     * Bound to the main looper, so the list callbacks below run their view updates on the main
     * thread by posting runnables here.
     */
    private SafeHandler mSafeHandler;
    private TBErrorView mErrorView;
    private GroupService groupService;
    /**
     * True from the start of a list load in refresh until setDoneState clears it; a refresh made
     * while it is true is ignored.
     */
    private boolean mIsDownloading = false;
    /**
     * Set only at the end of init, once every view field is bound, so refresh never touches
     * unbound views.
     */
    private boolean mIsInited = false;
    /**
     * The page's subject: its linkGroups drive the list, its targetId is matched against incoming
     * events, and a group change event can replace it with a fresh copy.
     */
    private GroupVO mVirtualGroup;
    /**
     * Guards refreshMenu so only one member lookup runs at a time; both callback outcomes reset
     * it.
     */
    private boolean isRefreshMenu = false;
    /**
     * The current user's member record in the virtual group. It stays null until a lookup succeeds
     * and becomes null again after a failure; onCreateOptionsMenu needs it set to show the manage
     * item.
     */
    private GroupMemberVO mGroupMember;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_list);
        mSafeHandler = new SafeHandler(Looper.getMainLooper());
        // Fetched before anything else because refresh and refreshMenu, called below, use it right
        // away.
        groupService = GlobalContainer.getInstance().get(DataSDKService.class, TaoIdentifierProvider.getIdentifier(), "im_cc").getGroupService();
        parseIntent();
        // With no group, a toast is shown and the page finishes. The views are never bound and
        // mIsInited stays false, so refresh does nothing.
        if (mVirtualGroup == null) {
            TBToast.makeText(getActivity(), "\u7fa4\u4fe1\u606f\u4e3a\u7a7a\uff0c\u8fd4\u56de").show();
            getActivity().finish();
        } else {
            getSupportActionBar().setTitle(mVirtualGroup.displayName);
            // init must run before refresh, otherwise mIsInited is still false and the first load
            // is silently skipped.
            registerMsgReceiver();
            init();
            refresh(true);
            refreshMenu();
        }
    }

    /**
     * Binds the progress mask, list and error views, and attaches an adapter over a new empty
     * list. mIsInited is set last, so refresh proceeds only once all of these are non-null.
     */
    private void init() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("init.()V", new Object[]{this});
            return;
        }
        maskView = findViewById(R.id.msgcenter_group_progressLayout);
        mGroupList = (TListView) findViewById(R.id.msgcenter_group_listview);
        mGroupList.setOnItemClickListener(this);
        mErrorLayout = (FrameLayout) findViewById(R.id.error_layout);
        mErrorView = (TBErrorView) findViewById(R.id.error_view);
        mListData = new ArrayList<>();
        mAdapter = new MsgCenterGroupListAdapter(this, 1, mListData);
        mGroupList.setAdapter(mAdapter);
        mIsInited = true;
    }

    /**
     * Any exception from the cast or the conversion is swallowed and leaves mVirtualGroup null,
     * which onCreate treats as having no group.
     */
    private void parseIntent() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("parseIntent.()V", new Object[]{this});
            return;
        }
        try {
            mVirtualGroup = GroupVOConvert.modelToVO((Group) getIntent().getSerializableExtra(VIRTUAL_GROUP_MODEL));
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
            return;
        }
        // Pairs with registerMsgReceiver so the event bus stops delivering events to this page
        // once it is destroyed.
        unRegisterMsgReceiver();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onPause.()V", new Object[]{this});
            return;
        }
        super.onPause();
    }

    /**
     * Starts a list load unless one is already in flight. Example: refresh(true) with the network
     * up and mIsDownloading false sets the flag, hides the error layout, shows the list and the
     * progress mask, then calls refreshList. refresh(false) does the same but leaves the mask
     * untouched. Without a network it clears the loading state and shows the error layout instead.
     */
    public void refresh(boolean showProgress) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("refresh.(Z)V", new Object[]{this, new Boolean(showProgress)});
        } else if (mIsInited) {
            if (!NetWorkUtils.isNetworkAvailable(getApplication())) {
                setDoneState();
                mErrorLayout.setVisibility(View.VISIBLE);
            } else if (!mIsDownloading) {
                mIsDownloading = true;
                mErrorLayout.setVisibility(View.GONE);
                mGroupList.setVisibility(View.VISIBLE);
                if (showProgress) {
                    maskView.setVisibility(View.VISIBLE);
                    refreshList();
                    return;
                }
                refreshList();
            }
        }
    }

    /**
     * Logs a tracking event and switches the error view to its empty state with its own icon and
     * title. The subtitle is set to a single space. Callers run setDoneState before this.
     */
    private void setNoDataLayout() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setNoDataLayout.()V", new Object[]{this});
            return;
        }
        TBS.Control.trackEvent("Page_GroupchatList", CT.Button, "ShowNoGroupchatTips");
        mErrorLayout.setVisibility(View.VISIBLE);
        mErrorView.setStatus(TBErrorView.Status.STATUS_EMPTY);
        mErrorView.setIcon(R.drawable.error_no_chat);
        mErrorView.setTitle("\u7adf\u7136\u4e00\u4e2a\u7fa4\u90fd\u6ca1\u6709");
        mErrorView.setSubTitle(" ");
    }

    /**
     * Loads every linked group in one listGroupWithTargets call. It neither checks nor sets
     * mIsDownloading itself: refresh sets the flag, and the empty, data and error paths each call
     * setDoneState. A null or empty linkGroups skips the service and goes straight to the empty
     * layout.
     */
    public void refreshList() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("refreshList.()V", new Object[]{this});
        } else if (mVirtualGroup.linkGroups == null || mVirtualGroup.linkGroups.size() <= 0) {
            setDoneState();
            setNoDataLayout();
        } else {
            groupService.listGroupWithTargets(mVirtualGroup.linkGroups, FetchStrategy.REMOTE_WHILE_LACK_LOCAL, new DataCallback<Result<List<Group>>>() {
                public static transient volatile IpChange $ipChange;

                @Override // com.taobao.message.service.inter.tool.callback.DataCallback
                public void onData(final Result<List<Group>> data) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onData.(Lcom/taobao/message/model/Result;)V", new Object[]{this, data});
                    } else {
                        // The result is handled on the main thread through mSafeHandler because it
                        // updates views.
                        MsgCenterGroupSubListActivity.this.mSafeHandler.post(new Runnable() {
                            public static transient volatile IpChange $ipChange;

                            @Override
                            public void run() {
                                IpChange ipChange = $ipChange;
                                if (ipChange != null) {
                                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                                    return;
                                }
                                MsgCenterGroupSubListActivity.this.setDoneState();
                                // A null result, null data or zero groups all show the empty
                                // layout; setDoneState has already hidden the mask.
                                if (data == null || data.getData() == null || ((List) data.getData()).size() == 0) {
                                    MsgCenterGroupSubListActivity.this.setNoDataLayout();
                                    return;
                                }
                                MsgCenterGroupSubListActivity.this.mErrorLayout.setVisibility(View.GONE);
                                // Each returned Group is wrapped in a new MsgCenterGroupDataObject
                                // in the order the service returns them. For three groups the
                                // adapter receives a three-item list, which replaces the previous
                                // one rather than adding to it.
                                List<MsgCenterGroupDataObject> newList = new ArrayList<>();
                                for (Group group : data.getData()) {
                                    MsgCenterGroupDataObject newDataObject = new MsgCenterGroupDataObject();
                                    newDataObject.setGroup(group);
                                    newList.add(newDataObject);
                                }
                                MsgCenterGroupSubListActivity.this.mListData = newList;
                                MsgCenterGroupSubListActivity.this.mAdapter.changeData(MsgCenterGroupSubListActivity.this.mListData);
                            }
                        });
                    }
                }

                @Override // com.taobao.message.service.inter.tool.callback.DataCallback
                public void onComplete() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onComplete.()V", new Object[]{this});
                    }
                }

                @Override // com.taobao.message.service.inter.tool.callback.DataCallback
                public void onError(String code, final String msg, Object data) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, code, msg, data});
                        return;
                    }
                    // msg is logged here and reused below as the error view's title.
                    LocalLog.e(MsgCenterGroupSubListActivity.this.TAG, "getGroupInfoList error:errorCode=" + msg);
                    MsgCenterGroupSubListActivity.this.mSafeHandler.post(new Runnable() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void run() {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null) {
                                ipChange.ipc$dispatch("run.()V", new Object[]{this});
                                return;
                            }
                            MsgCenterGroupSubListActivity.this.setDoneState();
                            MsgCenterGroupSubListActivity.this.mErrorLayout.setVisibility(View.VISIBLE);
                            MsgCenterGroupSubListActivity.this.mErrorView.setIcon(R.drawable.erro_icon_no_data);
                            MsgCenterGroupSubListActivity.this.mErrorView.setTitle(msg);
                        }
                    });
                }
            });
        }
    }

    private void registerMsgReceiver() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("registerMsgReceiver.()V", new Object[]{this});
            return;
        }
        if (Versions.isDebug()) {
            LocalLog.d(this.TAG, "registerMsgReceiver");
        }
        EventBusHelper.getEventBusInstance().register(this);
    }

    private void unRegisterMsgReceiver() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("unRegisterMsgReceiver.()V", new Object[]{this});
            return;
        }
        if (Versions.isDebug()) {
            LocalLog.d(this.TAG, "unRegisterMsgReceiver");
        }
        EventBusHelper.getEventBusInstance().unregister(this);
    }

    /**
     * Reacts only to UPDATE, OUT_UPDATE or DELETE events whose group id equals this page's
     * targetId, by re-fetching that one group. Exactly one returned group replaces mVirtualGroup;
     * zero or several leave the page as it is. If the fresh copy has no member list, or the
     * current user's id is not among its members, the page finishes. Otherwise the title, menu and
     * list are rebuilt from the new copy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GroupChangeEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onEventMainThread.(Lcom/taobao/message/group/event/GroupChangeEvent;)V", new Object[]{this, event});
        } else if (event.getgroupid().equals(mVirtualGroup.targetId) && (event.getType() == GroupChangeEvent.Type.UPDATE || event.getType() == GroupChangeEvent.Type.OUT_UPDATE || event.getType() == GroupChangeEvent.Type.DELETE)) {
            groupService.listGroupWithTargets(Arrays.asList(Target.obtain(mVirtualGroup.targetId)), FetchStrategy.REMOTE_WHILE_LACK_LOCAL, new DataCallback<Result<List<Group>>>() {

                public static transient volatile IpChange $ipChange;

                @Override // com.taobao.message.service.inter.tool.callback.DataCallback
                public void onData(final Result<List<Group>> result) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onData.(Lcom/taobao/message/model/Result;)V", new Object[]{this, result});
                    } else {
                        MsgCenterGroupSubListActivity.this.mSafeHandler.post(new Runnable() {
                            public static transient volatile IpChange $ipChange;

                            @Override
                            public void run() {
                                IpChange ipChange = $ipChange;
                                if (ipChange != null) {
                                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                                } else if (result != null && result.getData() != null && ((List) result.getData()).size() == 1) {
                                    MsgCenterGroupSubListActivity.this.mVirtualGroup = GroupVOConvert.modelToVO((Group) ((List) result.getData()).get(0));
                                    // Members are compared as string ids, so the account's user id
                                    // is converted before the membership check.
                                    String userId = String.valueOf(AccountContainer.getInstance().getAccount(TaoIdentifierProvider.getIdentifier()).getUserId());
                                    if (MsgCenterGroupSubListActivity.this.mVirtualGroup.members == null || !GroupTargetUtil.groupTargetListToGroupIdList(MsgCenterGroupSubListActivity.this.mVirtualGroup.members).contains(userId)) {
                                        MsgCenterGroupSubListActivity.this.getActivity().finish();
                                        return;
                                    }
                                    // The title is set only while the activity exists and is not
                                    // finishing.
                                    if (!(MsgCenterGroupSubListActivity.this.getActivity() == null || MsgCenterGroupSubListActivity.this.getActivity().isFinishing())) {
                                        ((AppCompatActivity) MsgCenterGroupSubListActivity.this.getActivity()).getSupportActionBar().setTitle(MsgCenterGroupSubListActivity.this.mVirtualGroup.displayName);
                                    }
                                    // refreshMenu is skipped if a member lookup is already
                                    // pending. refreshList is called directly, so the network
                                    // check and the mIsDownloading guard in refresh do not apply
                                    // here.
                                    MsgCenterGroupSubListActivity.this.refreshMenu();
                                    MsgCenterGroupSubListActivity.this.refreshList();
                                }
                            }
                        });
                    }
                }

                @Override // com.taobao.message.service.inter.tool.callback.DataCallback
                public void onComplete() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onComplete.()V", new Object[]{this});
                    }
                }

                @Override // com.taobao.message.service.inter.tool.callback.DataCallback
                public void onError(String code, final String msg, Object data) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, code, msg, data});
                    } else {
                        MsgCenterGroupSubListActivity.this.mSafeHandler.post(new Runnable() {
                            public static transient volatile IpChange $ipChange;

                            @Override
                            public void run() {
                                IpChange ipChange = $ipChange;
                                if (ipChange != null) {
                                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                                } else {
                                    // Any failure to re-fetch the group closes the page.
                                    MsgCenterGroupSubListActivity.this.getActivity().finish();
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Handles the quit-group event type. Its content is cast to String, and when it equals this
     * page's targetId and the activity is still alive, the page finishes. Events of other types,
     * or with empty content, are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onEventMainThread.(Lcom/taobao/message/service/inter/tool/event/Event;)V", new Object[]{this, event});
        } else if (event != null && event.type.equals("tnode_event_quit_group_sucess")) {
            String quitGroupId = (String) event.content;
            if (!TextUtils.isEmpty(quitGroupId) && quitGroupId.equals(mVirtualGroup.targetId) && getActivity() != null && !getActivity().isFinishing()) {
                getActivity().finish();
            }
        }
    }

    /**
     * Ends a load: it clears mIsDownloading so the next refresh can start, and hides the progress
     * mask.
     */
    private void setDoneState() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setDoneState.()V", new Object[]{this});
            return;
        }
        mIsDownloading = false;
        maskView.setVisibility(View.GONE);
    }

    /**
     * Ignores rapid repeat taps via UiUtils.isFastDoubleClick and logs a tracking event. It then
     * opens ChatActivity for the tapped group with that group's targetId, a targetType of "-1" and
     * the group's bizType.
     */
    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onItemClick.(Landroid/widget/AdapterView;Landroid/view/View;IJ)V", new Object[]{this, adapterView, view, new Integer(position), new Long(id)});
        } else if (!UiUtils.isFastDoubleClick()) {
            TBS.Control.trackEvent("Page_GroupchatList", CT.Button, "ClickGroupchat");
            // The item comes from the list's adapter and is expected to be a wrapper built in
            // refreshList; a null item is skipped.
            MsgCenterGroupDataObject entity = (MsgCenterGroupDataObject) adapterView.getItemAtPosition(position);
            if (entity != null) {
                new Bundle();
                String targetId = entity.getGroup().getTargetId();
                Intent intent = new Intent(this, ChatActivity.class);
                intent.putExtra("targetId", targetId);
                intent.putExtra("targetType", "-1");
                intent.putExtra("bizType", entity.getGroup().getBizType());
                startActivity(intent);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onActivityResult.(IILandroid/content/Intent;)V", new Object[]{this, new Integer(requestCode), new Integer(resultCode), data});
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 100 for request code 0 closes this page as well.
        if (requestCode == 0 && resultCode == 100) {
            getActivity().finish();
        }
    }

    /**
     * Looks up the current user's member record in the virtual group, asking for that one user
     * only. Success stores the first returned record, while an empty result keeps any earlier one;
     * failure clears it. Both paths rebuild the options menu when the activity is alive, then
     * clear isRefreshMenu so a later call can run. A call made while a lookup is pending returns
     * at once.
     */
    private void refreshMenu() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("refreshMenu.()V", new Object[]{this});
        } else if (!this.isRefreshMenu) {
            this.isRefreshMenu = true;
            // The user target is built from the account's numeric user id converted to a string.
            groupService.listGroupMembersWithTargets(Target.obtain(mVirtualGroup.targetId), Arrays.asList(Target.obtain("3", String.valueOf(AccountContainer.getInstance().getAccount(TaoIdentifierProvider.getIdentifier()).getUserId()))), FetchStrategy.REMOTE_WHILE_LACK_LOCAL, new DataCallback<Result<List<GroupMember>>>() {
                public static transient volatile IpChange $ipChange;

                @Override // com.taobao.message.service.inter.tool.callback.DataCallback
                public void onData(Result<List<GroupMember>> result) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onData.(Lcom/taobao/message/model/Result;)V", new Object[]{this, result});
                        return;
                    }
                    if (!(result == null || result.getData() == null || result.getData().size() <= 0)) {
                        MsgCenterGroupSubListActivity.this.mGroupMember = GroupMemberVOConvert.modelToVO(result.getData().get(0));
                    }
                    if (!(MsgCenterGroupSubListActivity.this.getActivity() == null || MsgCenterGroupSubListActivity.this.getActivity().isFinishing())) {
                        MsgCenterGroupSubListActivity.this.supportInvalidateOptionsMenu();
                    }
                    MsgCenterGroupSubListActivity.this.isRefreshMenu = false;
                }

                @Override // com.taobao.message.service.inter.tool.callback.DataCallback
                public void onComplete() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onComplete.()V", new Object[]{this});
                    }
                }

                @Override // com.taobao.message.service.inter.tool.callback.DataCallback
                public void onError(String code, String msg, Object data) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, code, msg, data});
                        return;
                    }
                    MsgCenterGroupSubListActivity.this.mGroupMember = null;
                    if (!(MsgCenterGroupSubListActivity.this.getActivity() == null || MsgCenterGroupSubListActivity.this.getActivity().isFinishing())) {
                        MsgCenterGroupSubListActivity.this.supportInvalidateOptionsMenu();
                    }
                    MsgCenterGroupSubListActivity.this.isRefreshMenu = false;
                }
            });
        }
    }

    /**
     * Adds a single manage item only when all of these hold: mVirtualGroup and mGroupMember are
     * both set, the user's id appears in the group's members, and the member's groupRole is "4" or
     * "2". Otherwise the menu is left to the superclass. If the member lookup has not returned
     * when the menu is first built, the item appears once refreshMenu invalidates the menu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("onCreateOptionsMenu.(Landroid/view/Menu;)Z", new Object[]{this, menu})).booleanValue();
        }
        if (!(this.mVirtualGroup == null || this.mGroupMember == null)) {
            String accountId = String.valueOf(AccountContainer.getInstance().getAccount(TaoIdentifierProvider.getIdentifier()).getUserId());
            if (GroupTargetUtil.groupTargetListToGroupIdList(this.mVirtualGroup.members).contains(accountId) && ("4".equals(this.mGroupMember.groupRole) || "2".equals(this.mGroupMember.groupRole))) {
                MenuItem menuItem = menu.add("\u7ba1\u7406");
                // 2 is MenuItem.SHOW_AS_ACTION_ALWAYS, which keeps the item in the action bar
                // instead of the overflow.
                MenuItemCompat.setShowAsAction(menuItem, 2);
                menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override // android.view.MenuItem.OnMenuItemClickListener
                    public boolean onMenuItemClick(MenuItem item) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            return ((Boolean) ipChange.ipc$dispatch("onMenuItemClick.(Landroid/view/MenuItem;)Z", new Object[]{this, item})).booleanValue();
                        }
                        try {
                            // targetId is URL-encoded as UTF-8 before it goes into the query, and
                            // bizType is appended as it is. The click is reported as handled
                            // either way, even if encoding throws.
                            Nav.from(MsgCenterGroupSubListActivity.this.getActivity()).toUri("http://shortlink.example/message/tnode?layerType=VGroup&targetId=" + URLEncoder.encode(MsgCenterGroupSubListActivity.this.mVirtualGroup.targetId, "utf-8") + "&bizType=" + MsgCenterGroupSubListActivity.this.mVirtualGroup.bizType);
                            return true;
                        } catch (UnsupportedEncodingException e) {
                            return true;
                        }
                    }
                });
            }
        }
        return super.onCreateOptionsMenu(menu);
    }
}

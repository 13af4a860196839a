/*
 * Shows a group's members as a sectioned list with an alphabet index, and lets the user open a
 * member's profile, pick one member to mention, or pick members to remove. The group and its
 * members come from intent extras; otherwise a targetId from the intent's URI or extras drives a
 * group lookup, then loadMembers merges members and refreshAdapter builds the list. buildSections
 * is the single routine that turns members into the shared sections, dataList and letterPositions
 * state, which the adapter, the letter-index callbacks and removal all read. In edit mode the
 * selection lives in selectedMembers, selectedUserIds and selectedPosition; the options menu reads
 * it for its confirm label, and requestRemoveMembers sends it to the server. UI work started from
 * service callbacks is posted to a main-looper Handler.
 */
package com.taobao.homeai.message.engine.extension.uiadapter;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;
import com.taobao.homeai.jsbridge.pha.GlobalJsBridge;
import com.taobao.homeai.message.engine.extension.biz.HomeGroupBizManager;
import com.taobao.homeai.message.engine.extension.biz.HomeMtopCallback;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.message.account.AccountContainer;
import com.taobao.message.datasdk.facade.inter.IGroupMemberServiceFacade;
import com.taobao.message.datasdk.facade.inter.IGroupServiceFacade;
import com.taobao.message.groupbiz.MemberMergeImpl;
import com.taobao.message.groupchat.GroupUIConstant;
import com.taobao.message.groupchat.compat.groupmember.AlphaListDataObject;
import com.taobao.message.groupchat.compat.groupmember.GroupMemberListAdapter;
import com.taobao.message.groupchat.data.GroupBizDatasource;
import com.taobao.message.groupchat.event.GroupChangeEvent;
import com.taobao.message.groupchat.event.PostGroupEvent;
import com.taobao.message.groupchat.model.GroupMemberListDataObject;
import com.taobao.message.groupchat.model.GroupMemberVO;
import com.taobao.message.groupchat.model.GroupMemberVOConvert;
import com.taobao.message.groupchat.model.GroupVO;
import com.taobao.message.groupchat.model.GroupVOConvert;
import com.taobao.message.groupchat.util.GroupTargetUtil;
import com.taobao.message.kit.config.ConfigCenterManager;
import com.taobao.message.kit.eventbus.Subscribe;
import com.taobao.message.kit.eventbus.ThreadMode;
import com.taobao.message.kit.util.CollectionUtil;
import com.taobao.message.kit.util.Env;
import com.taobao.message.util.EventBusHelper;
import com.taobao.message.kit.util.LocalLog;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.Pinyin;
import com.taobao.message.launcher.TaoIdentifierProvider;
import com.taobao.message.launcher.api.MsgSdkAPI;
import com.taobao.message.activity.MessageBaseActivity;
import com.taobao.share.core.contacts.ui.AlphaListView;
import com.taobao.messagesdkwrapper.internal.tool.callback.DataCallback;
import com.taobao.messagesdkwrapper.messagesdk.group.model.Group;
import com.taobao.messagesdkwrapper.messagesdk.group.model.GroupMember;
import com.taobao.messagesdkwrapper.messagesdk.model.FetchStrategy;
import com.taobao.messagesdkwrapper.messagesdk.model.Target;
import com.taobao.messagesdkwrapper.messagesdk.model.condition.Condition;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;
import com.taobao.uikit.extend.component.unify.Dialog.DialogAction;
import com.taobao.uikit.extend.component.unify.Dialog.TBMaterialDialog;
import com.taobao.uikit.extend.component.unify.TBButtonType;
import com.taobao.uikit.extend.component.unify.Toast.TBToast;
import com.taobao.uikit.feature.view.TRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import mtopsdk.mtop.domain.MtopResponse;

import org.jetbrains.annotations.NotNull;

import app.media.ChatUrls;
import app.media.EventSubscriber2;
import app.media.LogUtil2;

/**
 * Acts as the alpha index's touch listener, scrolling to a letter's header, and as the list's item
 * click listener, which handles selection, mention picking and profile navigation.
 */
public class CustomGroupMemberActivity extends MessageBaseActivity implements AlphaListView.OnTouchingLetterChangedListener, TRecyclerView.OnItemClickListener {
    /**
     * SPM_B and PAGE_NAME go to TrackingUtils in onResume and onPause. PAGE_NAME also names the
     * page for member click events.
     */
    public static final String SPM_B = "26805467";

    public static final String PAGE_NAME = "Page_group_profile_userlist_yousha";

    private IGroupMemberServiceFacade groupMemberService;

    private IGroupServiceFacade groupService;

    private GroupVO group;

    private final boolean initialized = true;

    /**
     * -1 means nothing is selected, and clearSelection returns early on it. Otherwise it holds the
     * adapter position of the last row that was selected.
     */
    private int selectedPosition = -1;

    private TRecyclerView memberListView;

    /**
     * Kept as a field so the letter callbacks can call scrollToPositionWithOffset on it directly.
     */
    private SafeLinearLayoutManager layoutManager;

    private View progressLayout;

    private TextView alphaOverlay;

    private Button errorButton;

    /**
     * Maps each ZMPY letter that has members to the dataList index of its header row.
     * buildSections clears it and fills it again on every call. Highlight sections never get an
     * entry.
     */
    private final Map<String, Integer> letterPositions = new HashMap<>();

    /**
     * Filled, emptied and cleared together with selectedUserIds in onItemClick, clearSelection and
     * removeMembers. Its size sets the count shown on the confirm menu item.
     */
    private final List<GroupMemberVO> selectedMembers = new ArrayList<>();

    private final List<String> selectedUserIds = new ArrayList<>();

    private GroupMemberListAdapter adapter;

    /**
     * Comes from the "group_user_list_iseditmode" extra, or from the URI or extras on the targetId
     * path. It sets the title, the adapter's edit mode, the menu, and which highlight sections are
     * hidden.
     */
    private boolean editMode = false;

    /**
     * When true, tapping a member returns it as the activity result. onPrepareOptionsMenu then
     * leaves the menu as the superclass prepares it.
     */
    private boolean atMemberMode = false;

    /**
     * buildSections sets this when a member's targetId equals the signed-in user id. Until then it
     * is null, and onPrepareOptionsMenu adds no item.
     */
    private GroupMemberVO currentMember;

    /**
     * Keys are highlight keys or first letters from Pinyin.getFirstChar. Only refreshAdapter
     * clears it. buildSections adds or removes only the rows for the members it is given.
     */
    private final Map<String, List<GroupMemberListDataObject>> sections = new HashMap<>();

    /**
     * Null until loaded, and loadMembers uses that null to decide whether to fetch. Once
     * loadMembers runs it is never null again.
     */
    private List<GroupMemberVO> members = null;

    /**
     * The flat row list: AlphaListDataObject headers and GroupMemberListDataObject rows. It is
     * handed to the adapter in refreshAdapter and passed again to notifySetItemRangeChanged after
     * each rebuild, and buildSections clears and refills it in place.
     */
    private final ArrayList<Object> dataList = new ArrayList<>();

    private Handler handler;

    /**
     * Order of the letter sections after the highlight ones, with "#" last. A section whose key is
     * not in this array is never copied into dataList, so its members are not shown.
     */
    public static final String[] ZMPY =
        { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };

    /**
     * Order of the sections shown at the top. Unlike letter sections, they get no header row and
     * no letterPositions entry.
     */
    public static final String[] highLightKeys = {
        "highlight_at",
        "highlight_owner",
        "highlight_super_admin",
        "highlight_admin",
        "highlight_active" };

    private Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both services are fetched before loadIntentData, which may call groupService. The
        // handler is created before loadMembers posts to it. initViews runs before loading because
        // refreshAdapter sets the adapter on memberListView.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_member_list);
        // Both facades come from the same data service, for this activity's identifier and
        // "im_cc".
        groupMemberService = MsgSdkAPI.getInstance().getDataService(getIdentifier(), "im_cc").getGroupMemberService();
        groupService = MsgSdkAPI.getInstance().getDataService(getIdentifier(), "im_cc").getGroupService();
        handler = new Handler(Looper.getMainLooper());
        registerEventBus();
        setupStatusBar();
        initViews();
        loadIntentData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerEventBus call in onCreate, so the activity stops receiving
        // GroupChangeEvent after it is destroyed.
        unregisterEventBus();
    }

    //设置白色状态栏
    private void setupStatusBar() {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR only exists from API 23 (M), so older devices keep the
        // default bar. The OR keeps the decor view's other visibility flags.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            View decor = window.getDecorView();
            int ui = decor.getSystemUiVisibility();
            ui |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decor.setSystemUiVisibility(ui);
            window.setStatusBarColor(0xffffffff);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (atMemberMode) {
            return super.onPrepareOptionsMenu(menu);
        }
        if (null != menu) {
            menu.clear();
        }
        if (group == null || currentMember == null) {
            return super.onPrepareOptionsMenu(menu);
        }

        // Starts null on every pass, so an item exists only in edit mode. Outside edit mode the
        // listener setup below is skipped.
        MenuItem editMenu = null;
        if (editMode) {
            if (editMenu == null && menu != null) {
                editMenu = menu.add("确定");
            }
            if (editMenu != null) {
                if (selectedMembers.size() == 0) {
                    editMenu.setTitle("确定");
                    editMenu.setEnabled(false);
                } else {
                    editMenu.setEnabled(true);
                    editMenu.setTitle("确定(" + selectedMembers.size() + ")");
                }
            }
        }

        if (editMenu != null) {
            MenuItemCompat.setShowAsAction(editMenu, MenuItem.SHOW_AS_ACTION_ALWAYS);
            // In edit mode a click confirms removal of selectedUserIds. Otherwise it checks the
            // member cap and opens the member editor with the current member ids.
            editMenu.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {
                    if (editMode) {
                        if (selectedUserIds.size() > 0) {
                            // 按群业务类型查找移除提示
                            List<RemoveMemberTip> tips = buildRemoveTips();
                            RemoveMemberTip removeTip = null;
                            if (!CollectionUtil.isEmpty(tips)) {
                                for (RemoveMemberTip tip : tips) {
                                    if (TextUtils.equals(tip.bizType, group.bizType)) {
                                        removeTip = tip;
                                        break;
                                    }
                                }
                            }
                            if (null != removeTip) {
                                // The positive button starts the removal. The negative button and
                                // cancel do nothing, so the selection stays and the user can
                                // confirm again.
                                TBMaterialDialog alertDialog = new TBMaterialDialog.Builder(CustomGroupMemberActivity.this).content(removeTip.tipText)
                                    .positiveText("确定").positiveType(TBButtonType.NORMAL)
                                    .onPositive(new TBMaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NotNull TBMaterialDialog dialog, @NotNull DialogAction which) {
                                            requestRemoveMembers();
                                        }
                                    }).negativeText("取消").negativeType(TBButtonType.NORMAL).onNegative(new TBMaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NotNull TBMaterialDialog dialog, @NotNull DialogAction which) {
                                        }
                                    }).build();
                                alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialog) {

                                    }
                                });
                                alertDialog.setCanceledOnTouchOutside(true);
                                alertDialog.show();
                            } else {
                                requestRemoveMembers();
                            }
                        }
                    } else {
                        if (members == null || group == null) {
                            return false;
                        }
                        //群成员上限配置控制
                        String max = ConfigCenterManager.getConfig("android_messagebox", "ImMaxGroupMemberCounts", "300");
                        LocalLog.e("CustomGroupMemberActivity", "max=" + max);
                        if (members.size() >= Integer.parseInt(max)) {
                            TBToast.makeText(Env.getApplication(), "群人数已达上限").show();
                            return true;
                        }

                        List<String> userIds = new ArrayList<>();
                        for (GroupMemberVO user : members) {
                            userIds.add(user.targetId + "");
                        }
                        //V 类型的群跳到添加超级管理员
                        if ("V".equals(group.groupType)) {
                            // Role "4" is the same value buildSections puts in the
                            // highlight_super_admin section.
                            openMemberEditWithRole(userIds, group.targetId, "4");
                        } else {
                            openMemberEdit(userIds, group.targetId);
                        }
                    }
                    return true;
                }
            });
        }

        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * 选择群成员 edit
     */
    private void openMemberEditWithRole(List<String> members, String groupTargetId, String roleType) {
        Nav nav = Nav.from(this);
        Intent intent = nav.intentForUri("http://app.example/n/im/group/member_edit");
        intent.putExtra("member_edit_mode", 2);
        // putStringArrayListExtra needs an ArrayList, so the List is copied into one.
        ArrayList<String> userList = new ArrayList<>(members);
        intent.putStringArrayListExtra("groupUserIdList", userList);
        intent.putExtra("groupId", groupTargetId);
        intent.putExtra("groupRole", roleType);

        startActivityForResult(intent, GroupUIConstant.GROUP_CONFIG_ACTIVITY_RESULT_CODE);
    }

    private void openMemberEdit(List<String> members, String groupTargetId) {
        Nav nav = Nav.from(this);
        Intent intent = nav.intentForUri("http://app.example/n/im/group/member_edit");
        intent.putExtra("member_edit_mode", 2);
        ArrayList<String> userList = new ArrayList<>(members);
        intent.putStringArrayListExtra("groupUserIdList", userList);
        intent.putExtra("groupId", groupTargetId);

        startActivityForResult(intent, GroupUIConstant.GROUP_CONFIG_ACTIVITY_RESULT_CODE);
    }

    private void requestRemoveMembers() {
        // Sends selectedUserIds to quitGroup. A success response counts only if its data has a
        // "module" object; anything else goes to onFailure. On success it starts a forced-remote
        // refresh of the group, then all its members, then a name merge. The broadcast and local
        // removal then run at once, not from the refresh callbacks.
        HomeGroupBizManager manager = HomeGroupBizManager.getInstance();
        manager.quitGroup(selectedUserIds, group.targetId, new HomeMtopCallback() {
            @Override
            public void onSuccess(MtopResponse response) {
                if (null != response.getDataJsonObject() && response.getDataJsonObject().optJSONObject("module") != null) {
                    //服务端删除成功后重新拉取群信息
                    groupService.listGroupWithGroupIds(Collections.singletonList(Target.obtain(group.targetId)), FetchStrategy.FORCE_REMOTE,
                        new DataCallback() {
                            @Override
                            public void onData(Object data) {
                                onGroupsLoaded((List<Group>) data);
                            }

                            public void onGroupsLoaded(List<Group> groups) {
                                // An empty or null group result ends the chain before the member
                                // fetch.
                                if (groups == null || groups.isEmpty()) {
                                    return;
                                }
                                groupMemberService.listGroupAllMembersWithGroupId(Target.obtain(group.targetId), FetchStrategy.FORCE_REMOTE, new Condition(),
                                    new DataCallback() {
                                        @Override
                                        public void onData(Object data) {
                                            onGroupMembersLoaded((List<GroupMember>) data);
                                        }

                                        public void onGroupMembersLoaded(List<GroupMember> members) {
                                            // Builds one Target per member from its id and account
                                            // type, as input to the name merge. The merged data is
                                            // not read here; onData is empty.
                                            List<Target> targetList = new ArrayList<>();
                                            for (GroupMember groupMember : members) {
                                                Target temp = new Target();
                                                temp.setTargetId(groupMember.getTargetId());
                                                temp.setTargetType(groupMember.getAccountType());
                                                targetList.add(temp);
                                            }

                                            new MemberMergeImpl(TaoIdentifierProvider.getIdentifier(), "im_cc")
                                                .getGroupMemberByTargetListMergeName(Target.obtain(group.targetId), targetList,
                                                new HashMap<>(), FetchStrategy.FORCE_REMOTE, new DataCallback() {
                                                    @Override
                                                    public void onData(Object data) {
                                                    }

                                                    @Override
                                                    public void onComplete() {

                                                    }

                                                    @Override
                                                    public void onError(String errorCode, String errorMsg, Object postData) {
                                                        LogUtil2.logError("CustomGroupMemberActivity", "MemberMerge error " + errorCode + " " + errorMsg);
                                                    }
                                                });
                                        }

                                        @Override
                                        public void onError(String errorCode, String errorMsg, Object postData) {
                                            LogUtil2.logError("CustomGroupMemberActivity", "getGroupMember error " + errorCode + " " + errorMsg);
                                        }

                                        @Override
                                        public void onComplete() {
                                        }
                                    });
                            }

                            @Override
                            public void onError(String errorCode, String errorMsg, Object postData) {
                                LogUtil2.logError("CustomGroupMemberActivity", "getGroup error " + errorCode + " " + errorMsg);
                            }

                            @Override
                            public void onComplete() {
                            }
                        });

                    //广播成员删除
                    broadcastMemberDeleted(group.targetId, selectedUserIds.get(0));

                    //删除成员
                    removeMembers(selectedUserIds, true);
                } else {
                    this.onFailure(response);
                }
            }

            @Override
            public void onFailure(MtopResponse response) {
                // A toast appears only when the response data has a non-empty "errorMessage".
                // Otherwise the failure passes silently.
                if (null != response.getDataJsonObject() && !TextUtils.isEmpty(response.getDataJsonObject().optString("errorMessage"))) {
                    TBToast.makeText(Env.getApplication(), response.getDataJsonObject().optString("errorMessage")).show();
                }
            }
        });
    }

    /**
     * 删除群成员
     */
    public void removeMembers(List<String> users, final boolean showToast) {

        List<GroupMemberVO> removedUserList = new ArrayList<>();

        for (int i = 0; i < users.size(); ++i) {
            String targetId = users.get(i);
            for (int j = members.size() - 1; j >= 0; --j) {
                GroupMemberVO member = members.get(j);

                if (member.targetId.equals(targetId)) {
                    members.remove(j);
                    removedUserList.add(member);
                    break;
                }
            }
        }

        // add=false removes a newly built row object with List.remove, so a row goes away only if
        // GroupMemberListDataObject.equals matches the stored one. An empty removedUserList makes
        // buildSections return early and leaves dataList unchanged.
        buildSections(removedUserList, sections, dataList, letterPositions, false);

        // A local Handler on the main looper, shadowing the field. The toast, selection reset and
        // adapter update all run on the main thread.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (showToast) {
                    TBToast.makeText(Env.getApplication(), "群成员删除成功!").show();
                }

                selectedMembers.clear();
                selectedUserIds.clear();
                selectedPosition = -1;
                invalidateMenu();
                // When the rebuilt list is empty, the activity closes instead of showing an empty
                // adapter.
                if (dataList.size() > 0) {
                    adapter.notifySetItemRangeChanged(0, dataList);
                } else {
                    finish();
                }

            }
        });

        List<String> removedUserByGroup = new ArrayList<>();
        for (int i = 0; i < removedUserList.size(); i++) {
            removedUserByGroup.add(removedUserList.get(i).targetId);
        }

        // Carries only the ids that were actually found and removed, which can be fewer than
        // users.
        PostGroupEvent.postGroupChangeEvent(group.targetId, removedUserByGroup, GroupChangeEvent.Type.UPDATE, GroupChangeEvent.Type.DELETE_MEMBER);
    }

    /**
     * 广播成员删除
     */
    private void broadcastMemberDeleted(final String groupId, final String targetId) {
        // Sends the same {chatGroupId, userId} object twice: as an H5 broadcast named
        // "DELETE_GROUP_MEMBER", and on the "glabChatChannel" subscriber wrapped as {data,
        // action}.
        JSONObject data = new JSONObject();
        data.put("chatGroupId", groupId);
        data.put("userId", targetId);

        JSONObject originData = new JSONObject();
        originData.put("data", data);
        originData.put("action", "DELETE_GROUP_MEMBER");

        GlobalJsBridge.sendH5BroadCast("DELETE_GROUP_MEMBER", data);

        new EventSubscriber2(this, "glabChatChannel", null).post(originData);
    }

    private void initViews() {
        progressLayout = findViewById(R.id.group_chat_progressLayout);
        memberListView = (TRecyclerView)findViewById(R.id.group_member_list);
        //取消recyclerView的添加和删除动画
        memberListView.setItemAnimator(null);
        // setItemViewCacheSize(0) keeps no off-screen views in the cache, so rows scrolled back
        // into view are rebound from dataList.
        memberListView.setHasFixedSize(true);
        memberListView.setItemViewCacheSize(0);
        layoutManager = new SafeLinearLayoutManager(getApplicationContext());
        memberListView.setLayoutManager(layoutManager);
        memberListView.setOnItemClickListener(this);
        alphaOverlay = (TextView)findViewById(R.id.group_member_alphaOverlay);
        errorButton = (Button)findViewById(R.id.msgcenter_group_error_btn);
        // The error button is hidden here and nothing in this class makes it visible.
        errorButton.setVisibility(View.GONE);
        toolbar = (Toolbar) findViewById(R.id.action_bar);
        toolbar.setTitle("友啥");
    }

    /**
     * 加载传递过来的数据
     */
    private void loadIntentData() {
        // Reading the serializable extras can fail on a cast or on deserialization. That is only
        // logged, and a still-null group then sends control to the targetId path below.
        try {
            this.members = (List<GroupMemberVO>)getIntent().getSerializableExtra("group_member_list");
            this.editMode = getIntent().getBooleanExtra("group_user_list_iseditmode", false);

            group = (GroupVO)getIntent().getSerializableExtra("group");
        } catch (Exception ex) {
            LocalLog.e("CustomGroupMemberActivity", ex);
        }

        if (this.group == null) {
            String targetId = "";
            // The URI query is tried first. Only if it gives no targetId do the "targetId",
            // "isAtMember" and "isEditMode" extras apply, and then they also overwrite both mode
            // flags.
            if (null != getIntent()) {
                if (getIntent().getData() != null) {
                    Uri uri = getIntent().getData();
                    targetId = uri.getQueryParameter("targetId");
                    atMemberMode = uri.getBooleanQueryParameter("isAtMember", false);
                    this.editMode = uri.getBooleanQueryParameter("isEditMode", false);
                }
                if (TextUtils.isEmpty(targetId)) {
                    targetId = getIntent().getStringExtra("targetId");
                    atMemberMode = getIntent().getBooleanExtra("isAtMember", false);
                    this.editMode = getIntent().getBooleanExtra("isEditMode", false);
                }
            }
            if (TextUtils.isEmpty(targetId)) {
                //非法进入
                return;
            } else {
                // Only a result of exactly one group sets group and calls loadMembers. An error,
                // zero groups or several groups leave the list empty with no progress shown.
                groupService.listGroupWithGroupIds(Collections.singletonList(Target.obtain(targetId)), FetchStrategy.REMOTE_WHILE_INVALID_LOCAL, new DataCallback() {
                    @Override
                    public void onData(Object data) {
                        onGroupsLoaded((List<Group>) data);
                    }

                    public void onGroupsLoaded(List<Group> groups){
                        if (groups != null && groups.size() == 1) {
                            group = GroupVOConvert.modelToVO(groups.get(0));
                            loadMembers();
                        }
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg, Object postData) {
                        LogUtil2.logError("CustomGroupMemberActivity", "init getGroup error " + errorCode + " " + errorMsg);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
            }
        } else {
            loadMembers();
        }
    }

    /**
     * 加载成员
     */
    private void loadMembers() {
        // Sets the title and refreshes the menu on the main thread. Example: edit mode on a "V"
        // group gives "删除群组超级管理员"; mention mode outside edit gives "选择提醒的人".
        handler.post(new Runnable() {
            @Override
            public void run() {
                String title = editMode ? ("V".equals(group.groupType) ? "删除群组超级管理员" : "删除群成员") :
                    (atMemberMode ? "选择提醒的人" : ("V".equals(group.groupType) ? "群组超级管理员" : "群成员"));
                if (CustomGroupMemberActivity.this.getSupportActionBar() != null) {
                    CustomGroupMemberActivity.this.getSupportActionBar().setTitle(title);
                }
                invalidateOptionsMenu();
            }
        });
        if (members != null) { // 已有成员数据
            refreshAdapter(members);
        } else {
            // Set to an empty list first, so removeMembers and onActivityResult see a list even if
            // the merge fails. The merged result replaces it in onData.
            members = new ArrayList<>();

            if (group != null) {
                // loading
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (progressLayout != null) {
                            progressLayout.setVisibility(View.VISIBLE);
                        }
                    }
                });

                //合并群成员数据
                GroupBizDatasource.mergeDatasourceGroupMembers(group.targetId, group.members, "im_cc",
                    new DataCallback() {
                        @Override
                        public void onData(Object data) {
                            onMembersMerged((List<GroupMemberVO>) data);
                        }

                        // Stores the merged list only. Building the adapter waits for onComplete.
                        public void onMembersMerged(List<GroupMemberVO> members) {
                            CustomGroupMemberActivity.this.members = members;
                        }

                        @Override
                        public void onComplete() {
                            // Here members is the activity field: the merged list if onData came,
                            // otherwise the empty list set above.
                            refreshAdapter(members);

                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (progressLayout != null) {
                                        progressLayout.setVisibility(View.GONE);
                                    }
                                }
                            });
                        }

                        @Override
                        public void onError(String errorCode, String errorMsg, Object postData) {
                            // On error only the progress view is hidden. No adapter is built, so
                            // the list stays empty.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (progressLayout != null) {
                                        progressLayout.setVisibility(View.GONE);
                                    }
                                }
                            });
                        }
                    });
            }
        }
    }

    private void refreshAdapter(List<GroupMemberVO> members) {
        // Cleared first because buildSections with add=true appends to existing sections. Without
        // this, a second call would list every member twice. A new adapter is created on each
        // call.
        sections.clear();

        buildSections(members, sections, dataList, letterPositions, true);
        adapter = new GroupMemberListAdapter(getApplicationContext(), R.layout.group_member_list_item, R.layout.alpha_list_item, dataList);
        adapter.setEditMode(editMode);

        memberListView.setAdapter(adapter);
    }

    private synchronized void buildSections(List<GroupMemberVO> members, Map<String, List<GroupMemberListDataObject>> sections,
        List<Object> dataList, Map<String, Integer> letterPositions, boolean add) {

        if (members == null || members.isEmpty()) {
            return;
        }
        if (sections == null) {
            sections = new HashMap<>();
        }
        if (dataList == null) {
            dataList = new ArrayList<>();
        } else {
            dataList.clear();
        }
        if (letterPositions == null) {
            letterPositions = new HashMap<>();
        } else {
            letterPositions.clear();
        }

        for (GroupMemberVO user : members) {
            if (user == null) {
                continue;
            }
            // In mention mode the signed-in user is skipped, and currentMember is not set for
            // them. An owner gets an "all members" row in their place.
            if (handleSelfAtEntry(user, members, sections)) {
                continue;
            }
            if (String.valueOf(user.targetId).equals(AccountContainer.getUserId(getIdentifier()))) {
                currentMember = user;
            }
            String letter;
            // Role "2" goes to highlight_owner, "1" to highlight_admin and "4" to
            // highlight_super_admin. Any other role goes under the first Pinyin character of
            // nickName.
            if ("2".equals(user.groupRole)) {
                letter = "highlight_owner";
            } else if ("1".equals(user.groupRole)) {
                letter = "highlight_admin";
            } else if ("4".equals(user.groupRole)) {
                letter = "highlight_super_admin";
            } else {
                letter = String.valueOf(Pinyin.getFirstChar(user.nickName));
            }
            if (sections.get(letter) == null) {
                sections.put(letter, new ArrayList<GroupMemberListDataObject>());
            }
            GroupMemberListDataObject object = new GroupMemberListDataObject();

            //不需要显示备注信息
            if (user.extInfo != null && user.extInfo.containsKey("remark")) {
                // This changes the GroupMemberVO itself, so the same object in members also keeps
                // the blank remark.
                user.extInfo.put("remark", "");
            }
            object.setGroupUserInfo(user);
            if (add) {
                sections.get(letter).add(object);
            } else {
                // add=false is the removeMembers path. It only drops rows and never adds a section
                // key.
                sections.get(letter).remove(object);
            }
        }

        for (String highLightKey : CustomGroupMemberActivity.highLightKeys) {
            // 编辑模式下按当前用户角色跳过部分高亮分组
            if (editMode && currentMember != null) {
                boolean shouldPass;
                if ("2".equals(currentMember.groupRole)) {
                    shouldPass = "highlight_owner".equals(highLightKey);
                } else if ("1".equals(currentMember.groupRole)) {
                    shouldPass = "highlight_owner".equals(highLightKey) || "highlight_admin".equals(highLightKey)
                        || "highlight_super_admin".equals(highLightKey);
                } else if ("4".equals(currentMember.groupRole)) {
                    shouldPass = "highlight_owner".equals(highLightKey) || "highlight_admin".equals(highLightKey)
                        || "highlight_super_admin".equals(highLightKey);
                } else {
                    shouldPass = false;
                }
                if (shouldPass) {
                    continue;
                }
            }

            List<GroupMemberListDataObject> tempList = sections.get(highLightKey);
            if (tempList != null && tempList.size() > 0) {
                dataList.addAll(tempList);
            }
        }

        for (final String letter : CustomGroupMemberActivity.ZMPY) {
            // Each non-empty letter gets a header row, then its members. Example: two highlight
            // rows put the "A" header at index 2, its two members at 3 and 4, and the "B" header
            // at 5. letterPositions then maps A to 2 and B to 5.
            List<GroupMemberListDataObject> tempList = sections.get(letter);
            if (tempList != null && tempList.size() > 0) {
                // An anonymous subclass whose instance initializer sets the header letter.
                dataList.add(new AlphaListDataObject() {
                    {
                        setAlphaContent(letter);
                    }
                });

                letterPositions.put(letter, dataList.size() - 1);

                dataList.addAll(tempList);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Only a result from the member editor with RESULT_OK is handled. Returned ids already in
        // members are dropped. Example: ["a", "b"] returned with "a" already present fetches only
        // "b". Nothing new means nothing to do.
        if (requestCode == GroupUIConstant.GROUP_CONFIG_ACTIVITY_RESULT_CODE && resultCode == RESULT_OK) {

            ArrayList<String> userList = data.getStringArrayListExtra("success_user_lists");

            // 过滤掉已经在群里的成员
            List<String> memberIds = new ArrayList<>();
            for (GroupMemberVO member : members) {
                if (member != null) {
                    memberIds.add(member.targetId);
                }
            }

            Set<String> succIdSet = new HashSet<>(userList);
            succIdSet.removeAll(memberIds);
            if (succIdSet.isEmpty()) {
                return;
            }

            // Fetches member details for the new ids only, within this group.
            groupMemberService.listGroupMembersWithMemberIds(Target.obtain(group.targetId), GroupTargetUtil.userIdListToUserTargetList("3", new ArrayList<>(succIdSet)),
                    FetchStrategy.REMOTE_WHILE_INVALID_LOCAL, new DataCallback() {
                        @Override
                        public void onData(Object data) {
                            onGroupMembersLoaded((List<GroupMember>) data);
                        }

                        public void onGroupMembersLoaded(List<GroupMember> data) {
                            if (data != null) {
                                List<GroupMemberVO> newMembers = GroupMemberVOConvert.modelListToVOList(data);
                                // add=true appends the new rows to the existing sections and
                                // rebuilds dataList. The HashSet merge drops duplicates according
                                // to GroupMemberVO's equals and hashCode, and it does not keep the
                                // list order.
                                buildSections(newMembers, sections, dataList, letterPositions, true);
                                Set<GroupMemberVO> allMembers = new HashSet<>(members);
                                allMembers.addAll(newMembers);
                                members = new ArrayList<>(allMembers);
                            }
                        }

                        @Override
                        public void onComplete() {
                            Handler handler = new Handler(Looper.getMainLooper());
                            // The adapter is notified on the main thread after the fetch
                            // completes, whether or not data came back.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    adapter.notifySetItemRangeChanged(0, dataList);
                                }
                            });
                        }

                        @Override
                        public void onError(String errorCode, String errorMsg, Object postData) {
                            LogUtil2.logError("CustomGroupMemberActivity", "onResult getGroupMember error " + errorCode + " " + errorMsg);
                        }
                    });
        }
        // Called for every request, including the one handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPause sends the matching event with false.
        TrackingUtils.trackPageEvent(this, PAGE_NAME, true, SPM_B);
    }

    @Override
    public void onPause() {
        super.onPause();
        TrackingUtils.trackPageEvent(this, PAGE_NAME, false, SPM_B);
    }

    @Override
    public void onItemClick(TRecyclerView recyclerView, final View view, final int position, long id) {
        // Header rows are not GroupMemberListDataObject, so tapping them does nothing. Rows
        // without a user or targetId are ignored too.
        Object object = adapter.getDataAt(position);
        if (object instanceof GroupMemberListDataObject) {
            GroupMemberListDataObject memberListDataObject = (GroupMemberListDataObject)object;
            if (memberListDataObject.getGroupUserInfo() == null || memberListDataObject.getGroupUserInfo().targetId == null) {
                return;
            }
            if (editMode) { // 编辑模式
                if (memberListDataObject.isChecked()) { // 不能编辑的项
                    return;
                }
                String uid = memberListDataObject.getGroupUserInfo().targetId;
                // Tapping a different row clears the earlier selection first, so at most one
                // member is selected at a time. Tapping the same row again toggles it off.
                if (position != selectedPosition) {
                    clearSelection();
                }
                if (!memberListDataObject.isSelected()) {
                    TBS.a_2.b("Page_StartGroupchat", CT.Button, "SelectTaoyou");
                    selectedPosition = position;
                    selectedMembers.add(memberListDataObject.getGroupUserInfo());
                    selectedUserIds.add(uid);
                } else {
                    TBS.a_2.b("Page_StartGroupchat", CT.Button, "CancelSelectedTaoyou");
                    selectedMembers.remove(memberListDataObject.getGroupUserInfo());
                    selectedUserIds.remove(uid);
                }
                // The flag flips after the lists change. notifyItemChanged redraws the row, and
                // invalidateMenu updates the confirm label.
                memberListDataObject.setSelected(!memberListDataObject.isSelected());
                adapter.notifyItemChanged(position);
                invalidateMenu();
            } else {
                if (atMemberMode) {
                    finishWithSelectedMember(memberListDataObject);
                } else {
                    if (currentMember != null) {
                        TextUtils.isEmpty(currentMember.nickName);
                    }
                    Map<String, String> args = new HashMap<>();
                    args.put("index", String.valueOf(position));
                    args.put("userId", memberListDataObject.getGroupUserInfo().targetId);
                    // Outside edit and mention modes, a tap opens the member's profile and records
                    // the row position and user id.
                    navigateAndTrack(memberListDataObject.getGroupUserInfo().targetId, "group_profile_userlist_user_click", args);
                }
            }
        }

    }

    private void clearSelection() {
        // Empties both selection lists and resets the row at selectedPosition, including its
        // checked flag. selectedPosition keeps its value; onItemClick sets it again on the next
        // selection.
        if (selectedPosition == -1) {
            return;
        }
        selectedUserIds.clear();
        selectedMembers.clear();

        // Assumes the row at selectedPosition is still a member row. removeMembers resets
        // selectedPosition to -1 after it rebuilds dataList.
        GroupMemberListDataObject object = (GroupMemberListDataObject) adapter.getDataAt(selectedPosition);

        object.setSelected(false);
        object.setChecked(false);
        adapter.notifyItemChanged(selectedPosition);
    }

    private void navigateAndTrack(final String targetId, String clickName, Map<String, String> args) {
        // navigate
        String nextUrl = ChatUrls.buildUserPageUrl(targetId);
        Nav nav = Nav.from(this);
        nav.toUri(nextUrl);

        // track
        TrackingUtils.trackClickEvent(PAGE_NAME, clickName, args);
    }

    private void registerEventBus() {
        if (Env.isDebug()) {
            LocalLog.d("CustomGroupMemberActivity", "registerMsgReceiver");
        }
        // Registers this activity so its @Subscribe method is called. Pairs with
        // unregisterEventBus in onDestroy.
        EventBusHelper.getEventBusInstance().register(this);
    }

    private void unregisterEventBus() {
        if (Env.isDebug()) {
            LocalLog.d("CustomGroupMemberActivity", "unRegisterMsgReceiver");
        }
        EventBusHelper.getEventBusInstance().unregister(this);
    }

    /**
     * LinearLayoutManager whose layout pass logs any exception from onLayoutChildren instead of
     * letting it propagate.
     */
    public static class SafeLinearLayoutManager extends LinearLayoutManager {

        public SafeLinearLayoutManager(Context context) {
            super(context);
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            try {
                super.onLayoutChildren(recycler, state);
            } catch (Exception e) {
                MessageLog.e(">>>>>LinearLayoutManagerWrap", MessageLog.getStackTrace(e));
                e.printStackTrace();
            }
        }

    }

    private void invalidateMenu() {
        // Causes onPrepareOptionsMenu to run again, which rebuilds the confirm item and its count.
        supportInvalidateOptionsMenu();
    }

    @Override
    public void onTouchingLetterChanged(String letter) {
        Integer position = letterPositions.get(letter);
        if (position != null && position < memberListView.getItemCount()) {
            layoutManager.scrollToPositionWithOffset(position, 0);
            alphaOverlay.setVisibility(View.VISIBLE);
            alphaOverlay.setText(letter);
            alphaOverlay.setAlpha(1);
        }
    }

    @Override
    public void onTouchingLetterDown(String letter) {
        Integer position = letterPositions.get(letter);
        if (position != null && position < memberListView.getItemCount()) {
            layoutManager.scrollToPositionWithOffset(position, 0);
        }
    }

    @Override
    public void onTouchingLetterUp(String letter) {
        float currentAlpha = alphaOverlay.getAlpha();
        if (currentAlpha != 0) { // hide
            ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(alphaOverlay, "alpha", new float[] {currentAlpha, 0.0f});
            alphaAnim.setDuration(300);
            alphaAnim.setInterpolator(new AccelerateInterpolator());

            AnimatorSet set = new AnimatorSet();
            set.play(alphaAnim);
            set.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    alphaOverlay.setAlpha(1.0f);
                    alphaOverlay.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });

            set.start();
        }
    }

    @Override
    public boolean isAlphaIndex(String section) {
        return true;
    }

    /**
     * Pairs a group bizType with the confirmation text shown before removing members from such
     * groups.
     */
    public static class RemoveMemberTip {
        public String bizType;

        public String tipText;

        public RemoveMemberTip(String bizType, String tipText) {
            this.bizType = bizType;
            this.tipText = tipText;
        }
    }

    /**
     * Builds a new list on each call. It holds one tip, for bizType "14".
     */
    private List<RemoveMemberTip> buildRemoveTips() {
        List<RemoveMemberTip> list = new ArrayList<>();
        list.add(new RemoveMemberTip("14", "是否确认将好友移出本群？ta所积累的红包也将在本群失效哦!"));
        return list;
    }

    /**
     * Returns true when buildSections should skip this member, which happens only for the
     * signed-in user in mention mode. If that user has role "2", an "#ALL" row is added to
     * highlight_at. Its count is members.size() - 1, so 10 members show "所有人(9)".
     */
    private boolean handleSelfAtEntry(GroupMemberVO member, List<GroupMemberVO> members, Map<String, List<GroupMemberListDataObject>> sections) {
        if (!atMemberMode || !String.valueOf(member.targetId).equals(AccountContainer.getUserId(getIdentifier()))) {
            return false;
        }
        if ("2".equals(member.groupRole)) {
            // 群主可以@所有人
            GroupMemberVO allUser = new GroupMemberVO();
            allUser.targetId = "#ALL";
            allUser.nickName = String.format("所有人(%1d)", members.size() - 1);

            GroupMemberListDataObject object = new GroupMemberListDataObject();
            object.setGroupUserInfo(allUser);

            if (sections.get("highlight_at") == null) {
                sections.put("highlight_at", new ArrayList<GroupMemberListDataObject>());
            }
            sections.get("highlight_at").add(object);
        }
        return true;
    }

    /**
     * Returns the chosen userId and nickName to the caller and closes the screen. "#ALL" is
     * matched regardless of case and always gets the fixed name "所有人".
     */
    private void finishWithSelectedMember(GroupMemberListDataObject memberListDataObject) {
        Intent intent = new Intent();
        Bundle data = new Bundle();
        data.putString("userId", memberListDataObject.getGroupUserInfo().targetId);
        if ("#ALL".equalsIgnoreCase(memberListDataObject.getGroupUserInfo().targetId)) {
            data.putString("nickName", "所有人");
        } else {
            data.putString("nickName", memberListDataObject.getGroupUserInfo().nickName);
        }
        intent.putExtras(data);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Called on a background thread for each delivered GroupChangeEvent. Its body is empty, so
     * those events cause no change here.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(GroupChangeEvent event) {

    }

    public void onReady() {

    }
}

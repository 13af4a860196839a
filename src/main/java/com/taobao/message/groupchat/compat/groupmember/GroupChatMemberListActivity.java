/*
 * Shows a group's members as one flat list: role sections first (an @all entry, owner, super
 * admin, admin), then a header row and the members for each first letter, with a side letter index
 * that jumps to a header. Group info comes from the "group" extra or is fetched by a targetId from
 * the URI query or extras. Members come from the "group_member_list" extra or are merged from
 * GroupBizDatasource. buildRelativeData turns members into the shared groupUsersMap, resultList
 * and alphaIndexMap, which the adapter, the search controller and the letter callbacks then read.
 * A tap on a row does one of three things by mode: in edit mode it toggles selection for deletion,
 * in @ mode it returns the chosen member to the caller, and otherwise it opens the member's
 * account page. Service callbacks may arrive off the main thread, so view work is posted to a
 * main-looper Handler.
 */
package com.taobao.message.groupchat.compat.groupmember;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;
import com.taobao.message.account.AccountContainer;
import com.taobao.message.ui.viewtpl.SearchViewTemplate;
import com.taobao.message.datasdk.facade.inter.IGroupMemberServiceFacade;
import com.taobao.message.datasdk.facade.inter.IGroupServiceFacade;
import com.taobao.message.groupchat.GroupUIConstant;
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
import com.taobao.message.launcher.api.MsgSdkAPI;
import com.taobao.message.activity.MessageBaseActivity;
import com.taobao.share.core.contacts.ui.AlphaListView;
import com.taobao.messagesdkwrapper.internal.tool.callback.DataCallback;
import com.taobao.messagesdkwrapper.messagesdk.group.model.Group;
import com.taobao.messagesdkwrapper.messagesdk.group.model.GroupMember;
import com.taobao.messagesdkwrapper.messagesdk.model.FetchStrategy;
import com.taobao.messagesdkwrapper.messagesdk.model.Target;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;
import com.taobao.uikit.extend.component.unify.Dialog.DialogAction;
import com.taobao.uikit.extend.component.unify.Dialog.TBMaterialDialog;
import com.taobao.uikit.extend.component.unify.TBButtonType;
import com.taobao.uikit.extend.component.unify.Toast.TBToast;
import com.taobao.uikit.feature.view.TRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.NotNull;

/**
 * The activity itself receives the side-index letter callbacks and the recycler row clicks, so the
 * letter jumps and all three tap modes are handled here.
 */
public class GroupChatMemberListActivity extends MessageBaseActivity implements
        AlphaListView.OnTouchingLetterChangedListener, TRecyclerView.OnItemClickListener {

    private static final String TAG = "GroupChatMemberListActivity";

    private TRecyclerView memberListRV;
    private View maskView;
    private LinearLayoutManagerWrap layoutManager;
    private GroupMemberListAdapter memberListAdapter;
    private AlphaListView rightAlphaListView;
    private TextView alphaOverlay;
    /**
     * Maps a letter to the position of its header row in resultList. Only letters that have
     * members get an entry, and it is rebuilt whenever buildRelativeData rebuilds the list.
     */
    private Map<String, Integer> alphaIndexMap = new HashMap<>();// 字母对应的index
    /**
     * onItemClick keeps this list and selectedIds in step. The menu shows selectList's size, while
     * deleteMember sends selectedIds. Both are cleared after a delete succeeds.
     */
    private List<GroupMemberVO> selectList = new ArrayList<>();//选中的
    private List<String> selectedIds = new ArrayList<>();
    /**
     * Read from the "group_user_list_iseditmode" extra; when no group was passed it is overwritten
     * from the URI query or the "isEditMode" extra.
     */
    private boolean isEditMode = false;//编辑模式--移除群成员
    /**
     * Changed only on the path where no group was passed, from the URI query or extras.
     */
    private boolean isShowAddButton = true;// 默认显示添加按钮
    /**
     * In this mode onPrepareOptionsMenu leaves the menu alone, and atGroupMemberFilter drops the
     * current user from the list.
     */
    private boolean isAtMember = false;// 群成员列表页，作为@列表

    private IGroupMemberServiceFacade groupMemberServiceFacade;
    private IGroupServiceFacade groupServiceFacade;
    private GroupVO groupInfo;//传入的群组信息，@或者删除群成员时使用
    /**
     * Set by buildRelativeData when a member's id equals the logged-in user id. It stays null in @
     * mode, because that member is filtered out first, and the menu stays empty while it is null.
     */
    private GroupMemberVO ownInfo;//当前登录用户的信息,依赖群组信息

    private Button mErrorBtn;
    private TextView mErrorTitle;
    private TextView mErrorSubTitle;
    private RelativeLayout mEmptyLayout;
    private SearchViewTemplate searchView;

    public static final String GROUP_MEMBER_HIGHLIGHT_SECTION_AT_KEY = "highlight_at";
    public static final String GROUP_MEMBER_HIGHLIGHT_SECTION_OWNER_KEY = "highlight_owner";
    public static final String GROUP_MEMBER_HIGHLIGHT_SECTION_SUPER_ADMIN_KEY = "highlight_super_admin";
    public static final String GROUP_MEMBER_HIGHLIGHT_SECTION_ADMIN_KEY = "highlight_admin";
    public static final String GROUP_MEMBER_HIGHLIGHT_SECTION_ACTIVE_KEY = "highlight_active";

    /**
     * Sets the order of the letter sections after the role sections. A member whose first-char key
     * is not one of these strings gets no row.
     */
    public static final String[] ZMPY = {"A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S",
            "T", "U", "V", "W", "X", "Y", "Z", "#",};

    /**
     * Extra keys that gotoAccount sends to the account page; each is added only when its value is
     * present.
     */
    private static final String ACITON_TAO_ACCOUNT_BIZSUBID = "action_tao_account_biz_subId";
    private static final String ACTION_TAO_ACCOUNT_FROM = "action_tao_account_from";
    private static final String ACITON_TAO_ACCOUNT_GROUPNAME = "action_tao_account_groupname";// 对方在当前群中的昵称
    private static final String ACITON_TAO_ACCOUNT_SELF_GROUPNAME = "action_tao_account_self_groupname";// 当前登录用户在当前群中的昵称
    private static final String ACTION_TAO_ACCOUNT_GROUP_IDENTITY = "action_tao_account_group_identity";// 当前登录用户在群中的身份
    private static final String ACTION_TAO_ACCOUNT_REMARK = "action_tao_account_remark";// action,备注
    private static final String ACTION_TAO_ACCOUNT_USERID = "action_tao_account_userid";// action,userid
    private static final String ACTION_TAO_ACCOUNT_GROUP_MSG = "action_tao_account_group_msg";// action,群成员信息

    /**
     * Null until initData reads the extra. getGroupInfoDone swaps it for an empty list and then
     * for the datasource's list. Deletes shrink it, and added members are merged into it after the
     * edit screen returns.
     */
    private List<GroupMemberVO> groupMemberList = null;
    /**
     * Section key to the rows in it. Keys are the highlight keys or a member's first pinyin char.
     * Only prepareViewWithData clears it; adds and deletes change it in place.
     */
    private Map<String, List<GroupMemberListDataObject>> groupUsersMap = new HashMap();
    /**
     * Flattened rows: AlphaListDataObject headers and GroupMemberListDataObject members. It is
     * cleared and refilled in place, so the adapter and search controller it was handed to see the
     * rebuilt rows.
     */
    private ArrayList<Object> resultList = new ArrayList();
    private GroupMemberListController groupMemberListController;
    /**
     * Order of the role sections ahead of the letters. A key with no rows in groupUsersMap adds
     * nothing.
     */
    public static final String[] highLightKeys = new String[] {
            GROUP_MEMBER_HIGHLIGHT_SECTION_AT_KEY,
            GROUP_MEMBER_HIGHLIGHT_SECTION_OWNER_KEY,
            GROUP_MEMBER_HIGHLIGHT_SECTION_SUPER_ADMIN_KEY,
            GROUP_MEMBER_HIGHLIGHT_SECTION_ADMIN_KEY,
            GROUP_MEMBER_HIGHLIGHT_SECTION_ACTIVE_KEY};
    /**
     * Last search text. onSearchCompleted puts search results in the list only while this is
     * non-empty.
     */
    private String inputStr = null;

    /**
     * Starts this screen for a known group. In edit mode it is started for a result so the caller
     * can learn of deletions.
     */
    public static void invoke(Activity activity, List<GroupMemberVO> groupMemberList,
                              boolean isEditMode, GroupVO groupVO) {
        Intent intent = new Intent(activity, GroupChatMemberListActivity.class);
        // The member list goes in the extra only when it holds 1 to 100 entries. With 150 members
        // there is no extra, so getGroupInfoDone loads members from the datasource instead.
        if (groupMemberList != null && groupMemberList.size() <= 100 && groupMemberList.size() > 0) {
            intent.putExtra("group_member_list", (Serializable) groupMemberList);
        }
        intent.putExtra("group_user_list_iseditmode", isEditMode);
        intent.putExtra("group", groupVO);
        if (!isEditMode) {
            activity.startActivity(intent);
        } else {
            activity.startActivityForResult(intent, GroupUIConstant.GROUP_MEMBER_LIST_ACTIVITY_RESULT_CODE);
        }
    }

    /**
     * Order matters here: the facades and mSafeHandler must exist before initData, which may call
     * groupServiceFacade and posts to the handler through getGroupInfoDone.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_member_list);

        this.groupMemberServiceFacade = MsgSdkAPI.getInstance()
                .getDataService(getIdentifier(), "im_cc").getGroupMemberService();
        this.groupServiceFacade = MsgSdkAPI.getInstance()
                .getDataService(getIdentifier(), "im_cc").getGroupService();
        // Main-looper handler used by getGroupInfoDone so that title, menu and mask changes run on
        // the UI thread even when it is reached from a service callback.
        mSafeHandler = new Handler(Looper.getMainLooper());
        // Pairs with unRegisterMsgReceiver in onDestroy.
        registerMsgReceiver();
        initView();
        initData();
    }

    private Handler mSafeHandler;

    @Override
    public void onDestroy() {
        super.onDestroy();
        unRegisterMsgReceiver();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the repeat-tap guard whenever the screen comes back, for example after the member
        // edit screen returns.
        isCallBackMenuItemClick = false;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem menuItem;
        if (isAtMember) {
            return super.onPrepareOptionsMenu(menu);
        }
        if (menu != null) {
            menu.clear();
        }
        if (groupInfo == null || ownInfo == null) {
            return super.onPrepareOptionsMenu(menu);
        }

        menuItem = null;
        if (isEditMode) {
            // The confirm item shows the selection count and is disabled with none selected. For
            // example, 3 selected gives "确定(3)".
            menuItem = menu.add("确定");
            if (menuItem != null) {
                if (selectList.size() == 0) {
                    menuItem.setTitle("确定");
                    menuItem.setEnabled(false);
                } else {
                    menuItem.setEnabled(true);
                    menuItem.setTitle("确定(" + selectList.size() + ")");
                }
            }
        } else if (isShowAddButton) {
            // For groupType "V", only a member whose own groupRole is "2" gets the add item; other
            // group types always get it.
            if ("V".equals(groupInfo.groupType)) {
                if ("2".equals(ownInfo.groupRole)) {
                    menuItem = menu.add("添加");
                    menuItem.setEnabled(true);
                }
            } else {
                menuItem = menu.add("添加");
                menuItem.setEnabled(true);
            }
        }
        if (menuItem != null) {
            // Kept visible as an action-bar button rather than in the overflow menu.
            MenuItemCompat.setShowAsAction(menuItem, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
            menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                public boolean onMenuItemClick(MenuItem item) {
                    // Ignores repeat taps until the delete ends or is called off, or onResume
                    // clears the flag.
                    if (isCallBackMenuItemClick) {
                        return true;
                    }
                    isCallBackMenuItemClick = true;
                    if (isEditMode) {
                        if (selectedIds != null && selectedIds.size() > 0) {
                            // The first config entry whose bizType equals the group's bizType asks
                            // for confirmation with its content text. With the current config, a
                            // group of bizType "14" gets the dialog and every other bizType
                            // deletes at once.
                            List<DeleteMemberConfigInfo> deleteMemberConfig = getDeleteMemberConfig();
                            boolean isControl = false;
                            DeleteMemberConfigInfo configInfo = null;
                            if (!CollectionUtil.isEmpty(deleteMemberConfig)) {
                                for (DeleteMemberConfigInfo info : deleteMemberConfig) {
                                    if (TextUtils.equals(info.bizType, groupInfo.bizType)) {
                                        isControl = true;
                                        configInfo = info;
                                        break;
                                    }
                                }
                            }
                            if (isControl) {
                                TBMaterialDialog dialog = new TBMaterialDialog.Builder(
                                        GroupChatMemberListActivity.this).content(configInfo.content)
                                        .positiveText("确定").positiveType(TBButtonType.NORMAL)
                                        .onPositive(new TBMaterialDialog.SingleButtonCallback() {

                                            public void onClick(@NotNull TBMaterialDialog dialog,
                                                                @NotNull DialogAction which) {
                                                // The guard stays set here; deleteMember's success
                                                // or error path clears it.
                                                deleteMember();
                                            }
                                        }).negativeText("取消").negativeType(TBButtonType.NORMAL)
                                        .onNegative(new TBMaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(@NotNull TBMaterialDialog dialog,
                                                                @NotNull DialogAction which) {
                                                // Cancelling through the button or by tapping
                                                // outside clears the guard so the user can try
                                                // again.
                                                isCallBackMenuItemClick = false;
                                            }
                                        }).build();
                                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                    public void onCancel(DialogInterface dialog) {
                                        isCallBackMenuItemClick = false;
                                    }
                                });
                                dialog.setCanceledOnTouchOutside(true);
                                dialog.show();
                            } else {
                                deleteMember();
                            }
                        }
                    } else {
                        // Members or group not loaded yet, so the edit screen cannot be given the
                        // current ids.
                        if (groupMemberList == null || groupInfo == null) {
                            return false;
                        }
                        // The group size cap comes from the config center and defaults to "300".
                        // With the default, a list of 300 or more shows the "full" toast and does
                        // not navigate.
                        String maxCount = ConfigCenterManager.getConfig("android_messagebox",
                                "ImMaxGroupMemberCounts", "300");
                        LocalLog.e(TAG, "max=" + maxCount);
                        if (groupMemberList.size() >= Integer.parseInt(maxCount)) {
                            TBToast.makeText(Env.getApplication(), "群人数已达上限").show();
                            return true;
                        }
                        // The current member ids are sent along so the edit screen knows who is
                        // already in the group.
                        List<String> userList = new ArrayList<>();
                        for (GroupMemberVO userVo : groupMemberList) {
                            userList.add(userVo.targetId + "");
                        }

                        // "V" groups pass groupRole "4", which buildRelativeData files under the
                        // super-admin section.
                        if ("V".equals(groupInfo.groupType)) {
                            gotoGroupMemberEditForResult(userList, groupInfo.targetId, "4");
                        } else {
                            gotoGroupMemberEditForResult(userList, groupInfo.targetId);
                        }
                    }
                    return true;
                }
            });
        }
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Opens the member edit screen (mode 2) with the existing ids, group id and role.
     * onActivityResult reads its answer under GROUP_CONFIG_ACTIVITY_RESULT_CODE.
     */
    private void gotoGroupMemberEditForResult(List<String> userList, String targetId, String groupRole) {
        Intent intent = Nav.from(this).intentForUri("http://nav.example/n/im/group/member_edit");
        intent.putExtra("member_edit_mode", 2);
        intent.putStringArrayListExtra("groupUserIdList", new ArrayList(userList));
        intent.putExtra("groupId", targetId);
        intent.putExtra("groupRole", groupRole);
        startActivityForResult(intent, GroupUIConstant.GROUP_CONFIG_ACTIVITY_RESULT_CODE);
    }

    /**
     * Same as the overload above but with no groupRole extra.
     */
    private void gotoGroupMemberEditForResult(List<String> userList, String targetId) {
        Intent intent = Nav.from(this).intentForUri("http://nav.example/n/im/group/member_edit");
        intent.putExtra("member_edit_mode", 2);
        intent.putStringArrayListExtra("groupUserIdList", new ArrayList(userList));
        intent.putExtra("groupId", targetId);
        startActivityForResult(intent, GroupUIConstant.GROUP_CONFIG_ACTIVITY_RESULT_CODE);
    }

    /**
     * Asks the member service to remove selectedIds, each turned into a user target of type "3".
     * Success runs refreshListAfterDelete, which posts its own UI work. Errors clear the guard and
     * show the service message, or a default one when the message is empty.
     */
    private void deleteMember() {
        this.groupMemberServiceFacade
                .deleteGroupMembers(Target.obtain(groupInfo.targetId), GroupTargetUtil.userIdListToUserTargetList(
                        "3", selectedIds), new DataCallback<Boolean>() {
                    public void onData(final Boolean isSuc) {
                        refreshListAfterDelete(selectedIds, true);
                    }

                    public void onError(final String code, final String msg, final Object data) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            public void run() {
                                isCallBackMenuItemClick = false;
                                TBToast.makeText(Env.getApplication(),
                                        TextUtils.isEmpty(msg) ? "群成员删除失败,请稍后再试!" : msg).show();
                            }
                        });
                    }

                    public void onComplete() {
                    }
                });
    }

    /**
     * Drops each deleted id from groupMemberList, removes their rows from groupUsersMap and
     * rebuilds resultList. It then resets selection and menu on the main thread and posts a group
     * change event with the removed ids. isManual only controls the success toast.
     */
    public void refreshListAfterDelete(List<String> deletedUserList, final boolean isManual) {
        List<GroupMemberVO> deletedUsers = new ArrayList<>();
        for (String memberId : deletedUserList) {
            // Scans from the end so that removing by index cannot skip an entry. It stops at the
            // first match, so an id listed twice in groupMemberList loses one copy.
            for (int i = groupMemberList.size() - 1; i >= 0; i--) {
                GroupMemberVO member = groupMemberList.get(i);
                if (member.targetId.equals(memberId)) {
                    groupMemberList.remove(i);
                    deletedUsers.add(member);
                    break;
                }
            }
        }
        // isInit false makes buildRelativeData remove these members' rows rather than add them.
        buildRelativeData(deletedUsers, groupUsersMap, resultList,
                alphaIndexMap, false);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (isManual) {
                    TBToast.makeText(Env.getApplication(), "群成员删除成功!").show();
                }
                selectList.clear();
                selectedIds.clear();
                isCallBackMenuItemClick = false;
                setMenuTitle();
                // When no rows are left the screen closes instead of showing an empty list.
                if (resultList.size() > 0) {
                    memberListAdapter.notifySetItemRangeChanged(0, resultList);
                } else {
                    finish();
                }
            }
        });

        // Built from the members actually removed, so ids that were not in groupMemberList are not
        // reported in the event.
        List<String> memberIds = new ArrayList<>();
        for (int i = 0; i < deletedUsers.size(); i++) {
            memberIds.add(deletedUsers.get(i).targetId);
        }
        //修改完成群组列表
        PostGroupEvent
                .postGroupChangeEvent(groupInfo.targetId, memberIds, GroupChangeEvent.Type.UPDATE,
                        GroupChangeEvent.Type.DELETE_MEMBER);
    }

    /**
     * Guards the menu action against repeat taps. It is cleared by onResume, by a cancelled
     * confirm dialog, and by deleteMember's success or error path.
     */
    private boolean isCallBackMenuItemClick = false;//点击后记录，onResume时复位，防止多次点击

    private void initView() {
        maskView = findViewById(R.id.group_chat_progressLayout);

        memberListRV = findViewById(R.id.group_member_list);
        // With no item animator, notifyItemChanged after a selection toggle redraws the row
        // without a change animation.
        memberListRV.setItemAnimator(null);
        memberListRV.setHasFixedSize(true);
        memberListRV.setItemViewCacheSize(0);
        layoutManager = new LinearLayoutManagerWrap(getApplicationContext());
        memberListRV.setLayoutManager(layoutManager);
        // Row taps go to onItemClick, which reads the row back through
        // memberListAdapter.getDataAt.
        memberListRV.setOnItemClickListener(this);

        rightAlphaListView = this.findViewById(R.id.group_member_rightAlphaList);
        rightAlphaListView.setContext(this);
        rightAlphaListView.setOnTouchingLetterChangedListener(this);
        alphaOverlay = this.findViewById(R.id.group_member_alphaOverlay);

        mErrorBtn = findViewById(R.id.msgcenter_group_error_btn);
        // The empty layout and its texts are reused below as the "no search results" view, with
        // this button kept hidden.
        mErrorBtn.setVisibility(View.GONE);

        mEmptyLayout = findViewById(R.id.msgcenter_group_empty_layout);
        mErrorTitle = findViewById(R.id.msgcenter_group_error_title);
        mErrorSubTitle = findViewById(R.id.msgcenter_group_error_sub_title);
        searchView = (SearchViewTemplate) findViewById(R.id.msgCenterSearchText);

        // Any touch on the list hides the soft keyboard. Returning false lets the list still
        // scroll and take clicks.
        this.memberListRV.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent event) {
                ((InputMethodManager) GroupChatMemberListActivity.this
                        .getSystemService("input_method")).hideSoftInputFromWindow(
                        GroupChatMemberListActivity.this.searchView.getWindowToken(), 0);
                return false;
            }
        });
        this.searchView
                .setTextSearchListener(new SearchViewTemplate.TextSearchListener<Object>() {
                    public void afterTextChanged(String text) {
                    }

                    public void onSearchCancel() {
                    }

                    public void onSearchClick(View view) {
                        TBS.a_2.b("Page_StartGroupchat", CT.Button, "ClickSearchTaoyou");
                    }

                    public void onSearchCompleted(
                            ConcurrentHashMap<String, List<Object>> resultMap) {
                        // Search results are read from key "0". A non-empty result hides the empty
                        // view; otherwise the view shows "无搜索结果".
                        if ((resultMap != null) && (resultMap.get("0") != null) && (resultMap.get("0").size() != 0)) {
                            GroupChatMemberListActivity.this.mEmptyLayout.setVisibility(View.GONE);
                            TBS.a_2.b("Page_StartGroupchat", CT.Button, "ShowSearchResults");
                        } else {
                            TBS.a_2.b("Page_StartGroupchat", CT.Button, "ShowNoResultsTips");
                            GroupChatMemberListActivity.this.mEmptyLayout.setVisibility(View.VISIBLE);
                            GroupChatMemberListActivity.this.mErrorBtn.setVisibility(View.GONE);
                            GroupChatMemberListActivity.this.mErrorSubTitle.setVisibility(View.GONE);
                            GroupChatMemberListActivity.this.mErrorTitle.setText("无搜索结果");
                        }
                        // Skipped once the text has been cleared, so a late result cannot replace
                        // the full list that onTextChanged put back.
                        if ((resultMap != null) && (!TextUtils
                                .isEmpty(GroupChatMemberListActivity.this.inputStr))) {
                            // The letter index is hidden during a search; its header positions
                            // only fit resultList.
                            GroupChatMemberListActivity.this.rightAlphaListView.setVisibility(View.GONE);
                            if (GroupChatMemberListActivity.this.memberListAdapter != null) {
                                GroupChatMemberListActivity.this.memberListAdapter
                                        .notifySetItemRangeChanged(0,
                                                resultMap.get("0"));
                            }
                        }
                    }

                    // Records the text for onSearchCompleted. Clearing the text restores the full
                    // resultList and the letter index and hides the empty view.
                    public void onTextChanged(String text) {
                        GroupChatMemberListActivity.this.inputStr = text;
                        if (TextUtils.isEmpty(text)) {
                            GroupChatMemberListActivity.this.mEmptyLayout.setVisibility(View.GONE);
                            GroupChatMemberListActivity.this.rightAlphaListView.setVisibility(View.VISIBLE);
                            if (GroupChatMemberListActivity.this.memberListAdapter != null) {
                                GroupChatMemberListActivity.this.memberListAdapter
                                        .notifySetItemRangeChanged(0,
                                                GroupChatMemberListActivity.this.resultList);
                            }
                        }
                    }
                });
    }

    /**
     * Reads members, edit flag and group from the intent. Without a group it finds a targetId in
     * the URI query and then in the extras, fetches that group and continues in getGroupInfoDone.
     * Without any targetId the screen is left unfilled.
     */
    private void initData() {
        // A failed cast or unreadable extra is logged, and whatever was read before the failure is
        // kept.
        try {
            this.groupMemberList = ((List) getIntent().getSerializableExtra("group_member_list"));
            isEditMode = getIntent().getBooleanExtra("group_user_list_iseditmode", false);
            groupInfo = (GroupVO) getIntent().getSerializableExtra("group");
        } catch (Exception e) {
            LocalLog.e(TAG, e);
        }

        if (groupInfo == null) {
            String targetId = null;
            if (getIntent() != null) {
                if (getIntent().getData() != null) {
                    Uri uri = getIntent().getData();
                    targetId = uri.getQueryParameter("targetId");
                    // The URI flags override the defaults; for example
                    // "?targetId=123&isAtMember=true" opens the @ list for group 123.
                    isAtMember = uri.getBooleanQueryParameter("isAtMember", false);
                    isEditMode = uri.getBooleanQueryParameter("isEditMode", false);
                    isShowAddButton = uri.getBooleanQueryParameter("isShowAddButton", true);
                }

                // Extras are consulted only when the URI gave no targetId. In that case all three
                // flags are re-read from extras, under keys that differ from the ones invoke uses.
                if (TextUtils.isEmpty(targetId)) {
                    targetId = getIntent().getStringExtra("targetId");
                    isAtMember = getIntent().getBooleanExtra("isAtMember", false);
                    isEditMode = getIntent().getBooleanExtra("isEditMode", false);
                    isShowAddButton = getIntent().getBooleanExtra("isShowAddButton", true);
                }
            }

            if (TextUtils.isEmpty(targetId)) {
                return;
            }

            // Fetches from the server when the local copy is invalid. Only a result of exactly one
            // group moves on; an error or any other result leaves the screen without a list.
            this.groupServiceFacade.listGroupWithGroupIds(Arrays.asList(Target.obtain(targetId)),
                    FetchStrategy.REMOTE_WHILE_INVALID_LOCAL, new DataCallback<List<Group>>() {
                        @Override
                        public void onData(List<Group> list) {
                            if (list != null && list.size() == 1) {
                                groupInfo = GroupVOConvert.modelToVO(list.get(0));
                                getGroupInfoDone();
                            }
                        }

                        @Override
                        public void onComplete() {
                        }

                        @Override
                        public void onError(String code, String s1, Object o) {
                        }
                    });
            return;
        }
        getGroupInfoDone();
    }

    /**
     * Sets the title and refreshes the menu on the main thread, then fills the list. It uses the
     * passed members when present and otherwise merges members from GroupBizDatasource behind the
     * progress mask. groupInfo must be non-null before this is called.
     */
    private void getGroupInfoDone() {
        mSafeHandler.post(new Runnable() {
            public void run() {
                CharSequence title;
                // Edit mode takes priority over @ mode; "V" groups get super-admin titles in both
                // the edit and plain cases.
                if (isEditMode) {
                    if ("V".equals(groupInfo.groupType)) {
                        title = "删除群组超级管理员";
                    } else {
                        title = "删除群成员";
                    }
                } else if (isAtMember) {
                    title = "选择提醒的人";
                } else if ("V".equals(groupInfo.groupType)) {
                    title = "群组超级管理员";
                } else {
                    title = "群成员";
                }
                if (GroupChatMemberListActivity.this instanceof AppCompatActivity) {
                    ((AppCompatActivity) GroupChatMemberListActivity.this).getSupportActionBar()
                            .setTitle(title);
                } else {
                    GroupChatMemberListActivity.this.getActionBar().setTitle(title);
                }
                // When reached from onCreate with passed members, prepareViewWithData below runs
                // before this posted task, so ownInfo is already set when the menu is rebuilt.
                invalidateOptionsMenu();
            }
        });

        if (this.groupMemberList != null) {
            prepareViewWithData(this.groupMemberList);
        } else {
            // An empty list stands in until the datasource answers, so later reads of
            // groupMemberList do not hit null.
            this.groupMemberList = new ArrayList();
            if (this.groupInfo != null) {
                mSafeHandler.post(new Runnable() {
                    public void run() {
                        if (GroupChatMemberListActivity.this.maskView != null) {
                            GroupChatMemberListActivity.this.maskView.setVisibility(View.VISIBLE);
                        }
                    }
                });
                // onData may replace groupMemberList. onComplete builds the view from whichever
                // list was delivered last and hides the mask. onError only hides the mask, leaving
                // the list empty.
                GroupBizDatasource
                        .mergeDatasourceGroupMembers(this.groupInfo.targetId, this.groupInfo.members,
                                "im_cc", new DataCallback<List<GroupMemberVO>>() {
                                    public void onComplete() {
                                        prepareViewWithData(groupMemberList);
                                        mSafeHandler.post(new Runnable() {
                                            public void run() {
                                                if (GroupChatMemberListActivity.this.maskView != null) {
                                                    GroupChatMemberListActivity.this.maskView.setVisibility(View.GONE);
                                                }
                                            }
                                        });
                                    }

                                    public void onData(List<GroupMemberVO> list) {
                                        groupMemberList = list;
                                    }

                                    public void onError(String s, String s1, Object o) {
                                        mSafeHandler.post(new Runnable() {
                                            public void run() {
                                                if (GroupChatMemberListActivity.this.maskView != null) {
                                                    GroupChatMemberListActivity.this.maskView.setVisibility(View.GONE);
                                                }
                                            }
                                        });
                                    }
                                });
            }
        }
    }

    /**
     * Clearing groupUsersMap first keeps a second call from doubling rows. A new adapter and
     * search controller are then built over the same resultList.
     */
    private void prepareViewWithData(List<GroupMemberVO> result) {
        this.groupUsersMap.clear();
        buildRelativeData(result, groupUsersMap, resultList, alphaIndexMap, true);
        memberListAdapter = new GroupMemberListAdapter(getApplicationContext(),
                R.layout.group_member_list_item, R.layout.alpha_list_item, resultList);
        memberListAdapter.setEditMode(isEditMode);
        memberListRV.setAdapter(memberListAdapter);
        groupMemberListController = new GroupMemberListController(resultList);
        searchView.setControllerNew(groupMemberListController);
    }

    /**
     * Synchronized because it runs from service callbacks as well as the UI. isInit adds or
     * removes the given members' rows in the section map. resultList and alphaIndexMap are then
     * rebuilt from the whole map, not just from the given members.
     */
    private synchronized void buildRelativeData(List<GroupMemberVO> result,
                                                Map<String, List<GroupMemberListDataObject>> groupUsersMap,
                                                List<Object> resultList, Map<String, Integer> alphaIndexMap,
                                                boolean isInit) {
        // Empty input returns before the clears, so resultList and alphaIndexMap keep their
        // previous contents; a delete that matched no member leaves the list as it was.
        if (result == null || result.isEmpty()) {
            return;
        }

        //按照拼音进行分组
        int i = 0;
        if (groupUsersMap == null) {
            groupUsersMap = new HashMap<>();
        }
        if (resultList == null) {
            resultList = new ArrayList<>();
        } else {
            resultList.clear();
        }
        if (alphaIndexMap == null) {
            alphaIndexMap = new HashMap<>();
        } else {
            alphaIndexMap.clear();
        }
        String pinyin;
        for (GroupMemberVO vo : result) {
            if (vo == null) {
                continue;
            }

            // In @ mode this removes the current user and, when that user's role is "2", adds the
            // @all row.
            if (atGroupMemberFilter(vo, result, groupUsersMap)) {
                continue;
            }
            if (String.valueOf(vo.targetId).equals(AccountContainer
                    .getUserId(getIdentifier()))) {
                //记录自己的userinfo,用于控制删除按钮显示
                ownInfo = vo;
            }

            // 进行分组
            if ("2".equals(vo.groupRole)) {
                pinyin = GROUP_MEMBER_HIGHLIGHT_SECTION_OWNER_KEY;
            } else if ("1".equals(vo.groupRole)) {
                pinyin = GROUP_MEMBER_HIGHLIGHT_SECTION_ADMIN_KEY;
            } else if ("4".equals(vo.groupRole)) {
                pinyin = GROUP_MEMBER_HIGHLIGHT_SECTION_SUPER_ADMIN_KEY;
            } else {
                pinyin = String.valueOf(Pinyin.getFirstChar(vo.nickName));
            }

            if (groupUsersMap.get(pinyin) == null) {
                groupUsersMap.put(pinyin, new ArrayList<>());
            }
            GroupMemberListDataObject groupMemberListDataObject = new GroupMemberListDataObject();
            groupMemberListDataObject.setGroupUserInfo(vo);
            // Removal depends on GroupMemberListDataObject equality, since a fresh wrapper is
            // passed to remove.
            if (isInit) {
                groupUsersMap.get(pinyin).add(groupMemberListDataObject);// 按拼音分组的人
            }else {
                groupUsersMap.get(pinyin).remove(groupMemberListDataObject);
            }
        }
        // In edit mode, sections the current user cannot remove are left out. Role "2" hides the
        // owner section; "1" or "4" hides owner, admin and super admin; any other role hides
        // nothing.
        for (String key : highLightKeys) {
            // 编辑模式下不显示当前用户无法移除的高亮分组
            if (isEditMode && ownInfo != null) {
                if ("2".equals(ownInfo.groupRole)) {
                    if (GROUP_MEMBER_HIGHLIGHT_SECTION_OWNER_KEY.equals(key)) {
                        continue;
                    }
                } else if ("1".equals(ownInfo.groupRole)) {
                    if (GROUP_MEMBER_HIGHLIGHT_SECTION_OWNER_KEY.equals(key)
                            || GROUP_MEMBER_HIGHLIGHT_SECTION_ADMIN_KEY.equals(key)
                            || GROUP_MEMBER_HIGHLIGHT_SECTION_SUPER_ADMIN_KEY
                            .equals(key)) {
                        continue;
                    }
                } else if ("4".equals(ownInfo.groupRole)) {
                    if (GROUP_MEMBER_HIGHLIGHT_SECTION_OWNER_KEY.equals(key)
                            || GROUP_MEMBER_HIGHLIGHT_SECTION_ADMIN_KEY.equals(key)
                            || GROUP_MEMBER_HIGHLIGHT_SECTION_SUPER_ADMIN_KEY
                            .equals(key)) {
                        continue;
                    }
                }
            }

            List<GroupMemberListDataObject> subList = groupUsersMap.get(key);
            if (subList != null && subList.size() > 0) {
                resultList.addAll(subList);
            }
        }

        // i was set to 0 above; letters are visited in ZMPY order, so "#" comes last.
        for (int length2 = ZMPY.length; i < length2; ) {
            final String alpha = ZMPY[i];
            List<GroupMemberListDataObject> subList = groupUsersMap.get(alpha);
            if (subList != null && subList.size() > 0 ) {
                // Header row for this letter, placed just before its members.
                resultList.add(new AlphaListDataObject() {
                    {
                        setAlphaContent(alpha);
                    }
                });
                // The stored index is the header's position. With 2 role rows and 3 "A" members,
                // "A" maps to 2 and the next letter's header maps to 6.
                alphaIndexMap.put(alpha, resultList.size() - 1);//置顶显示
                resultList.addAll(subList);
            }
            i++;
        }
    }

    /**
     * After the edit screen reports success, this fetches only the returned ids not already
     * listed. For example, existing {a,b} and success {b,c} fetches c alone. Those members are
     * added to the sections and merged into groupMemberList, and the adapter is refreshed on
     * completion.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == GroupUIConstant.GROUP_CONFIG_ACTIVITY_RESULT_CODE
                && resultCode == Activity.RESULT_OK) {
            ArrayList<String> successUserList = data
                    .getStringArrayListExtra("success_user_lists");
            List<String> userIdList = new ArrayList<>();
            for (GroupMemberVO user : this.groupMemberList) {
                if (user != null) {
                    userIdList.add(user.targetId);
                }
            }
            Set<String> userIdSet = new HashSet<>(successUserList);
            userIdSet.removeAll(userIdList);
            // Nothing new was added, so there is nothing to fetch.
            if (userIdSet.isEmpty()) {
                return;
            }

            this.groupMemberServiceFacade.listGroupMembersWithMemberIds(
                    Target.obtain(this.groupInfo.targetId),
                    GroupTargetUtil
                            .userIdListToUserTargetList("3", new ArrayList<>(userIdSet)),
                    FetchStrategy.REMOTE_WHILE_INVALID_LOCAL, new DataCallback<List<GroupMember>>() {
                        @Override
                        public void onComplete() {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    // Posted to the main thread because the service may call back
                                    // on another thread.
                                    memberListAdapter.notifySetItemRangeChanged(0, resultList);
                                }
                            });
                        }

                        @Override
                        public void onData(List<GroupMember> list) {
                            if (list == null) {
                                return;
                            }

                            List<GroupMemberVO> group = GroupMemberVOConvert.modelListToVOList(list);
                            // Adds the new rows to groupUsersMap and rebuilds resultList and
                            // alphaIndexMap in place.
                            buildRelativeData(group, groupUsersMap, resultList, alphaIndexMap, true);
                            // The union goes through a HashSet, so groupMemberList loses its
                            // previous order.
                            Set<GroupMemberVO> set = new HashSet<>(groupMemberList);
                            set.addAll(group);
                            groupMemberList = new ArrayList<>(set);
                        }

                        @Override
                        public void onError(String s, String s1, Object o) {
                        }
                    });
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Pairs a group bizType with the text of the confirmation shown before removing members from
     * such groups.
     */
    public static class DeleteMemberConfigInfo {
        public String bizType;
        public String content;

        public DeleteMemberConfigInfo(String bizType, String content) {
            this.bizType = bizType;
            this.content = content;
        }
    }

    /**
     * Returns a new list each call, holding the one entry for bizType "14".
     */
    private List<DeleteMemberConfigInfo> getDeleteMemberConfig() {
        List<DeleteMemberConfigInfo> configInfos = new ArrayList<>();
        DeleteMemberConfigInfo info = new DeleteMemberConfigInfo("14",
                "是否确认将好友移出本群？ta所积累的红包也将在本群失效哦!");
        configInfos.add(info);
        return configInfos;
    }

    /**
     * Header rows are ignored; only member rows with a targetId react. In edit mode a tap toggles
     * the row's selection; in @ mode it returns the member; otherwise it opens the member's
     * account page.
     */
    @Override
    public void onItemClick(TRecyclerView parent, View discarded, int position, long id) {
        Object object = memberListAdapter.getDataAt(position);
        if (object instanceof GroupMemberListDataObject) {
            GroupMemberListDataObject item = (GroupMemberListDataObject)object;
            if (item.getGroupUserInfo() != null && item.getGroupUserInfo().targetId != null) {
                if (isEditMode) {
                    // Rows already marked checked cannot be toggled.
                    if (item.isChecked()) {
                        return;
                    }
                    //选中和反选
                    String userId = item.getGroupUserInfo().targetId;
                    if (!item.isSelected()) {
                        //埋点
                        TBS.a_2.b("Page_StartGroupchat", CT.Button, "SelectTaoyou");
                        selectList.add(item.getGroupUserInfo());
                        selectedIds.add(userId);
                    } else {
                        //埋点
                        TBS.a_2.b("Page_StartGroupchat", CT.Button, "CancelSelectedTaoyou");
                        selectList.remove(item.getGroupUserInfo());
                        selectedIds.remove(userId);
                    }

                    // The lists above were updated using the old state, so the flag is flipped
                    // after them. The row and the menu count are then redrawn.
                    item.setSelected(item.isSelected() ? false : true);
                    memberListAdapter.notifyItemChanged(position);
                    setMenuTitle();
                } else if (isAtMember) {
                    atGroupMemberResult(item);
                } else {
                    String selfName = null;//当前用户在群内的nick
                    if (ownInfo != null) {
                        if (!TextUtils.isEmpty(ownInfo.nickName)) {
                            selfName = ownInfo.nickName;
                        }
                    }

                    // Passes the member's group target id and type, the group bizType, the
                    // member's id and nick, and the current user's nick and role. The member
                    // object is left out for groupRole "4".
                    gotoAccount(item.getGroupUserInfo().group.getTargetId()+"" ,
                            item.getGroupUserInfo().group.getTargetType() ,
                            groupInfo.bizType,
                            item.getGroupUserInfo().targetId + "", null, null,
                            item.getGroupUserInfo().nickName, selfName,
                            ownInfo != null ? ownInfo.groupRole : null,
                            item.getGroupUserInfo().groupRole.equals("4") ? null : item.getGroupUserInfo());
                }
            }
        }
    }

    /**
     * Builds the account page intent. Optional string values are added only when non-empty, and
     * the three group fields only when non-null.
     */
    private void gotoAccount(String groupId, String targetType, String bizType, String userId, String remark, String from, String groupName,
                             String selfName, String groupIdentity, GroupMemberVO member) {
        Intent intent = Nav.from(this).intentForUri("http://m.nav.example/go/chat_account.htm");
        intent.putExtra(ACTION_TAO_ACCOUNT_USERID, userId);
        if (!TextUtils.isEmpty(remark)) {
            intent.putExtra(ACTION_TAO_ACCOUNT_REMARK, remark);
        }
        if (!TextUtils.isEmpty(from)) {
            intent.putExtra(ACTION_TAO_ACCOUNT_FROM, from);
        }
        if (!TextUtils.isEmpty(groupName)) {
            intent.putExtra(ACITON_TAO_ACCOUNT_GROUPNAME, groupName);
        }
        if (!TextUtils.isEmpty(selfName)) {
            intent.putExtra(ACITON_TAO_ACCOUNT_SELF_GROUPNAME, selfName);
        }
        if (!TextUtils.isEmpty(groupIdentity)) {
            intent.putExtra(ACTION_TAO_ACCOUNT_GROUP_IDENTITY, groupIdentity);
        }
        if (member != null) {
            intent.putExtra(ACTION_TAO_ACCOUNT_GROUP_MSG, member);
        }
        if (groupId != null) {
            intent.putExtra("targetId", groupId);
        }
        if (targetType != null) {
            intent.putExtra("targetType", targetType);
        }
        if (bizType != null) {
            intent.putExtra("bizType", bizType);
        }
        startActivity(intent);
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
     * Invalidating the menu re-runs onPrepareOptionsMenu, which redraws the confirm item with the
     * new selection count.
     */
    private void setMenuTitle() {
        supportInvalidateOptionsMenu();
    }

    /**
     * Scrolls the letter's header to the top and shows the letter overlay. The bound check skips
     * an index that no longer fits, for example while search results with fewer rows are shown.
     */
    public void onTouchingLetterChanged(String letter) {
        Integer index = this.alphaIndexMap.get(letter);
        if ((index != null) && (index.intValue() < this.memberListRV.getItemCount())) {
            this.layoutManager.scrollToPositionWithOffset(index.intValue(), 0);
            this.alphaOverlay.setVisibility(View.VISIBLE);
            this.alphaOverlay.setText(letter);
            this.alphaOverlay.setAlpha(1.0F);
        }
    }

    /**
     * Jumps to the letter on touch-down without showing the overlay.
     */
    public void onTouchingLetterDown(String letter) {
        Integer index = this.alphaIndexMap.get(letter);
        if ((index != null) && (index.intValue() < this.memberListRV.getItemCount())) {
            this.layoutManager.scrollToPositionWithOffset(index.intValue(), 0);
        }
    }

    /**
     * Fades the overlay out over 300 ms. On end it restores alpha 1 and hides the view, so the
     * next letter shows fully opaque. It is skipped when the overlay is already transparent.
     */
    public void onTouchingLetterUp(String letter) {
        float alpha = this.alphaOverlay.getAlpha();
        if (alpha != 0.0F) {
            ValueAnimator animator = ObjectAnimator.ofFloat(this.alphaOverlay, "alpha", new float[]{alpha, 0.0F});
            animator.setDuration(300L);
            animator.setInterpolator(new AccelerateInterpolator());
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.play(animator);
            animatorSet.addListener(new Animator.AnimatorListener() {
                public void onAnimationCancel(Animator animation) {
                }

                public void onAnimationEnd(Animator animation) {
                    GroupChatMemberListActivity.this.alphaOverlay.setAlpha(1.0F);
                    GroupChatMemberListActivity.this.alphaOverlay.setVisibility(View.GONE);
                }

                public void onAnimationRepeat(Animator animation) {
                }

                public void onAnimationStart(Animator animation) {
                }
            });
            animatorSet.start();
        }
    }

    /**
     * Layout manager that catches any exception from a layout pass, logs it and returns, so that
     * pass is left incomplete instead of crashing the app.
     */
    public static class LinearLayoutManagerWrap extends LinearLayoutManager {

        public LinearLayoutManagerWrap(Context context) {
            super(context);
        }

        public LinearLayoutManagerWrap(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        public LinearLayoutManagerWrap(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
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

    /**
     * Every letter is accepted as an index entry.
     */
    @Override
    public boolean isAlphaIndex(String alphaIndex) {
        return true;
    }
    /**
     * get group info change event
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(GroupChangeEvent event) {
    }

    public void onReady() {
    }

    /**
     * @return true   该用户已经被过滤掉了，不再加入到普通区域显示
     */
    private boolean atGroupMemberFilter(GroupMemberVO memberVO, List<GroupMemberVO> result,
                                        Map<String, List<GroupMemberListDataObject>> memberMap) {
        //添加过滤条件
        if (isAtMember
                && String.valueOf(memberVO.targetId)
                .equals(AccountContainer.getUserId(
                        getIdentifier()))) {
            // Only a current user with role "2" gets the @all row. Its count leaves that user out,
            // so 10 members show "所有人(9)". For any other role the user is just dropped.
            if ("2".equals(memberVO.groupRole)) {
                GroupMemberVO atAll = new GroupMemberVO();
                atAll.targetId = "#ALL";
                atAll.nickName = String
                        .format("所有人(%1d)", result.size() - 1);

                GroupMemberListDataObject groupMemberListDataObject = new GroupMemberListDataObject();
                groupMemberListDataObject.setGroupUserInfo(atAll);
                if (memberMap.get(GROUP_MEMBER_HIGHLIGHT_SECTION_AT_KEY) == null) {
                    memberMap.put(GROUP_MEMBER_HIGHLIGHT_SECTION_AT_KEY,
                            new ArrayList<GroupMemberListDataObject>());
                }
                memberMap.get(GROUP_MEMBER_HIGHLIGHT_SECTION_AT_KEY)
                        .add(groupMemberListDataObject);
            }
            // True for the current user in @ mode whatever the role, so buildRelativeData skips
            // that user.
            return true;
        }
        return false;
    }

    /**
     * Returns the picked member's id and nick to the caller and closes the screen. The "#ALL" row
     * returns the fixed "所有人" nick.
     */
    private void atGroupMemberResult(GroupMemberListDataObject item) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("userId", item.getGroupUserInfo().targetId);
        if ("#ALL".equalsIgnoreCase(item.getGroupUserInfo().targetId)) {
            bundle.putString("nickName", "所有人");
        } else {
            bundle.putString("nickName", item.getGroupUserInfo().nickName);
        }
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}

/*
 * Shows a group chat's members as a sectioned, letter-indexed list with a search box and a side
 * letter bar. It lets the user open a member's profile and add members, or, in edit mode, pick
 * members and delete them. onCreate gets the group and profile services and registers with the
 * event bus. initView then wires the views, and initData loads the group and its members, either
 * from intent extras or through the group service using a targetId query parameter.
 * buildRelativeData turns the members into the shared resultList (role sections, then letter
 * headers with their members) and alphaIndexMap (letter to header position), which the adapter,
 * the search controller and the letter bar all read. Deletions and results from the member editor
 * update groupMemberList, rebuild these structures and post adapter refreshes to the main thread.
 */
package com.taobao.message.group;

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
import android.os.Looper;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.taobao.util.SafeHandler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.base.Versions;
import com.taobao.contacts.common.ContactUtils;
import com.taobao.homeai.R;
import com.taobao.message.account.AccountContainer;
import com.taobao.message.activity.MessageBaseActivity;
import com.taobao.message.activity.MyTaoAccountActivity;
import com.taobao.message.ctl.GroupMemberListController;
import com.taobao.message.datasdk.group.datasource.util.GroupTargetUtil;
import com.taobao.message.group.adapter.GroupMemberListAdapter;
import com.taobao.message.group.adapter.LinearLayoutManagerWrap;
import com.taobao.message.group.biz_datasource.GroupBizDatasource;
import com.taobao.message.group.constant.GroupUIConstant;
import com.taobao.message.group.event.GroupChangeEvent;
import com.taobao.message.group.event.PostGroupEvent;
import com.taobao.message.group.model.AlphaListDataObject;
import com.taobao.message.group.model.GroupMemberListDataObject;
import com.taobao.message.group.model.GroupMemberVO;
import com.taobao.message.group.model.GroupMemberVOConvert;
import com.taobao.message.group.model.GroupVO;
import com.taobao.message.group.model.GroupVOConvert;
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
import com.taobao.message.service.inter.profile.ProfileService;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.share.core.contacts.ui.AlphaListView;
import com.taobao.message.ui.viewtpl.SearchViewTemplate;
import com.taobao.message.util.ConfigCenterManager;
import com.taobao.message.util.EventBusHelper;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;
import com.taobao.tao.Globals;
import com.taobao.tao.msgcenter.pinyin.Pinyin;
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

/**
 * Serves as the letter bar's listener, scrolling to the header position stored in alphaIndexMap.
 * It is also the list's item click listener, which toggles selection in edit mode and otherwise
 * opens a member's profile.
 */
public class GroupChatMemberListActivity extends MessageBaseActivity implements AlphaListView.OnTouchingLetterChangedListener, TRecyclerView.OnItemClickListener {

    private TRecyclerView memberListRV;

    private LinearLayoutManager layoutManager;

    private TextView alphaOverlay;

    private AlphaListView rightAlphaListView;

    //有标记的持有的分组列表
    private Map<String, List<GroupMemberListDataObject>> groupUsersMap = new HashMap<>();
    /**
     * Maps a letter to the index of its header row in resultList. It is cleared and refilled
     * together with resultList, so each index is only valid for the current contents of that list.
     */
    private Map<String, Integer> alphaIndexMap = new HashMap<>();
    /**
     * Flat list the adapter shows, mixing GroupMemberListDataObject rows and AlphaListDataObject
     * headers. The same instance is handed to the adapter and to GroupMemberListController, and
     * buildRelativeData clears and refills it in place, so both holders see each rebuild.
     */
    private ArrayList<Object> resultList = new ArrayList<>();
    /**
     * Null until initData reads the intent extra; getGroupInfoDone replaces null with an empty
     * list before loading members asynchronously.
     */
    private List<GroupMemberVO> groupMemberList = null;
    /**
     * Members picked in edit mode, kept in step with selectedIds by onItemClick; its size is the
     * count shown on the confirm menu item.
     */
    private List<GroupMemberVO> selectList = new ArrayList<>();

    /**
     * targetIds of the picked members, in pick order; this is the list deleteMember sends to the
     * group service.
     */
    private List<String> selectedIds = new ArrayList<>();

    /**
     * The member whose targetId equals the current account's user id, found during
     * buildRelativeData. Its groupRole decides whether "V" groups show the add item and which role
     * sections edit mode hides.
     */
    private GroupMemberVO ownInfo;

    private boolean isEditMode = false;
    /**
     * Only the URI query parameter in initData can turn this off; launches through invoke always
     * keep the add item available.
     */
    private boolean isShowAddButton = true;

    //表示为超级管理员，管理员或者群主的划蓝字
    public static final String GROUP_MEMBER_HIGHLIGHT_SECTION_OWNER_KEY = "highlight_owner";
    public static final String GROUP_MEMBER_HIGHLIGHT_SECTION_SUPER_ADMIN_KEY = "highlight_super_admin";
    public static final String GROUP_MEMBER_HIGHLIGHT_SECTION_ADMIN_KEY = "highlight_admin";
    public static final String GROUP_MEMBER_HIGHLIGHT_SECTION_ACTIVE_KEY = "highlight_active";
    /**
     * The order here is the order of the role sections at the top of the list, ahead of all letter
     * sections.
     */
    public static final String[] highLightKeys = {GROUP_MEMBER_HIGHLIGHT_SECTION_OWNER_KEY,
            GROUP_MEMBER_HIGHLIGHT_SECTION_SUPER_ADMIN_KEY,
            GROUP_MEMBER_HIGHLIGHT_SECTION_ADMIN_KEY,
            GROUP_MEMBER_HIGHLIGHT_SECTION_ACTIVE_KEY};

    private RelativeLayout mEmptyLayout;
    private TextView mErrorTitle;
    private TextView mErrorSubTitle;
    private Button mErrorBtn;

    private GroupMemberListAdapter memberListAdapter;

    private static final String TAG = "GroupChatMemberListActivity";
    /**
     * Bound to the main looper; service callbacks post UI work through it.
     */
    private SafeHandler mSafeHandler;
    private ProfileService profileService;
    private GroupService groupService;

    private GroupMemberListController groupMemberListController;

    private SearchViewTemplate searchView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_member_list);

        // Both services come from the same DataSDKService, looked up by the current identifier and
        // "im_cc".
        groupService = GlobalContainer.getInstance().get(DataSDKService.class, TaoIdentifierProvider.getIdentifier(), "im_cc").getGroupService();
        profileService = GlobalContainer.getInstance().get(DataSDKService.class, TaoIdentifierProvider.getIdentifier(), "im_cc").getProfileService();
        // The handler and services must exist before initData, which may call groupService and
        // post to the handler.
        mSafeHandler = new SafeHandler(Looper.getMainLooper());
        registerMsgReceiver();
        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unRegisterMsgReceiver();
    }

    /**
     * Null until read from the intent or loaded by targetId; while null, onPrepareOptionsMenu adds
     * no items.
     */
    private GroupVO groupInfo;

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Clearing first keeps repeated menu invalidations from stacking duplicate items.
        if (menu != null) {
            menu.clear();
        }
        if (groupInfo == null) {
            return super.onPrepareOptionsMenu(menu);
        }
        MenuItem menuItem = null;
        // Edit mode shows one confirm item, disabled at zero picks; with 3 members picked it reads
        // "确定(3)" and is enabled.
        if (isEditMode) {
            menuItem = menu.add("确定");
            if (menuItem != null) {
                if (selectList.size() == 0) {
                    menuItem.setTitle("确定");
                    menuItem.setEnabled(false);
                } else {
                    menuItem.setEnabled(true);
                    menuItem.setTitle("确定" + "(" + selectList.size() + ")");
                }
            }
        } else {
            if (isShowAddButton) {
                // In "V" groups only a user whose role is "2" (the role filed under the owner
                // section) gets the add item; other groups always get it.
                if ("V".equals(groupInfo.groupType)) {
                    if (ownInfo != null && "2".equals(ownInfo.groupRole)) {
                        menuItem = menu.add("添加");
                        menuItem.setEnabled(true);
                    }
                } else {
                    menuItem = menu.add("添加");
                    menuItem.setEnabled(true);
                }
            }
        }
        if (menuItem != null) {
            MenuItemCompat.setShowAsAction(menuItem, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
            menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {
                    // Confirm path: does nothing when nothing is picked, otherwise deletes,
                    // possibly after a confirmation dialog.
                    if (isEditMode) {
                        if (selectedIds != null && selectedIds.size() > 0) {
                            // The config is a JSON object keyed by bizType whose value is the
                            // dialog text. An empty config, unparsable-to-null JSON or a missing
                            // bizType key falls through to an immediate delete below.
                            String body = ConfigCenterManager.getConfig("android_messagebox", "configDeleteMember", "");
                            if (!TextUtils.isEmpty(body)) {
                                //按 bizType 配置的删除确认文案
                                JSONObject json = JSONObject.parseObject(body);
                                if (json != null) {
                                    if (json.containsKey(groupInfo.bizType)) {
                                        //如果包含了,弹出对话框提示,是否确定删除,点击【取消】 取消本次删除操作,点击【确定】完成删除
                                        TBMaterialDialog dialog = new TBMaterialDialog.Builder(getActivity())
                                                .content(json.getString(groupInfo.bizType))
                                                .positiveText("确定")
                                                .positiveType(TBButtonType.NORMAL)
                                                .onPositive(new TBMaterialDialog.SingleButtonCallback() {
                                                    @Override
                                                    public void onClick(TBMaterialDialog dialog, DialogAction which) {
                                                        deleteMember();
                                                    }
                                                })
                                                .negativeText("取消")
                                                .negativeType(TBButtonType.NORMAL)
                                                .onNegative(new TBMaterialDialog.SingleButtonCallback() {
                                                    @Override
                                                    public void onClick(TBMaterialDialog dialog, DialogAction which) {
                                                    }
                                                })
                                                .build();
                                        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                            @Override
                                            public void onCancel(DialogInterface dialog) {
                                            }
                                        });
                                        dialog.setCanceledOnTouchOutside(true);
                                        dialog.show();
                                        // Returning here keeps the direct deleteMember call below
                                        // from running, so deletion only happens through the
                                        // positive button.
                                        return true;
                                    }
                                }
                            }
                            deleteMember();
                        }
                    } else {
                        // Add path: needs both the member list and group info to be loaded.
                        if (groupMemberList == null || groupInfo == null) {
                            return false;
                        }
                        //群组成员上限配置
                        String max = ConfigCenterManager.getConfig("android_messagebox", "ImMaxGroupMemberCounts", "300");
                        LocalLog.e(TAG, "max=" + max);
                        // The config value goes through Integer.parseInt, so it must be a plain
                        // integer. With the default 300 and 300 current members, a toast is shown
                        // and the editor is not opened.
                        if (groupMemberList.size() >= Integer.parseInt(max)) {
                            //已经超过配置上限的提示
                            TBToast.makeText(Globals.getApplication(),
                                    "群人数已达上限").show();
                            return true;
                        }
                        // Current member ids go to the editor as strings.
                        List<String> ids = new ArrayList<>();
                        for (GroupMemberVO vo : groupMemberList) {
                            ids.add("" + vo.targetId);
                        }
                        // "V" groups use the editor overload that takes an extra "4" argument.
                        if ("V".equals(groupInfo.groupType)) {
                            GroupMemberEditorActivity.invokeForResult(GroupChatMemberListActivity.this, ids, groupInfo.targetId, "4");
                        } else {
                            GroupMemberEditorActivity.invokeForResult(GroupChatMemberListActivity.this, ids, groupInfo.targetId);
                        }
                    }
                    return true;
                }
            });
        }
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Deletes every id in selectedIds, passed as user targets of type "3". On success it rebuilds
     * the list with a success toast through refreshListAfterDelete. On error it posts a toast
     * showing the service's message, or a fallback text when that message is empty.
     */
    private void deleteMember() {
        //批量删除
        groupService.deleteGroupMembers(Target.obtain(groupInfo.targetId), GroupTargetUtil.userIdListToUserTargetList("3", selectedIds), new DataCallback<Boolean>() {
            @Override
            public void onData(Boolean aBoolean) {
                refreshListAfterDelete(selectedIds, true);
            }

            @Override
            public void onError(String s, String s1, Object o) {
                new SafeHandler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        TBToast.makeText(Globals.getApplication(),
                                TextUtils.isEmpty(s1) ? "群成员删除失败,请稍后再试!" : s1).show();
                    }
                });
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Removes each id's entry from groupMemberList and uses the removed entries, not the ids, to
     * update the grouped sections. It then refreshes the UI on the main thread and posts a group
     * change event. Ids with no matching member are simply absent from that event. isManual only
     * controls the success toast.
     */
    public void refreshListAfterDelete(List<String> ids, final boolean isManual) {
        List<GroupMemberVO> deletedVO = new ArrayList<GroupMemberVO>();
        for (String id : ids) {
            // Scanning backwards and breaking on the first hit removes at most one entry per id.
            for (int i = groupMemberList.size() - 1; i >= 0; i--) {
                GroupMemberVO vo = groupMemberList.get(i);
                if (vo.targetId.equals(id)) {
                    groupMemberList.remove(i);
                    deletedVO.add(vo);
                    break;
                }
            }
        }
        // isAdd false makes buildRelativeData remove these members from groupUsersMap and then
        // rebuild resultList and alphaIndexMap from what remains.
        buildRelativeData(deletedVO, groupUsersMap, resultList, alphaIndexMap, false);
        SafeHandler handler = new SafeHandler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (isManual) {
                    TBToast.makeText(Globals.getApplication(), "群成员删除成功!").show();
                }
                // selectList and selectedIds are cleared here, and the menu is rebuilt so the
                // confirm count goes back to zero.
                selectList.clear();
                selectedIds.clear();
                setMenuTitle();
                // Deleting the last shown member closes the screen instead of showing an empty
                // list.
                if (resultList.size() > 0) {
                    memberListAdapter.setDataList(resultList);
                    memberListAdapter.notifyItemRangeChanged(0, memberListAdapter.getItemCount());
                } else {
                    finish();
                }
            }
        });
        List<String> ids_ = new ArrayList<>();
        for (int i = 0; i < deletedVO.size(); i++) {
            ids_.add(deletedVO.get(i).targetId);
        }
        // Only ids actually removed above are reported, tagged as both UPDATE and DELETE_MEMBER.
        PostGroupEvent.postGroupChangeEvent(groupInfo.targetId, ids_, GroupChangeEvent.Type.UPDATE, GroupChangeEvent.Type.DELETE_MEMBER);
    }

    /**
     * Receives GroupChangeEvent on a background thread through the bus registration made in
     * onCreate; the body takes no action.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(GroupChangeEvent evnet) {
    }

    private View maskView;

    private void initView() {
        maskView = findViewById(R.id.group_chat_progressLayout);
        memberListRV = (TRecyclerView) findViewById(R.id.group_member_list);
        // With no item animator, the whole-range notifyItemRangeChanged refreshes used throughout
        // rebind rows without change animations.
        memberListRV.setItemAnimator(null);
        memberListRV.setHasFixedSize(true);
        memberListRV.setItemViewCacheSize(0);
        // Kept in a field because the letter callbacks scroll through scrollToPositionWithOffset.
        layoutManager = new LinearLayoutManagerWrap(getApplicationContext());
        memberListRV.setLayoutManager(layoutManager);
        memberListRV.setOnItemClickListener(this);

        rightAlphaListView = (AlphaListView) findViewById(R.id.group_member_rightAlphaList);
        rightAlphaListView.setContext(this);
        rightAlphaListView.setOnTouchingLetterChangedListener(this);

        alphaOverlay = (TextView) findViewById(R.id.group_member_alphaOverlay);
        mErrorBtn = (Button) findViewById(R.id.msgcenter_group_error_btn);
        mErrorBtn.setVisibility(View.GONE);
        mEmptyLayout = (RelativeLayout) findViewById(R.id.msgcenter_group_empty_layout);
        mErrorTitle = (TextView) findViewById(R.id.msgcenter_group_error_title);
        mErrorSubTitle = (TextView) findViewById(R.id.msgcenter_group_error_sub_title);
        searchView = (SearchViewTemplate) findViewById(R.id.msgCenterSearchText);

        // Touching the list hides the keyboard; returning false lets scrolling and item clicks
        // proceed normally.
        memberListRV.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
                return false;
            }
        });

        searchView.setTextSearchListener(new SearchViewTemplate.TextSearchListener<Object>() {
            @Override
            public void onTextChanged(String text) {
                // Remembered so onSearchCompleted can ignore results that arrive after the box was
                // cleared.
                inputStr = text;
                // Clearing the text restores the full member list and the letter bar.
                if (TextUtils.isEmpty(text)) {
                    mEmptyLayout.setVisibility(View.GONE);
                    rightAlphaListView.setVisibility(View.VISIBLE);
                    if (memberListAdapter != null) {
                        memberListAdapter.setDataList(resultList);
                        memberListAdapter.notifyItemRangeChanged(0, memberListAdapter.getItemCount());
                    }
                }
            }

            @Override
            public void onSearchClick(View view) {
                TBS.a_2.b("Page_StartGroupchat", CT.Button, "ClickSearchTaoyou");
            }

            @Override
            public void afterTextChanged(String s) {
            }

            @Override
            public void onSearchCompleted(ConcurrentHashMap<String, List<Object>> map) {
                // Results arrive under key "0"; an empty or missing entry shows the no-results
                // text with the retry button and subtitle hidden.
                if (null != map && null != map.get("0") && 0 != map.get("0").size()) {
                    mEmptyLayout.setVisibility(View.GONE);
                    TBS.a_2.b("Page_StartGroupchat", CT.Button, "ShowSearchResults");
                } else {
                    TBS.a_2.b("Page_StartGroupchat", CT.Button, "ShowNoResultsTips");
                    mEmptyLayout.setVisibility(View.VISIBLE);
                    mErrorBtn.setVisibility(View.GONE);
                    mErrorSubTitle.setVisibility(View.GONE);
                    mErrorTitle.setText("无搜索结果");
                }

                // Results are shown only while the box still has text. The letter bar is hidden
                // because alphaIndexMap positions refer to resultList, not to the search results.
                if (null != map && !TextUtils.isEmpty(inputStr)) {
                    rightAlphaListView.setVisibility(View.GONE);
                    if (memberListAdapter != null) {
                        memberListAdapter.setDataList(map.get("0"));
                        memberListAdapter.notifyItemRangeChanged(0, memberListAdapter.getItemCount());
                    }
                }
            }

            @Override
            public void onSearchCancel() {
            }
        });
    }

    private void initData() {
        // A failed cast or read is only logged, leaving the fields as they were, and the URI
        // fallback below then applies if groupInfo stayed null.
        try {
            groupMemberList = (List<GroupMemberVO>) getIntent()
                    .getSerializableExtra("group_member_list");
            isEditMode = getIntent().getBooleanExtra("group_user_list_iseditmode", false);
            groupInfo = (GroupVO) getIntent().getSerializableExtra("group");
        } catch (Exception e) {
            LocalLog.e(TAG, e);
        }

        // Fallback for launches by URI: targetId, isEditMode and isShowAddButton come from query
        // parameters. Without a URI or with an empty targetId, nothing loads.
        if (groupInfo == null) {
            if (getIntent() != null && getIntent().getData() != null) {
                Uri mUri = getIntent().getData();
                String targetId = mUri.getQueryParameter("targetId");
                isEditMode = mUri.getBooleanQueryParameter("isEditMode", false);
                isShowAddButton = mUri.getBooleanQueryParameter("isShowAddButton", true);

                if (!TextUtils.isEmpty(targetId)) {
                    groupService.listGroupWithTargets(Arrays.asList(Target.obtain(targetId)), FetchStrategy.REMOTE_WHILE_LACK_LOCAL, new DataCallback<Result<List<Group>>>() {
                        @Override
                        public void onData(Result<List<Group>> listResult) {
                            // Only a result with exactly one group is accepted; anything else
                            // leaves the screen without group info.
                            if (listResult != null && listResult.getData() != null && listResult.getData().size() == 1) {
                                groupInfo = GroupVOConvert.modelToVO(listResult.getData().get(0));
                                getGroupInfoDone();
                            }
                        }

                        @Override
                        public void onError(String s, String s1, Object o) {
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
                }
            }
        } else {
            getGroupInfoDone();
        }
    }

    /**
     * May run on a service callback thread, so the title and menu refresh are posted to the main
     * thread. The title follows edit mode and group type; for example, edit mode in a "V" group
     * shows "删除群组超级管理员".
     */
    private void getGroupInfoDone() {
        mSafeHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isEditMode) {
                    if ("V".equals(groupInfo.groupType)) {
                        getSupportActionBar().setTitle("删除群组超级管理员");
                    } else {
                        getSupportActionBar().setTitle("删除群成员");
                    }

                } else {
                    if ("V".equals(groupInfo.groupType)) {
                        getSupportActionBar().setTitle("群组超级管理员");
                    } else {
                        getSupportActionBar().setTitle("群成员");
                    }
                }
                invalidateOptionsMenu();
            }
        });
        // Members passed in the intent are shown at once; otherwise they are loaded from the
        // group's stored members with the progress mask visible.
        if (groupMemberList != null) {
            prepareViewWithData(groupMemberList);
        } else {
            groupMemberList = new ArrayList<>();
            if (groupInfo != null) {
                mSafeHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (maskView != null) {
                            maskView.setVisibility(View.VISIBLE);
                        }
                    }
                });
                GroupBizDatasource.mergeDatasourceGroupMembers(groupInfo.targetId, groupInfo.members, "im_cc", new DataCallback<List<GroupMemberVO>>() {
                    @Override
                    public void onData(List<GroupMemberVO> groupMemberVOs) {
                        // onData only stores the list; the list is built in onComplete, from the
                        // empty list set above if no data arrived.
                        groupMemberList = groupMemberVOs;
                    }

                    @Override
                    public void onError(String s, String s1, Object o) {
                        mSafeHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (maskView != null) {
                                    maskView.setVisibility(View.GONE);
                                }
                            }
                        });
                    }

                    @Override
                    public void onComplete() {
                        prepareViewWithData(groupMemberList);
                        mSafeHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (maskView != null) {
                                    maskView.setVisibility(View.GONE);
                                }
                            }
                        });
                    }
                });
            }
        }
    }

    /**
     * groupUsersMap is emptied first because buildRelativeData with isAdd true only appends to it.
     * The new adapter and the search controller both hold resultList itself.
     */
    private void prepareViewWithData(List<GroupMemberVO> members) {
        groupUsersMap.clear();
        buildRelativeData(members, groupUsersMap, resultList, alphaIndexMap, true);

        memberListAdapter = new GroupMemberListAdapter(getApplicationContext(),
                R.layout.group_member_list_item, R.layout.alpha_list_item, resultList);
        memberListAdapter.setEditMode(isEditMode);
        memberListRV.setAdapter(memberListAdapter);
        groupMemberListController = new GroupMemberListController(resultList);
        searchView.setControllerNew(groupMemberListController);
    }

    /**
     * users is a delta: only those members are added to or removed from groupUsersMap. resultList
     * and alphaIndexMap are always cleared and rebuilt from the whole map. A null or empty users
     * list returns before touching anything.
     */
    private synchronized void buildRelativeData(List<GroupMemberVO> users, Map<String, List<GroupMemberListDataObject>> groupUsersMap,
                                                List<Object> resultList, Map<String, Integer> alphaIndexMap, boolean isAdd) {
        if (users == null || users.isEmpty()) {
            return;
        }

        if (groupUsersMap == null) {
            groupUsersMap = new HashMap<>();
        }

        if (resultList == null) {
            resultList = new ArrayList<Object>();
        } else {
            resultList.clear();
        }

        if (alphaIndexMap == null) {
            alphaIndexMap = new HashMap<String, Integer>();
        } else {
            alphaIndexMap.clear();
        }

        for (GroupMemberVO user : users) {
            if (user == null) {
                continue;
            }
            // ownInfo is set whenever the current account's id appears in users, including during
            // removal.
            if (String.valueOf(user.targetId).equals(AccountContainer.getUserId(TaoIdentifierProvider.getIdentifier()))) {
                ownInfo = user;
            }
            String hightlight = null;
            String firstLetter;
            // Role "2" goes to the owner section, "1" to admin and "4" to super admin. Anyone else
            // goes under the string form of Pinyin.getFirstChar of their nickname.
            if ("2".equals(user.groupRole)) {
                hightlight = GROUP_MEMBER_HIGHLIGHT_SECTION_OWNER_KEY;
            } else if ("1".equals(user.groupRole)) {
                hightlight = GROUP_MEMBER_HIGHLIGHT_SECTION_ADMIN_KEY;
            } else if ("4".equals(user.groupRole)) {
                hightlight = GROUP_MEMBER_HIGHLIGHT_SECTION_SUPER_ADMIN_KEY;
            } else {
                firstLetter = String.valueOf(
                        Pinyin.getFirstChar(user.nickName));
                hightlight = firstLetter;
            }
            if (groupUsersMap.get(hightlight) == null) {
                groupUsersMap.put(hightlight,
                        new ArrayList<GroupMemberListDataObject>());
            }
            GroupMemberListDataObject gem = new GroupMemberListDataObject();
            gem.setGroupUserInfo(user);
            // Removal matches by GroupMemberListDataObject equality, since gem is a newly built
            // object.
            if (isAdd) {
                groupUsersMap.get(hightlight).add(gem);
            } else {
                groupUsersMap.get(hightlight).remove(gem);
            }
        }

        // 处理划蓝字
        for (String key : highLightKeys) {
            if (isEditMode && ownInfo != null) {
                if ("2".equals(ownInfo.groupRole)) {
                    if (GROUP_MEMBER_HIGHLIGHT_SECTION_OWNER_KEY
                            .equals(key))
                        continue;
                } else if ("1".equals(ownInfo.groupRole)) {
                    if (GROUP_MEMBER_HIGHLIGHT_SECTION_OWNER_KEY.equals(key)
                            || GROUP_MEMBER_HIGHLIGHT_SECTION_ADMIN_KEY
                            .equals(key)
                            || (GROUP_MEMBER_HIGHLIGHT_SECTION_SUPER_ADMIN_KEY
                            .equals(key)))
                        continue;
                } else if ("4".equals(ownInfo.groupRole)) {
                    if (GROUP_MEMBER_HIGHLIGHT_SECTION_OWNER_KEY.equals(key)
                            || GROUP_MEMBER_HIGHLIGHT_SECTION_ADMIN_KEY
                            .equals(key)
                            || (GROUP_MEMBER_HIGHLIGHT_SECTION_SUPER_ADMIN_KEY
                            .equals(key)))
                        continue;
                }
            }

            List<GroupMemberListDataObject> highLightUserList = groupUsersMap
                    .get(key);
            if (highLightUserList != null && highLightUserList.size() > 0) {
                resultList.addAll(highLightUserList);
            }
        }

        // Letter sections follow the order of ContactUtils.zmpy; grouping keys not in that array
        // never reach resultList. Example: one owner and two admins fill indexes 0 to 2, so an "A"
        // section of three members puts its header at 3 (stored in alphaIndexMap) and its members
        // at 4 to 6.
        String[] alphabet = ContactUtils.zmpy;
        for (String str : alphabet) {

            List<GroupMemberListDataObject> alphaList = groupUsersMap
                    .get(str);
            if (alphaList != null && alphaList.size() > 0) {
                String alpha = str;
                // The instance initializer sets the header text on an anonymous
                // AlphaListDataObject subclass.
                resultList.add(new AlphaListDataObject() {
                    {
                        this.setAlphaContent(alpha);
                    }
                });
                alphaIndexMap.put(alpha, resultList.size() - 1);
                resultList.addAll(alphaList);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Result from the member editor: only ids in the returned list that are not already
        // members are fetched. Example: returned [a, b, c] with a already present fetches b and c;
        // if none are new, the method returns at once.
        if (requestCode == GroupUIConstant.GROUP_CONFIG_ACTIVITY_RESULT_CODE
                && resultCode == Activity.RESULT_OK) {
            List<String> successUserIds = intent.getStringArrayListExtra("success_user_lists");
            List<String> oldIds = new ArrayList<>();
            for (GroupMemberVO vo : groupMemberList) {
                if (vo != null) {
                    oldIds.add(vo.targetId);
                }
            }
            Set<String> newArr = new HashSet<>(successUserIds);
            newArr.removeAll(oldIds);
            if (newArr.isEmpty()) {
                return;
            }
            List<String> successTargetList = new ArrayList<>(newArr);
            groupService.listGroupMembersWithTargets(Target.obtain(groupInfo.targetId), GroupTargetUtil.userIdListToUserTargetList("3", successTargetList), FetchStrategy.REMOTE_WHILE_LACK_LOCAL, new DataCallback<Result<List<GroupMember>>>() {
                @Override
                public void onData(Result<List<GroupMember>> listResult) {
                    if (listResult != null && listResult.getData() != null) {
                        List<GroupMemberVO> groupMemberVOList = GroupMemberVOConvert.modelListToVOList(listResult.getData());
                        // Only the newly fetched members are added to the sections before the
                        // rebuild.
                        buildRelativeData(groupMemberVOList, groupUsersMap,
                                resultList, alphaIndexMap, true);
                        // Merging through a HashSet drops duplicates by GroupMemberVO equality and
                        // does not keep list order.
                        HashSet<GroupMemberVO> groupMemberVOSet = new HashSet<>(groupMemberList);
                        groupMemberVOSet.addAll(groupMemberVOList);
                        groupMemberList = new ArrayList<GroupMemberVO>(groupMemberVOSet);
                    }
                }

                @Override
                public void onError(String s, String s1, Object o) {
                }

                @Override
                public void onComplete() {
                    // The adapter refresh is posted in onComplete, whether or not onData produced
                    // members.
                    SafeHandler handler = new SafeHandler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            memberListAdapter.setDataList(resultList);
                            memberListAdapter.notifyItemRangeChanged(0, memberListAdapter.getItemCount());
                        }
                    });
                }
            });
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * @param context
     *            上下文
     * @param groupUserList
     *            群成员集合
     * @param isEditMode
     *            是否为编辑模式
     */
    public static void invoke(Activity context, List<GroupMemberVO> groupUserList, boolean isEditMode, GroupVO group) {
        Intent intent = new Intent(context, GroupChatMemberListActivity.class);
        // Lists are passed only when they hold 1 to 100 members; larger or empty lists are left
        // out, and the screen loads members itself.
        if (groupUserList != null && groupUserList.size() <= 100 && groupUserList.size() > 0) {
            intent.putExtra("group_member_list", (Serializable) groupUserList);
        }
        intent.putExtra("group_user_list_iseditmode", isEditMode);
        intent.putExtra("group", group);
        // Edit mode starts for a result with GROUP_MEMBER_LIST_ACTIVITY_RESULT_CODE; view mode
        // starts without one.
        if (!isEditMode) {
            context.startActivity(intent);
        } else {
            context.startActivityForResult(intent, GroupUIConstant.GROUP_MEMBER_LIST_ACTIVITY_RESULT_CODE);
        }
    }

    @Override
    public void onItemClick(TRecyclerView recyclerView, View view, int position, long id) {
        // Header rows and rows with no user or targetId are ignored.
        Object selectObj = memberListAdapter.getDataAt(position);
        if (selectObj instanceof GroupMemberListDataObject) {
            GroupMemberListDataObject groupMemberListDataObject = (GroupMemberListDataObject) selectObj;
            if (groupMemberListDataObject.getGroupUserInfo() == null || groupMemberListDataObject.getGroupUserInfo().targetId == null) {
                return;
            }
            if (isEditMode) {
                // Rows already marked checked cannot be toggled; other rows flip their selected
                // state, update both selection lists and refresh the confirm count.
                if (!groupMemberListDataObject.isChecked()) {
                    String userId = groupMemberListDataObject.getGroupUserInfo().targetId;
                    if (!groupMemberListDataObject.isSelected()) {
                        TBS.a_2.b("Page_StartGroupchat", CT.Button, "SelectTaoyou");
                        selectList.add(groupMemberListDataObject.getGroupUserInfo());
                        selectedIds.add(userId);
                    } else {
                        TBS.a_2.b("Page_StartGroupchat", CT.Button, "CancelSelectedTaoyou");
                        selectList.remove(groupMemberListDataObject.getGroupUserInfo());
                        selectedIds.remove(userId);
                    }
                    groupMemberListDataObject.setSelected(!groupMemberListDataObject.isSelected());
                    memberListAdapter.notifyItemChanged(position);
                    setMenuTitle();
                }
            } else {
                String userNick = null;
                if (ownInfo != null && !TextUtils.isEmpty(ownInfo.nickName)) {
                    userNick = ownInfo.nickName;
                }
                // Opens the member's profile with the group's target, bizType, the member's id and
                // nick, and the user's own nick and role; the member object itself is passed only
                // when the member's role is not "4".
                MyTaoAccountActivity.invoke(getActivity(), "" + groupMemberListDataObject.getGroupUserInfo().group.getTargetId(), groupMemberListDataObject.getGroupUserInfo().group.getTargetType(), groupInfo.bizType, "" + groupMemberListDataObject.getGroupUserInfo().targetId, null, null, groupMemberListDataObject.getGroupUserInfo().nickName, userNick, ownInfo != null ? ownInfo.groupRole : null, groupMemberListDataObject.getGroupUserInfo().groupRole.equals("4") ? null : groupMemberListDataObject.getGroupUserInfo());
            }
        }
    }

    private void registerMsgReceiver() {
        if (Versions.isDebug()) {
            LocalLog.d(TAG, "registerMsgReceiver");
        }
        EventBusHelper.getEventBusInstance().register(this);
    }

    private void unRegisterMsgReceiver() {
        if (Versions.isDebug()) {
            LocalLog.d(TAG, "unRegisterMsgReceiver");
        }
        EventBusHelper.getEventBusInstance().unregister(this);
    }

    /**
     * Invalidating the menu makes onPrepareOptionsMenu recompute the confirm item from selectList.
     */
    private void setMenuTitle() {
        supportInvalidateOptionsMenu();
    }


    @Override
    public boolean isAlphaIndex(String letter) {
        return true;
    }

    @Override
    public void onTouchingLetterUp(String letter) {
        float alpha = alphaOverlay.getAlpha();
        if (alpha != 0) {
            ValueAnimator animator = ObjectAnimator.ofFloat(alphaOverlay,
                    "alpha", alpha, 0);
            animator.setDuration(300);

            animator.setInterpolator(new AccelerateInterpolator());
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.play(animator);
            animatorSet.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    alphaOverlay.setAlpha(1.0f);
                    alphaOverlay.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }
            });
            animatorSet.start();
        }
    }

    @Override
    public void onTouchingLetterDown(String letter) {
        // Letters with no section, or an index at or beyond the current item count, are ignored;
        // otherwise the header is scrolled to the top.
        Integer index = alphaIndexMap.get(letter);
        if (index == null || index >= memberListRV.getItemCount()) {
            return;
        } else {
            layoutManager.scrollToPositionWithOffset(index, 0);
        }
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        // Same lookup and scroll as a press, plus the overlay shows the letter at full opacity
        // until the finger lifts.
        Integer index = alphaIndexMap.get(s);
        if (index == null || index >= memberListRV.getItemCount()) {
            return;
        } else {
            layoutManager.scrollToPositionWithOffset(index, 0);
            alphaOverlay.setVisibility(View.VISIBLE);
            alphaOverlay.setText(s);
            alphaOverlay.setAlpha(1.0f);
        }
    }

    /**
     * Latest search text, written by onTextChanged and read by onSearchCompleted.
     */
    private String inputStr = null;

}

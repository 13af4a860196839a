/*
 * Lets the user pick friends from a list grouped by first letter, then opens a one-to-one chat,
 * creates a new group from the picks, or invites the picks into an existing group, depending on
 * what the launch passes in. onCreate reads navMode, the existing member ids and the group id from
 * the intent, where data-URI query parameters override extras. It then builds the views and starts
 * CreateGroupController, which reports back through getTaoyouListSuccess or getTaoyouListFailed.
 * On success the group is fetched to refresh the member ids, an optional verification step filters
 * the friends, and processData builds mListData with letter title rows and fills mAlphabet so the
 * side letter strip can jump to sections. Taps toggle friends in selectList under a configurable
 * member cap, and the tip bar's confirm button runs onSelectOkClick, which ends the page with a
 * result. Most methods first check the static $ipChange and, when it is set, forward the call to
 * it instead of running their own body.
 */
package com.taobao.message.group;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.taobao.util.g;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.base.Versions;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;
import com.taobao.message.account.AccountContainer;
import com.taobao.message.activity.ChatActivity;
import com.taobao.message.activity.MessageBaseActivity;
import com.taobao.message.group.adapter.GroupChatCreateListAdapter;
import com.taobao.message.group.adapter.MsgCenterCreateGroupAdapter;
import com.taobao.message.group.biz_datasource.GroupBizDatasource;
import com.taobao.message.group.biz_datasource.MsgCenterCommonResponseListener;
import com.taobao.message.group.constant.GroupUIConstant;
import com.taobao.message.group.control.GlobalBuyEnterGroupBusiness;
import com.taobao.message.group.event.GroupChangeEvent;
import com.taobao.message.group.event.PostGroupEvent;
import com.taobao.message.group.forward.CreateGroupController;
import com.taobao.message.group.model.GroupVOConvert;
import com.taobao.message.group.model.MsgCenterFriendDataObject;
import com.taobao.message.group.model.MsgCenterFriendTitleDataObject;
import com.taobao.message.init.provider.TaoIdentifierProvider;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.util.AmpUtil;
import com.taobao.message.kit.util.LocalLog;
import com.taobao.message.kit.util.PinYinUtil;
import com.taobao.message.model.Result;
import com.taobao.message.service.inter.DataSDKService;
import com.taobao.message.service.inter.FetchStrategy;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.group.GroupService;
import com.taobao.message.service.inter.group.model.Group;
import com.taobao.message.service.inter.group.model.GroupCreateInfo;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.groupchat.activity.MsgCenterGroupListActivity;
import com.taobao.share.core.contacts.ui.AlphaListView;
import com.taobao.message.ui.viewtpl.SearchViewTemplate;
import com.taobao.message.util.ConfigCenterManager;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;
import com.taobao.tao.msgcenter.friend.FriendMember;
import com.taobao.uikit.extend.component.TBCircularProgress;
import com.taobao.uikit.extend.component.unify.Toast.TBToast;
import com.taobao.uikit.extend.feature.features.SmoothScrollFeature;
import com.taobao.uikit.extend.feature.view.TIconFontTextView;
import com.taobao.uikit.feature.view.TListView;
import com.taobao.uikit.feature.view.TRecyclerView;
import com.ut.mini.UTAnalytics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 联系人选择，用于创建群和群成员转发消息，群成员添加
 */
public class GroupMemberEditorActivity extends MessageBaseActivity implements AdapterView.OnItemClickListener,
                                                                         CreateGroupController.IGetTaoyouListListener,
                                                                         AlphaListView.OnTouchingLetterChangedListener{

    /**
     * When non-null, the methods that read it pass their signature string and arguments to its
     * ipc$dispatch. They then return at once, or return what it gives, so none of their own body
     * runs.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Intent extra and URI query key for the display mode. The Activity overloads of
     * invokeForResult put 2, an absent value means 1, and navMode is also compared against 3 and
     * 4.
     */
    public static final String MEMBER_EDIT_NAV_MODE= "member_edit_mode";

    private static final String TAG = "msgcenter:GroupMemberEditorActivity";
    /**
     * Ids of users already in the group. It is taken from the intent extra, replaced by the URI's
     * JSON list if present, and replaced again by the fetched group's members. It marks those
     * friends checked, counts toward the member cap, and supplies extra members when creating a
     * group. It is null when nothing was passed.
     */
    private List<String>        userIdString = null;
    private GroupService groupService;
    private MsgCenterCreateGroupAdapter mCreateGroupAdapter;
    private TRecyclerView mCreateGroupList;
    /**
     * Group fetched in getTaoyouListSuccess for groupId. It stays null when the fetch returns
     * anything other than exactly one group, and then the verification step is not taken.
     */
    private Group               mGroup;
    /**
     * Target group id. When it is empty or null, confirming creates a new group or opens a single
     * chat; otherwise the picks are invited into this group.
     */
    private String              groupId = "";
    private View                maskView;
    private TBCircularProgress processMask;
    private SearchViewTemplate searchView;
    private View                selectTipBar;
    private TextView            selectTipLabel;
    private TextView            selectTipOK;
    private CreateGroupController mCreateGroupController;
    private GroupChatCreateListAdapter mAdapter;
    private TListView etTagList;
    private LinearLayout mSearchLayout;
    private RelativeLayout mEmptyLayout;
    private Button mErrorBtn;
    private TextView mErrorSubTitle;
    private TextView mErrorTitle;
    private AlphaListView mRightAlphaListView;
    private TextView alphaOverlay;//对话框首字母
    /**
     * Full row list shown while the search box is empty: MsgCenterFriendTitleDataObject section
     * rows interleaved with MsgCenterFriendDataObject friends. processData rebuilds it from
     * scratch.
     */
    private List<Object>        mListData        = new ArrayList<Object>();
    /**
     * Friends the user has ticked, in tap order. Its size drives the tip bar and the member-cap
     * check, and onSelectOkClick turns it into targets.
     */
    private ArrayList<FriendMember> selectList       = new ArrayList<FriendMember>();
    private RelativeLayout mHeaderView;
    private TextView mFindNewSessionText;
    private TIconFontTextView mFindNewSessionICon;
    /**
     * Set by the first accepted confirm so repeat taps are ignored while a create or invite
     * request runs; initParam clears it.
     */
    private boolean isLoading = false;
    /**
     * Request code used when mode 4 opens the group list for a result; onActivityResult hands that
     * result on to this page's caller.
     */
    public static final int SELECT_GROUP_SESSION_FORWARD = 1004;
    /**
     * Index of each section's title row in mListData, one slot per letter. Slots 0–25 hold 'A'–'Z'
     * and slot 26 holds '#', as getAlphaInAlphabet maps them; -1 means the letter has no section.
     */
    private int[]               mAlphabet        = { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
            -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1,-1,-1,-1};
    /**
     * Created on the main looper in onCreate; the service and controller callbacks below hand most
     * of their view updates to its post method.
     */
    private g mSafeHandler;
    /**
     * 1 unless the intent or URI gives member_edit_mode. It decides whether the header row
     * appears, whether a single chat is launched, and how the group list is opened.
     */
    private int navMode = 1; //展示类型,默认是1

    /**
     * 从群配置界面进入群成员编辑页面
     *
     * @param activity    发起页面
     * @param groupmember 当前群成员
     */
    public static void invokeForResult(Activity activity, List<String> groupmember) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("invokeForResult.(Landroid/app/Activity;Ljava/util/List;)V", new Object[]{activity, groupmember});
            return;
        }
        // The member ids are copied into an ArrayList because putStringArrayListExtra takes that
        // type, and mode 2 is set. The result returns under GROUP_CONFIG_ACTIVITY_RESULT_CODE.
        Intent intent = new Intent();
        intent.setClass(activity, GroupMemberEditorActivity.class);
        intent.putExtra(GroupMemberEditorActivity.MEMBER_EDIT_NAV_MODE, 2);
        ArrayList<String> groupmemberNewList = new ArrayList<>(groupmember);
        intent.putStringArrayListExtra("groupUserIdList", groupmemberNewList);
        activity.startActivityForResult(intent, GroupUIConstant.GROUP_CONFIG_ACTIVITY_RESULT_CODE);
    }

    /**
     * Fragment variant: it sets no mode extra, so the editor runs in the default mode 1, and the
     * result is delivered to the fragment rather than to its activity.
     */
    public static void invokeForResult(Fragment fragment, List<String> groupUserIdList, String groupId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("invokeForResult.(Landroid/app/Fragment;Ljava/util/List;Ljava/lang/String;)V", new Object[]{fragment, groupUserIdList, groupId});
            return;
        }
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), GroupMemberEditorActivity.class);
        ArrayList<String> groupmemberNewList = new ArrayList<>(groupUserIdList);
        intent.putStringArrayListExtra("groupUserIdList", groupmemberNewList);
        intent.putExtra("groupId", groupId);
        fragment.startActivityForResult(intent, GroupUIConstant.GROUP_CONFIG_ACTIVITY_RESULT_CODE);
    }

    /**
     * 从群配置界面进入群成员编辑页面
     *
     * @param activity  发起页面
     * @param groupmembers 当前群成员
     */
    public static void invokeForResult(Activity activity, List<String> groupmembers,String groupId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("invokeForResult.(Landroid/app/Activity;Ljava/util/List;Ljava/lang/String;)V", new Object[]{activity, groupmembers, groupId});
            return;
        }
        // Same as the two-argument Activity variant, but it also passes groupId, so confirming
        // invites the picks into that group instead of creating one.
        Intent intent = new Intent();
        intent.setClass(activity, GroupMemberEditorActivity.class);
        intent.putExtra(GroupMemberEditorActivity.MEMBER_EDIT_NAV_MODE, 2);
        ArrayList<String> groupmemberNewList = new ArrayList<>(groupmembers);
        intent.putStringArrayListExtra("groupUserIdList", groupmemberNewList);
        intent.putExtra("groupId",groupId);
        activity.startActivityForResult(intent, GroupUIConstant.GROUP_CONFIG_ACTIVITY_RESULT_CODE);
    }

    /**
     * 从群配置界面进入群成员编辑页面
     */
    public static void invokeForResult(Activity activity, List<String> groupmembers, String groupId, String groupRole) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("invokeForResult.(Landroid/app/Activity;Ljava/util/List;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{activity, groupmembers, groupId, groupRole});
            return;
        }
        // Adds a groupRole extra on top of what the three-argument Activity variant passes.
        Intent intent = new Intent();
        intent.setClass(activity, GroupMemberEditorActivity.class);
        intent.putExtra(GroupMemberEditorActivity.MEMBER_EDIT_NAV_MODE, 2);
        ArrayList<String> groupmemberNewList = new ArrayList<>(groupmembers);
        intent.putStringArrayListExtra("groupUserIdList", groupmemberNewList);
        intent.putExtra("groupId",groupId);
        intent.putExtra("groupRole", groupRole);
        activity.startActivityForResult(intent, GroupUIConstant.GROUP_CONFIG_ACTIVITY_RESULT_CODE);
    }

    /**
     * Order matters here. parseIntent sets navMode before initParam may override it from the URI.
     * The adapter must exist before initView attaches it to the list, and initView reads navMode
     * to decide on the header row.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        setUTPageName("Page_StartGroupchat");
        setContentView(R.layout.activity_create_group_chat);
        getSupportActionBar().setTitle("发起聊天");
        // The data service is looked up for the current account identifier; its group service
        // serves the group fetch, group creation and invites below.
        groupService = GlobalContainer.getInstance().get(DataSDKService.class, TaoIdentifierProvider.getIdentifier(), "im_cc").getGroupService();
        mSafeHandler = new g(Looper.getMainLooper());
        parseIntent();
        mAdapter = new GroupChatCreateListAdapter(getApplicationContext(), 2);
        initParam();
        initView();
        // The mask shows a loading message and the empty state stays hidden until the controller
        // reports through getTaoyouListSuccess or getTaoyouListFailed.
        processMask.setProgressText("获取淘友");
        maskView.setVisibility(View.VISIBLE);
        mEmptyLayout.setVisibility(View.GONE);
        mSearchLayout.setVisibility(View.VISIBLE);
        // This activity is registered as the controller's listener before init runs, and the
        // search view is then given the same controller to search with.
        mCreateGroupController = new CreateGroupController();
        mCreateGroupController.setTaoyouListListener(this);
        mCreateGroupController.init();
        searchView.setControllerNew(mCreateGroupController);
    }

    private void parseIntent() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("parseIntent.()V", new Object[]{this});
            return;
        }
        // Reads the mode with a default of 1. Any exception is swallowed, and only printed in
        // debug builds, which leaves navMode at 1.
        try {
            navMode = getIntent().getIntExtra(MEMBER_EDIT_NAV_MODE, 1);
        } catch (Exception exp) {
            if (Versions.isDebug()) {
                exp.printStackTrace();
            }
        }
    }

    /**
     * 参数初始化
     */
    private void initParam() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initParam.()V", new Object[]{this});
            return;
        }
        // Extras are read first. If there is a data URI, each of targetId (as groupId),
        // member_edit_mode and groupUserIdList overrides the extra when that query parameter is
        // present; groupUserIdList is parsed from a JSON string array.
        isLoading = false;
        userIdString = getIntent().getStringArrayListExtra("groupUserIdList");
        groupId = getIntent().getStringExtra("groupId");
        if(getIntent() != null && getIntent().getData() != null){
            Uri data = getIntent().getData();
            if(data.getQueryParameter("targetId") != null){
                groupId = data.getQueryParameter("targetId");
            }
            if(data.getQueryParameter("member_edit_mode") != null){
                navMode = Integer.parseInt(data.getQueryParameter("member_edit_mode"));
            }
            if(data.getQueryParameter("groupUserIdList") != null){
                // The anonymous TypeReference subclass keeps the List<String> element type
                // available to the JSON parser.
                userIdString = JSON.parseObject(data.getQueryParameter("groupUserIdList"), new TypeReference<List<String>>(){
                    public static transient volatile IpChange $ipChange;
                });
            }
        }
    }

    /**
     * Finds the views, wires the listeners, and finally asks whether the create-group entry may be
     * shown. The empty layout and its button are found here but only shown later, by processData,
     * the search callbacks or the failure callback.
     */
    private void initView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initView.()V", new Object[]{this});
            return;
        }
        maskView = findViewById(R.id.group_chat_progressLayout);
        processMask = (TBCircularProgress)maskView.findViewById(R.id.progress);
        etTagList = (TListView)findViewById(R.id.contact_list);
        //添加公共head信息
        mHeaderView = (RelativeLayout)getLayoutInflater().inflate(R.layout.forwarding_header_view,null);
        mFindNewSessionText = (TextView)mHeaderView.findViewById(R.id.create_new_session_text);
        mFindNewSessionICon = (TIconFontTextView) mHeaderView.findViewById(R.id.forwarding_header_icon);
        etTagList.setOnItemClickListener(this);
        etTagList.addFeature(new SmoothScrollFeature());
        // Modes 1, 3 and 4 get a "choose a group" header row above the friends. It is added before
        // setAdapter, as older ListView versions require. It shifts every list position by
        // getHeaderViewsCount, which the letter-strip handlers add back.
        if((3 == navMode
            || 1 == navMode
            || 4 == navMode)
            && (mHeaderView != null)){
            mFindNewSessionText.setText("选择一个群");
            mFindNewSessionICon.setVisibility(View.GONE);
            mHeaderView.setVisibility(View.VISIBLE);
            etTagList.addHeaderView(mHeaderView);
            mHeaderView.setOnClickListener(new View.OnClickListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onClick(View v) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                        return;
                    }
                    TBS.a_2.b("Page_StartGroupchat",
                        CT.Button, "ClickTransToGroup");
                    navToCreateNewSessionPage(v);
                }
            });
        }
        etTagList.setAdapter(mAdapter);
        mErrorBtn = (Button)findViewById(R.id.msgcenter_group_error_btn);
        // The empty-state button opens a fixed web page through Nav. It stays hidden until an
        // empty state sets it visible.
        mErrorBtn.setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }
                TBS.a_2.b("Page_StartGroupchat",
                    CT.Button, "AddTaoyou");
                Uri uri = Uri.parse("http://m.shop.example/go/imcontacts.htm");
                Nav.from(GroupMemberEditorActivity.this).toUri(uri);
            }
        });
        mErrorBtn.setVisibility(View.GONE);
        mEmptyLayout = (RelativeLayout)findViewById(R.id.msgcenter_group_empty_layout);
        mErrorTitle = (TextView)findViewById(R.id.msgcenter_group_error_title);
        mErrorSubTitle = (TextView)findViewById(R.id.msgcenter_group_error_sub_title);
        mSearchLayout = (LinearLayout)findViewById(R.id.create_group_talk_head);
        searchView = (SearchViewTemplate)findViewById(R.id.msgCenterSearchText);
        searchTvInit();
        // Touching the list hides the search box's soft keyboard. Returning false lets the list
        // still handle the touch for scrolling and item clicks.
        etTagList.setOnTouchListener(new View.OnTouchListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    return (boolean)ipChange.ipc$dispatch("onTouch.(Landroid/view/View;Landroid/view/MotionEvent;)Z", new Object[]{this, v, event});
                }
                InputMethodManager inputMethodManager = (InputMethodManager)getActivity().getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(searchView.getWindowToken(),0);
                return false;
            }
        });
        // The letter strip reports touches to the onTouchingLetter methods below; alphaOverlay
        // shows the letter currently touched.
        mRightAlphaListView = (AlphaListView)findViewById(R.id.rightAlphaList);
        mRightAlphaListView.setContext(getActivity());
        mRightAlphaListView.setOnTouchingLetterChangedListener(this);
        alphaOverlay = (TextView) findViewById(R.id.alphaOverlay);
        mCreateGroupList = (TRecyclerView)findViewById(R.id.contact_create_dynamic);
        selectTipBar = findViewById(R.id.select_choose_tip_bar);
        selectTipLabel = (TextView)findViewById(R.id.select_choose_tip_label);
        selectTipOK = (TextView)findViewById(R.id.select_choose_ok_btn);
        // Confirm button of the selection tip bar; updateSelectTipBar sets its text and enabled
        // state.
        selectTipOK.setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }
                onSelectOkClick();
            }
        });
        getCreateGroupEntrance();
    }

    /**
     * Asks the data source whether the user may create a group. When the answer object is true,
     * one entry whose url is the returned string is shown above the list. In mode 4 the list is
     * left empty instead, so initList does nothing. A false answer or an error is only logged.
     */
    private void getCreateGroupEntrance(){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("getCreateGroupEntrance.()V", new Object[]{this});
            return;
        }
        GroupBizDatasource.isCanCreateGroup(new MsgCenterCommonResponseListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onSuccess(String s, Object resultObject) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onSuccess.(Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, s, resultObject});
                    return;
                }
                LocalLog.d(TAG, s + resultObject);
                // resultObject is cast straight to Boolean, so a success must carry a Boolean
                // value.
                if ((Boolean)resultObject) {
                    List dataList = new ArrayList();
                    if (navMode != 4) {
                        MsgCenterCreateGroupAdapter.CreateGroupDataObject createGroupDataObject = new MsgCenterCreateGroupAdapter.CreateGroupDataObject();
                        createGroupDataObject.title = "开启小黑群";
                        createGroupDataObject.content = "与闺蜜分享好货赢红包!";
                        createGroupDataObject.url = s;
                        dataList.add(createGroupDataObject);
                    }
                    GroupMemberEditorActivity.this.initList(dataList);
                }
            }

            @Override
            public void onError(String s, Object resultObject) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, s, resultObject});
                    return;
                }
                LocalLog.d(TAG, s);
            }
        });
    }

    /**
     * Returns early on null or empty input, leaving the entry list hidden. Otherwise it shows the
     * list with no item animations, a fixed size and no extra view cache.
     */
    private void initList(List<MsgCenterCreateGroupAdapter.CreateGroupDataObject> dataList) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initList.(Ljava/util/List;)V", new Object[]{this, dataList});
            return;
        }
        if (dataList == null || dataList.size() <= 0) {
            return;
        }
        mCreateGroupList.setVisibility(View.VISIBLE);
        mCreateGroupList.setItemAnimator(null);
        mCreateGroupList.setHasFixedSize(true);
        mCreateGroupList.setItemViewCacheSize(0);
        LinearLayoutManager linearLayoutManager =
            new LinearLayoutManager(getApplicationContext());
        mCreateGroupList.setLayoutManager(linearLayoutManager);
        mCreateGroupAdapter = new MsgCenterCreateGroupAdapter(this, R.layout.msgcenter_create_group_item, dataList);
        mCreateGroupList.setAdapter(mCreateGroupAdapter);
    }

    /**
     * Re-applies the page name set in onCreate each time the page comes back to the front, before
     * super.onResume runs.
     */
    @Override
    public void onResume() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onResume.()V", new Object[]{this});
            return;
        }
        UTAnalytics.getInstance().getDefaultTracker().updatePageName(this, "Page_StartGroupchat");
        super.onResume();
    }

    /**
     * Always true: this page requires a logged-in user.
     */
    @Override
    public boolean isTaoLoginRequired() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (boolean)ipChange.ipc$dispatch("isTaoLoginRequired.()Z", new Object[]{this});
        }
        return true;
    }

    /**
     * Detaches the item listener and clears the adapter's context before super.onDestroy, so
     * neither keeps pointing at this page after it is destroyed.
     */
    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
            return;
        }
        if(etTagList != null) {
            etTagList.setOnItemClickListener(null);
        }
        if (mAdapter != null) {
            mAdapter.setmContext(null);
        }
        super.onDestroy();
    }

    /**
     * Only friend rows react; header, title and other rows fall through. A friend already in the
     * group (checked) cannot be toggled. A selected friend is deselected, and an unselected one is
     * added unless the member cap is reached.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onItemClick.(Landroid/widget/AdapterView;Landroid/view/View;IJ)V", new Object[]{this, parent, view, new Integer(position), new Long(id)});
            return;
        }
        if (parent.getItemAtPosition(position) instanceof MsgCenterFriendDataObject) {
            MsgCenterFriendDataObject object = (MsgCenterFriendDataObject)parent.getItemAtPosition(position);
            if (object == null) {
                return;
            }

            // Rows without a user id are ignored, since the id is what later becomes a target and
            // is matched against member ids.
            if (TextUtils.isEmpty(object.getFriend().getUserId())) {
                return;
            }

            if (object.isChecked()) {
                //已在群中的成员不可选
            } else if (object.isSelected()) {
                TBS.a_2.b("Page_StartGroupchat",
                    CT.Button, "CancelSelectedTaoyou"); //取消选中淘友
                selectList.remove(object.getFriend());
                object.setSelected(false);
                // notifyDataSetChanged redraws the ticks and updateSelectTipBar refreshes the
                // count; the add branch repeats both steps.
                mAdapter.notifyDataSetChanged();
                updateSelectTipBar();
            } else {
                TBS.a_2.b("Page_StartGroupchat",
                    CT.Button, "SelectTaoyou"); //选中淘友
                // The cap check counts existing members plus current picks against the config
                // value (default "300") before adding. For example, with 298 members, taps with 0
                // and then 1 pick are allowed, bringing the total to 300, and the third tap is
                // refused with a toast.
                int size = userIdString != null ? userIdString.size() : 0;
                String max = ConfigCenterManager.getConfig("android_messagebox", "ImMaxGroupMemberCounts", "300");
                LocalLog.e(TAG, "max=" + max);
                if (size + selectList.size() >= Integer.parseInt(max)) { //如果群成员已经超过了最大值则不可以选中
                    TBS.a_2.b("Page_StartGroupchat", CT.Button,
                        "ShowLimitedTips"); //显示最多只能选中XXX

                    TBToast.makeText(getApplicationContext(), "群聊最多只能容纳" + max + "个成员").show();
                    return;
                }
                selectList.add(object.getFriend());
                object.setSelected(true);
                mAdapter.notifyDataSetChanged();
                updateSelectTipBar();
            }
        }

    }

    /**
     * 跳转新建会话页面
     */
    public void navToCreateNewSessionPage(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("navToCreateNewSessionPage.(Landroid/view/View;)V", new Object[]{this, view});
            return;
        }

        // Maps this page's mode to the group list's mode: 1 becomes 3, 4 stays 4, and every other
        // mode becomes 2. Only mode 4 waits for a result under SELECT_GROUP_SESSION_FORWARD, which
        // onActivityResult passes back to this page's caller; the other modes just open the list.
        Intent intent = new Intent();
        if (1 == navMode) {
            intent.putExtra("group_list_nav_mode", 3);
        } else if (4 == navMode) {
            intent.putExtra("group_list_nav_mode", 4);
        } else {
            intent.putExtra("group_list_nav_mode", 2);
        }
        intent.setClass(getActivity(), MsgCenterGroupListActivity.class);
        if (4 == navMode) {
            getActivity().startActivityForResult(intent, SELECT_GROUP_SESSION_FORWARD);
        } else {
            getActivity().startActivity(intent);
        }
    }

    /**
     * Sets a menu item to the confirm text. With no picks it shows no count and is disabled;
     * otherwise it is enabled with the count in brackets, so three picks give 确定(3).
     */
    private void setMenuTitle(MenuItem item) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setMenuTitle.(Landroid/view/MenuItem;)V", new Object[]{this, item});
            return;
        }

        if (selectList.size() == 0) {
            item.setTitle("确定");
            item.setEnabled(false);
        } else {
            item.setEnabled(true);
            item.setTitle("确定" + "(" + selectList.size() + ")");
        }
    }

    /**
     * Adds no menu items of its own; the base class builds the menu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (boolean)ipChange.ipc$dispatch("onCreateOptionsMenu.(Landroid/view/Menu;)Z", new Object[]{this, menu});
        }

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Wraps each friend's user id in a Target of type "3", the same type this page uses for member
     * ids. Null or empty input yields an empty ArrayList, which onSelectOkClick still appends to.
     */
    private List<Target> tranFriend2GroupUser(List<FriendMember> friends) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List<Target>)ipChange.ipc$dispatch("tranFriend2GroupUser.(Ljava/util/List;)Ljava/util/List;", new Object[]{this, friends});
        }

        List<Target> users = new ArrayList<>();
        if (friends != null && friends.size() > 0) {
            for (FriendMember friend : friends) {
                Target user = Target.obtain("3",friend.getUserId());
                users.add(user);
            }
        }
        return users;
    }

    /**
     * Registers the search callbacks. Clearing the text restores mListData, search results replace
     * the adapter data, and in modes 1 and 3 the header row is hidden while any text is present.
     */
    private void searchTvInit() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("searchTvInit.()V", new Object[]{this});
            return;
        }
        searchView.setTextSearchListener(new SearchViewTemplate.TextSearchListener<Object>() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onTextChanged(String text) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onTextChanged.(Ljava/lang/String;)V", new Object[]{this, text});
                    return;
                }

                // Only the empty case is handled here; non-empty text is left to the search, whose
                // results arrive in onSearchCompleted.
                if (TextUtils.isEmpty(text)) {
                    mEmptyLayout.setVisibility(View.GONE);
                    mAdapter.changeData(mListData);
                }
            }

            @Override
            public void onSearchCompleted(ConcurrentHashMap<String, List<Object>> result) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onSearchCompleted.(Ljava/util/concurrent/ConcurrentHashMap;)V", new Object[]{this, result});
                    return;
                }

                // Matches are read from the result map under key "0". A null map, a missing key or
                // an empty list shows the "no results" state with the add button and subtitle
                // hidden.
                if (null == result || null == result.get("0") || result.get("0").size() == 0) {
                    TBS.a_2.b("Page_StartGroupchat",
                        CT.Button, "ShowNoResultsTips"); //显示无结果提示文案
                    mEmptyLayout.setVisibility(View.VISIBLE);
                    mErrorBtn.setVisibility(View.GONE);
                    mErrorSubTitle.setVisibility(View.GONE);
                    mErrorTitle.setText("无搜索结果");
                } else {
                    mEmptyLayout.setVisibility(View.GONE);
                    TBS.a_2.b("Page_StartGroupchat",
                        CT.Button, "ShowSearchResults"); //搜索到内容
                }

                // Whenever the map exists, its "0" entry goes to the adapter even when it is empty
                // or absent, so the list clears together with the empty state.
                if (result != null) {
                    mAdapter.changeData(result.get("0"));
                }
            }

            @Override
            public void afterTextChanged(String text) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("afterTextChanged.(Ljava/lang/String;)V", new Object[]{this, text});
                    return;
                }
                // Collapsing the header takes both a negative top padding equal to its current
                // height and GONE. Clearing the text resets the padding to 0 and shows the header
                // again.
                if(3 == navMode
                    || 1 == navMode){
                    if(TextUtils.isEmpty(text)){
                        mHeaderView.setPadding(0, 0, 0, 0);
                        mHeaderView.setVisibility(View.VISIBLE);
                    }else{
                        mHeaderView.setPadding(0, mHeaderView.getHeight()*-1, 0, 0);
                        mHeaderView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onSearchClick(View view) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onSearchClick.(Landroid/view/View;)V", new Object[]{this, view});
                    return;
                }
                // Search-box taps are only logged, and onSearchCancel below does nothing.
                TBS.a_2.b("Page_StartGroupchat",
                    CT.Button, "ClickSearchTaoyou"); //点击搜索框
            }

            @Override
            public void onSearchCancel() {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onSearchCancel.()V", new Object[]{this});
                    return;
                }
            }
        });
    }

    /**
     * Builds a chat intent for one target. Only modes 1 and 2 also launch ChatActivity with it,
     * and every mode returns the same intent as RESULT_OK before finishing, so modes 3 and 4 only
     * hand the target back. It is used both for a single friend and for a newly created group.
     */
    private void selectSingleTarget(String userId, String targetType, String bizType, String userName, String entityType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("selectSingleTarget.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, userId, targetType, bizType, userName, entityType});
            return;
        }

        Intent intent = new Intent(this, ChatActivity.class);
        intent.putExtra("targetId", userId);
        intent.putExtra("targetType", targetType);
        intent.putExtra("bizType", bizType);
        intent.putExtra("entityType", entityType);
        intent.putExtra("forwarding_data_name", userName);
        if (1 == navMode || 2 == navMode) {
            startActivity(intent);
        }
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Logs a cancel click for the Up button and leaves the actual handling to the base class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (boolean)ipChange.ipc$dispatch("onOptionsItemSelected.(Landroid/view/MenuItem;)Z", new Object[]{this, item});
        }

        if (item.getItemId() == android.R.id.home) {
            TBS.a_2.b("Page_StartGroupchat", CT.Button, "ClickCancel"); //取消
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The Back key is logged the same way as the Up button, and the event still goes on to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (boolean)ipChange.ipc$dispatch("onKeyDown.(ILandroid/view/KeyEvent;)Z", new Object[]{this, new Integer(keyCode), event});
        }

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            TBS.a_2.b("Page_StartGroupchat",
                CT.Button, "ClickCancel"); //发起聊天-点击返回
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Called by the controller once the friend list has loaded. It fetches groupId's group,
     * refreshes userIdString from its members, and then, if that group requires verification on
     * entry, asks which friends pass and shows only those. When there is no verification, or on
     * any error, every friend is shown.
     */
    @Override
    public void getTaoyouListSuccess() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("getTaoyouListSuccess.()V", new Object[]{this});
            return;
        }

        // post moves this work onto the main looper, because it changes views and later posts
        // processData.
        mSafeHandler.post(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }

                maskView.setVisibility(View.GONE);
                LocalLog.e(TAG, "onGer Friend Success,size is:" + mCreateGroupController.getDataDefault().size());
                // groupId may be empty when a new group is being created; the list is still built
                // from onComplete or onError, never from onData.
                groupService.listGroupWithTargets(Arrays.asList(Target.obtain(groupId)), FetchStrategy.REMOTE_WHILE_LACK_LOCAL, new DataCallback<Result<List<Group>>>() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onData(Result<List<Group>> data) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("onData.(Lcom/taobao/message/model/Result;)V", new Object[]{this, data});
                            return;
                        }

                        // Any result other than exactly one group leaves mGroup and userIdString
                        // unchanged.
                        if (data == null || data.getData() == null || data.getData().size() != 1) {
                            return;
                        }
                        mGroup = data.getData().get(0);
                        // Member ids of the fetched group replace the list that was passed in; a
                        // group with no members keeps the passed list.
                        if (mGroup != null && mGroup.getMembers() != null && mGroup.getMembers().size() > 0) {
                            userIdString = new ArrayList<String>();
                            for (Target target : mGroup.getMembers()) {
                                userIdString.add(target.getTargetId());
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("onComplete.()V", new Object[]{this});
                            return;
                        }

                        // onComplete hops back to the main looper before building the list,
                        // because processData updates the adapter and views.
                        mSafeHandler.post(new Runnable() {
                            public static transient volatile IpChange $ipChange;

                            @Override
                            public void run() {
                                IpChange ipChange = $ipChange;
                                if (ipChange != null) {
                                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                                    return;
                                }

                                // Verification applies only when a group was fetched and that
                                // group is marked as needing it on entry. The user ids of all
                                // currently loaded friends are sent for the check.
                                boolean needCheckVerify = mGroup != null;
                                if (needCheckVerify & GlobalBuyEnterGroupBusiness.isVerifyWhenEnterGroup(GroupVOConvert.modelToVO(mGroup))) {
                                    List<String> selectList = new ArrayList<>();
                                    for (int i = 0; i < mCreateGroupController.getDataDefault().size(); i++) {
                                        if (mCreateGroupController.getDataDefault().get(i) instanceof MsgCenterFriendDataObject) {
                                            selectList.add(((MsgCenterFriendDataObject)mCreateGroupController.getDataDefault().get(i)).getFriend().getUserId());
                                        }
                                    }
                                    // The check uses the old-style group code derived from
                                    // groupId. The returned set lists the ids that are allowed,
                                    // and processData drops everyone else; an error falls back to
                                    // processData(null), which keeps everyone.
                                    GlobalBuyEnterGroupBusiness.VerifyWhenEnter(AmpUtil.getOldGroupCcodeFromGroupId(groupId), selectList, new DataCallback<Set<String>>() {
                                        public static transient volatile IpChange $ipChange;

                                        @Override
                                        public void onData(Set<String> data) {
                                            IpChange ipChange = $ipChange;
                                            if (ipChange != null) {
                                                ipChange.ipc$dispatch("onData.(Ljava/util/Set;)V", new Object[]{this, data});
                                                return;
                                            }

                                            processData(data);
                                        }

                                        @Override
                                        public void onComplete() {
                                            IpChange ipChange = $ipChange;
                                            if (ipChange != null) {
                                                ipChange.ipc$dispatch("onComplete.()V", new Object[]{this});
                                                return;
                                            }
                                        }

                                        @Override
                                        public void onError(String errCode, String errorMsg, Object data) {
                                            IpChange ipChange = $ipChange;
                                            if (ipChange != null) {
                                                ipChange.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, errCode, errorMsg, data});
                                                return;
                                            }

                                            processData(null);
                                        }
                                    });

                                } else {
                                    processData(null);
                                }

                            }
                        });
                    }
                    @Override
                    public void onError(String errCode, String errorMsg, Object data) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, errCode, errorMsg, data});
                            return;
                        }

                        // A failed group fetch still shows the friend list, unfiltered, with the
                        // member ids passed in at launch.
                        mSafeHandler.post(new Runnable() {
                            public static transient volatile IpChange $ipChange;

                            @Override
                            public void run() {
                                IpChange ipChange = $ipChange;
                                if (ipChange != null) {
                                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                                    return;
                                }

                                processData(null);
                            }
                        });

                    }
                });
            }
        });
    }

    /**
     * Rebuilds mListData from the controller's friend list. With a non-null verifyMsg, friends
     * whose id is not in the set are removed from the controller's own list, and the index steps
     * back to stay on the next item. Each kept friend gets a title row whenever its letter differs
     * from the previous kept friend's. Friends already in the group are marked checked. An empty
     * result shows the "no friends" state with an add button.
     */
    private void processData(Set<String> verifyMsg){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("processData.(Ljava/util/Set;)V", new Object[]{this, verifyMsg});
            return;
        }

        mListData.clear();
        // 'a' is lowercase, which getAlphaChar never returns, so the first kept friend always
        // opens a section.
        char lastIndex = 'a';
        for (int i = 0;i < mCreateGroupController.getDataDefault().size();i++){
            if (mCreateGroupController.getDataDefault().get(i) instanceof MsgCenterFriendDataObject) {
                MsgCenterFriendDataObject contact = (MsgCenterFriendDataObject)mCreateGroupController.getDataDefault().get(i);
                if(verifyMsg != null && !verifyMsg.contains(contact.getFriend().getUserId())) {
                    mCreateGroupController.getDataDefault().remove(i);
                    i--;
                } else {
                    char contactIndex = getAlphaChar(PinYinUtil.getSimplePinyin(contact.getFriend().name));
                    if (lastIndex != contactIndex) {
                        MsgCenterFriendTitleDataObject title = new MsgCenterFriendTitleDataObject();
                        title.setTitle(String.valueOf(contactIndex));
                        mListData.add(title);
                        // Records the title row's index for the letter strip. For example, kept
                        // friends whose pinyin starts with 'a', 'a' and 'b' give rows [A, f1, f2,
                        // B, f3], so slot 0 holds 0 and slot 1 holds 3. If a letter appears again
                        // after another letter, a second title row is added and the slot is
                        // overwritten with the later index.
                        mAlphabet[getAlphaInAlphabet(contactIndex)] = mListData.size() - 1;
                        lastIndex = contactIndex;
                    }
                    // Checked friends are those already in the group; onItemClick refuses to
                    // toggle them.
                    if (userIdString != null && userIdString.contains(contact.getFriend().getUserId())) {
                        contact.setChecked(true);
                    }
                    mListData.add(contact);
                }
            }
        }

        if (mListData.size() == 0) {
            TBS.a_2.b("Page_StartGroupchat",
                CT.Button, "ShowNoTaoyouTips"); //显示无淘友提示文案
            mSearchLayout.setVisibility(View.GONE);
            mEmptyLayout.setVisibility(View.VISIBLE);
            mErrorSubTitle.setVisibility(View.VISIBLE);
            mErrorTitle.setText("你还没有淘友，无法发起群聊");
            mErrorSubTitle.setText("点击按钮添加淘友，然后才能发起群聊");
            mErrorBtn.setVisibility(View.VISIBLE);
            mErrorBtn.setText("添加淘友");
        }

        // The adapter receives mListData even when it is empty, so any earlier rows are cleared.
        mAdapter.changeData(mListData);
    }

    /**
     * Hides the mask and search bar and shows the same "no friends, add friends" state as an empty
     * list, done on the main looper.
     */
    @Override
    public void getTaoyouListFailed() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("getTaoyouListFailed.()V", new Object[]{this});
            return;
        }

        mSafeHandler.post(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }

                maskView.setVisibility(View.GONE);
                mSearchLayout.setVisibility(View.GONE);
                mEmptyLayout.setVisibility(View.VISIBLE);
                mErrorTitle.setText("你还没有淘友，无法发起群聊");
                mErrorSubTitle.setVisibility(View.VISIBLE);
                mErrorSubTitle.setText("点击按钮添加淘友，然后才能发起群聊");
                mErrorBtn.setVisibility(View.VISIBLE);
                mErrorBtn.setText("添加淘友");
            }
        });
    }

    /**
     * Jumps to the touched letter's section and shows the letter in the overlay at full opacity.
     * Letters with no section (-1) or an index outside mListData are ignored. The header count is
     * added because list positions include the header row: with one header, section index 3
     * becomes list position 4. Only 'A'–'Z' and '#' map inside mAlphabet.
     */
    @Override
    public void onTouchingLetterChanged(String s) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onTouchingLetterChanged.(Ljava/lang/String;)V", new Object[]{this, s});
            return;
        }

        int position = mAlphabet[getAlphaInAlphabet(s.charAt(0))];
        if (position == -1 || position < 0 || position >= mListData.size()) {//不存在这个位置
            return;
        }
        LocalLog.i(TAG, "onTouchingLetterChanged selectPosition=" + position);
        etTagList.setSelection(position + etTagList.getHeaderViewsCount());
        alphaOverlay.setVisibility(View.VISIBLE);
        alphaOverlay.setText(s);
        alphaOverlay.setAlpha(1f);
    }

    /**
     * Makes the same jump as onTouchingLetterChanged on first touch, but without showing the
     * overlay.
     */
    @Override
    public void onTouchingLetterDown(String s) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onTouchingLetterDown.(Ljava/lang/String;)V", new Object[]{this, s});
            return;
        }

        int position = mAlphabet[getAlphaInAlphabet(s.charAt(0))];
        if (position == -1 || position < 0 || position >= mListData.size()) {
            return;
        }
        etTagList.setSelection(position + etTagList.getHeaderViewsCount());
    }

    /**
     * Fades the overlay from its current opacity to 0 over 300 ms, speeding up as it goes. When
     * the fade ends, opacity is reset to 1 and the view hidden, so the next letter change starts
     * fully visible. An overlay that is already transparent skips the animation.
     */
    @Override
    public void onTouchingLetterUp(String s) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onTouchingLetterUp.(Ljava/lang/String;)V", new Object[]{this, s});
            return;
        }

        float alpha = alphaOverlay.getAlpha();
        if (alpha != 0f) {
            float start = alpha;
            ValueAnimator alphaAnimator = ObjectAnimator.ofFloat(alphaOverlay, "alpha", start, 0f);
            alphaAnimator.setDuration(300);
            alphaAnimator.setInterpolator(new AccelerateInterpolator());
            AnimatorSet set = new AnimatorSet();
            set.play(alphaAnimator);
            set.addListener(new Animator.AnimatorListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onAnimationStart(Animator animation) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onAnimationStart.(Landroid/animation/Animator;)V", new Object[]{this, animation});
                        return;
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onAnimationEnd.(Landroid/animation/Animator;)V", new Object[]{this, animation});
                        return;
                    }

                    alphaOverlay.setAlpha(1f);
                    alphaOverlay.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onAnimationRepeat.(Landroid/animation/Animator;)V", new Object[]{this, animation});
                        return;
                    }

                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onAnimationCancel.(Landroid/animation/Animator;)V", new Object[]{this, animation});
                        return;
                    }

                }
            });
            set.start();
        }

    }

    /**
     * Accepts every letter the strip offers.
     */
    @Override
    public boolean isAlphaIndex(String s) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (boolean)ipChange.ipc$dispatch("isAlphaIndex.(Ljava/lang/String;)Z", new Object[]{this, s});
        }

        return true;
    }

    /**
     * 返回字母在字母表中的position
     */
    private int getAlphaInAlphabet(char index) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number)ipChange.ipc$dispatch("getAlphaInAlphabet.(C)I", new Object[]{this, new Character(index)})).intValue();
        }

        // '#' takes the last slot, 26, and letters map by their distance from 'A', so 'C' gives 2.
        // Only 'A'–'Z' and '#' land inside the 27 slots.
        if (index == '#') {
            return mAlphabet.length - 1;
        }
        return (index - 'A');
    }

    /**
     * Section letter for a pinyin string: its first character upper-cased if that is A–Z,
     * otherwise '#'; null or empty input also gives '#'. For example, "bei" gives 'B' and "1abc"
     * gives '#'.
     */
    public static char getAlphaChar(String pinyin) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (char)ipChange.ipc$dispatch("getAlphaChar.(Ljava/lang/String;)C", new Object[]{pinyin});
        }

        char index = '#';
        if (!TextUtils.isEmpty(pinyin)) {
            char pin_char = Character.toUpperCase(pinyin.charAt(0));
            if (pin_char >= 'A' && pin_char <= 'Z') {
                index = pin_char;
            }
        }
        return index;
    }

    /**
     * Hides the progress mask through mSafeHandler, so the view change happens on the main looper
     * whatever thread the service callback runs on.
     */
    private void onLoadDone() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onLoadDone.()V", new Object[]{this});
            return;
        }

        mSafeHandler.post(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }

                maskView.setVisibility(View.GONE);

            }
        });
    }

    /**
     * Shows the pick count in the label and on the confirm button, so two picks give 已选择：2人 and
     * 确定(2). The button is enabled only when at least one friend is picked.
     */
    private void updateSelectTipBar() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("updateSelectTipBar.()V", new Object[]{this});
            return;
        }

        selectTipLabel.setText(String.format("已选择：%1$s人", selectList.size()));
        selectTipOK.setText(String.format("确定(%1$s)", selectList.size()));
        if (selectList.size() > 0) {
            selectTipOK.setEnabled(true);
        } else {
            selectTipOK.setEnabled(false);
        }
    }

    /**
     * Confirm handler with three outcomes. With no groupId, one pick and no member list, it opens
     * a one-to-one chat. With no groupId otherwise, it creates a group from the picks, the passed
     * member ids and the current user. With a groupId, it invites the picks and returns the ids
     * that succeeded. Nothing picked only shows a toast.
     */
    private void onSelectOkClick() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onSelectOkClick.()V", new Object[]{this});
            return;
        }

        if (selectList.size() > 0) {
            if (isLoading) {
                return;
            }
            isLoading = true;
            // Single-chat case: target type "3", the friend's relationType as bizType, and entity
            // type "U".
            if (TextUtils.isEmpty(groupId) && selectList.size() == 1 && userIdString == null) {
                selectSingleTarget(selectList.get(0).getUserId(), "3",
                    String.valueOf(selectList.get(0).relationType),
                    selectList.get(0).getName(), "U");
            } else {
                TBS.a_2.b("Page_StartGroupchat",
                    CT.Button, "ClickConfirm"); //点击确定-创建群-转发
                List<Target> users = tranFriend2GroupUser(selectList);
                // New-group members are the picks, then any passed member ids, then the current
                // account's own user id.
                if (TextUtils.isEmpty(groupId)) {
                    if (userIdString != null && userIdString.size() > 0) {
                        for (String id : userIdString) {
                            Target user = Target.obtain("3",id);
                            users.add(user);
                        }
                    }
                    processMask.setProgressText("正在建立群");
                    maskView.setVisibility(View.VISIBLE);
                    Target user = Target.obtain("3", AccountContainer.getUserId(TaoIdentifierProvider.getIdentifier()));
                    users.add(user);
                    GroupCreateInfo groupCreateInfo = new GroupCreateInfo("G", "0", "", users,
                        null);
                    groupService.createGroup(
                        groupCreateInfo, new DataCallback<Group>() {
                            public static transient volatile IpChange $ipChange;

                            @Override
                            public void onData(Group data) {
                                IpChange ipChange = $ipChange;
                                if (ipChange != null) {
                                    ipChange.ipc$dispatch("onData.(Lcom/taobao/message/service/inter/group/model/Group;)V", new Object[]{this, data});
                                    return;
                                }

                                // Mode 3 appends the member count, so a 5-member group named X
                                // becomes X(5人). The group then goes to selectSingleTarget with
                                // target type "-1", biz type "0" and entity type "G", and a group
                                // UPDATE event is posted.
                                onLoadDone();
                                StringBuilder name = new StringBuilder();
                                name.append(data.getDisplayName());
                                if (3 == navMode) {
                                    name.append("(").append(data.getMembers().size()).append("人)");
                                }
                                selectSingleTarget(data.getTargetId(),
                                    "-1", "0",
                                    name.toString(), "G");
                                PostGroupEvent.postGroupChangeEvent(data.getTargetId(), GroupChangeEvent.Type.UPDATE);
                            }

                            @Override
                            public void onComplete() {
                                IpChange ipChange = $ipChange;
                                if (ipChange != null) {
                                    ipChange.ipc$dispatch("onComplete.()V", new Object[]{this});
                                    return;
                                }

                            }

                            @Override
                            public void onError(String errCode, String errorMsg, Object data) {
                                IpChange ipChange = $ipChange;
                                if (ipChange != null) {
                                    ipChange.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, errCode, errorMsg, data});
                                    return;
                                }

                                // On failure the mask is hidden, then on the main looper the
                                // server message, or a default text, is toasted and the page
                                // closes without setting a result.
                                onLoadDone();
                                mSafeHandler.post(new Runnable() {
                                    public static transient volatile IpChange $ipChange;

                                    @Override
                                    public void run() {
                                        IpChange ipChange = $ipChange;
                                        if (ipChange != null) {
                                            ipChange.ipc$dispatch("run.()V", new Object[]{this});
                                            return;
                                        }

                                        String error = "群聊创建失败,请稍后再试!";
                                        if (!TextUtils.isEmpty(errorMsg)) {
                                            error = errorMsg;
                                        }
                                        TBToast.makeText(getApplicationContext(), error).show();
                                        finish();
                                    }
                                });

                            }
                        });
                } else {
                    processMask.setProgressText("正在添加");
                    maskView.setVisibility(View.VISIBLE);
                    // Invites the picks into groupId. The result map is keyed by user id, and only
                    // entries whose value is true go into success_user_lists of the RESULT_OK
                    // intent, so {u1=true, u2=false} returns [u1].
                    groupService.inviteTargets(users, Target.obtain(groupId), null, new DataCallback<Map<String, Boolean>>() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void onData(Map<String, Boolean> data) {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null) {
                                ipChange.ipc$dispatch("onData.(Ljava/util/Map;)V", new Object[]{this, data});
                                return;
                            }

                            onLoadDone();
                            // The change event carries userIdString, the members known before this
                            // invite, not the new picks.
                            PostGroupEvent.postGroupChangeEvent(groupId,userIdString, GroupChangeEvent.Type.UPDATE, GroupChangeEvent.Type.ADD_MEMBER);
                            Intent intent = new Intent();
                            ArrayList<String> selectUserIds = new ArrayList<>();
                            if(data != null){
                                Set<Map.Entry<String, Boolean>> entries = data.entrySet();
                                for(Map.Entry<String,Boolean> item : entries){
                                    if(item.getValue()){
                                        selectUserIds.add(item.getKey());
                                    }

                                }
                            }
                            intent.putStringArrayListExtra("success_user_lists", selectUserIds);
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        }

                        @Override
                        public void onComplete() {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null) {
                                ipChange.ipc$dispatch("onComplete.()V", new Object[]{this});
                                return;
                            }

                        }

                        @Override
                        public void onError(String errCode, String errorMsg, Object data) {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null) {
                                ipChange.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, errCode, errorMsg, data});
                                return;
                            }

                            onLoadDone();
                            mSafeHandler.post(new Runnable() {
                                public static transient volatile IpChange $ipChange;

                                @Override
                                public void run() {
                                    IpChange ipChange = $ipChange;
                                    if (ipChange != null) {
                                        ipChange.ipc$dispatch("run.()V", new Object[]{this});
                                        return;
                                    }

                                    // Same failure handling as group creation, with an
                                    // invite-specific default message.
                                    String error = "群聊成员更新失败,请稍后再试!";
                                    if (!TextUtils.isEmpty(errorMsg)) {
                                        error = errorMsg;
                                    }
                                    TBToast.makeText(getApplicationContext(), error).show();
                                    finish();
                                }
                            });

                        }
                    });

                }
            }
        } else {
            // This branch means nothing was picked, so a toast asks the user to choose friends.
            if (selectList.size() == 0) {
                TBToast.makeText(getApplicationContext(), "请选择淘友").show();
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
        // Only a RESULT_OK for SELECT_GROUP_SESSION_FORWARD, requested in mode 4, is acted on;
        // other results go to super only.
        if (resultCode == Activity.RESULT_OK && requestCode == SELECT_GROUP_SESSION_FORWARD) {
            //把选群结果转交给调用方并关闭页面
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    /**
     * Lets the dispatcher in $ipChange reach this class's super implementations. It switches on
     * the hash of the given name string, calls the matching super$ helper with the unpacked
     * arguments, and throws InstantReloadException for an unknown name.
     */
    public static Object ipc$super(GroupMemberEditorActivity instance, String str, Object... args)
            throws InstantReloadException {
        switch (str.hashCode()) {
            case -1635453101:
                return new Boolean(instance.super$onCreateOptionsMenu((Menu) args[0]));
            case -1512649357:
                instance.super$onResume();
                return null;
            case -1504501726:
                instance.super$onDestroy();
                return null;
            case -884160602:
                return new Boolean(instance.super$onKeyDown(((Number) args[0]).intValue(), (KeyEvent) args[1]));
            case -641568046:
                instance.super$onCreate((Bundle) args[0]);
                return null;
            case 1257714799:
                instance.super$onActivityResult(((Number) args[0]).intValue(), ((Number) args[1]).intValue(), (Intent) args[2]);
                return null;
            case 1893326613:
                return new Boolean(instance.super$onOptionsItemSelected((MenuItem) args[0]));
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str, Integer.valueOf(str.hashCode()), "com/taobao/message/group/GroupMemberEditorActivity"));
        }
    }

    /**
     * Each super$ helper calls the parent implementation directly, skipping this class's override
     * and its $ipChange check.
     */
    private boolean super$onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    private void super$onResume() {
        super.onResume();
    }

    private void super$onDestroy() {
        super.onDestroy();
    }

    private boolean super$onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void super$onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private boolean super$onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }
}

/*
 * Shows the current account's group chats in a list, splitting them into groups it manages and
 * groups it has joined. onCreate registers for group-change events, builds the views, starts a
 * fetch through the group service and then reads the navigation mode and bizType filter from the
 * intent. The fetch callback collects groups, drops duplicates and filtered bizTypes, sorts them
 * newest first, then posts to the main thread to build the sections or show the empty or error
 * page. Tapping a row either opens a managed group's sub-list or acts on the chosen group
 * according to navMode.
 */
package com.taobao.message.groupchat.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NavUtils;
import android.support.v4.app.TaskStackBuilder;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;
import com.taobao.message.account.AccountContainer;
import com.taobao.message.datasdk.facade.inter.IGroupServiceFacade;
import com.taobao.message.groupchat.component.grouplist.MsgCenterGroupDataObject;
import com.taobao.message.groupchat.component.grouplist.MsgCenterGroupListAdapter;
import com.taobao.message.groupchat.event.GroupChangeEvent;
import com.taobao.message.groupchat.util.GroupTargetUtil;
import com.taobao.message.groupchat.util.MtopThrowable;
import com.taobao.message.util.TBErrorViewBuilder;
import com.taobao.message.kit.eventbus.Subscribe;
import com.taobao.message.kit.eventbus.ThreadMode;
import com.taobao.message.kit.util.CollectionUtil;
import com.taobao.message.kit.util.Env;
import com.taobao.message.util.EventBusHelper;
import com.taobao.message.kit.util.LocalLog;
import com.taobao.message.launcher.api.MsgSdkAPI;
import com.taobao.message.activity.MessageBaseActivity;
import com.taobao.message.uikit.util.UiUtils;
import com.taobao.messagesdkwrapper.internal.tool.callback.DataCallback;
import com.taobao.messagesdkwrapper.messagesdk.group.model.Group;
import com.taobao.messagesdkwrapper.messagesdk.model.FetchStrategy;
import com.taobao.messagesdkwrapper.messagesdk.model.Target;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;
import com.taobao.uikit.extend.component.TBErrorView;
import com.taobao.uikit.feature.view.TListView;
import com.ut.mini.UTAnalytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MsgCenterGroupListActivity extends MessageBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private final String TAG = "MsgCenterGroupListActivity";

    /**
     * Intent extra key read in parseForwardingIntent; its int value picks what a tap on an
     * ordinary group does in onItemClick.
     */
    public static final String GROUP_LIST_NAV_MODE = "group_list_nav_mode";

    private View maskView;
    private TListView mGroupList;
    private LinearLayout mFootLayout;
    private TextView mTotalView;

    private MsgCenterGroupListAdapter mAdapter;
    private List<MsgCenterGroupDataObject> mListData = (List) new ArrayList();

    /**
     * Set by refresh and cleared by setDoneState on both the complete and the error path, so
     * refresh starts at most one fetch at a time.
     */
    private boolean mIsDownloading = false;

    private Handler mSafeHandler;

    private FrameLayout mErrorLayout;
    private TBErrorView mErrorView;
    private boolean mIsInited = false;

    /**
     * 1 and 3 open the chat page, 2 navigates up to the parent activity, 4 returns the group as a
     * result; any other value makes a tap on an ordinary group do nothing.
     */
    private int navMode = 1;

    private ArrayList<String> filterBizTypes = new ArrayList<>();

    private IGroupServiceFacade groupServiceFacade;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_list);

        // Fetch callbacks post their view updates through this handler so they run on the main
        // thread, whichever thread the callback uses.
        mSafeHandler = new Handler(Looper.getMainLooper());

        groupServiceFacade = MsgSdkAPI.getInstance().getDataService(getIdentifier(), "im_cc").getGroupService();

        //设置UT
        UTAnalytics.getInstance().getDefaultTracker().updatePageName(this, "Page_GroupchatList");

        if (this instanceof AppCompatActivity && ((AppCompatActivity) this).getSupportActionBar() != null) {
            ((AppCompatActivity) this).getSupportActionBar().setTitle("群聊");
        } else {
            if (getActionBar() != null)
                getActionBar().setTitle("群聊");
        }

        // 注册EventBus的事件监听
        registerMsgReceiver();
        // init must run before refresh, because refresh returns at once while mIsInited is false.
        init();
        refresh(true);
        // navMode and filterBizTypes are read only after the fetch has been started;
        // removeRepeatGroup reads filterBizTypes later, inside the completion callback.
        parseForwardingIntent();
    }

    private void init() {
        maskView = findViewById(R.id.msgcenter_group_progressLayout);
        mGroupList = (TListView) findViewById(R.id.msgcenter_group_listview);
        mGroupList.setOnItemClickListener(this);

        mFootLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.msgcenter_group_msg_foot, null, false);
        mTotalView = (TextView) mFootLayout.findViewById(R.id.msgcenter_group_total);
        mGroupList.addFooterView(mFootLayout);

        mErrorLayout = (FrameLayout) findViewById(R.id.error_layout);
        mErrorView = (TBErrorView) findViewById(R.id.error_view);

        mListData = (List) new ArrayList();
        // The adapter is given the current list here; after each fetch the new list is handed over
        // through changeData instead.
        mAdapter = new MsgCenterGroupListAdapter(this, 2, mListData,false);
        mGroupList.setAdapter(mAdapter);
        mIsInited = true;

    }

    private void parseForwardingIntent() {
        try {
            Intent intent = getIntent();
            // A missing extra leaves navMode at 1; getStringArrayListExtra yields null when
            // absent, and removeRepeatGroup applies the filter only when the list is non-empty.
            navMode = intent.getIntExtra(GROUP_LIST_NAV_MODE, 1);
            filterBizTypes = intent.getStringArrayListExtra("filterBizTypes");
        } catch (Exception e) { }
    }
    @Override
    public void onDestroy() {
        unRegisterMsgReceiver();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        UTAnalytics.getInstance().getDefaultTracker().updatePageName(this,"Page_GroupchatList");
        super.onPause();
    }
    @Override
    public void onClick(View v) {
        //错误页按钮：发起群聊或重新加载
        if (R.id.uik_errorButtonPos == v.getId()) {
            // The error page's button is shared by two states; only the empty state set up in
            // setNoDataLayout uses this label, so matching the text tells "start a group chat"
            // apart from "reload".
            if("发起群聊".equals(((Button)v).getText())){
                TBS.a_2.b("Page_GroupchatList", CT.Button, "StartGroupchat");
                Intent intent = Nav.from(this).intentForUri("http://tb.cn/n/im/group/member_edit");
                if(intent!=null)
                    startActivity(intent);
            }else
            refresh(true);
        }
    }

    public void refresh(boolean isShowMask) {
        if (!mIsInited)
            return;
        // A refresh requested while a fetch is running is dropped rather than queued.
        if (!mIsDownloading) {
            mIsDownloading = true;
            mErrorLayout.setVisibility(View.GONE);
            mGroupList.setVisibility(View.VISIBLE);
            if (isShowMask)
                maskView.setVisibility(View.VISIBLE);
            getGroupInfo();
        }
    }

    private void setNoDataLayout() {
        TBS.a_2.b("Page_GroupchatList", CT.Button, "ShowNoGroupchatTips");
        // The list itself is left visible; only the error layout is shown over it with the
        // empty-state text and button.
        mErrorLayout.setVisibility(View.VISIBLE);

        final MtopThrowable.CustomErrorInfo info = new MtopThrowable.CustomErrorInfo();
        info.errorMsg = "竟然一个群都没有";
        info.errorSubMsg = "再孤独的小孩，也不会没有朋友~";
        info.errorRes = R.drawable.error_no_chat;
        info.errorBtnMsg = "发起群聊";
        TBErrorViewBuilder.buildEmpty(mErrorView, info, MsgCenterGroupListActivity.this);
    }

    /**
     * 获取群聊列表并刷新界面
     */
    public void getGroupInfo() {
        // onData may be called more than once, so results are accumulated in groupList and
        // processed only in onComplete.
        groupServiceFacade.listAllGroup(FetchStrategy.REMOTE_WHILE_INVALID_LOCAL, new DataCallback<List<Group>>() {
            public List<Group> groupList = new ArrayList<>();
            @Override
            public void onData(List<Group> data) {
                if (data != null && !data.isEmpty()) {
                    groupList.addAll(data);
                }
            }

            @Override
            public void onComplete() {
                // removeRepeatGroup returns null for an empty input; sortGroupList returns early
                // on null, and the emptiness check below then shows the empty page.
                groupList = removeRepeatGroup(groupList);
                sortGroupList(groupList);
                mSafeHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Clears the download flag and hides the mask before either outcome, so a
                        // later refresh can start again.
                        setDoneState();
                        if (CollectionUtil.isEmpty(groupList)) {
                            setNoDataLayout();
                            return;
                        } else {
                            mErrorLayout.setVisibility(View.GONE);
                        }

                        List<MsgCenterGroupDataObject> manageGroup = new ArrayList<>();
                        List<MsgCenterGroupDataObject> joinGroup = new ArrayList<>();
                        Map<String, MsgCenterGroupDataObject> linkGroupIds = new HashMap<>();
                        String accoutId = String.valueOf(AccountContainer.getInstance().getAccount(getIdentifier()).getUserId());

                        // Groups the account is not a member of are skipped. Virtual groups go to
                        // the managed section; all others go to the joined section and are indexed
                        // by targetId so linked ones can be removed below.
                        for (Group group : groupList) {
                            if (group != null && isInGroup(group, accoutId)) {
                                MsgCenterGroupDataObject dataObject = new MsgCenterGroupDataObject();
                                dataObject.setGroup(group);
                                if(dataObject.isVirtualGroup()){
                                    manageGroup.add(dataObject);
                                }else {
                                    linkGroupIds.put(dataObject.getGroup().getTargetId(),dataObject);
                                    joinGroup.add(dataObject);
                                }
                            }
                        }

                        // Counted before linked groups are taken out. Example: virtual V links to
                        // A, plain groups are A and B; the footer says 2 while the joined section
                        // ends up holding only B.
                        mTotalView.setText(joinGroup.size() + "个群聊");

                        if(manageGroup.size()>0){
                            // Header item with only a title; its group is not set through
                            // setGroup, which is why the loop below and onItemClick check
                            // getGroup() for null.
                            manageGroup.add(0, new MsgCenterGroupDataObject("我管理的群"));
                            for (MsgCenterGroupDataObject subGroup : manageGroup) {
                                if (subGroup != null && subGroup.getGroup() != null && subGroup.getGroup().getLinkGroups() != null) {
                                    for (Target linkGroup : subGroup.getGroup().getLinkGroups()) {
                                        if (!TextUtils.isEmpty(linkGroup.getTargetId()))
                                            joinGroup.remove(linkGroupIds.get(linkGroup.getTargetId()));
                                    }
                                }
                            }
                            if(joinGroup.size()>0)
                                manageGroup.add(new MsgCenterGroupDataObject("我加入的群"));
                            // Final order: managed header, virtual groups, joined header (only
                            // when any joined groups remain), then joined groups.
                            manageGroup.addAll(joinGroup);
                            mListData = manageGroup;
                        }else {
                            mListData = joinGroup;
                        }

                        // Reached with an empty list only when no group passed the membership
                        // check, for example every fetched group lacks the current user.
                        if (mListData == null || mListData.isEmpty()) {
                            setNoDataLayout();
                        }
                        mAdapter.changeData(mListData);
                    }
                });
            }

            @Override
            public void onError(final String errorCode, final String errorMsg, Object extra) {
                LocalLog.e(TAG, "getGroupInfoList error:errorCode="+errorMsg);
                mSafeHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        setDoneState();
                        mErrorLayout.setVisibility(View.VISIBLE);
                        // Shows the error page built from the SDK's code and message; its button
                        // text differs from the empty-state label, so onClick treats a tap as
                        // reload.
                        TBErrorViewBuilder.build(mErrorView, new MtopThrowable(errorCode, errorMsg), MsgCenterGroupListActivity.this);
                    }
                });

            }
        });
    }

    private void registerMsgReceiver() {
        if(Env.isDebug()) {
            LocalLog.d(TAG,"registerMsgReceiver");
        }
        //注册EventBus
        EventBusHelper.getEventBusInstance().register(this);
    }

    private void unRegisterMsgReceiver() {

        if (Env.isDebug()) {
            LocalLog.d(TAG, "unRegisterMsgReceiver");
        }
        //解除注册EventBus
        EventBusHelper.getEventBusInstance().unregister(this);
    }

    /**
     * Calls getGroupInfo directly, without the mIsDownloading guard or the loading mask that
     * refresh applies.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GroupChangeEvent event){
        if (event.getType() == GroupChangeEvent.Type.DELETE){
            getGroupInfo();
        }else if (event.getType() == GroupChangeEvent.Type.UPDATE){
            getGroupInfo();
        }
    }
    private void setDoneState() {
        mIsDownloading = false;
        maskView.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Repeated taps within the fast-double-click window are ignored.
        if(UiUtils.isFastDoubleClick()){
            return;
        }
        TBS.a_2.b("Page_GroupchatList", CT.Button, "ClickGroupchat");
        MsgCenterGroupDataObject groupItem = (MsgCenterGroupDataObject) parent.getItemAtPosition(position);
        // Header rows carry no group, so tapping them does nothing.
        if(groupItem==null || groupItem.getGroup()==null)
            return;
        if(groupItem.isVirtualGroup()){
            // A virtual group opens its sub-list, with the whole Group passed as an extra.
            Intent intent = Nav.from(this).intentForUri("http://tb.cn/n/im/group/group_sub_list");
            intent.putExtra("virtual_group_modle", groupItem.getGroup());
            startActivity(intent);
        }else {
            Bundle bundle = new Bundle();
            if (navMode == 2) {

                bundle.putString("targetId", groupItem.getGroup().getTargetId());
                bundle.putString("entityType", "G");
                bundle.putInt("cvsType", 0);

                // Mode 2 returns the chosen group to the parent activity through up-navigation; if
                // no parent intent is declared, the tap does nothing.
                Intent upIntent = NavUtils.getParentActivityIntent(this);
                if (upIntent != null) {
                    upIntent.putExtras(bundle);
                    // Rebuilds the parent task stack when the parent does not belong to this task;
                    // otherwise it navigates up within the task.
                    if (NavUtils.shouldUpRecreateTask(this, upIntent)) {
                        TaskStackBuilder.create(this)
                                .addNextIntentWithParentStack(upIntent)
                                .startActivities();
                    } else {
                        NavUtils.navigateUpTo(this, upIntent);
                    }
                }
            } else {
                if (navMode == 1 || navMode == 3){
                    String targetId = groupItem.getGroup().getTargetId();
                    Intent h5Intent = Nav.from(this).intentForUri("http://tb.cn/n/im/dynamic/chat.html");
                    h5Intent.putExtra("targetId", targetId);
                    h5Intent.putExtra("targetType", "-1");
                    h5Intent.putExtra("bizType", groupItem.getGroup().getBizType());
                    startActivity(h5Intent);
                }
                else if (navMode == 4) {
                    // Mode 4 treats this screen as a picker: the group identity goes back to the
                    // caller as an OK result and the activity closes.
                    Intent intent = new Intent();
                    intent.putExtra("targetId", groupItem.getGroup().getTargetId());
                    intent.putExtra("targetType", "-1");
                    intent.putExtra("entityType", "G");
                    intent.putExtra("cvsType", 0);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        }
    }

    /**
     * 判断当前用户是否在群组中
     */
    public boolean isInGroup(Group group, String accoutId){
        // Membership is decided by comparing the account's user id, as a string, with the ids
        // derived from the member targets; a group with no member list counts as not joined.
        if (group == null || group.getMembers() == null || group.getMembers().size() <= 0) return false;
        return GroupTargetUtil.groupTargetListToGroupIdList(group.getMembers()).contains(accoutId);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home)
            TBS.a_2.b("Page_GroupchatList", CT.Button, "BacktoTaoyou");
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode==KeyEvent.KEYCODE_BACK)
           TBS.a_2.b("Page_GroupchatList", CT.Button, "BacktoTaoyou");
        return super.onKeyDown(keyCode, event);
    }

    public void onReady() {

    }

    /**
     * 去重--删除重复的群组信息
     */
    private List<Group> removeRepeatGroup(List<Group> groups) {
        // Keeps the first group seen for each targetId, in input order, and drops groups whose
        // bizType is in filterBizTypes.
        if (groups == null || groups.size() == 0)
            return null;
        List<Group> groupList = new ArrayList<>();
        Set<String> groupIds = new HashSet<>();
        for (Group g: groups) {
            if (groupIds.contains(g.getTargetId()))
                continue;
            // The id is recorded before the bizType check, so a filtered group also hides later
            // duplicates. Example: filter [x], input A(biz x), A(biz y): the first A is filtered
            // out and the second is skipped as a duplicate, so A is not shown.
            groupIds.add(g.getTargetId());
            //过滤掉不在显示范围内的bizType
            if(!CollectionUtil.isEmpty(filterBizTypes) && filterBizTypes.contains(g.getBizType()))
                continue;
            groupList.add(g);
        }
        return groupList;
    }

    /**
     * 时间降序排序
     */
    private void sortGroupList(List<Group> groups){
        // Sorts in place by server time, newest first; for times 100 and 200 the group at 200
        // comes first.
        if (groups == null || groups.size() == 0)
            return ;
        Collections.sort(groups, new Comparator<Group>() {

            @Override
            public int compare(Group lhs, Group rhs) {
                // Compares rather than subtracting the times, so the result cannot overflow; equal
                // times return 0 and keep their relative order, because the sort is stable.
                if (lhs.getServerTime() < rhs.getServerTime())
                    return 1;
                else if(lhs.getServerTime() > rhs.getServerTime())
                    return -1;
                return 0;
            }
        });
    }

}

/*
 * Shows a group's join page: the group id comes from the intent and the group is fetched. A user
 * who is not yet a member then sees the avatar, name and member overview with a join button.
 * onCreate creates the service facades, wires the views in initView, starts the asynchronous load
 * in initData and subscribes to the view model's member list, whose events set the title and
 * member count. The fetch callback posts bindView to the main thread, and bindView either sends an
 * existing member straight to the chat page or fills the page and initializes the view model.
 * Joining may first pass a verification step, then joinGroupRemote calls the member service and
 * opens the chat on success. mMaskView is the shared progress state: it is shown before each
 * remote call and hidden by bindView or by showToastInMain.
 */
package com.taobao.message.groupchat.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;
import com.taobao.message.account.AccountContainer;
import com.taobao.message.container.common.custom.appfrm.ListChangedEvent;
import com.taobao.message.container.common.custom.appfrm.RxObservable;
import com.taobao.message.datasdk.facade.IDataSDKServiceFacade;
import com.taobao.message.datasdk.facade.inter.IGroupMemberServiceFacade;
import com.taobao.message.datasdk.facade.inter.IGroupServiceFacade;
import com.taobao.message.groupchat.compat.shopgroup.GlobalBuyEnterGroupBusiness;
import com.taobao.message.groupchat.component.groupjoin.GroupChatConfigPresenter;
import com.taobao.message.groupchat.component.groupjoin.GroupUsersOverviewWidgetPresenter;
import com.taobao.message.groupchat.component.groupjoin.grid.GridOverviewWidget;
import com.taobao.message.groupchat.model.GroupMemberVO;
import com.taobao.message.groupchat.model.GroupVO;
import com.taobao.message.groupchat.model.GroupVOConvert;
import com.taobao.message.groupchat.util.GroupTargetUtil;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.util.LocalLog;
import com.taobao.message.launcher.TaoIdentifierProvider;
import com.taobao.message.activity.MessageBaseActivity;
import com.taobao.message.uikit.util.DisplayUtil;
import com.taobao.messagesdkwrapper.internal.tool.callback.DataCallback;
import com.taobao.messagesdkwrapper.messagesdk.group.model.Group;
import com.taobao.messagesdkwrapper.messagesdk.model.FetchStrategy;
import com.taobao.messagesdkwrapper.messagesdk.model.Target;
import com.taobao.uikit.extend.component.unify.Dialog.DialogAction;
import com.taobao.uikit.extend.component.unify.Dialog.TBMaterialDialog;
import com.taobao.uikit.extend.component.unify.TBButtonType;
import com.taobao.uikit.extend.component.unify.Toast.TBToast;
import com.taobao.uikit.extend.feature.view.TIconFontTextView;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

import app.media.ResultConsumer;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class GroupJoinActivity extends MessageBaseActivity {
    /**
     * When this is non-null, each method that reads it hands its call, with a signature string and
     * its arguments, to this object and returns without running its own body.
     */
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "GroupJoinActivity";
    /**
     * Read from the intent by getParams and used for the fetch, the join request and the chat
     * navigation after joining.
     */
    private String mGroupId;
    /**
     * Set from the first fetched group in initData's callback and null until then; the join click
     * passes it to the verification check.
     */
    private GroupVO mGroup;
    private Button mJoinGroup;
    private View mMaskView; //进度显示
    private TUrlImageView mHeadImg; //群头像大图
    private TUrlImageView mHeadImgSmall; //群头像小图
    private TextView mGroupHeadName; //群名称
    private TextView mGroupBarName;
    private GridOverviewWidget mGroupUsersOverview;//群成员
    private GroupUsersOverviewWidgetPresenter mGroupUsersOverviewPresenter;
    /**
     * Holds the member-list subscription made in onCreate so that onDestroy can dispose it.
     */
    private CompositeDisposable subscription;
    private GroupChatConfigPresenter mViewModel;
    private TIconFontTextView mBackBtn;
    private IGroupServiceFacade groupServiceFacade;
    private IGroupMemberServiceFacade groupMemberServiceFacade;
    /**
     * Set in onCreate and used for the account user-id lookups and the group service. The member
     * service is looked up with TaoIdentifierProvider's identifier instead.
     */
    private String mIdentifier;
    /**
     * Both objects are built here, before onCreate, so initView, initData and the subscription in
     * onCreate can use them at once.
     */
    public GroupJoinActivity() {
        mViewModel = new GroupChatConfigPresenter();
        subscription = new CompositeDisposable();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V",new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_join);
        // The identifier must be read before the facades are looked up, because the group service
        // lookup depends on it.
        mIdentifier = this.getIdentifier();
        groupServiceFacade = GlobalContainer.getInstance().get(IDataSDKServiceFacade.class, mIdentifier, "im_cc").getGroupService();
        groupMemberServiceFacade = GlobalContainer.getInstance().get(IDataSDKServiceFacade.class, TaoIdentifierProvider.getIdentifier(), "im_cc").getGroupMemberService();
        initView();
        // initData only starts an asynchronous fetch, so the view model has no group yet when the
        // subscription below is made; member events arrive after bindView calls mViewModel.init.
        initData();
        subscription.add(RxObservable.transform2(mViewModel.getContactList())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultConsumer<ListChangedEvent<GroupMemberVO>>() {
                    @Override
                    public void accept(ListChangedEvent<GroupMemberVO> listChangedEvent) throws Exception {
                        // Shows the member count in the bar title, e.g. a list of 12 members gives
                        // "群组信息(12)".
                        mGroupBarName.setText("群组信息(" + listChangedEvent.getList().size() + ")");
                        // The overview presenter is only created in initLogoData, which runs for
                        // non-members inside bindView. Until then only the title is updated.
                        if (mGroupUsersOverviewPresenter != null){
                            mGroupUsersOverviewPresenter.getData().overviewSummary.set(listChangedEvent.getList().size() + "人");
                        }
                    }
                }));
    }

    public void onReady() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onReady.()V",new Object[]{this});
            return;
        }
    }

    @Override
    public void onDestroy() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onDestroy.()V",new Object[]{this});
            return;
        }
        super.onDestroy();
        // Disposing stops further member-list events from touching this activity's views after it
        // is destroyed.
        subscription.dispose();
    }

    //初始化控件
    private void initView() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("initView.()V",new Object[]{this});
            return;
        }
        mJoinGroup = (Button) findViewById(R.id.group_config_join);
        mMaskView = findViewById(R.id.group_chat_progressLayout);
        mHeadImg = (TUrlImageView) findViewById(R.id.group_head_iv);
        // "#7F000000" is ARGB black at alpha 0x7F (127 of 255), so the large avatar is drawn
        // darkened by about half behind the header text.
        mHeadImg.setColorFilter(Color.parseColor("#7F000000"));
        mHeadImgSmall = (TUrlImageView) findViewById(R.id.group_head_small);
        mGroupHeadName = (TextView) findViewById(R.id.group_head_name);
        mGroupBarName = (TextView) findViewById(R.id.group_bar_name);
        mGroupUsersOverview = (GridOverviewWidget) findViewById(R.id.chat_log_list);
        mJoinGroup.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Groups that require verification go through VerifyWhenEnter first and are joined
                // only from its onData. Every other group is joined directly.
                if (GlobalBuyEnterGroupBusiness.isVerifyWhenEnterGroup(mGroup)){
                GlobalBuyEnterGroupBusiness.VerifyWhenEnter(mGroup.targetId, AccountContainer.getUserId(mIdentifier), new DataCallback<Set<String>>() {
                    @Override
                    public void onData(Set<String> data) {
                        joinGroupRemote();
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage, Object info) {
                        // A failed verification shows the service's error message. If info carries
                        // a non-empty string, the positive button reads "帮助" and opens that string
                        // as a URI; otherwise it reads "确定" and only closes the dialog.
                        new TBMaterialDialog.Builder(GroupJoinActivity.this)
                                .content(errorMessage)
                                .positiveText(TextUtils.isEmpty((String) info) ? "确定": "帮助")
                                .positiveType(TBButtonType.NORMAL)
                                .negativeText("取消")
                                .negativeType(TBButtonType.NORMAL).onPositive(new TBMaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull TBMaterialDialog dialog, @NonNull DialogAction which) {
                                if (!TextUtils.isEmpty((String) info)) {
                                    Nav.from(GroupJoinActivity.this).toUri((String) info);
                                }
                            }
                        })
                                .build().show();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
                }else {
                    joinGroupRemote();
                }
            }
        });
        mBackBtn = (TIconFontTextView) findViewById(R.id.back_btn);
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon behaves like the system back key.
                GroupJoinActivity.this.onBackPressed();
            }
        });
    }

    private void initData() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("initData.()V", new Object[]{this});
            return;
        }
        // mGroupId must be known before the fetch below. The mask stays visible until bindView or
        // showToastInMain hides it.
        getParams(getIntent());
        mMaskView.setVisibility(View.VISIBLE);
        groupServiceFacade.listGroupWithGroupIds(Arrays.asList(Target.obtain(mGroupId))
                , FetchStrategy.FORCE_REMOTE, new DataCallback<List<Group>>() {
                    @Override
                    public void onData(List<Group> data) {
                        // A null or empty result counts as a failure: a toast is shown and the
                        // mask is hidden, and mGroup stays null.
                        if (data == null || data.isEmpty()) {
                            showToastInMain("获取群信息失败");
                            return;
                        }
                        // Only one id was requested, so only the first group is converted.
                        mGroup = GroupVOConvert.modelToVO(data.get(0));
                        // The callback thread is not tied to the UI, so view binding is posted to
                        // the main looper.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                bindView(mGroup);
                            }
                        });
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage, Object info) {
                        LocalLog.e(TAG, "onGetGroupInfoFailed");
                        showToastInMain("获取群信息失败");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void getParams(Intent intent) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("getParams.(Landroid/content/Intent;)V", new Object[]{this, intent});
            return;
        }
        // The bundle extra takes priority. The data URI is consulted only when no "groupId" extra
        // gave a value. For example, an intent with no extras and data ending in "?groupId=123"
        // yields "123".
        getParamsFromBundle(intent);
        if (mGroupId == null) {
            getParamsFromUrl(intent);
        }
    }

    private void getParamsFromBundle(Intent intent) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("getParamsFromBundle.(Landroid/content/Intent;)V", new Object[]{this, intent});
            return;
        }
        if (intent == null) {
            return;
        }
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            mGroupId = bundle.getString("groupId");
        }
    }

    private void getParamsFromUrl(Intent intent) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("getParamsFromUrl.(Landroid/content/Intent;)V", new Object[]{this, intent});
            return;
        }
        if (intent == null || intent.getData() == null) {
            return;
        }
        try {
            // getQueryParameter throws for URIs that are not hierarchical. The catch logs that
            // case and leaves mGroupId null.
            Uri uri = Uri.parse(intent.getData().toString());
            mGroupId = uri.getQueryParameter("groupId");
        } catch (Exception e) {
            LocalLog.e(TAG,e);
        }
    }

    /**
     * 绑定群相关信息
     */
    private void bindView(GroupVO groupVO) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("bindView.(Lcom/taobao/message/groupchat/model/GroupVO;)V",new Object[]{this, groupVO});
            return;
        }
        if (groupVO == null) {
            return;
        }
        // The mask is hidden before the membership check, so it is also gone while navigation away
        // is under way.
        mMaskView.setVisibility(View.GONE);
        // Members' targets are turned into user ids and compared with the current user's id. A
        // user who is already a member skips the join page, the chat opens with the group's
        // targetId, and finish removes this page from the back stack.
        if (GroupTargetUtil.userTargetListToUserIdList(groupVO.members).contains(AccountContainer.getUserId(mIdentifier))) {
            Bundle bun = new Bundle();
            bun.putString("groupId", mGroup.targetId);
            Nav.from(GroupJoinActivity.this).withExtras(bun).toUri("http://nav.example/n/im/chat");
            finish();
        } else {
            // The overview presenter must exist before mViewModel.init, since the init can lead to
            // member-list events that the subscription in onCreate passes on to the presenter.
            initLogoData();
            mViewModel.init(groupVO, null, AccountContainer.getUserId(mIdentifier),mIdentifier);
            mHeadImg.setImageUrl(groupVO.avatarURL);
            mHeadImgSmall.setImageUrl(groupVO.avatarURL);
            mGroupHeadName.setText(groupVO.displayName);
        }
    }

    private void initLogoData() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("initLogoData.()V",new Object[]{this});
            return;
        }
        // The presenter takes mViewModel, so the grid is filled from the same member list that
        // updates the title count.
        mGroupUsersOverviewPresenter = new GroupUsersOverviewWidgetPresenter(this, mViewModel);
        mGroupUsersOverviewPresenter.getData().overviewTitle = "群成员";
        // Together with maxRowCount this sets up a single row of five cells. Plus and minus
        // buttons are hidden because this page only views members.
        mGroupUsersOverviewPresenter.getData().spanCount = 5;
        mGroupUsersOverviewPresenter.getData().maxRowCount = 1;
        mGroupUsersOverviewPresenter.getData().isItemRoundRect = true;
        mGroupUsersOverviewPresenter.getData().plusButtonVisible.set(false);
        mGroupUsersOverviewPresenter.getData().minusButtonVisible.set(false);
        // The 18 dp item spacing is converted to pixels for the current screen through
        // DisplayUtil.
        mGroupUsersOverviewPresenter.getData().itemSpaceInPixel = DisplayUtil.dip2px(getApplication(), 18.0F);
        // The widget gets its data and its event listener from the same presenter, which must be
        // fully configured before initData.
        mGroupUsersOverview.initData(mGroupUsersOverviewPresenter);
        mGroupUsersOverview.setEventListener(mGroupUsersOverviewPresenter);
    }

    private void joinGroupRemote() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("joinGroupRemote.()V",new Object[]{this});
            return;
        }
        // The mask is shown after the id check. A failed join hides it again through
        // showToastInMain, and a successful join finishes the activity.
        if (TextUtils.isEmpty(mGroupId)) {
            return;
        }
        mMaskView.setVisibility(View.VISIBLE);
        // The current user, as a target of type "3", asks to join the group with mGroupId.
        groupMemberServiceFacade.joinGroup(Target.obtain("3", AccountContainer.getUserId(mIdentifier))
                , Target.obtain(mGroupId), null, new DataCallback<Boolean>() {
                    @Override
                    public void onData(Boolean data) {
                        // Both a null and a false result count as a failed join.
                        if (data != null && data.booleanValue()) {
                            Bundle bun = new Bundle();
                            bun.putString("groupId", mGroupId);
                            // On success the chat page is opened with the joined group's id, and
                            // the activity finishes so back does not return to the join page.
                            Nav.from(GroupJoinActivity.this).withExtras(bun).toUri("http://nav.example/n/im/chat");
                            finish();
                        } else {
                            showToastInMain("加群失败");
                        }
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage, Object info) {
                        showToastInMain("加群失败");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void showToastInMain(final String msg) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("showToastInMain.(Ljava/lang/String;)V",new Object[]{this, msg});
            return;
        }
        // Posting to the main looper lets the data callbacks call this from any thread. Hiding the
        // mask first ends the progress state of the failed request before the toast appears.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                setDownState();
                TBToast.makeText(GroupJoinActivity.this, msg).show();
            }
        });
    }

    /**
     * 进度结束
     */
    public void setDownState() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setDownState.()V",new Object[]{this});
            return;
        }
        mMaskView.setVisibility(View.GONE);
    }

    // lets a hot patch call the superclass versions of the patched lifecycle methods
    public static Object ipc$super(GroupJoinActivity activity, String methodSignature, Object... args) throws InstantReloadException {
        // Dispatches on the signature string's hash to the private super$ helpers. Any signature
        // without a case throws an InstantReloadException naming the signature, its hash and this
        // class.
        switch (methodSignature.hashCode()) {
            case -1504501726:
                activity.super$onDestroy();
                return null;
            case -641568046:
                activity.super$onCreate((Bundle) args[0]);
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodSignature, Integer.valueOf(methodSignature.hashCode()), "com/taobao/message/groupchat/activity/GroupJoinActivity"));
        }
    }

    /**
     * The static ipc$super cannot call super methods on the activity itself. These two helpers
     * make those calls on its behalf.
     */
    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void super$onDestroy() {
        super.onDestroy();
    }
}

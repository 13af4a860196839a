/*
 * Shows a group's details to a user who is not yet a member and lets them join it. On create, it
 * reads the group id from the intent extras or, failing that, from the data URI's query, shows a
 * loading mask and asks the group service for the group with a remote fetch strategy. When the
 * group arrives, bindView either sends an existing member straight to the chat screen and closes,
 * or fills the header and a one-row member grid. A subscription to the config presenter's contact
 * list keeps the member count current. The join button may run a verification step first, then
 * joinGroupRemote opens chat on success, while failures hide the mask and show a toast on the main
 * thread.
 */
package com.taobao.message.group;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.taobao.util.LooperHandler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;
import com.taobao.message.account.AccountContainer;
import com.taobao.message.activity.MessageBaseActivity;
import com.taobao.message.container.common.custom.appfrm.ListChangedEvent;
import com.taobao.message.container.common.custom.appfrm.RxObservable;
import com.taobao.message.datasdk.group.datasource.util.GroupTargetUtil;
import com.taobao.message.group.control.GlobalBuyEnterGroupBusiness;
import com.taobao.message.group.model.GroupMemberVO;
import com.taobao.message.group.model.GroupVO;
import com.taobao.message.group.model.GroupVOConvert;
import com.taobao.message.group.presenter.GroupChatConfigPresenter;
import com.taobao.message.group.presenter.GroupUsersOverviewWidgetPresenter;
import com.taobao.message.init.provider.TaoIdentifierProvider;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.util.LocalLog;
import com.taobao.message.model.Result;
import com.taobao.message.service.inter.DataSDKService;
import com.taobao.message.service.inter.FetchStrategy;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.group.GroupService;
import com.taobao.message.service.inter.group.model.Group;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.ui.widget.grid.GridOverviewWidget;
import com.taobao.tao.util.DensityUtil;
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

import tb.ConsumerCallback;
import app.media.SchedulerProvider;

public class GroupJoinActivity extends MessageBaseActivity {
    private static final String TAG = "GroupJoinActivity";
    /**
     * 加入群按钮
     */
    private Button mJoinGroup;
    /**
     * 加载遮罩
     */
    private View mMaskView;
    /**
     * 群头像
     */
    private TUrlImageView mHeadImg;
    /**
     * Smaller avatar, loaded from the same avatarURL as the large header image.
     */
    private TUrlImageView mHeadImgSmall;
    private TextView mGroupHeadName;
    private TextView mGroupBarName;
    /**
     * Grid of member avatars; its data and event listener are the presenter built in initLogoData.
     */
    private GridOverviewWidget mGroupUsersOverview;
    /**
     * Converted group; stays null until the fetch in initData returns a non-empty result, and the
     * join button's verification check reads it.
     */
    private GroupVO mGroup;
    /**
     * Taken from the intent; null when neither the extras nor the data URI supply it, and then
     * joinGroupRemote does nothing.
     */
    private String mGroupId;

    /**
     * Created only in initLogoData, so it stays null for users who are already members; the list
     * subscription checks for that.
     */
    private GroupUsersOverviewWidgetPresenter mGroupUsersOverviewPresenter;
    /**
     * Holds the member list that the onCreate subscription observes; it is initialised in bindView
     * once the group is known.
     */
    private GroupChatConfigPresenter mViewModel = new GroupChatConfigPresenter();

    private TIconFontTextView mBackBtn;
    /**
     * Resolved in onCreate from the DataSDKService registered for the current identifier and the
     * "im_cc" key.
     */
    private GroupService groupService;
    private CompositeDisposable subscription = new CompositeDisposable();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_join_legacy);
        // This must run before initData, which calls groupService straight away.
        groupService = GlobalContainer.getInstance().get(DataSDKService.class,
                TaoIdentifierProvider.getIdentifier(), "im_cc").getGroupService();

        // initView must come first because the fetch callbacks in initData touch the mask and
        // header views it looks up.
        initView();
        initData();

        // Each list change rewrites the bar title and the grid summary with the member count, so
        // 12 members give "群组信息(12)" and "12人". observeOn delivers these updates on the main
        // thread.
        subscription.add(RxObservable.transform2(mViewModel.getContactList()).observeOn(SchedulerProvider.mainThread()).subscribe(new ConsumerCallback<ListChangedEvent<GroupMemberVO>>() {
            @Override
            public void accept(ListChangedEvent<GroupMemberVO> listChangedEvent) throws Exception {
                mGroupBarName.setText("群组信息(" + listChangedEvent.getList().size() + ")");
                if (mGroupUsersOverviewPresenter != null) {
                    mGroupUsersOverviewPresenter.getData().overviewSummary.set(listChangedEvent.getList().size() + "人");
                }
            }
        }));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing stops the list callbacks from touching views after the activity is destroyed.
        subscription.dispose();
    }

    private void initView() {
        mJoinGroup = (Button) findViewById(R.id.group_config_join);
        mMaskView = findViewById(R.id.group_chat_progressLayout);

        mHeadImg = (TUrlImageView) findViewById(R.id.group_head_iv);
        // Darkens the large header avatar with a black filter at alpha 0x7F, roughly half opacity.
        mHeadImg.setColorFilter(Color.parseColor("#7F000000"));
        mHeadImgSmall = (TUrlImageView) findViewById(R.id.group_head_small);
        mGroupHeadName = (TextView) findViewById(R.id.group_head_name);
        mGroupBarName = (TextView) findViewById(R.id.group_bar_name);
        mGroupUsersOverview = (GridOverviewWidget) findViewById(R.id.chat_log_list);

        //加入群按钮
        mJoinGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Groups that need verification are joined only after VerifyWhenEnter reports
                // data; all others are joined directly.
                if(GlobalBuyEnterGroupBusiness.isVerifyWhenEnterGroup(mGroup)){
                    GlobalBuyEnterGroupBusiness.VerifyWhenEnter(mGroup.targetId,
                            AccountContainer.getUserId(TaoIdentifierProvider.getIdentifier()), new DataCallback<Set<String>>() {
                                @Override
                                public void onData(Set<String> strings) {
                                    joinGroupRemote();
                                }

                                @Override
                                public void onError(String error, String code, Object data) {
                                    // The error code becomes the dialog text. A non-empty data
                                    // string is treated as a URI, so the positive button reads 帮助
                                    // and opens it; otherwise the button reads 确定 and only closes
                                    // the dialog.
                                    TBMaterialDialog dialog = new TBMaterialDialog.Builder(
                                            getActivity())
                                            .content(code)
                                            .positiveText(TextUtils.isEmpty((String) data) ? "确定"
                                                    : "帮助")
                                            .positiveType(TBButtonType.NORMAL)
                                            .negativeText("取消")
                                            .negativeType(TBButtonType.NORMAL)
                                            .onPositive(new TBMaterialDialog.SingleButtonCallback() {
                                                @Override
                                                public void onClick(@NonNull TBMaterialDialog singleButtonDialog,
                                                                    @NonNull DialogAction which) {
                                                    if (!TextUtils.isEmpty((String) data)) {
                                                        Nav.from(getActivity()).toUri((String) data);
                                                    }
                                                }
                                            }).build();

                                    dialog.show();
                                }

                                @Override
                                public void onComplete() {

                                }
                            });

                }else{
                    joinGroupRemote();
                }

            }
        });
        mBackBtn = (TIconFontTextView)findViewById(R.id.back_btn);
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back goes through the normal back-press handling rather than calling finish
                // directly.
                getActivity().onBackPressed();
            }
        });
    }

    private void initData() {
        // This must come first so that mGroupId is set before the Target is built.
        getParams(getIntent());
        mMaskView.setVisibility(View.VISIBLE);
        List<Target> targets = Arrays.asList(Target.obtain(mGroupId));
        // Only the first group in the result is used, even though a list of targets is requested.
        groupService.listGroupWithTargets(targets, FetchStrategy.FORCE_REMOTE, new DataCallback<Result<List<Group>>>() {
            @Override
            public void onData(Result<List<Group>> listResult) {
                if (listResult != null && listResult.getData() != null && !listResult.getData().isEmpty()) {
                    mGroup = GroupVOConvert.modelToVO(listResult.getData().get(0));
                    // The callback thread is not assumed to be the main one, so view binding is
                    // posted to the main looper.
                    new LooperHandler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {

                            bindView(mGroup);
                        }
                    });

                } else {
                    // A null or empty result is handled the same way as an error, and
                    // showToastInMain also hides the mask.
                    showToastInMain("获取群信息失败");
                }
            }

            @Override
            public void onError(String error, String code, Object data) {
                LocalLog.e(TAG, "onGetGroupInfoFailed");
                showToastInMain("获取群信息失败");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void getParams(Intent intent) {
        getParamsFromBundle(intent);
        if (mGroupId == null) {
            getParamsFromUrl(intent);
        }
    }

    private void getParamsFromBundle(Intent intent) {
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                mGroupId = bundle.getString("groupId");
            }
        }
    }

    private void getParamsFromUrl(Intent intent) {

        if (intent != null && intent.getData() != null) {
            // A parse failure is only logged, which leaves mGroupId null.
            try {
                Uri uri = Uri.parse(intent.getData().toString());
                mGroupId = uri.getQueryParameter("groupId");
            } catch (Exception exception) {
                LocalLog.e(TAG, exception);
            }
        }
    }

    private void bindView(GroupVO conversation) {
        if (conversation != null) {
            mMaskView.setVisibility(View.GONE);
            List<String> ids = GroupTargetUtil.userTargetListToUserIdList(conversation.members);
            // A user already in the member list skips this screen: chat opens with the group's
            // targetId and this activity finishes.
            if(ids.contains(AccountContainer.getUserId(TaoIdentifierProvider.getIdentifier()))){
                Bundle bundle = new Bundle();
                bundle.putString("groupId", mGroup.targetId);
                Nav.from(getActivity()).withExtras(bundle).toUri("http://nav.example/n/im/chat");

                getActivity().finish();
            }else{
                // This has to run before mViewModel.init, which receives the presenter it creates;
                // in the reverse order a null presenter would be passed.
                initLogoData();
                mViewModel.init(conversation ,  null, AccountContainer.getUserId(TaoIdentifierProvider.getIdentifier()), mGroupUsersOverviewPresenter);
                mHeadImg.setImageUrl(conversation.avatarURL);
                mHeadImgSmall.setImageUrl(conversation.avatarURL);
                mGroupHeadName.setText(conversation.displayName);
            }


        }
    }

    private void initLogoData() {
        // The presenter shares mViewModel, so the grid reads the same member list that drives the
        // title count.
        mGroupUsersOverviewPresenter = new GroupUsersOverviewWidgetPresenter(getActivity(), mViewModel);

        mGroupUsersOverviewPresenter.getData().overviewTitle = "群成员";
        // Five columns and a single row give a one-line strip of member avatars.
        mGroupUsersOverviewPresenter.getData().spanCount = 5;
        mGroupUsersOverviewPresenter.getData().maxRowCount = 1;
        mGroupUsersOverviewPresenter.getData().isItemRoundRect = true;
        // Add and remove buttons are hidden because a non-member cannot manage members.
        mGroupUsersOverviewPresenter.getData().plusButtonVisible.set(false);
        mGroupUsersOverviewPresenter.getData().minusButtonVisible.set(false);

        // Item spacing of 18dp is converted to pixels for the current screen density.
        mGroupUsersOverviewPresenter.getData().itemSpaceInPixel = DensityUtil.dip2px(getActivity().getApplication(), 18.0F);

        // The widget is bound to the presenter both as its data source and as its event listener.
        mGroupUsersOverview.initData(mGroupUsersOverviewPresenter);

        mGroupUsersOverview.setEventListener(mGroupUsersOverviewPresenter);
    }

    private void joinGroupRemote() {
        // When the id is null or empty, nothing is sent and the mask is left as it was.
        if(!TextUtils.isEmpty(mGroupId)){
            mMaskView.setVisibility(View.VISIBLE);
            // The joining user is a target built from type "3" and the current user id, and the
            // group target is built from mGroupId.
            groupService.joinGroup(Target.obtain("3", AccountContainer.getUserId(TaoIdentifierProvider.getIdentifier())),
                    Target.obtain(mGroupId), null, new DataCallback<Boolean>() {
                        @Override
                        public void onData(Boolean aBoolean) {
                            // Only TRUE opens chat and finishes the activity; FALSE is reported as
                            // a join failure. This path uses mGroupId, whereas bindView uses
                            // mGroup.targetId.
                            if (aBoolean.equals(Boolean.TRUE)) {
                                Bundle bundle = new Bundle();
                                bundle.putString("groupId", mGroupId);
                                Nav.from(getActivity()).withExtras(bundle).toUri("http://nav.example/n/im/chat");
                                getActivity().finish();
                            } else {
                                showToastInMain("加群失败");
                            }
                        }

                        @Override
                        public void onError(String error, String code, Object data) {
                            showToastInMain("加群失败");
                        }

                        @Override
                        public void onComplete() {

                        }
                    });

        }


    }

    private void showToastInMain(final String msg) {
        // Posting to the main looper makes this safe to call from any service callback thread.
        LooperHandler mainHandler = new LooperHandler(
                Looper.getMainLooper());
        mainHandler.post(new Runnable() {

            @Override
            public void run() {
                // The mask is hidden first, so every failure path that shows a toast also ends the
                // loading state.
                setDownState();
                TBToast.makeText(GroupJoinActivity.this, msg).show();
            }
        });
    }

    /**
     * 隐藏加载遮罩
     */
    public void setDownState() {
        // Hides the mask that initData and joinGroupRemote show while a request is running.
        mMaskView.setVisibility(View.GONE);
    }
}

/*
 * Runs a feedback screen that shows like items in a physics view, disliked items in a horizontal
 * list, back and submit buttons, and loading, error, empty and welcome overlays. The presenter
 * made by createPresenter drives it. It calls back through the FeedbackView methods to create
 * items, apply forces, toggle containers and finish the activity. Gestures from the physics view
 * and taps from the dislike list go back to the presenter's like, dislike and cancel methods.
 * Launch parameters are copied from the arguments Bundle into mParam, and its "source", "toast"
 * and "initialize" keys choose the welcome animation, the exit path and the like reset. A "login"
 * source sets mNeedPendingEnter until the welcome animation ends, then the presenter runs its
 * pending action.
 */
package com.taobao.homeai.homepage.feedback.ihome;

import android.animation.Animator;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.homeai.utils.ResourceConfig;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.homeai.view.ErrorViewFactory;
import com.taobao.homeai.view.HPAnimationView;
import com.taobao.homeai.view.HomeToast;
import com.taobao.homeai.view.LoadingOverlay;
import com.taobao.homeai.view.LoadingViewFactory;
import com.taobao.liquid.baseui.BaseFragment;
import com.taobao.uikit.extend.component.TBErrorView;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.util.HashMap;

import app.media.ReleasableHolder;
import app.media.StateHub;

/**
 * Serves as its own FeedbackView (getUi returns this), as the physics view's item callback and as
 * the dislike list's click listener. All three event sources therefore meet in this class and go
 * to the single presenter held by BaseFragment.
 */
public class HomeFeedbackFragment extends BaseFragment<IHomeFeedbackPresenter, IHomeFeedbackPresenter.FeedbackView> implements PhysicsView4IHome.ItemActionCallback, IHomeFeedbackPresenter.FeedbackView, NegativeFeedbackAdapter.ItemClickListener {

    /**
     * When this is set, each method that starts with the $ipChange check hands its signature
     * string and arguments to ipc$dispatch, returns that result and skips its own body. When it is
     * null, the body below the check runs. Each anonymous class below keeps its own field of the
     * same kind.
     */
    public static transient volatile IpChange $ipChange;

    private static final String TAG = "HomeFeedbackFragment";

    private ViewGroup mContainer;
    /**
     * 物理引擎控制。
     */
    private PhysicsView4IHome mPhysicsView;
    /**
     * 控制container，底部item的显示和隐藏。
     */
    private View mBottomContainer;

    private RecyclerView mFeedbackRecyclerView;

    private NegativeFeedbackAdapter mNegativeItemAdapter;
    /**
     * 返回按钮，点击后finish当前页面
     */
    private View mCloseBtn;
    /**
     * 完成按钮，点击后提交反馈信息。
     */
    private View mSubmitBtn;
    /**
     * 跳转传过来的参数。
     */
    private HashMap<String, String> mParam = new HashMap<>();
    /**
     * 初始化
     */
    private boolean mInitialize = false;

    private ViewGroup mLoadingContainer;
    /**
     * 网络错误视图
     */
    private FrameLayout mNetWorkErrorContainer;

    /**
     * Delayed start of the animation, shared by showLoadingView and showSubmitLoadingView. Both
     * hide methods remove it from the container's queue, so the animation cannot start after a
     * hide.
     */
    private Runnable mShowLoadingRunnable;
    /**
     * 加载动画
     */
    private HPAnimationView mHPAnimationView;

    /**
     * Welcome overlay built by showWelcome. It stays non-null only until hideWelcome hides it and
     * clears it.
     */
    private LoadingOverlay mFlashAnimate;

    /**
     * True from showWelcome until the welcome animation ends or is cancelled. The presenter reads
     * it through pendingEnter.
     */
    private boolean mNeedPendingEnter = false;

    private TextView mEmptyViewText;
    private TUrlImageView mEmptyViewImage;
    private View mEmptyViewContainer;

    /**
     * Tips area. showEmptyView makes it INVISIBLE, which keeps its space, and hideEmptyView and
     * showTips make it visible again.
     */
    private View mTips;

    /**
     * Stores params both as the fragment arguments and in mParam. params must be non-null because
     * setParams iterates its key set. Keeping them as arguments lets onCreateView rebuild mParam
     * when an instance starts with an empty map.
     */
    public static HomeFeedbackFragment newInstance(Bundle params) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            return (HomeFeedbackFragment) ipChange.ipc$dispatch("newInstance.(Landroid/os/Bundle;)Lcom/taobao/homeai/homepage/feedback/ihome/HomeFeedbackFragment;", new Object[]{params});
        }

        HomeFeedbackFragment fragment = new HomeFeedbackFragment();
        fragment.setArguments(params);
        fragment.setParams(params);
        return fragment;
    }

    private void setParams(Bundle bundle) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setParams.(Landroid/os/Bundle;)V", new Object[]{this,bundle});
            return;
        }

        // Copies every key with getString. A second call overwrites matching keys but never
        // removes any.
        for (String key : bundle.keySet()) {
            mParam.put(key, bundle.getString(key));
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", new Object[]{this,inflater,container,savedInstanceState});
        }

        View view = inflater.inflate(R.layout.layout_feedback_activity , container , false);
        // mParam is empty when this instance did not go through newInstance, for example after the
        // framework recreates the fragment with the default constructor. init reads mParam, so the
        // map is refilled from the arguments first.
        if (mParam.isEmpty() && getArguments() != null) {
            setParams(getArguments());
        }
        // Must run after mParam is filled, because init checks the initialize and source keys.
        init(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onActivityCreated.(Landroid/os/Bundle;)V", new Object[]{this,savedInstanceState});
            return;
        }

        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onLazyInitView.(Landroid/os/Bundle;)V", new Object[]{this,savedInstanceState});
            return;
        }

        // The base lazy-init step runs before the presenter starts. The presenter then drives
        // views that init has already assigned.
        super.onLazyInitView(savedInstanceState);
        getPresenter().onStart();
    }

    @Override
    public IHomeFeedbackPresenter createPresenter() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            return (IHomeFeedbackPresenter) ipChange.ipc$dispatch("createPresenter.()Lcom/taobao/homeai/homepage/feedback/ihome/a;", new Object[]{this});
        }

        return new IHomeFeedbackPresenter();
    }

    /**
     * Looks up every view and wires the physics callback, the dislike list, the adapter and both
     * buttons. It then applies the initialize and source parameters. Almost every FeedbackView
     * method uses fields assigned here, so those methods assume init has already run.
     */
    private void init(View view) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("init.(Landroid/view/View;)V", new Object[]{this,view});
            return;
        }

        mContainer =  view.findViewById(R.id.container);
        mPhysicsView = view.findViewById(R.id.physics_view);
        mPhysicsView.setCallback(this);

        mBottomContainer = view.findViewById(R.id.bottom_container);

        mFeedbackRecyclerView = view.findViewById(R.id.feedback_recycler_view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // HORIZONTAL orientation lays the disliked items out in one row that scrolls sideways.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mFeedbackRecyclerView.setLayoutManager(layoutManager);
        // The 12 is passed with a Context to SpaceItemDecoration, which decides how it is turned
        // into spacing.
        final int margin = 12;
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(margin , getContext());
        mFeedbackRecyclerView.addItemDecoration(spaceItemDecoration);

        mNegativeItemAdapter = new NegativeFeedbackAdapter(getContext());
        mNegativeItemAdapter.setListener(this);
        mFeedbackRecyclerView.setAdapter(mNegativeItemAdapter);

        DefaultItemAnimator defaultItemAnimator = new DefaultItemAnimator();
        mFeedbackRecyclerView.setItemAnimator(defaultItemAnimator);


        // 关闭按钮事件
        mCloseBtn = view.findViewById(R.id.back_btn);
        // Back button. If the presenter reports that neither dislikes nor likes changed, it logs a
        // cancel click and finishes the activity directly. Otherwise it goes through onBackPressed
        // so the activity's own back handling runs. In both branches a login source first releases
        // ReleasableHolder and publishes a feedback refresh state.
        mCloseBtn.setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if(ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this,v});
                    return;
                }

                // A detached fragment has no activity, so the click does nothing.
                if (getActivity() != null) {
                    if (getPresenter().isDislikeUnchanged() && getPresenter().isLikeUnchanged()) {
                        if (mParam.containsKey("source") && "login".equalsIgnoreCase(mParam.get("source"))) {
                            ReleasableHolder.getInstance().release();

                            JSONObject data = new JSONObject();
                            if(mParam.containsKey("source")) {
                                data.put("source" , mParam.get("source"));
                            }
                            // For a source of "Login", the data is {"source":"Login"}. The check
                            // ignores case, but the value is passed on exactly as given.
                            StateHub.getInstance().putState("feedback" ,"refresh", data );
                        }
                        TrackingUtils.trackClickEvent(HomeFeedbackActivity.pageName ,"cancel" , null);
                        getActivity().finish();
                    } else {
                        if (mParam.containsKey("source") && "login".equalsIgnoreCase(mParam.get("source"))) {
                            ReleasableHolder.getInstance().release();
                            JSONObject data = new JSONObject();
                            if(mParam.containsKey("source")) {
                                data.put("source" , mParam.get("source"));
                            }
                            StateHub.getInstance().putState("feedback" ,"refresh", data );
                        }
                        getActivity().onBackPressed();
                    }
                }
            }
        });

        mSubmitBtn = view.findViewById(R.id.submit_btn);
        // The submit button only forwards to the presenter. Loading and finishing come back
        // through showSubmitLoadingView and showToastAndFinish or unChangeFinish.
        mSubmitBtn.setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if(ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this,v});
                    return;
                }

                // 提交反馈
                getPresenter().submitFeedback();
            }
        });
        initEmptyView(view);
        // 按参数决定是否重置喜欢状态
        if (mParam.containsKey("initialize") && "true".equalsIgnoreCase(mParam.get("initialize"))) {
            getPresenter().setResetLikeStatus(true);
        }

        mLoadingContainer = (ViewGroup) view.findViewById(R.id.loading_container);
        mNetWorkErrorContainer = (FrameLayout) view.findViewById(R.id.network_error);

        // For login sources the welcome overlay covers mContainer, and hideLoadingView removes it
        // later.
        if (mParam.containsKey("source") && "login".equalsIgnoreCase(mParam.get("source"))) {
            showWelcome(mContainer);
        }

    }

    /**
     * Sets the empty-state image URL and text once. showEmptyView and hideEmptyView later switch
     * its visibility.
     */
    private void initEmptyView(View view) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initEmptyView.(Landroid/view/View;)V", new Object[]{this,view});
            return;
        }

        mEmptyViewContainer = view.findViewById(R.id.empty_view_container);
        mEmptyViewImage = view.findViewById(R.id.empty_view_image);
        mEmptyViewText = view.findViewById(R.id.empty_view_text);
        mEmptyViewImage.setImageUrl("https://gw.alicdn.com/tfs/TB1DglJeSR26e4jSZFEXXbwuXXa-600-450.png");
        mEmptyViewText.setText(R.string.feedback_empty_text);
        mTips = view.findViewById(R.id.tips);
    }

    @Override
    public void createNormalItem(final LogicItem logicItem, final boolean animate, int duration) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("createNormalItem.(Lcom/taobao/homeai/homepage/feedback/ihome/LogicItem;ZI)V", new Object[]{this,logicItem,animate,duration});
            return;
        }

        mPhysicsView.postDelayed(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if(ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }

                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // Converts dp to pixels with the screen density. At density 3.0 the item is 38*3 =
                // 114 px wide and 65*3 = 195 px high, with text of 12*3 = 36 px. At density 1.5
                // the int cast truncates the height from 97.5 to 97 px, and the width is 57 px.
                final float scale = getResources().getDisplayMetrics().density;
                int height = (int) (65 * scale);
                int width = (int) (38 * scale);
                ItemState itemState = new ItemState(width, height);
                // Draws the label into a bitmap as wide as the item, using the two color resources
                // and the pixel text size.
                Bitmap bitmap = ItemState.createTextBitmap(logicItem.labelName, ResourceConfig.getIntRes(R.color.ihome_text_color_33), (int) (12 * scale), ResourceConfig.getIntRes(R.color.ihome_brand_color_yellow), width);
                itemState.setBitmap(bitmap);
                itemState.show(logicItem.largeIcon, logicItem.labelName);

                // A likeStatus of 1 puts the item in state 2 when it is created. Any other status
                // keeps the ItemState default.
                if (logicItem.likeStatus == 1) {
                    itemState.setState(2);
                }
                mPhysicsView.addShape(logicItem, itemState, animate);
            }
        }, duration);
    }

    @Override
    public void createNegativeItem(LogicItem logicItem) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("createNegativeItem.(Lcom/taobao/homeai/homepage/feedback/ihome/LogicItem;)V", new Object[]{this,logicItem});
            return;
        }

        final float scale = getResources().getDisplayMetrics().density;
        int height = (int) (65 * scale);
        int width = (int) (38 * scale);
        ItemState itemState = new ItemState(width, height);
        Bitmap bitmap = ItemState.createTextBitmap(logicItem.labelName, ResourceConfig.getIntRes(R.color.ihome_text_color_33), (int) (12 * scale), ResourceConfig.getIntRes(R.color.ihome_brand_color_yellow), width);
        itemState.setBitmap(bitmap);
        itemState.show(logicItem.largeIcon, logicItem.labelName);

        mPhysicsView.addEmptyItem(logicItem, itemState);
    }

    @Override
    public void appendForceToCenter(final int duration, int delayTime) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("appendForceToCenter.(II)V", new Object[]{this,duration,delayTime});
            return;
        }

        // Waits delayTime milliseconds, then asks the physics view to apply its center force for
        // duration.
        mPhysicsView.postDelayed(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if(ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }

                mPhysicsView.appendForceToCenter(duration);
            }
        } , delayTime);
    }

    @Override
    public void addNegativeItem(LogicItem logicItem) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("addNegativeItem.(Lcom/taobao/homeai/homepage/feedback/ihome/LogicItem;)V", new Object[]{this,logicItem});
            return;
        }

        // Inserting at position 0 and scrolling to 0 keeps the newest dislike as the first visible
        // entry.
        mNegativeItemAdapter.addItem(logicItem, 0);
        mFeedbackRecyclerView.scrollToPosition(0);
    }

    @Override
    public void cancelNegativeItem(LogicItem logicItem) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("cancelNegativeItem.(Lcom/taobao/homeai/homepage/feedback/ihome/LogicItem;)V", new Object[]{this,logicItem});
            return;
        }

        // Undoes a dislike in both places. The physics view restores the shape it hid, and the
        // adapter drops the list entry.
        mPhysicsView.cancelHideShape(logicItem);
        mNegativeItemAdapter.removeItem(logicItem);
    }

    @Override
    public void showNegativeContainer() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("showNegativeContainer.()V", new Object[]{this});
            return;
        }

        mBottomContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNegativeContainer() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("hideNegativeContainer.()V", new Object[]{this});
            return;
        }

        // INVISIBLE rather than GONE keeps the bottom container's space, so the rest of the layout
        // does not move when it hides.
        mBottomContainer.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showToastAndFinish() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("showToastAndFinish.()V", new Object[]{this});
            return;
        }

        if (mParam.containsKey("source")) {
            if ("login".equalsIgnoreCase(mParam.get("source"))) {
                ReleasableHolder.getInstance().release();
            } else {
                String toast = mParam.get("toast");
                if (!TextUtils.isEmpty(toast)) {
                    HomeToast.makeText(getContext(), toast).show();
                }
            }
        } else {
            String toast = mParam.get("toast");
            if (!TextUtils.isEmpty(toast)) {
                HomeToast.makeText(getContext(), toast).show();
            }
        }

        //send event
        JSONObject data = new JSONObject();
        if(mParam.containsKey("source")) {
            data.put("source" , mParam.get("source"));
        }
        StateHub.getInstance().putState("feedback" ,"refresh", data );

        getActivity().finish();
    }

    @Override
    public void unChangeFinish() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("unChangeFinish.()V", new Object[]{this});
            return;
        }

        if (mParam.containsKey("source") && "login".equalsIgnoreCase(mParam.get("source"))) {
            ReleasableHolder.getInstance().release();
            //send event
            JSONObject data = new JSONObject();
            if(mParam.containsKey("source")) {
                data.put("source" , mParam.get("source"));
            }
            StateHub.getInstance().putState("feedback" ,"refresh", data );
        }
        getActivity().finish();
    }

    @Override
    public void showEmptyView() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("showEmptyView.()V", new Object[]{this});
            return;
        }

        // Tips become INVISIBLE rather than GONE, so the empty view appears without changing the
        // tips' layout space.
        mTips.setVisibility(View.INVISIBLE);
        mEmptyViewContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEmptyView() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("hideEmptyView.()V", new Object[]{this});
            return;
        }

        mTips.setVisibility(View.VISIBLE);
        // hideEmptyView undoes showEmptyView exactly, with GONE removing the empty container's
        // space.
        mEmptyViewContainer.setVisibility(View.GONE);
    }

    @Override
    public void onNegative(LogicItem logicItem) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onNegative.(Lcom/taobao/homeai/homepage/feedback/ihome/LogicItem;)V", new Object[]{this,logicItem});
            return;
        }

        String message = "onNegativeClick: " + logicItem.labelName;
        // The physics view's dislike gesture goes to the presenter. Any list or container change
        // comes back through the FeedbackView callbacks.
        getPresenter().dislikeItem(logicItem);
    }

    @Override
    public void onPositive(LogicItem logicItem) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onPositive.(Lcom/taobao/homeai/homepage/feedback/ihome/LogicItem;)V", new Object[]{this,logicItem});
            return;
        }

        // Like gestures and their cancellation in the next method also go straight to the
        // presenter, which owns the like state.
        getPresenter().likeItem(logicItem);
    }

    @Override
    public void onPositiveCancel(LogicItem logicItem) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onPositiveCancel.(Lcom/taobao/homeai/homepage/feedback/ihome/LogicItem;)V", new Object[]{this,logicItem});
            return;
        }

        getPresenter().cancelLike(logicItem);
    }

    @Override
    public void onItemClick(View v, int position, LogicItem logicItem) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onItemClick.(Landroid/view/View;ILcom/taobao/homeai/homepage/feedback/ihome/LogicItem;)V", new Object[]{this,v,position,logicItem});
            return;
        }

        getPresenter().cancelDislike(logicItem);
    }

    @Override
    public void onDestroyView(){
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onDestroyView.()V", new Object[]{this});
            return;
        }

        // The base teardown runs first, then the physics view is released. The null check covers a
        // view that init never reached.
        super.onDestroyView();
        if(mPhysicsView != null){
            mPhysicsView.release();
        }
    }

    @Override
    public void showLoadingView() {
        IpChange ipChange = $ipChange;
       if(ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("showLoadingView.()V", new Object[]{this});
            return;
        }

        if (mHPAnimationView == null) {
            mLoadingContainer.setVisibility(View.VISIBLE);
            mHPAnimationView = LoadingViewFactory.createLoadingView(getContext());
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT , ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.CENTER;
            mLoadingContainer.addView(mHPAnimationView);
            mShowLoadingRunnable = new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange = $ipChange;
                    if(ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("run.()V", new Object[]{this});
                        return;
                    }

                    if (mHPAnimationView != null && getActivity() != null && !getActivity().isFinishing()) {
                        mHPAnimationView.playAnimation();
                    }
                }
            };
            mLoadingContainer.postDelayed(mShowLoadingRunnable, 100);
        }

    }

    @Override
    public void hideLoadingView() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("hideLoadingView.()V", new Object[]{this});
            return;
        }

        if (mHPAnimationView != null) {
            mHPAnimationView.cancelAnimation();
            mLoadingContainer.removeView(mHPAnimationView);
            mLoadingContainer.setVisibility(View.GONE);
            mHPAnimationView = null;
        }
        mLoadingContainer.removeCallbacks(mShowLoadingRunnable);

        hideWelcome(mContainer);
    }

    @Override
    public void showNetworkErrorView() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("showNetworkErrorView.()V", new Object[]{this});
            return;
        }

        if (mNetWorkErrorContainer != null) {
            mNetWorkErrorContainer.setVisibility(View.VISIBLE);
            mNetWorkErrorContainer.removeAllViews();
            TBErrorView tbErrorView = ErrorViewFactory.networkErrorView(getContext(), new View.OnClickListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onClick(View v) {
                    IpChange ipChange = $ipChange;
                    if(ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this,v});
                        return;
                    }

                    //portrait information 进行重新加载。
                    getPresenter().requestPortrait();
                }
            }, "");
            mNetWorkErrorContainer.addView(tbErrorView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void hideNetworkErrorView() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("hideNetworkErrorView.()V", new Object[]{this});
            return;
        }

        if (mNetWorkErrorContainer != null) {
            mNetWorkErrorContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void showTips() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("showTips.()V", new Object[]{this});
            return;
        }

       mTips.setVisibility(View.VISIBLE);
        mSubmitBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void showToast(String msg) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("showToast.(Ljava/lang/String;)V", new Object[]{this,msg});
            return;
        }

        HomeToast.makeText(getContext(), msg).show();
    }

    @Override
    public void showSubmitLoadingView() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("showSubmitLoadingView.()V", new Object[]{this});
            return;
        }

       if (mHPAnimationView == null) {
            mLoadingContainer.setVisibility(View.VISIBLE);
            int overLayColor = Color.parseColor("#59000000");
            mLoadingContainer.setBackgroundColor(overLayColor);
            mHPAnimationView = new HPAnimationView(getContext());
            mHPAnimationView.setAnimation("feedback_submit_loading.json");
            mHPAnimationView.setAutoPlay(true);
            mHPAnimationView.loop(true);
            mHPAnimationView.setHardwareEnable(true);
            mHPAnimationView.setSpeed(2);
            mHPAnimationView.setProgress(0.8f);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT , ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.CENTER;
            mLoadingContainer.addView(mHPAnimationView);
            mShowLoadingRunnable = new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange = $ipChange;
                    if(ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("run.()V", new Object[]{this});
                        return;
                    }

                    if (mHPAnimationView != null && getActivity() != null && !getActivity().isFinishing()) {
                        mHPAnimationView.playAnimation();
                    }
                }
            };
            mLoadingContainer.postDelayed(mShowLoadingRunnable, 100);
        }
    }

    @Override
    public void hideSubmitLoadingView() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("hideSubmitLoadingView.()V", new Object[]{this});
            return;
        }

        if (mHPAnimationView != null) {
            mHPAnimationView.cancelAnimation();
            mLoadingContainer.removeView(mHPAnimationView);
            mLoadingContainer.setVisibility(View.GONE);
            mHPAnimationView = null;
        }
        mLoadingContainer.removeCallbacks(mShowLoadingRunnable);
        mLoadingContainer.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public boolean pendingEnter() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("pendingEnter.()Z", new Object[]{this});
        }

        return mNeedPendingEnter;
    }

    /**
     * Builds a one-shot overlay on container with the feedback background color and the login
     * welcome animation. When the animation ends or is cancelled, the flag clears and the
     * presenter runs its deferred action. Cancelling counts the same as finishing, so the deferred
     * action is not lost.
     */
    public void showWelcome(ViewGroup container){
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("showWelcome.(Landroid/view/ViewGroup;)V", new Object[]{this,container});
            return;
        }

        mFlashAnimate = LoadingOverlay.Builder.newBuilder().setContainer(container).setBackgroundRes(R.color.home_feedback_bg).setAnimationPath("animation/login_welcome.json").setLoop(false)
                .setListener(new Animator.AnimatorListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onAnimationStart(Animator animation) {
                        IpChange ipChange = $ipChange;
                        if(ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("onAnimationStart.(Landroid/animation/Animator;)V", new Object[]{this,animation});
                            return;
                        }

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        IpChange ipChange = $ipChange;
                        if(ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("onAnimationEnd.(Landroid/animation/Animator;)V", new Object[]{this,animation});
                            return;
                        }

                        mNeedPendingEnter = false;
                        getPresenter().runPendingAction();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        IpChange ipChange = $ipChange;
                        if(ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("onAnimationCancel.(Landroid/animation/Animator;)V", new Object[]{this,animation});
                            return;
                        }

                        mNeedPendingEnter = false;
                        getPresenter().runPendingAction();
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                        IpChange ipChange = $ipChange;
                        if(ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("onAnimationRepeat.(Landroid/animation/Animator;)V", new Object[]{this,animation});
                            return;
                        }

                    }
                }).build();
        // Set before show so that pendingEnter reports true for the whole animation.
        mNeedPendingEnter = true;
        mFlashAnimate.show();
    }

    /**
     * Hides the overlay and drops the reference. Later calls do nothing until showWelcome builds a
     * new overlay.
     */
    public void hideWelcome(ViewGroup container){
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("hideWelcome.(Landroid/view/ViewGroup;)V", new Object[]{this,container});
            return;
        }

        if (mFlashAnimate != null) {
            if (mFlashAnimate != null) {
                mFlashAnimate.hide();
                mFlashAnimate = null;
            }
        }
    }

    /**
     * Lets dispatched code reach the superclass versions of the three overridden lifecycle
     * methods. It matches the hash code of the method name. Any other name throws
     * InstantReloadException with the name, its hash and the class path.
     */
    public static Object ipc$super(HomeFeedbackFragment fragment, String methodName, Object... args) throws InstantReloadException {
        switch (methodName.hashCode()) {
            case -252457723:
                fragment.super$onLazyInitView((Bundle) args[0]);
                return null;
            case 462397159:
                fragment.super$onDestroyView();
                return null;
            case 1002290867:
                fragment.super$onActivityCreated((Bundle) args[0]);
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodName, Integer.valueOf(methodName.hashCode()),
                        "com/taobao/homeai/homepage/feedback/ihome/HomeFeedbackFragment"));
        }
    }

    @Override
    public IHomeFeedbackPresenter.FeedbackView getUi() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            return (IHomeFeedbackPresenter.FeedbackView) ipChange.ipc$dispatch("getUi.()Lcom/taobao/homeai/homepage/feedback/ihome/a$a;", new Object[]{this});
        }

        return this;
    }

    /**
     * This helper and the two after it call super for ipc$super, because Java allows a super call
     * only on this, not on another instance.
     */
    private void super$onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void super$onDestroyView() {
        super.onDestroyView();
    }

    private void super$onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

}

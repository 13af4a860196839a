/*
 * Hosts a paged feed: the fragment builds a FeedsContainer bound to a TPRecyclerView, hands paging
 * to a BasePublishController presenter, and renders the pages it gets back as cards.
 * FeedFragmentBuilder fills the configuration fields before the fragment is attached. onCreateView
 * wires the list and loading views. onLazyInitView, which onCreateView calls directly in EAGER
 * mode, builds the container, waits for login if needed, and then starts the first page through
 * initPresenter. The presenter reports back through the Ui methods (render, empty, error, loading,
 * footer), and the optional decoration objects let the host rewrite request parameters, replace
 * views or take over taps.
 */
package com.taobao.homeai.liquid_ext.feeds;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.cmykit.liquid.network.NetStrategy;
import com.taobao.android.cmykit.liquid.plugin.ExposurePlugin;
import com.taobao.android.cmykit.refresh.CmykRefreshItemAnimator;
import com.taobao.android.dinamicx.aa;
import com.taobao.android.dinamicx.widget.t;
import com.taobao.homeai.R;
import com.taobao.homeai.beans.impl.IHomeLogin;
import com.taobao.homeai.view.ErrorViewFactory;
import com.taobao.homeai.view.HPAnimationView;
import com.taobao.homeai.view.LoadingViewFactory;
import com.taobao.homeai.view.widgets.TPRecyclerView;
import com.taobao.liquid.baseui.BaseFragment;
import com.tmall.wireless.tangram3.structure.BaseCell;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.media.ActionCallbacks;
import app.media.Card;
import app.media.CellListener;
import app.media.ClickListenerHolder;
import app.media.ComponentParser;
import app.media.CompositeInteractHandler;
import app.media.FeedsContainer;
import app.media.LiquidErrorCallback;
import app.media.NativeCellRenderer;
import app.media.StateHub;
import app.media.StateUpdateListener;

public class LiquidFeedFragment extends BaseFragment<BasePublishController, BasePublishController.Ui>
        implements View.OnClickListener, Constants, BasePublishController.Ui, StateUpdateListener {
    /**
     * Field read from each item in updateFirstPage to build the animation ids, e.g. postId "42"
     * yields "42_image" and "42_text".
     */
    private static final String KEY_FIELD_POST_ID = "postId";
    private static final String TAG = "LiquidFeedFragment";
    /**
     * Built in initLayoutContainer and cleared in onDestroy; render and data methods guard on it
     * or on mInited because it is null before lazy init and after destruction.
     */
    private FeedsContainer mLayoutContainer;
    private TPRecyclerView mRecyclerView;
    private ExposurePlugin mCellPlugin;
    /**
     * mInited becomes true at the end of onLazyInitView and false again in onDestroy; the other
     * three flags are copied from FeedFragmentBuilder and read during setup.
     */
    private boolean mInited, mNeedLogin, mShowFooter, mEnableSharedTransition;
    /**
     * Request parameters for the presenter; FeedFragmentBuilder.build replaces this map with its
     * own params field, which stays null unless setParams was called.
     */
    private HashMap<String, String> mParams;
    private String mMSCode;
    private String mNamespace;
    private EmptyViewDecoration mEmptyViewDecoration;
    private ErrorViewDecoration mErrorViewDecoration;
    private ResponseDecoration mResponseDecoration;
    private ErrorViewRenderDecoration mErrorViewRenderDecoration;
    private FrameLayout mErrorView;
    private FrameLayout mLoadingContainer;
    private LazyInitDecoration mLazyInitDecoration;
    private ShowLoadMoreDecoration mShowLoadMoreDecoration;
    private LoadViewDecoration mLoadViewDecoration;
    private OnTapDecoration mOnTapDecoration;
    private FirstPageRequestDecoration mFirstPageRequestDecoration;
    private PrePageRequestDecoration mPrePageRequestDecoration;
    private NextPageRequestDecoration mNextPageRequestDecoration;
    private FirstPageRenderDecoration mFirstPageRenderDecoration;
    /**
     * When set and no LazyInitDecoration is present, initPresenter passes its "data" array and
     * "page" object to the presenter instead of requesting the first page.
     */
    private JSONObject firstPageData;
    /**
     * Boxed so that null means keep the layout's own background; onCreateView applies it to the
     * root and the footer only when non-null.
     */
    private Integer backgroundColor;
    private NextPageRenderDecoration mNextPageRenderDecoration;
    private NetStrategy mFirstNetStrategy;
    /**
     * EAGER makes onCreateView run lazy init itself and makes initPresenter register this fragment
     * as the presenter's view; the builder defaults to LAZY.
     */
    private Constants.RunningMode mRunningMode;
    /**
     * These four registries are read once, in initLayoutContainer, where each key and value pair
     * is registered with the FeedsContainer builder.
     */
    private ArrayMap<String, t> mDinamicWidgetMap;
    private ArrayMap<String, NativeCellRenderer> mNativeWidgetMap;
    private ArrayMap<String, aa> mIDXEventHandlerArrayMap;
    private ArrayMap<String, ComponentParser> mIDXDataParserArrayMap;
    /**
     * Added to the container as plugins and also told of every cell removed through removeCell;
     * both loops treat a null list as empty.
     */
    private List<CellListener> mCellPlugins;
    private boolean mEnableAutoLoadMore;
    private boolean mEnableAutoLoadPre;
    /**
     * How many items before the end of the list auto loading starts; 10 by default and changeable
     * later through setPreLoadCount.
     */
    private int mPreLoadCount;
    private HPAnimationView mLoadingView;
    private RecyclerView.ItemDecoration mPinnedHeaderDecoration;
    /**
     * Attached to the container right after it is built and detached in onDestroy before the
     * container itself is destroyed.
     */
    private CompositeInteractHandler mInteractStateMuster;

    {
        // Defaults in effect for any field FeedFragmentBuilder.build does not overwrite; build
        // replaces the maps, the plugin list, the params and the flags.
        mCellPlugin = new ExposurePlugin();
        mInited = false;
        mParams = new HashMap<>();
        mDinamicWidgetMap = new ArrayMap<>();
        mNativeWidgetMap = new ArrayMap<>();
        mIDXEventHandlerArrayMap = new ArrayMap<>();
        mIDXDataParserArrayMap = new ArrayMap<>();
        mCellPlugins = new ArrayList<>();
        mEnableAutoLoadMore = true;
        mEnableAutoLoadPre = false;
        mPreLoadCount = 10;
    }

    /**
     * Only called from FeedFragmentBuilder.build within this file.
     */
    private static LiquidFeedFragment newInstance() {
        return new LiquidFeedFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pushes the builder flag into the presenter first, because the check below and
        // initRecyclerView read the presenter's value, not the field.
        getPresenter().setSharedTransitionEnabled(mEnableSharedTransition);
        // The shared element transition is set up only on API 26 or later with the flag on;
        // otherwise nothing here requests a page.
        if (getPresenter().isSharedTransitionEnabled() && Build.VERSION.SDK_INT >= 26) {
            Transition transition = TransitionInflater.from(getContext())
                .inflateTransition(R.transition.liquidext_image_shared_element_transition);
            // The enter transition lasts 250 ms with a fast-out slow-in curve.
            transition.setDuration(250);
            transition.setInterpolator(new FastOutSlowInInterpolator());
            setSharedElementEnterTransition(transition);
            // Listens on the activity window's shared element enter transition, not on the
            // fragment transition set just above.
            final Transition animation = getActivity().getWindow().getSharedElementEnterTransition();
            animation.addListener(new Transition.TransitionListener() {
                @Override
                public void onTransitionStart(Transition transition) {

                }

                @Override
                public void onTransitionEnd(Transition transition) {
                    // Requests the first page once the enter animation ends, then removes this
                    // listener so a later run of the same transition does not request again.
                    getPresenter().requestFirstPage();
                    transition.removeListener(this);
                }

                @Override
                public void onTransitionCancel(Transition transition) {
                    // A cancelled transition only unregisters the listener; no page is requested
                    // on this path.
                    transition.removeListener(this);

                }

                @Override
                public void onTransitionPause(Transition transition) {

                }

                @Override
                public void onTransitionResume(Transition transition) {

                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the gallery state listener in case onStateUpdate never ran, since that
        // callback only removes it once the gallery key arrives.
        StateHub.getInstance().removeListenerByName(mNamespace, KEY_STATE_HUB_GALLARY);
        if (mInteractStateMuster != null) {
            mInteractStateMuster.detach();
            mInteractStateMuster = null;
        }
        // Destroying the container and resetting mInited turns the guarded public data methods
        // into no-ops after this point.
        if (mLayoutContainer != null) {
            mLayoutContainer.destroy();
            mLayoutContainer = null;
            mInited = false;
        }
        if (mRecyclerView != null) {
            // The list view itself is kept; only its scroll listeners are cleared.
            mRecyclerView.clearOnScrollListeners();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_liquid_v3, container, false);
        // initRecyclerView runs before lazy init because initLayoutContainer hands mRecyclerView
        // to the container builder.
        initRecyclerView(view);
        initViews(view);
        if (backgroundColor != null) {
            view.setBackgroundColor(backgroundColor);
            // The footer gets the same color so the load more row matches the custom background.
            mRecyclerView.getFooterView().setBackgroundColor(backgroundColor);
        }
        // In EAGER mode the container and presenter are set up during view creation; in other
        // modes this call does not happen here.
        if (Constants.RunningMode.EAGER == mRunningMode) onLazyInitView(savedInstanceState);
        return view;
    }

    private void initRecyclerView(View rootView) {
        mRecyclerView = (TPRecyclerView) rootView.findViewById(R.id.recycler_view);
        // Item animations stay on only with shared transitions enabled; renderFirstPage and
        // updateFirstPage switch them off later.
        if (getPresenter().isSharedTransitionEnabled()) {
            mRecyclerView.setItemAnimator(new CmykRefreshItemAnimator());
        } else {
            mRecyclerView.setItemAnimator(null);
        }
        // Sets how far from the end auto loading triggers, e.g. 10 items with the default.
        mRecyclerView.earlyCountForAutoLoad(mPreLoadCount);
        if (mEnableAutoLoadMore) {
            mRecyclerView.enableAutoLoadMore(rootView.getContext(), new TPRecyclerView.LoadMoreListener() {
                @Override
                public void onLoadMore() {
                    // Scrolling near the end asks the presenter for the next page.
                    getPresenter().loadNextPage();
                }
            });
        }
        if (mEnableAutoLoadPre) {
            mRecyclerView.enableAutoLoadPre(rootView.getContext(), new TPRecyclerView.PreLoadListener() {
            });
        }
    }

    private void initViews(View rootView) {
        mErrorView = (FrameLayout) rootView.findViewById(R.id.error_view);
        mLoadingContainer = (FrameLayout) rootView.findViewById(R.id.loading_container);
        // The loading animation is created once, looped and centered at full size in its
        // container; showLoading and hideLoading only toggle it.
        mLoadingView = LoadingViewFactory.createLoadingView(getContext());
        mLoadingView.loop(true);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        mLoadingContainer.addView(mLoadingView, lp);
    }

    private void initLayoutContainer() {
        // Without a namespace the container cannot be built, so the hosting activity is closed and
        // mLayoutContainer stays null.
        if (TextUtils.isEmpty(mNamespace)) {
            getActivity().finish();
            return;
        }
        FeedsContainer.Builder builder = new FeedsContainer.Builder(getActivity(), mNamespace);
        // Each registry is walked by index over the ArrayMap; the null checks let a map be absent
        // without failing.
        for (int i = 0; mIDXEventHandlerArrayMap != null && i < mIDXEventHandlerArrayMap.size(); i++) {
            builder.registerDinamicXNode(mIDXEventHandlerArrayMap.keyAt(i), mIDXEventHandlerArrayMap.valueAt(i));
        }
        for (int i = 0; mIDXDataParserArrayMap != null && i < mIDXDataParserArrayMap.size(); i++) {
            builder.registerParser(mIDXDataParserArrayMap.keyAt(i), mIDXDataParserArrayMap.valueAt(i));
        }
        for (int i = 0; mNativeWidgetMap != null && i < mNativeWidgetMap.size(); i++) {
            builder.registerComponent(mNativeWidgetMap.keyAt(i), mNativeWidgetMap.valueAt(i));
        }
        for (int i = 0; mDinamicWidgetMap != null && i < mDinamicWidgetMap.size(); i++) {
            builder.registerNode(mDinamicWidgetMap.keyAt(i), mDinamicWidgetMap.valueAt(i));
        }
        // Builder-supplied plugins are added before the exposure plugin that is added at the end
        // of the chain below.
        for (CellListener cellPlugin : mCellPlugins == null ? new ArrayList<CellListener>() : mCellPlugins) {
            builder.addPlugin(cellPlugin);
        }
        mLayoutContainer = builder
            .setDataProcessor(new LiquidErrorCallback() {
                @Override
                public void onError(int type, String url, Map<String, Object> extJson) {
                }
            })
            .setClickListener(new ClickListenerHolder.ClickListener() {
                @Override
                public void onClick(@NonNull View view, @NonNull Object[] params, @Nullable BaseCell data) {
                    // Taps are forwarded only when they carry parameters, the activity is still
                    // alive and an OnTapDecoration is set; otherwise they are dropped.
                    if (params == null || params.length == 0) return;
                    if (getActivity() == null || getActivity().isFinishing()) return;
                    if (null == mOnTapDecoration)
                        return;
                    else
                        mOnTapDecoration.onCellTap(view, params, data);
                }
            })
            .setRecyclerView(mRecyclerView)
            .addPlugin(mCellPlugin)
            .build();
        // Attached only after build because it needs the finished container.
        mInteractStateMuster = new CompositeInteractHandler();
        mInteractStateMuster.attach(mLayoutContainer);
        // Unless the builder asked for a footer, the end-of-list footer is removed.
        if (!mShowFooter) {
            mLayoutContainer.removeLoadMoreEnd();
        }
    }

    private void initPresenter() {
        // Gives the presenter the request code, parameters, namespace and first-fetch strategy
        // before any page is requested or set.
        getPresenter().init(mMSCode, mParams, mNamespace, mFirstNetStrategy);
        if (RunningMode.EAGER == mRunningMode) getPresenter().setView(this);
        // First page source, in order: a LazyInitDecoration takes over completely; otherwise
        // without preset data the presenter fetches; otherwise the preset JSON is split into its
        // "data" and "page" parts with a total of 0.
        if (null != mLazyInitDecoration) {
            mLazyInitDecoration.onLazyInit(getPresenter());
        } else if (null == firstPageData) {
            getPresenter().requestFirstPage();
        } else {
            setFirstPageData(firstPageData.getJSONArray("data"), firstPageData.getJSONObject("page"), 0);
        }
    }

    @Override
    public BasePublishController createPresenter() {
        return new BasePublishController();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        // Stops a second run in EAGER mode, where onCreateView calls this; e.g. a recreated view
        // skips setup while mInited is still true.
        if (RunningMode.EAGER == mRunningMode && mInited) return;
        super.onLazyInitView(savedInstanceState);
        // Registers for the gallery key so onStateUpdate can start the postponed enter transition.
        StateHub.getInstance().registerListener(mNamespace, KEY_STATE_HUB_GALLARY, this);
        // The container is built before the login check so that the presenter, whether started now
        // or after login, renders into an existing container.
        initLayoutContainer();
        // When login is required and the session is invalid, presenter setup waits for the login
        // callback: start continues setup, stop and reset close the activity.
        if (mNeedLogin && !IHomeLogin.getInstance().isSessionValid()) {
            IHomeLogin.getInstance().loginWithCallback(true, new ActionCallbacks() {
                @Override
                public void start() {
                    // Each login callback checks the activity first, since login may end after the
                    // screen was left.
                    if (getActivity() == null || getActivity().isFinishing()) return;
                    initPresenter();
                }

                @Override
                public void stop() {
                    if (getActivity() == null || getActivity().isFinishing()) return;
                    getActivity().finish();
                }

                @Override
                public void reset() {
                    if (getActivity() == null || getActivity().isFinishing()) return;
                    getActivity().finish();
                }
            });
        } else {
            initPresenter();
        }
        // Set even while login is still pending, so guarded data methods may run before
        // initPresenter has been called.
        mInited = true;
    }

    public void setFirstPageData(JSONArray dataArray, JSONObject pageInfo, int total) {
        // Hands preset first-page data straight to the presenter; initPresenter uses this with a
        // total of 0.
        getPresenter().setFirstPageData(dataArray, pageInfo, total);
    }

    @Override
    public void renderFirstPage(JSONArray dataArray, boolean needScroll) {
        // Replaces all cards with the new page; item animations are then turned off only when
        // shared transitions are not enabled.
        if (mLayoutContainer != null) {
            mLayoutContainer.setCardsFromArray(dataArray);
            if (!getPresenter().isSharedTransitionEnabled()) {
                mRecyclerView.setItemAnimator(null);
            }
        }
    }

    @Override
    public void renderFakePage(JSONArray dataArray) {
        if (mLayoutContainer != null) {
            mLayoutContainer.setCardsFromArray(dataArray);
        }
    }

    @Override
    public void updateFirstPage(JSONArray dataArray, boolean needScroll) {
        if (mLayoutContainer != null) {
            // With no cells yet the whole page is set at once; otherwise the first item is merged
            // into the first existing cell and the rest of the card appended.
            if (mLayoutContainer.getCells() == null || mLayoutContainer.getCells().isEmpty()) {
                mLayoutContainer.setCardsFromArray(dataArray);
            } else {
                try {
                    // Takes the first item of the first card; a missing level throws here into the
                    // catch below before anything has changed.
                    JSONObject imageItem = dataArray.getJSONObject(0).getJSONArray("items").getJSONObject(0);
                    JSONArray animViews = new JSONArray();
                    JSONObject image = new JSONObject();
                    // Tags the image for the shared transition, e.g. postId "42" gives userId
                    // "42_image" with transition name content_feeds_image; a non-empty title adds
                    // a matching "42_text" entry.
                    image.put("userId", imageItem.getString(KEY_FIELD_POST_ID) + "_image");
                    image.put("transitionName", "content_feeds_image");
                    animViews.add(image);
                    if (!TextUtils.isEmpty(imageItem.getString("postTitle"))) {
                        JSONObject text = new JSONObject();
                        text.put("userId", imageItem.getString(KEY_FIELD_POST_ID) + "_text");
                        text.put("transitionName", "content_feeds_text");
                        animViews.add(text);
                    }
                    imageItem.put("animViews", animViews);
                    // The first cell takes this item as its data and is refreshed in place rather
                    // than rebuilt.
                    BaseCell item1 = mLayoutContainer.getCells().get(0);
                    item1.l = imageItem;

                    item1.a("expose".hashCode(), null);

                    mLayoutContainer.refreshCell(item1);
                    // Removes the merged item so that appending the card below does not show it
                    // twice.
                    dataArray.getJSONObject(0).getJSONArray("items").remove(0);
                    // The card is appended only when items remain; each remaining item gets the
                    // same image and text ids but the literal string "null" as transition name.
                    if (dataArray.getJSONObject(0).getJSONArray("items").size() > 0) {
                        JSONArray items = dataArray.getJSONObject(0).getJSONArray("items");
                        for (int i = 0; i < items.size(); i++) {
                            JSONObject item = items.getJSONObject(i);
                            JSONArray animViews2 = new JSONArray();
                            JSONObject image2 = new JSONObject();
                            image2.put("userId", item.getString(KEY_FIELD_POST_ID) + "_image");
                            image2.put("transitionName", "null");
                            animViews2.add(image2);
                            if (!TextUtils.isEmpty(item.getString("postTitle"))) {
                                JSONObject text2 = new JSONObject();
                                text2.put("userId", item.getString(KEY_FIELD_POST_ID) + "_text");
                                text2.put("transitionName", "null");
                                animViews2.add(text2);
                            }
                            item.put("animViews", animViews2);
                        }
                        mLayoutContainer.appendCardsFromArray(dataArray);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            // After 500 ms the item animator is removed whichever branch ran, so later changes to
            // the list are not animated.
            mRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRecyclerView.setItemAnimator(null);
                    if (null == mFirstPageRenderDecoration)
                        return;
                    else
                        return;
                }
            }, 500);
        }
    }

    @Override
    public void renderNextPage(JSONArray dataArray) {
        // Appends after the existing cards; does nothing before the container exists.
        if (mLayoutContainer != null)
            mLayoutContainer.appendCardsFromArray(dataArray);
    }

    public void renderPrePage(JSONArray dataArray) {
        if (dataArray == null || dataArray.size() == 0) return;

        // Counts the items of every incoming card to know how far the current content shifts, e.g.
        // two cards with 3 and 4 items give an offset of 7.
        int offset = 0;
        for (int i = 0; i < dataArray.size(); i++) {
            JSONArray items = dataArray.getJSONObject(i).getJSONArray("items");
            if (items != null && items.size() > 0) {
                offset += items.size();
            }
        }

        // Cards without items add nothing, and if no card has items nothing is inserted.
        if (offset > 0) {
            // Reads the first visible position before inserting at index 0, then scrolls to pos +
            // offset + 1, e.g. position 5 with offset 7 scrolls to 13.
            int pos = mLayoutContainer.getFirstVisiblePosition();
            insertData(0, dataArray);
            int newPos = pos + offset + 1;
            mRecyclerView.scrollToPosition(newPos);
        }
    }

    @Override
    public void showEmptyView(JSONArray dataArray) {
        try {
            if (mLayoutContainer == null) return;
            // The empty view appears only when the list has no cells; with cells present only the
            // render callback below fires.
            if (mLayoutContainer.getCells() == null || mLayoutContainer.getCells().isEmpty()) {
                mErrorView.setVisibility(View.VISIBLE);
                mErrorView.removeAllViews();
                // Uses the host's empty view when given, otherwise a stock error view with a fixed
                // message and icon.
                View view = mEmptyViewDecoration == null ?
                    ErrorViewFactory.errorViewWithIconUrl(getContext(),
                        "一条内容都没有", "https://img.cdn.example/empty_content.png") : mEmptyViewDecoration.createEmptyView(this);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                mErrorView.addView(view, lp);
            }
            // The callback runs after the check; any exception in this method is caught and
            // ignored.
            if (mErrorViewRenderDecoration != null) mErrorViewRenderDecoration.onEmptyViewShown();
        } catch (Exception e) {
            // 忽略异常
        }
    }

    @Override
    public void showErrorView(String code, String msg) {
        try {
            if (mLayoutContainer == null) return;
            if (mLayoutContainer.getCells() == null || mLayoutContainer.getCells().isEmpty()) {
                mErrorView.setVisibility(View.VISIBLE);
                mErrorView.removeAllViews();

                // The default network error view retries by requesting the page again with the
                // fragment's code and parameters, forcing network only.
                View view = mErrorViewDecoration == null ? ErrorViewFactory
                    .networkErrorView(getContext(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getPresenter().requestPage(mMSCode, mParams, NetStrategy.NET_ONLY);
                        }
                    }, mMSCode) : mErrorViewDecoration.createErrorView(this, code, msg);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                mErrorView.addView(view, lp);
                // Also puts the list footer into its failed state.
                mRecyclerView.loadMoreOnFail();
            }
            if (mErrorViewRenderDecoration != null) mErrorViewRenderDecoration.onErrorViewShown();
        } catch (Exception e) {
            // 忽略异常
        }

    }

    @Override
    public void hideErrorView() {
        // Hides the container without removing its children; the next empty or error view call
        // clears them.
        mErrorView.setVisibility(View.GONE);
    }

    @Override
    public void showLoadMoreEnd(boolean noMore) {
        try {
            if (mRecyclerView == null) return;
            // When a ShowLoadMoreDecoration is set, footer state is left to the host and this
            // returns.
            if (mShowLoadMoreDecoration != null) return;
            // noMore true marks the list as finished; false reports success with more pages to
            // come.
            if (noMore) mRecyclerView.loadMoreOnSuccessWithOutMore();
            else mRecyclerView.loadMoreOnSuccessWithMore();
        } catch (Exception e) {
            // 忽略异常
        }
    }

    @Override
    public void showLoadMoreEndDelayed(final boolean noMore, long delay) {
        // Posts on the list's handler; with no list yet nothing is scheduled.
        if (null != mRecyclerView) mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                showLoadMoreEnd(noMore);
            }
        }, delay);
    }

    @Override
    public void showLoadMoreError() {
        try {
            // Same decoration guard as showLoadMoreEnd; any exception here is caught and ignored.
            if (mShowLoadMoreDecoration != null) return;
            mRecyclerView.loadMoreOnFail();
        } catch (Exception e) {
            // 忽略异常
        }
    }

    public void showLoadPreEnd(boolean noPre) {
        try {
            // noPre true ends loading at the top; false marks that earlier items exist.
            if (noPre) mRecyclerView.loadPreOnSuccessWithOutMore();
            else mRecyclerView.setHasPre(true);
        } catch (Exception e) {
            // 忽略异常
        }
    }

    public void showLoadPreError() {
        if (null != mRecyclerView) {
            mRecyclerView.loadPreOnFail();
        }
    }

    @Override
    public void showLoading() {
        // A LoadViewDecoration disables the built-in spinner, and so does a running transition, so
        // the spinner does not cover the animation.
        if (mLoadViewDecoration != null) return;
        if (getPresenter().hasTransition()) return;
        if (null != mLoadingView) {
            mLoadingContainer.setVisibility(View.VISIBLE);
            mLoadingView.playAnimation();
        }
    }

    @Override
    public void hideLoading() {
        // Hiding checks only the decoration, not the transition, so a spinner that was shown can
        // still be stopped.
        if (mLoadViewDecoration != null) return;
        if (null != mLoadingView) {
            mLoadingView.cancelAnimation();
            mLoadingContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public HashMap<String, String> beforeRequestFirstPage(HashMap<String, String> params) {
        // Returns the params unchanged when no decoration is set, otherwise whatever map the
        // decoration returns.
        return mFirstPageRequestDecoration == null ? params : mFirstPageRequestDecoration.decorateFirstPageParams(params);
    }

    @Override
    public String getFirstRequestCacheKey(HashMap<String, String> params) {
        // Empty string when no decoration is set, which is also the decoration's own default.
        return mFirstPageRequestDecoration == null ? "" : mFirstPageRequestDecoration.buildFirstRequestCacheKey(params);
    }

    @Override
    public HashMap<String, String> beforeRequestNextPage(HashMap<String, String> params) {
        return mNextPageRequestDecoration == null
            ? params : mNextPageRequestDecoration.decorateNextPageParams(params);
    }

    /**
     * Same pattern for previous-page requests.
     */
    public HashMap<String, String> beforeRequestPrePage(HashMap<String, String> params) {
        return mPrePageRequestDecoration == null
            ? params : mPrePageRequestDecoration.decoratePrePageParams(params);
    }

    @Override
    public void onResponse(JSONObject response, boolean firstPage, boolean differentNamespace, boolean emptyData) {
        // Only forwarded; the fragment itself does nothing with the raw response.
        if (mResponseDecoration != null) {
            mResponseDecoration.onResponseReceived(response, firstPage, differentNamespace, emptyData);
        }
    }

    /**
     * Public data methods from here return early, or return null or 0, until mInited is true; 0 is
     * also a valid position, so a 0 result cannot tell an uninitialized fragment from the first
     * cell.
     */
    public void setVisible(boolean show) {
        if (!mInited) return;
        // Passes the flag to the container's loading state.
        mLayoutContainer.setLoading(show);
    }

    public void setData(JSONArray data) {
        if (!mInited) return;
        mLayoutContainer.setCardsFromArray(data);
    }

    public void appendData(JSONArray data) {
        if (!mInited) return;
        mLayoutContainer.appendCardsFromArray(data);
    }

    public void insertData(int pos, JSONArray data) {
        if (!mInited) return;
        // Parses the JSON into cards with the container before inserting them at pos.
        List<Card> sectionList = mLayoutContainer.parseCards(data);
        mLayoutContainer.insertCards(pos, sectionList);
    }

    public List<Card> getSections() {
        if (!mInited) return null;
        return mLayoutContainer.getCards();
    }

    public void removeSection(Card section) {
        if (!mInited) return;
        mLayoutContainer.removeCard(section);
    }

    public void removeSectionById(String sectionId) {
        if (!mInited) return;
        mLayoutContainer.removeCardById(sectionId);
    }

    public void insertSection(int pos, Card section) {
        if (!mInited) return;
        mLayoutContainer.insertCard(pos, section);
    }

    public void insertSectionList(int pos, List<Card> sectionList) {
        if (!mInited) return;
        mLayoutContainer.insertCards(pos, sectionList);
    }

    public void replaceSection(Card oldSection, Card newSection) {
        if (!mInited) return;
        mLayoutContainer.replaceCard(oldSection, newSection);
    }

    public void updateSection(Card section) {
        if (!mInited) return;
        mLayoutContainer.removeCard(section);
    }

    public Card findSectionById(String sectionId) {
        if (!mInited) return null;
        return mLayoutContainer.findCard(sectionId);
    }

    public int findPositionBySectionId(String sectionId) {
        if (!mInited) return 0;
        return mLayoutContainer.findCellIndex(sectionId);
    }

    public List<BaseCell> getCells() {
        if (!mInited) return null;
        return mLayoutContainer.getCells();
    }

    /**
     * Hands the params to the container for this cell.
     */
    public void updateCellByExp(BaseCell cell, final ArrayMap<String, String> params) {
        if (!mInited) return;
        mLayoutContainer.updateCellParams(cell, params);
    }

    @Override
    public void onClick(View view) {
        // Only the back icon is handled here; it closes the whole activity.
        if (view.getId() == R.id.icon_back) {
            getActivity().finish();
        }
    }

    public void updateCell(BaseCell cell) {
        // Checks the container rather than mInited, so it works whenever the container exists.
        if (mLayoutContainer != null)
            mLayoutContainer.refreshCell(cell);
    }

    public void replaceCell(BaseCell oldCell, BaseCell newCell) {
        if (!mInited) return;
        mLayoutContainer.replaceCell(oldCell, newCell);
    }

    public void removeCell(BaseCell cell) {
        if (!mInited) return;
        // After removal every plugin in mCellPlugins is told of the removed cell.
        mLayoutContainer.removeCell(cell);
        for (CellListener cellPlugin : mCellPlugins == null ? new ArrayList<CellListener>() : mCellPlugins) {
            cellPlugin.onCellRemove(cell);
        }
    }

    public BaseCell findCellById(String cellId) {
        if (!mInited) return null;
        return mLayoutContainer.findCell(cellId);
    }

    public int findPositionByCellId(String cellId) {
        if (!mInited) return 0;
        return mLayoutContainer.findCellIndex(cellId);
    }

    public int findPositionByCell(BaseCell cell) {
        if (!mInited) return 0;
        return mLayoutContainer.indexOfCell(cell);
    }

    public void scrollToPosition(int position) {
        // Unlike most methods here this has no mInited guard and needs the view to exist.
        mRecyclerView.scrollToPosition(position);
    }

    public void scrollToCellById(String cellId) {
        if (!mInited) return;
        mLayoutContainer.scrollToCard(cellId);
    }

    public TPRecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    /**
     * Returns null before lazy init and after onDestroy.
     */
    @Override
    public FeedsContainer getLayoutContainer() {
        return mLayoutContainer;
    }

    @Override
    public void setPreLoadCount(int preLoadCount) {
        // Changes the auto-load distance at runtime; ignored before the view exists.
        if (null != mRecyclerView) {
            mRecyclerView.earlyCountForAutoLoad(preLoadCount);
        }
    }

    public void scrollToTop() {
        if (!mInited) return;
        mLayoutContainer.scrollToTop();
    }

    public void scrollToBottom() {
        if (!mInited) return;
        mLayoutContainer.scrollToBottom();
    }

    public JSONObject getLastPageParam() {
        if (!mInited) return null;
        return getPresenter().getLastPageParam();
    }

    /**
     * Requests with the fragment's own code but with caller-supplied params and strategy.
     */
    public void requestFirstPage(HashMap<String, String> params, NetStrategy netStrategy) {
        if (!mInited) return;
        getPresenter().requestPage(mMSCode, params, netStrategy);
    }

    public void requestNextPage(HashMap<String, String> extra) {
        if (!mInited) return;
        getPresenter().loadNextPage();
    }

    public void setIsGlab(boolean isGlab) {
        if (getPresenter() != null) {
            getPresenter().setGlab(isGlab);
        }
    }

    /**
     * Overload that also picks the code used for this request.
     */
    public void requestFirstPage(String msCode, HashMap<String, String> params, NetStrategy netStrategy) {
        if (!mInited) return;
        getPresenter().requestPage(msCode, params, netStrategy);
    }

    public void requestFirstPage() {
        if (!mInited) return;
        getPresenter().requestFirstPage();
    }

    public void requestNextPage(String msCode, HashMap<String, String> extra) {
        if (!mInited) return;
        // Sets the next page code on the presenter before loading it.
        getPresenter().setNextPage(msCode, false);
        getPresenter().loadNextPage();
    }

    public void requestPrePage(String msCode, HashMap<String, String> params) {
    }

    /**
     * Same presenter check that showLoading uses to skip the spinner.
     */
    public boolean hasTransitionAnim() {
        return getPresenter().hasTransition();
    }

    /**
     * Collects configuration and copies it into a new fragment in build; defaults are LAZY mode,
     * CACHE_NET strategy, auto load more on, load pre off, shared transition off and a preload
     * count of 10.
     */
    public static class FeedFragmentBuilder {
        private Constants.RunningMode runningMode;
        private HashMap<String, String> params;
        private NetStrategy netStrategy;
        private List<CellListener> cellPlugins;
        private ArrayMap<String, t> dinamicWidgetMap;
        private ArrayMap<String, NativeCellRenderer> nativeWidgetMap;
        private ArrayMap<String, aa> idxEventHandlerMap;
        private ArrayMap<String, ComponentParser> idxDataParserMap;
        private String namespace;
        private String msCode;
        private boolean needLogin;
        private boolean showFooter;
        private boolean enableAutoLoadMore;
        private boolean enableAutoLoadPre;
        private int preLoadCount;
        private boolean enableSharedTransition;
        private JSONObject firstPageData;
        private Integer backgroundColor;

        /**
         * An empty namespace is accepted here but makes the fragment close its activity during
         * lazy init.
         */
        public FeedFragmentBuilder(String namespace, String msCode) {
            runningMode = Constants.RunningMode.LAZY;
            netStrategy = NetStrategy.CACHE_NET;
            cellPlugins = new ArrayList<>();
            dinamicWidgetMap = new ArrayMap<>();
            nativeWidgetMap = new ArrayMap<>();
            idxEventHandlerMap = new ArrayMap<>();
            idxDataParserMap = new ArrayMap<>();
            enableAutoLoadMore = true;
            enableAutoLoadPre = false;
            enableSharedTransition = false;
            preLoadCount = 10;
            this.namespace = namespace;
            this.msCode = msCode;
        }

        public FeedFragmentBuilder setShowFooter(boolean showFooter) {
            this.showFooter = showFooter;
            return this;
        }

        /**
         * Plugins are kept in insertion order; adding the same plugin twice adds it twice.
         */
        public FeedFragmentBuilder addCellPlugin(CellListener plugin) {
            cellPlugins.add(plugin);
            return this;
        }

        public FeedFragmentBuilder setParams(HashMap<String, String> params) {
            this.params = params;
            return this;
        }

        public FeedFragmentBuilder setNetStrategy(NetStrategy netStrategy) {
            this.netStrategy = netStrategy;
            return this;
        }

        /**
         * Adding a renderer under an existing name replaces the earlier one, since these are maps.
         */
        public FeedFragmentBuilder addNativeWidget(String name, NativeCellRenderer cell) {
            nativeWidgetMap.put(name, cell);
            return this;
        }

        public FeedFragmentBuilder addDataParser(String name, ComponentParser parser) {
            idxDataParserMap.put(name, parser);
            return this;
        }

        public FeedFragmentBuilder setEnableAutoLoadMore(boolean enableAutoLoadMore) {
            this.enableAutoLoadMore = enableAutoLoadMore;
            return this;
        }

        public FeedFragmentBuilder setEnableAutoLoadPre(boolean enableAutoLoadPre) {
            this.enableAutoLoadPre = enableAutoLoadPre;
            return this;
        }

        public FeedFragmentBuilder setEnableSharedTransition(boolean enableSharedTransition) {
            this.enableSharedTransition = enableSharedTransition;
            return this;
        }

        /**
         * Fields are set directly on the new instance before it is attached, so onCreate and
         * onCreateView see them; a null mode or strategy leaves the fragment's field unset.
         */
        public LiquidFeedFragment build() {
            LiquidFeedFragment fragment = LiquidFeedFragment.newInstance();
            fragment.mMSCode = this.msCode;
            fragment.mNamespace = this.namespace;
            fragment.mNeedLogin = needLogin;
            fragment.mShowFooter = showFooter;
            if (runningMode != null) fragment.mRunningMode = runningMode;
            // Replaces the initializer's empty map, so mParams is null when setParams was never
            // called.
            fragment.mParams = params;
            if (netStrategy != null) fragment.mFirstNetStrategy = netStrategy;
            fragment.mCellPlugins = cellPlugins;
            fragment.mDinamicWidgetMap = dinamicWidgetMap;
            fragment.mNativeWidgetMap = nativeWidgetMap;
            fragment.mIDXDataParserArrayMap = idxDataParserMap;
            fragment.mIDXEventHandlerArrayMap = idxEventHandlerMap;
            fragment.mEnableAutoLoadMore = enableAutoLoadMore;
            fragment.mEnableAutoLoadPre = enableAutoLoadPre;
            fragment.mEnableSharedTransition = enableSharedTransition;
            fragment.mPreLoadCount = preLoadCount;
            fragment.firstPageData = firstPageData;
            fragment.backgroundColor = backgroundColor;
            return fragment;
        }
    }

    /**
     * Removes the previous decoration before adding the new one; before the view exists the
     * decoration is only stored.
     */
    public void setPinnedHeaderDecoration(RecyclerView.ItemDecoration itemDecoration) {
        if (mPinnedHeaderDecoration != null && mRecyclerView != null) {
            mRecyclerView.removeItemDecoration(mPinnedHeaderDecoration);
        }
        mPinnedHeaderDecoration = itemDecoration;
        if (mRecyclerView != null) mRecyclerView.addItemDecoration(mPinnedHeaderDecoration);
    }

    /**
     * State key shared by registerListener, removeListenerByName and onStateUpdate.
     */
    private static final String KEY_STATE_HUB_GALLARY = "galleryAdapter";

    @Override
    public void onStateUpdate(String key, Object data) {
        // The first gallery update starts the activity's postponed enter transition on API 26 or
        // later, then unregisters so later updates are ignored.
        if (KEY_STATE_HUB_GALLARY.equals(key)) {
            if (Build.VERSION.SDK_INT >= 26 && getActivity() != null)
                getActivity().startPostponedEnterTransition();
            StateHub.getInstance().removeListenerByName(mNamespace, KEY_STATE_HUB_GALLARY);
        }
    }

    /**
     * The decoration setters only store the object; views already shown are not rebuilt, and each
     * takes effect the next time its method reads it.
     */
    public void setErrorViewDecoration(ErrorViewDecoration d) {
        this.mErrorViewDecoration = d;
    }

    public void setEmptyViewDecoration(EmptyViewDecoration d) {
        this.mEmptyViewDecoration = d;
    }

    public void setResponseDecoration(ResponseDecoration d) {
        this.mResponseDecoration = d;
    }

    public void setErrorViewRenderDecoration(ErrorViewRenderDecoration d) {
        this.mErrorViewRenderDecoration = d;
    }

    public void setOnTapDecoration(OnTapDecoration d) {
        this.mOnTapDecoration = d;
    }

    public void setFirstPageRequestDecoration(FirstPageRequestDecoration d) {
        this.mFirstPageRequestDecoration = d;
    }

    public void setNextPageRequestDecoration(NextPageRequestDecoration d) {
        this.mNextPageRequestDecoration = d;
    }

    public void setPrePageRequestDecoration(PrePageRequestDecoration d) {
        this.mPrePageRequestDecoration = d;
    }

    public void setLoadingViewDecoration(LoadViewDecoration d) {
        this.mLoadViewDecoration = d;
    }

    public void setOnLazyInitDecoration(LazyInitDecoration d) {
        this.mLazyInitDecoration = d;
    }

    public void setShowLoadMoreDecoration(ShowLoadMoreDecoration d) {
        this.mShowLoadMoreDecoration = d;
    }

    public void setFirstPageRenderDecoration(FirstPageRenderDecoration d) {
        this.mFirstPageRenderDecoration = d;
    }

    public void setNextPageRenderDecoration(NextPageRenderDecoration d) {
        this.mNextPageRenderDecoration = d;
    }

    public abstract static class ShowLoadMoreDecoration {
    }

    /**
     * Gets the response with whether it was the first page, from another namespace, or empty.
     */
    public interface ResponseDecoration {
        void onResponseReceived(@NonNull JSONObject data, boolean firstPage, boolean differentNamespace, boolean emptyData);
    }

    /**
     * Receives the fragment as Ui and returns the view that is placed full size in the error
     * container.
     */
    public interface EmptyViewDecoration {
        View createEmptyView(@NonNull BasePublishController.Ui ui);
    }

    /**
     * Gets the error code and message passed to showErrorView.
     */
    public interface ErrorViewDecoration {
        @Nullable
        View createErrorView(@NonNull BasePublishController.Ui ui, String code, String msg);
    }

    /**
     * Called at the end of showEmptyView or showErrorView, even when cells existed and no view was
     * shown.
     */
    public interface ErrorViewRenderDecoration {
        void onEmptyViewShown();

        void onErrorViewShown();
    }

    /**
     * Receives taps already filtered by the click listener set in initLayoutContainer.
     */
    public interface OnTapDecoration {
        void onCellTap(@NonNull View v, @NonNull Object[] params, @Nullable BaseCell data);
    }

    public interface LoadViewDecoration {
    }

    /**
     * Abstract with default bodies, so a subclass overrides only what it needs; the defaults
     * behave like having no decoration.
     */
    public abstract static class FirstPageRequestDecoration {
        public String buildFirstRequestCacheKey(HashMap<String, String> params) {
            return "";
        }

        public HashMap<String, String> decorateFirstPageParams(HashMap<String, String> params) {
            return params;
        }
    }

    public interface PrePageRequestDecoration {
        HashMap<String, String> decoratePrePageParams(HashMap<String, String> params);
    }

    public interface NextPageRequestDecoration {
        HashMap<String, String> decorateNextPageParams(HashMap<String, String> params);
    }

    /**
     * Receives the presenter already initialized with code, params, namespace and strategy.
     */
    public interface LazyInitDecoration {
        /** Told instead of the first page's request: the host gives the first page itself. */
        void onLazyInit(BasePublishController feed);
    }

    public abstract static class FirstPageRenderDecoration {
    }

    public abstract static class NextPageRenderDecoration {
    }

    /**
     * Returns this fragment, which implements the Ui callbacks itself.
     */
    @Override
    public BasePublishController.Ui getUi() {
        return this;
    }

    @Override
    public void loadMoreHideFooter() {

    }
}

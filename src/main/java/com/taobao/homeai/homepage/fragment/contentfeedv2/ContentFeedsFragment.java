/*
 * A fragment that shows a content feed in a RecyclerView driven by a FeedsContainer. It copies its
 * string arguments into mParam and lazily builds the container. It asks ContentFeedsPresenter to
 * load feeds and renders the pages the presenter sends back through the ContentFeedsView
 * callbacks. When the presenter's cache is enabled on API 26 and above, the first-page request
 * waits for the window's shared-element enter transition to end, and the postponed transition
 * starts once StateHub reports "galleryAdapter". Next pages are requested from the container's
 * release listener, and empty or error states swap the refresh layout for the error frame. Back
 * press sets mCanRender to false so late pages are dropped, and onDestroy unregisters and releases
 * what the lazy init attached.
 */
package com.taobao.homeai.homepage.fragment.contentfeedv2;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.cmykit.liquid.plugin.DrawerPreloader;
import com.taobao.android.cmykit.liquid.plugin.ExposurePlugin;
import com.taobao.android.cmykit.liquid.plugin.HomeVideoPlugin;
import com.taobao.android.cmykit.refresh.CmykRefreshItemAnimator;
import com.taobao.android.cmykit.utils.JsonPathUtils;
import com.taobao.homeai.R;
import com.taobao.homeai.utils.ResourceConfig;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.homeai.view.ErrorViewFactory;
import com.taobao.homeai.view.HomeToast;
import com.taobao.homeai.view.fresh.HomeTBSwipeRefreshLayout;
import com.taobao.homeai.view.fresh.TBSwipeRefreshLayout;
import com.taobao.liquid.baseui.BaseFragment;
import com.taobao.uikit.extend.component.TBErrorView;
import com.tmall.wireless.tangram3.structure.BaseCell;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import app.media.ClickListenerHolder;
import app.media.CompositeInteractHandler;
import app.media.FeedsContainer;
import app.media.Liquid;
import app.media.LiquidErrorCallback;
import app.media.LiquidReleasable;
import app.media.StateHub;
import app.media.StateUpdateListener;

/**
 *
 * 内容信息流
 *
 */
public class ContentFeedsFragment extends BaseFragment<ContentFeedsPresenter, ContentFeedsPresenter.ContentFeedsView>
        implements View.OnClickListener, ContentFeedsPresenter.ContentFeedsView, StateUpdateListener {

    private static final String TAG = "ContentFeedsFragment";

    // 保存参数的key
    private static final String KEY_SAVED_STATE = "savedState";

    // 用来获取发布帖子业务类型
    private static final String KEY_FIELD_CONTENT_TYPE = "contentTypeName";
    // 用来获取帖子postId的key
    private static final String KEY_FIELD_POST_ID = "postId";

    // 传参
    private HashMap<String, String> mParam = new HashMap<>();

    // 是否允许渲染
    private boolean mCanRender = true;
    // message service code
    private String mMSCode;

    // namespace
    private String mNamespace;

    // 标题
    private TextView mPageTitle;
    // 下拉刷新
    public HomeTBSwipeRefreshLayout mRefreshLayout;
    // recyclerView
    private RecyclerView mRecyclerView;
    // 布局容器
    public FeedsContainer mLayoutContainer;
    // error view, 比如空态，错误态
    private FrameLayout mErrorView;

    private static final String editOperation = "{\"editPosition\":\"author.followed\"}";

    /**
     * Added to the container in initLayoutContainer; onDestroy drops this reference.
     */
    private ExposurePlugin mPostInfoCellPlugin = new ExposurePlugin();

    /**
     * Shared with the container as a plugin and also driven directly by updateFirstPage, which
     * restarts playback after the first page is merged.
     */
    private HomeVideoPlugin mHomeVideoPlugin = new HomeVideoPlugin();

    /**
     * Arguments are copied into mParam here, before the fragment is attached, so initParams and
     * the presenter calls see them.
     */
    public static ContentFeedsFragment newInstance(Bundle bundle) {
        ContentFeedsFragment contentFeedsFragment = new ContentFeedsFragment();
        contentFeedsFragment.setParams(bundle);
        return contentFeedsFragment;
    }

    /**
     * 从bundle设置参数
     * @param bundle bundle
     */
    private void setParams(Bundle bundle) {
        // Bundle.getString returns null for a value that is not a String, so such keys end up
        // mapped to null rather than being skipped.
        Set<String> keys = bundle.keySet();
        for (String key : keys) {
            mParam.put(key, bundle.getString(key));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A saved map replaces the one built from arguments, so parameters survive recreation; it
        // is written in onSaveInstanceState.
        if (null != savedInstanceState && savedInstanceState.containsKey(KEY_SAVED_STATE)) {
            mParam = (HashMap<String, String>) savedInstanceState.getSerializable(KEY_SAVED_STATE);
        }

        // The deferred first-page request below is set up only when the presenter reports cache
        // enabled and the device is on API 26 or above.
        if (getPresenter().isCacheEnabled()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                //enter动画当前帖子为默认动画
                Transition defaultSharedElementEnterTransition = TransitionInflater.from(getContext())
                        .inflateTransition(R.transition.image_shared_element_transition);
                defaultSharedElementEnterTransition.setDuration(250);
                defaultSharedElementEnterTransition.setInterpolator(new FastOutSlowInInterpolator());
                setSharedElementEnterTransition(defaultSharedElementEnterTransition);

                // The listener goes on the activity window's transition, not the fragment's, so
                // the request is timed to the activity's enter animation.
                getActivity().getWindow().getSharedElementEnterTransition().addListener(new Transition.TransitionListener() {
                    @Override
                    public void onTransitionStart(Transition transition) {
                    }

                    //在这里开始发起数据请求
                    @Override
                    public void onTransitionEnd(Transition transition) {
                        getPresenter().requestFirstPage(mParam);
                        // Removing itself keeps a later run of the same transition from requesting
                        // the first page again.
                        transition.removeListener(this);
                    }

                    @Override
                    public void onTransitionCancel(Transition transition) {
                        // A cancelled transition removes the listener without requesting, so this
                        // path issues no first-page request in that case.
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
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(KEY_SAVED_STATE, mParam);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without attaching; the fragment framework adds the returned view.
        View contentView = inflater.inflate(R.layout.layout_fragment_content_feeds, container, false);
        setupViews(contentView);
        return contentView;
    }

    /**
     * 初始化 views
     * @param view contentView
     */
    private void setupViews(View view) {
        mRecyclerView = view.findViewById(R.id.recycler_view);
        // This animator is cleared in the delayed runnable of updateFirstPage once the first page
        // has been merged.
        mRecyclerView.setItemAnimator(new CmykRefreshItemAnimator());
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        mRefreshLayout = view.findViewById(R.id.pull_to_refresh);
        mPageTitle = view.findViewById(R.id.page_title);
        mErrorView = view.findViewById(R.id.error_view);

        view.findViewById(R.id.icon_back).setOnClickListener(this);
        // Pull-to-refresh is off. The push-load listener only shows a toast, and the next page is
        // actually requested by the container's release callback.
        mRefreshLayout.enableLoadMore(true);
        mRefreshLayout.enablePullRefresh(false);
        initPullToRefreshView(mRefreshLayout);
    }

    @Override
    public ContentFeedsPresenter createPresenter() {
        return new ContentFeedsPresenter();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Order matters: initParams sets mNamespace, which the StateHub registration and the
        // container builder both need. It also writes mPageTitle, which only exists after
        // onCreateView.
        initParams();
        // 监听galleryAdapter状态，用于启动延迟的转场动画
        StateHub.getInstance().registerListener(mNamespace, "galleryAdapter", this);
        initLayoutContainer();
        initPresenter();
        // Attached only after initLayoutContainer, because it needs the built container.
        stateMuster.attach(mLayoutContainer);
    }

    /**
     * 初始化layoutContainer，设置事件和解析器监听.
     */
    private void initLayoutContainer() {
        mLayoutContainer = new FeedsContainer.Builder(getActivity(), mNamespace)
                .setListener(new LiquidReleasable() {
                    @Override
                    public void release() {
                        // Container load-more is switched off before requesting, so the release
                        // callback cannot request again until showLoadMoreEnd(false) turns it back
                        // on.
                        mLayoutContainer.setLoadMoreEnabled(false);
                        getPresenter().loadNextPage();
                    }
                }).setDataProcessor(new LiquidErrorCallback() {
                    // Errors reported by the container are ignored.
                    @Override
                    public void onError(int errorCode, String message, Map<String, Object> params) {
                    }
                }).setClickListener(new ClickListenerHolder.ClickListener() {
                    @Override
                    public void onClick(@NonNull View view, @NonNull Object[] params, @Nullable BaseCell baseCell) {
                        // Clicks without parameters are ignored.
                        if (params == null || params.length == 0) {
                            return;
                        }
                        // 展开收起
                        if ("expanded".equalsIgnoreCase((String) params[0])) {
                            String postId = (String) params[2];
                            String originValue = String.valueOf(params[1]);
                            Boolean flag = !Boolean.valueOf(originValue);
                            JsonPathUtils.setValueByPath(baseCell.l, postId, String.valueOf(flag));
                            if (mLayoutContainer != null) {
                                mLayoutContainer.updateCell(baseCell);
                            }
                        } else if (baseCell != null && "feedsNetworkErrorView".equals(baseCell.c)) {
                            mRefreshLayout.enableLoadMore(true);
                            mRefreshLayout.setLoadMore(true);
                            mLayoutContainer.removeNetworkError();
                            getPresenter().loadNextPage();
                        }
                    }
                }).addPlugin(mPostInfoCellPlugin)
                .addPlugin(mHomeVideoPlugin)
                .setRecyclerView(mRecyclerView)
                .registerParser("stateHubData", mStateHubDataParser)
                .build();
    }

    // 设置参数和配置
    private void initParams() {
        mMSCode = "2020020600";
        String title = ResourceConfig.getStringRes(R.string.content_feeds_title);
        mNamespace = "contentFeeds";
        // A "title" argument overrides the default title resource.
        if (mParam.containsKey("title")) {
            title = mParam.get("title");
        }
        mPageTitle.setText(title);
    }

    private void initPresenter() {
        // Starts feed loading with the code set in initParams and the fragment arguments.
        getPresenter().loadFeeds(mMSCode, mParam);
    }

    @Override
    public void renderFirstPage(JSONArray datas) {
        // Replaces all cards with the delivered page.
        mLayoutContainer.setCardsFromArray(datas);
    }

    @Override
    public void updateFirstPage(JSONArray datas) {
        // After a back press, late first-page results are discarded.
        if (!mCanRender) {
            return;
        }
        // If cells already exist, the first cell is reused instead of rebuilt. Items[0] of the
        // first card becomes its data, with animViews naming transition "content_feeds_image" and,
        // only when postTitle is non-empty, "content_feeds_text". Example: postId "42" yields
        // userIds "42_image" and "42_text".
        if (mLayoutContainer.getCells() != null && !mLayoutContainer.getCells().isEmpty()) {
            try {
                JSONObject firstPostInfoJson = datas.getJSONObject(0).getJSONArray("items").getJSONObject(0);
                JSONArray animViewsFirstAlpha = new JSONArray();
                JSONObject tmpImage = new JSONObject();
                tmpImage.put("userId", firstPostInfoJson.getString(KEY_FIELD_POST_ID) + "_image");
                tmpImage.put("transitionName", "content_feeds_image");
                animViewsFirstAlpha.add(tmpImage);
                if (!TextUtils.isEmpty(firstPostInfoJson.getString("postTitle"))) {
                    JSONObject tmpText = new JSONObject();
                    tmpText.put("userId", firstPostInfoJson.getString(KEY_FIELD_POST_ID) + "_text");
                    tmpText.put("transitionName", "content_feeds_text");
                    animViewsFirstAlpha.add(tmpText);
                }
                firstPostInfoJson.put("animViews", animViewsFirstAlpha);
                // The existing cell's data is replaced and the cell updated in place rather than
                // re-adding cards.
                BaseCell c = mLayoutContainer.getCells().get(0);
                c.l = firstPostInfoJson;
                c.a("expose".hashCode(),null);
                mLayoutContainer.updateCell(c);
                //第一个被占据
                datas.getJSONObject(0).getJSONArray("items").remove(0);
                if (datas.getJSONObject(0).getJSONArray("items").size() > 0) {
                    JSONArray other = datas.getJSONObject(0).getJSONArray("items");
                    for (int i = 0; i < other.size(); i++) {
                        JSONObject o = other.getJSONObject(i);
                        JSONArray animViews = new JSONArray();
                        JSONObject tmpImage1 = new JSONObject();
                        tmpImage1.put("userId", o.getString(KEY_FIELD_POST_ID) + "_image");
                        tmpImage1.put("transitionName", "null");
                        animViews.add(tmpImage1);
                        if (!TextUtils.isEmpty(o.getString("postTitle"))) {
                            JSONObject tmpText = new JSONObject();
                            tmpText.put("userId", o.getString(KEY_FIELD_POST_ID) + "_text");
                            tmpText.put("transitionName", "null");
                            animViews.add(tmpText);
                        }
                        o.put("animViews", animViews);
                    }
                    mLayoutContainer.appendCardsFromArray(datas);
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        } else {
            // With no cells yet, the page simply replaces everything.
            mLayoutContainer.setCardsFromArray(datas);
        }
        // After 100 ms the item animator is removed and video playback restarted. The null checks
        // cover the container being cleared in onDestroy before the runnable fires.
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mRecyclerView == null || mHomeVideoPlugin == null || mLayoutContainer == null) {
                    return;
                }
                mRecyclerView.setItemAnimator(null);
                mHomeVideoPlugin.stopPlay();
                mHomeVideoPlugin.startPlay();
            }
        }, 100);

    }

    @Override
    public void renderNextPage(JSONArray datas) {
        if (!mCanRender) {
            return;
        }
        // Stops the load-more indicator before appending the page.
        mRefreshLayout.setLoadMore(false);
        mLayoutContainer.appendCardsFromArray(datas);
    }

    @Override
    public void showEmptyView() {
        // When cards are already shown, an empty result only adds the end footer instead of hiding
        // the list.
        if (null != mLayoutContainer.getCells() && !mLayoutContainer.getCells().isEmpty()) {
            showLoadMoreEnd(true);
            return;
        }
        mErrorView.setVisibility(View.VISIBLE);
        mRefreshLayout.setVisibility(View.GONE);
        // Clearing first keeps repeated calls from stacking views in the frame.
        mErrorView.removeAllViews();
        TBErrorView emptyView = ErrorViewFactory.emptyView(getContext());
        mErrorView.addView(emptyView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void showErrorView() {
        if (null != mLayoutContainer.getCells() && !mLayoutContainer.getCells().isEmpty()) {
            showLoadMoreEnd(true);
            return;
        }
        mErrorView.setVisibility(View.VISIBLE);
        mRefreshLayout.setVisibility(View.GONE);
        mErrorView.removeAllViews();
        TBErrorView errorView = ErrorViewFactory.networkErrorView(getContext(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry requests the first page again with the same parameters.
                getPresenter().requestFirstPage(mParam);
            }
        }, "");
        mErrorView.addView(errorView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

    }

    @Override
    public void hideErrorView() {
        mErrorView.setVisibility(View.GONE);
        mRefreshLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoadMoreEnd(boolean ended) {
        // True adds the end footer and blocks further loads. False re-enables both container and
        // layout load-more, which also undoes the lock set in the release callback.
        if (ended) {
            mLayoutContainer.addLoadMoreEnd();
            mRefreshLayout.enableLoadMore(false);
        } else {
            mLayoutContainer.setLoadMoreEnabled(true);
            mRefreshLayout.enableLoadMore(true);
        }
    }

    @Override
    public void showLoadMoreError() {
        // The error cell is appended and load-more blocked. The list scrolls to the last cell so
        // the error is visible, and clicking that cell is handled in the container click listener.
        mLayoutContainer.addNetworkError();
        mRefreshLayout.enableLoadMore(false);
        mRefreshLayout.setLoadMore(false);
        mRecyclerView.scrollToPosition(mLayoutContainer.getCells().size() - 1);
    }


    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Paired with onSupportInvisible so each visible period is reported with start and end
        // events.
        TrackingUtils.trackPageEvent(_mActivity, "Page_iHomeAPP_Detail_UGCFeeds", true, "12403224");
    }


    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        TrackingUtils.trackPageEvent(_mActivity, "Page_iHomeAPP_Detail_UGCFeeds", false, "12403224");
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.icon_back) {
            // Finishes through the shared-element return transition, then also runs the normal
            // back handling.
            getActivity().supportFinishAfterTransition();
            getActivity().onBackPressed();
        }
    }

    /**
     * 初始化上拉加载更多监听
     */
    private void initPullToRefreshView(HomeTBSwipeRefreshLayout listView) {
        listView.setOnPushLoadMoreListener(new TBSwipeRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Only shows a "loading more" toast; it does not request data.
                HomeToast.makeText(getActivity(), "正在加载更多", 0).show();
            }
        });
    }

    /**
     * @param key   state hub key
     * @param value state value
     */
    @Override
    public void onStateUpdate(String key, Object value) {
        // Only the "galleryAdapter" key is handled. It starts the postponed enter transition on
        // API 26 and above, then unregisters so this happens once.
        if ("galleryAdapter".equals(key)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                getActivity().startPostponedEnterTransition();
            }
            StateHub.getInstance().removeListenerByName(mNamespace, "galleryAdapter");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Removed again here in case the gallery state never arrived.
        StateHub.getInstance().removeListenerByName(mNamespace, "galleryAdapter");

        if (null != mRecyclerView) {
            mRecyclerView.removeOnScrollListener(mOnScrollListener);
        }

        // The container is destroyed and nulled; the delayed runnable in updateFirstPage checks
        // for this null.
        if (null != mLayoutContainer) {
            mLayoutContainer.destroy();
            mLayoutContainer = null;
        }

        if (null != mRefreshLayout) {
            mRefreshLayout.setOnPushLoadMoreListener(null);
        }

        if (mPostInfoCellPlugin != null) {
            mPostInfoCellPlugin = null;
        }

        // Detached from the container attached in onLazyInitView, then released.
        stateMuster.detach();
        stateMuster = null;

        mStateHubDataParser = null;

    }

    @Override
    public boolean onBackPressedSupport() {
        // Publishes "contentFeedsBack" to StateHub and stops rendering, so pending first or next
        // pages are ignored after leaving.
        StateHub.getInstance().putDefaultState("contentFeedsBack", "true");
        mCanRender = false;
        return super.onBackPressedSupport();
    }

    /**
     * Declared below its uses but initialised at construction, before any lifecycle method reads
     * it.
     */
    private StateHubFunction mStateHubDataParser = new StateHubFunction();

    private CompositeInteractHandler stateMuster = new CompositeInteractHandler();

    /**
     * 监听recyclerview滚动
     */
    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Each time scrolling settles, the DrawerPreloader service, if registered, is asked to
            // preload.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                DrawerPreloader videoPlayPlugin = Liquid.requireInstance().getService(DrawerPreloader.class);
                if (videoPlayPlugin != null) {
                    videoPlayPlugin.preloadAll();
                }
            }
        }
    };

    @Override
    public ContentFeedsPresenter.ContentFeedsView getUi() {
        // The fragment serves as its own view for the presenter.
        return this;
    }

}

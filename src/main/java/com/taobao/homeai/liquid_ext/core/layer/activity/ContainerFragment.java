/*
 * Shows a paged card feed inside a panel that can be dragged down to close, and serves as the view
 * side of a presenter pair. newInstance copies the Bundle's strings into mParams, and initParams
 * takes from that map the tracking page name, the spm value, a code and a namespace. onCreateView
 * wires up the layout, title, back button and drag-to-close gesture. onLazyInitView then builds
 * the FeedsContainer on the RecyclerView, schedules a delayed loading indicator and passes code,
 * namespace and the remaining params to the presenter. The presenter calls back the ContainerView
 * methods to render pages, toggle load-more, or replace the list with an empty or error view.
 */
package com.taobao.homeai.liquid_ext.core.layer.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.homeai.liquid_ext.business.comment.TopToBottomFinishLayout;
import com.taobao.homeai.liquid_ext.core.layer.activity.ContainerPresenter.ContainerView;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.homeai.view.HPAnimationView;
import com.taobao.homeai.view.ErrorViewFactory;
import com.taobao.homeai.view.LoadingViewFactory;
import com.taobao.homeai.view.fresh.HomeTBSwipeRefreshLayout;
import com.taobao.homeai.view.fresh.TBSwipeRefreshLayout;
import com.taobao.liquid.baseui.BaseFragment;
import com.taobao.uikit.extend.component.TBErrorView;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.tmall.wireless.tangram3.structure.BaseCell;

import java.util.HashMap;
import java.util.Map;

import app.media.ClickListenerHolder;
import app.media.FeedsContainer;
import app.media.LiquidErrorCallback;
import app.media.LiquidReleasable;

/**
 * The fragment is its own ContainerView (getUi returns this) and its own click listener for the
 * back icon and the root container.
 */
public class ContainerFragment extends BaseFragment<ContainerPresenter, ContainerView> implements View.OnClickListener, ContainerView {

    /**
     * Static hook checked at the top of most methods: when non-null, the method passes a signature
     * string and its arguments (with this first for instance methods) to ipc$dispatch, returns
     * that result, and skips its own body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * In onCreateView, a value equal to "recommend" in any letter case centres the title and hides
     * the divider under it.
     */
    private static final String KEY_CONTAINER_STYLE = "containerStyle";
    private static final String CONTAINER_STYLE_DEFAULT = "default";//默认样式
    private static final String CONTAINER_STYLE_RECOMMEND = "recommend";
    /**
     * initParams removes this key and KEY_MS_CODE from mParams once it has read them, so the
     * presenter never gets them; KEY_SPM stays in the map.
     */
    private static final String KEY_PAGE_NAME = "pageName";
    private static final String KEY_MS_CODE = "msCode";
    private static final String KEY_SPM = "spm";

    private HomeTBSwipeRefreshLayout mRefreshLayout;
    private FrameLayout mErrorView;
    /**
     * Created only in onLazyInitView; renderFirstPage, showErrorView, showLoadMoreError and
     * onDestroy all dereference it, so they depend on that callback having run.
     */
    private FeedsContainer mLayoutContainer;
    private RecyclerView mRecyclerView;
    private HPAnimationView mHPAnimationView;
    private FrameLayout mLoadingContainer;
    /**
     * Posted 500 ms after onLazyInitView; hideLoadingView removes it, so a first page that arrives
     * sooner means no loading view is ever added.
     */
    private Runnable mShowLoadingRunnable;
    private TextView mTitle;
    private String mContainerStyle;
    //namespace号
    private String mNamespace;
    //tracker 需求
    private String mPageName = "Page_iHomeAPP_Detail_ItemList";
    //tracker 需求
    private String mSPMB = "13441753";

    /**
     * Starts at a fixed default in initParams and is replaced by the msCode param when present; it
     * is passed to the presenter's setup.
     */
    private String mMSCode;

    /**
     * Use this instead of the constructor: only setParams fills mParams and runs initParams, so a
     * bare instance has an empty map and null mMSCode and mNamespace.
     */
    public static ContainerFragment newInstance(Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ContainerFragment) ipChange.ipc$dispatch("newInstance.(Landroid/os/Bundle;)Lcom/taobao/homeai/liquid_ext/core/layer/activity/ContainerFragment;", new Object[]{bundle});
        }

        ContainerFragment fragment = new ContainerFragment();
        fragment.setParams(bundle);
        return fragment;
    }

    /**
     * Holds every Bundle entry as a string; after initParams it is the map passed to the
     * presenter. The initializer runs during construction, so the map exists before newInstance
     * calls setParams.
     */
    private HashMap<String, String> mParams = new HashMap<>();

    /**
     * Bundle.getString returns null when a value is not a String, so such keys end up mapped to
     * null. initParams runs last because it reads the filled map.
     */
    private void setParams(Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setParams.(Landroid/os/Bundle;)V", new Object[]{this, bundle});
            return;
        }

        for (String key : bundle.keySet()) {
            mParams.put(key, bundle.getString(key));
        }
        if (mParams.containsKey(KEY_SPM)) {
            // Removes every occurrence of the prefix, e.g. "a212qk.123" becomes "123", which is
            // then sent with each page tracking event.
            mSPMB = mParams.get(KEY_SPM).replace("a212qk.", "");
        }
        initParams();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", new Object[]{this, inflater, container, savedInstanceState});
        }

        // Inflated with attachToRoot false; the fragment framework adds the returned view to the
        // container.
        View root = inflater.inflate(R.layout.layout_container_fragment, container, false);
        mRecyclerView = root.findViewById(R.id.recycler_view);
        // The drag-to-close layout asks canScrollToTop before taking over the gesture, and leaves
        // the activity through onBackPressed when the drag completes.
        TopToBottomFinishLayout layout = root.findViewById(R.id.fragment_root_layout);
        layout.enableScrollBottom(true);
        layout.setOnFinishListener(new TopToBottomFinishLayout.ScrollFinishListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onFinish() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a.()V", new Object[]{this});
                    return;
                }

                getActivity().onBackPressed();
            }

            @Override
            public boolean canScrollToTop() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    return (boolean) ipChange.ipc$dispatch("b.()Z", new Object[]{this});
                }

                return hasScrollToTop(mRecyclerView);
            }

            @Override
            public void onScroll(int top, int sum) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a.(II)V", new Object[]{this, top, sum});
                    return;
                }
            }

            @Override
            public void onScrollEnd() {

                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("c.()V", new Object[]{this});
                    return;
                }
            }
        });

        mRefreshLayout = root.findViewById(R.id.pull_to_refresh);
        mErrorView = root.findViewById(R.id.error_view);
        mLoadingContainer = root.findViewById(R.id.loading_container);

        // Only push-up load-more is on; pull-down refresh stays off for this screen.
        mRefreshLayout.enableLoadMore(true);
        mRefreshLayout.enablePullRefresh(false);

        mTitle = root.findViewById(R.id.title);
        if (mParams.containsKey("title")) {
            mTitle.setText(mParams.get("title"));
        }
        // Recommend style: adds a centre rule to the title's RelativeLayout params and makes the
        // divider invisible, so its space in the layout is kept.
        if (mParams.containsKey(KEY_CONTAINER_STYLE) && CONTAINER_STYLE_RECOMMEND.equalsIgnoreCase(mParams.get(KEY_CONTAINER_STYLE))) {
            ((RelativeLayout.LayoutParams) mTitle.getLayoutParams()).addRule(RelativeLayout.CENTER_IN_PARENT);
            root.findViewById(R.id.title_divider).setVisibility(View.INVISIBLE);
        }
        // Attaches the push-up listener; the actual page requests go through the container's
        // release callback instead.
        initPullToRefreshView(mRefreshLayout);
        // Both views are routed to onClick, which acts only on the back icon.
        root.findViewById(R.id.root_container).setOnClickListener(this);
        root.findViewById(R.id.icon_back).setOnClickListener(this);
        return root;
    }

    /**
     * Returns false for a null view or a layout manager that is not linear, and true for an empty
     * list. Otherwise the first visible position must be 0 and that child's visible rect must
     * start at 0. If the first item is scrolled 20 px off the top, rect.top is 20 and the method
     * returns false.
     */
    public boolean hasScrollToTop(RecyclerView recyclerView) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("hasScrollToTop.(Landroid/support/v7/widget/RecyclerView;)Z", new Object[]{this, recyclerView});
        }

        boolean hasScrollToTop = false;
        if (recyclerView != null) {
            if (recyclerView.getChildCount() == 0) {
                hasScrollToTop = true;
            } else {
                // at top when the first item is fully visible from its top edge
                if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    int firstVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    if (firstVisibleItem == 0) {
                        Rect rect = new Rect();
                        View child = recyclerView.getChildAt(0);
                        child.getLocalVisibleRect(rect);
                        if (rect.top == 0) {
                            hasScrollToTop = true;
                        }
                    }
                }
            }
        }

        return hasScrollToTop;
    }

    /**
     * Sets defaults first, then overrides them from params. For example, pageName "Foo" gives
     * mPageName "Foo" and mNamespace "PageDrawer-Foo"; with no pageName the namespace stays
     * "PageDrawer" and the tracking name keeps its field default.
     */
    private void initParams() {

        IpChange $ipChange = ContainerFragment.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("initParams.()V", new Object[]{this});
            return;
        }

        mMSCode = "2019092400";
        mNamespace = "PageDrawer";
        if (mParams.containsKey(KEY_MS_CODE)) {
            mMSCode = mParams.get(KEY_MS_CODE);
            mParams.remove(KEY_MS_CODE);
        }

        if (mParams.containsKey(KEY_PAGE_NAME)) {
            mPageName = mParams.get(KEY_PAGE_NAME);
            mNamespace = "PageDrawer-" + mPageName;
            mParams.remove(KEY_PAGE_NAME);
        }
    }

    /**
     * Needs mRecyclerView from onCreateView, so it must run after the view exists, which is why
     * onLazyInitView calls it. The namespace from initParams is passed to the container builder.
     */
    private void initLayoutContainer() {

        IpChange $ipChange = ContainerFragment.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("initLayoutContainer.()V", new Object[]{this});
            return;
        }

        mLayoutContainer = new FeedsContainer.Builder(getActivity(), mNamespace)
                .setListener(new LiquidReleasable() {

                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void release() {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("a.()V", new Object[]{this});
                            return;
                        }

                        // Turns off the container's load-more before asking for the next page;
                        // showLoadMoreEnd(false) is what turns it back on after a page arrives.
                        mLayoutContainer.setLoadMoreEnabled(false);
                        getPresenter().requestNextPage();
                    }
                })
                .setDataProcessor(new LiquidErrorCallback() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onError(int errorCode, String reason, Map<String, Object> extra) {

                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("a.(ILjava/lang/String;Ljava/util/Map;)V", new Object[]{this, errorCode, reason, extra});
                            return;
                        }
                    }
                })
                .setClickListener(new ClickListenerHolder.ClickListener() {

                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onClick(@NonNull View view, @NonNull Object[] param, @Nullable BaseCell baseCell) {

                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("a.(Landroid/view/View;[Ljava/lang/Object;Lcom/tmall/wireless/tangram3/structure/BaseCell;)V", new Object[]{this, view, param, baseCell});
                            return;
                        }

                        // Clicks that carry no params are ignored.
                        if (param == null || param.length == 0) {
                            return;
                        }

                        // Acts only when baseCell.c equals "feedsNetworkErrorView". It undoes
                        // showLoadMoreError: re-enables and shows load-more, removes the network
                        // error from the container, and requests the next page again.
                        if (baseCell != null && "feedsNetworkErrorView".equals(baseCell.c)) {
                            mRefreshLayout.enableLoadMore(true);
                            mRefreshLayout.setLoadMore(true);
                            mLayoutContainer.removeNetworkError();
                            getPresenter().requestNextPage();
                        }
                    }
                })
                .setRecyclerView(mRecyclerView)
                .build();

    }

    /**
     * Runs last in onLazyInitView. The view callbacks the presenter invokes dereference the
     * container and loading fields, so both must exist before it can call back.
     */
    private void initPresenter() {

        IpChange $ipChange = ContainerFragment.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("initPresenter.()V", new Object[]{this});
            return;
        }

        getPresenter().setup(this.mMSCode, this.mNamespace, mParams);
    }

    @Override
    public ContainerPresenter createPresenter() {
        IpChange $ipChange = ContainerFragment.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (ContainerPresenter) $ipChange.ipc$dispatch("createPresenter.()Lcom/taobao/homeai/liquid_ext/core/layer/activity/a;", new Object[]{this});
        }

        return new ContainerPresenter();
    }


    /**
     * Order matters: the container is built before the loading runnable is posted and before the
     * presenter is set up, because render and hide callbacks use both.
     */
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        IpChange $ipChange = ContainerFragment.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("onLazyInitView.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }

        super.onLazyInitView(savedInstanceState);
        initLayoutContainer();
        mShowLoadingRunnable = new Runnable() {

            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {

                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }

                addLoadingView();
                showLoadingView();
            }
        };
        // The indicator appears only if the first page has not ended within 500 ms;
        // renderFirstPage and requestFirstPageEnd cancel it through hideLoadingView.
        mLoadingContainer.postDelayed(mShowLoadingRunnable, 500);

        initPresenter();
    }

    /**
     * Replaces all cards with the first page, then stops and hides any loading indicator and drops
     * a still-pending show.
     */
    @Override
    public void renderFirstPage(JSONArray cells) {

        IpChange $ipChange = ContainerFragment.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("renderFirstPage.(Lcom/alibaba/fastjson/JSONArray;)V", new Object[]{this, cells});
            return;
        }

        mLayoutContainer.setCardsFromArray(cells);
        hideLoadingView();

    }

    /**
     * Clears the refresh layout's load-more state before appending the new cards to the existing
     * ones.
     */
    @Override
    public void renderNextPage(JSONArray array) {

        IpChange $ipChange = ContainerFragment.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("renderNextPage.(Lcom/alibaba/fastjson/JSONArray;)V", new Object[]{this, array});
            return;
        }

        mRefreshLayout.setLoadMore(false);
        mLayoutContainer.appendCardsFromArray(array);
    }

    /**
     * Swaps the list for the error frame. removeAllViews keeps repeated calls from stacking empty
     * views on top of each other.
     */
    @Override
    public void showEmptyView() {

        IpChange $ipChange = ContainerFragment.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("showEmptyView.()V", new Object[]{this});
            return;
        }

        mErrorView.setVisibility(View.VISIBLE);
        mRefreshLayout.setVisibility(View.GONE);
        mErrorView.removeAllViews();

        TBErrorView errorView = ErrorViewFactory.emptyView(getContext());
        mErrorView.addView(errorView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

    }

    /**
     * Returns early when the container already has cells, so a failure after content has loaded
     * keeps the list on screen; only an empty list gets the full-page error.
     */
    @Override
    public void showErrorView() {

        IpChange $ipChange = ContainerFragment.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("showErrorView.()V", new Object[]{this});
            return;
        }

        if (mLayoutContainer.getCells() != null && mLayoutContainer.getCells().size() > 0) {
            return;
        }
        mErrorView.setVisibility(View.VISIBLE);
        mRefreshLayout.setVisibility(View.GONE);
        mErrorView.removeAllViews();

        // The retry click asks the presenter for the first page again; this method does not itself
        // hide the error frame.
        TBErrorView errorView = ErrorViewFactory.networkErrorView(getContext(), new View.OnClickListener() {

            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }

                getPresenter().requestFirstPage();
            }
        }, "");

        // Sets the error icon's foreground placeholder to the drawer-specific drawable, then
        // invalidates so the change is drawn.
        TUrlImageView img = errorView.findViewById(R.id.uik_error_icon);
        img.setPlaceHoldForeground(ContextCompat.getDrawable(getContext(), R.drawable.drawer_icon_error));
        errorView.invalidate();

        mErrorView.addView(errorView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Reverses the visibility swap made by showEmptyView and showErrorView; the error child views
     * stay in the frame until the next show call clears them.
     */
    @Override
    public void hideErrorView() {
        IpChange $ipChange = ContainerFragment.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("hideErrorView.()V", new Object[]{this});
            return;
        }

        mErrorView.setVisibility(View.GONE);
        mRefreshLayout.setVisibility(View.VISIBLE);
    }

    /**
     * isEnd true disables only the refresh layout's load-more. False re-enables the container's
     * load-more, which release turned off, as well as the layout's.
     */
    @Override
    public void showLoadMoreEnd(boolean isEnd) {
        IpChange $ipChange = ContainerFragment.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("showLoadMoreEnd.(Z)V", new Object[]{this, isEnd});
            return;
        }


        if (isEnd) {
            mRefreshLayout.enableLoadMore(false);
        } else {
            mLayoutContainer.setLoadMoreEnabled(true);
            mRefreshLayout.enableLoadMore(true);
        }

    }

    /**
     * Stops and disables the load-more state and scrolls to the last cell, e.g. 10 cells gives
     * position 9. The container click handler for the network error cell turns load-more back on.
     */
    @Override
    public void showLoadMoreError() {

        IpChange $ipChange = ContainerFragment.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("showLoadMoreError.()V", new Object[]{this});
            return;
        }

        mShowLoadingRunnable = null;
        mRefreshLayout.enableLoadMore(false);
        mRefreshLayout.setLoadMore(false);
        mRecyclerView.scrollToPosition(mLayoutContainer.getCells().size() - 1);
    }


    /**
     * Hides loading even if nothing was rendered, and removes the pending show runnable so it
     * cannot pop up later.
     */
    @Override
    public void requestFirstPageEnd() {

        IpChange $ipChange = ContainerFragment.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("requestFirstPageEnd.()V", new Object[]{this});
            return;
        }

        hideLoadingView();
    }

    /**
     * Replaces the title taken from the Bundle in onCreateView.
     */
    @Override
    public void updateTitle(String title) {
        IpChange $ipChange = ContainerFragment.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("updateTitle.(Ljava/lang/String;)V", new Object[]{this, title});
            return;
        }
        mTitle.setText(title);
    }

    /**
     * Sends a page-appear event (true) with the page name and spm value resolved in setParams and
     * initParams; onSupportInvisible sends the matching false event.
     */
    @Override
    public void onSupportVisible() {
        IpChange $ipChange = ContainerFragment.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("onSupportVisible.()V", new Object[]{this});
            return;
        }

        super.onSupportVisible();
        TrackingUtils.trackPageEvent(_mActivity, this.mPageName, true, this.mSPMB);
    }

    @Override
    public void onSupportInvisible() {
        IpChange $ipChange = ContainerFragment.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("onSupportInvisible.()V", new Object[]{this});
            return;
        }

        super.onSupportInvisible();
        TrackingUtils.trackPageEvent(_mActivity, this.mPageName, false, this.mSPMB);
    }

    /**
     * Destroys the container built in onLazyInitView after the superclass teardown.
     */
    @Override
    public void onDestroy() {
        IpChange $ipChange = ContainerFragment.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
            return;
        }

        super.onDestroy();
        mLayoutContainer.destroy();
    }

    /**
     * Root container clicks also arrive here but do nothing; only the back icon leaves through
     * onBackPressed.
     */
    @Override
    public void onClick(View v) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
            return;
        }

        if (v.getId() == R.id.icon_back) {
            getActivity().onBackPressed();
        }
    }

    /**
     * Runs 500 ms after scheduling, so it returns without adding anything when the activity is
     * gone or finishing. showLoadingView then sees a null animation view and shows nothing.
     */
    private void addLoadingView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("addLoadingView.()V", new Object[]{this});
            return;
        }


        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        // The animation view is added with default layout params; the local params built next are
        // not passed to addView.
        mHPAnimationView = LoadingViewFactory.createLoadingView(getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        mLoadingContainer.addView(mHPAnimationView);
    }

    /**
     * Makes the container visible and starts the animation only when addLoadingView actually
     * created the view.
     */
    private void showLoadingView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("showLoadingView.()V", new Object[]{this});
            return;
        }

        if (mHPAnimationView != null) {
            mLoadingContainer.setVisibility(View.VISIBLE);
            mHPAnimationView.playAnimation();
        }
    }

    /**
     * Works whether or not the indicator was ever added: the animation is cancelled only if it
     * exists, and the pending runnable is always removed.
     */
    private void hideLoadingView() {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("hideLoadingView.()V", new Object[]{this});
            return;
        }

        if (mHPAnimationView != null) {
            mHPAnimationView.cancelAnimation();
            mLoadingContainer.setVisibility(View.GONE);
        }

        mLoadingContainer.removeCallbacks(mShowLoadingRunnable);
    }


    /**
     * The push-up gesture only shows a toast here; next-page requests come from the container's
     * release callback.
     */
    private void initPullToRefreshView(HomeTBSwipeRefreshLayout refreshLayout) {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initPullToRefreshView.(Lcom/taobao/homeai/view/fresh/HomeTBSwipeRefreshLayout;)V", new Object[]{this, refreshLayout});
            return;
        }

        refreshLayout.setOnPushLoadMoreListener(new TBSwipeRefreshLayout.OnPushLoadMoreListener() {

            public static transient volatile IpChange $ipChange;

            @Override
            public void onLoadMore() {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("a.()V", new Object[]{this});
                    return;
                }

                Toast.makeText(getActivity(), "正在加载更多", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Selects one of the four super$ helpers by the hash code of the method name and runs it with
     * the given arguments; any other name throws InstantReloadException naming the method, its
     * hash and this class.
     */
    public static Object ipc$super(ContainerFragment fragment, String name, Object... args) throws InstantReloadException {
        switch (name.hashCode()) {
            case -1542694236:
                fragment.super$onSupportInvisible();
                return null;
            case -1504501726:
                fragment.super$onDestroy();
                return null;
            case -252457723:
                fragment.super$onLazyInitView((Bundle) args[0]);
                return null;
            case 1950489833:
                fragment.super$onSupportVisible();
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        name, Integer.valueOf(name.hashCode()),
                        "com/taobao/homeai/liquid_ext/core/layer/activity/ContainerFragment"));
        }
    }

    /**
     * Returns this, so the presenter's view callbacks land on this fragment.
     */
    @Override
    public ContainerView getUi() {
        IpChange $ipChange = ContainerFragment.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (ContainerView) $ipChange.ipc$dispatch("getUi.()Lcom/taobao/homeai/liquid_ext/core/layer/activity/a$a;", new Object[]{this});
        }

        return this;
    }

    /**
     * These helpers let ipc$super call the superclass lifecycle methods from outside the class,
     * which a super call alone can only do from inside it.
     */
    private void super$onSupportInvisible() {
        super.onSupportInvisible();
    }

    private void super$onDestroy() {
        super.onDestroy();
    }

    private void super$onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    private void super$onSupportVisible() {
        super.onSupportVisible();
    }
}

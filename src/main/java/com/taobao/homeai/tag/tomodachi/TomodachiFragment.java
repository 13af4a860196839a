/*
 * Shows a tag feed page: a collapsing header with title and subtitle, a share action, and a paged
 * list of cells rendered by a FeedsContainer. The launch Bundle is copied into mParam, which seeds
 * the header text, the first-page request made on lazy init, the retry request, and the gallery
 * payload. The presenter reports back through the TomodachiView callbacks: fillHeadArea replaces
 * the header, the render methods add cards, and the show/hide methods switch between the loading
 * overlay, the shared error/empty container and the list's load-more state. Tapping an image cell
 * opens a gallery for result with every "tag_image" cell, and the index returned in
 * onActivityResult scrolls the list. The container must be built in onCreateView before any
 * presenter callback, and release() in onDestroy tears it down.
 */
package com.taobao.homeai.tag.tomodachi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.AppConfig;
import com.taobao.homeai.R;
import com.taobao.homeai.tag.data.TagContentHeadVO;
import com.taobao.homeai.tag.data.gallery.TagGalleryConfig;
import com.taobao.homeai.tag.data.gallery.TagGalleryObject;
import com.taobao.homeai.tag.data.gallery.TagMediaItem;
import com.taobao.homeai.tag.data.gallery.TagMediaItemExt;
import com.taobao.homeai.tag.ui.TomodachiCollapsibleToolbar;
import com.taobao.homeai.utils.ConfigResources;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.homeai.view.HPAnimationView;
import com.taobao.homeai.view.ErrorViewFactory;
import com.taobao.homeai.view.LoadingViewFactory;
import com.taobao.homeai.view.fresh.HomeTBSwipeRefreshLayout;
import com.taobao.liquid.baseui.BaseFragment;
import com.taobao.uikit.extend.component.TBErrorView;
import com.tmall.wireless.tangram3.structure.BaseCell;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.media.CellListener;
import app.media.ClickListenerHolder;
import app.media.FeedsContainer;
import app.media.LiquidErrorCallback;
import app.media.LiquidReleasable;
import tb.ShareHelper;

/**
 * Acts as its own presenter view, so the presenter's callbacks land directly on the methods below;
 * it is also the click listener for the toolbar share icon.
 */
public class TomodachiFragment extends BaseFragment<TomodachiPresenter, TomodachiPresenter.TomodachiView> implements View.OnClickListener, TomodachiPresenter.TomodachiView {

    /**
     * Each method first reads this field; when it is set, the call is handed to ipc$dispatch with
     * the method signature and arguments, and the rest of the body does not run. When it is null,
     * the normal body below runs.
     */
    public static transient volatile IpChange $ipChange;
    private static final String NAMESPACE = "tomodachi";
    private TomodachiCollapsibleToolbar mToolbar;
    private AppBarLayout mAppBarLayout;
    private TextView mTomodachiTitle;
    private TextView mToolbarTitle;
    private TextView mTomodachiSubTitle;
    private View mShareButton;
    private RecyclerView mRecyclerView;
    private FrameLayout mErrorView;
    private FrameLayout mLoadingContainer;
    private HomeTBSwipeRefreshLayout mRefreshLayout;
    private HPAnimationView mHPAnimationView;
    /**
     * Filled once by setParams from the launch Bundle; the same map is passed to loadFirstPage, to
     * reloadFirstPage on retry, and into the gallery payload.
     */
    private HashMap<String, String> mParam = new HashMap<>();
    private FeedsContainer mLayoutContainer;
    /**
     * Stays null until fillHeadArea runs, and the share click does nothing while it is null.
     */
    private TagContentHeadVO mHeadVO;
    private View mRootView;

    /**
     * Set in onPause and cleared in onResume; renderFirstPage checks it and drops a first page
     * that arrives while the fragment is paused.
     */
    private boolean mIsPaused = false;
    /**
     * Taken from the head VO's id in fillHeadArea and appended to the share URL.
     */
    private String mDefaultTagId;
    /**
     * Shared by jumpGallery's forResult call and the check in onActivityResult, so the two must
     * keep the same value.
     */
    private static final int IMAGEVIEWER_REQUEST_CODE = 123;


    /**
     * Preferred way to build the fragment, because the Bundle has to be copied into mParam before
     * onCreateView reads the titles.
     */
    public static TomodachiFragment newInstance(final Bundle param) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (TomodachiFragment) ipChange.ipc$dispatch("newInstance.(Landroid/os/Bundle;)Lcom/taobao/homeai/tag/tomodachi/TomodachiFragment;", new Object[]{param});
        }

        TomodachiFragment fragment = new TomodachiFragment();
        fragment.setParams(param);
        return fragment;
    }

    /**
     * param must be non-null. Every key is stored through getString, so a value that is not a
     * String is stored as null instead of its real value.
     */
    private void setParams(Bundle param) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setParams.(Landroid/os/Bundle;)V", new Object[]{this, param});
            return;
        }

        // Copies the entries one by one instead of keeping the Bundle, so later callers can work
        // with a plain String map.
        for (String key : param.keySet()) {
            mParam.put(key, param.getString(key));
        }
    }


    /**
     * Inflates the layout and wires it in a fixed order: initTitle reads mRootView, so mRootView
     * is assigned first; setUpAppbarLayout registers mToolbar, which initTitle assigns, so it runs
     * after it; initFeeds builds the container that later presenter callbacks rely on.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", new Object[]{this, inflater, container, savedInstanceState});
        }

        mRootView = inflater.inflate(R.layout.fragment_tomodachi, container, false);
        initTitle(mRootView);
        initFeeds(mRootView);
        setUpAppbarLayout(mRootView);
        return mRootView;
    }


    /**
     * 延迟加载
     */
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onLazyInitView.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }

        super.onLazyInitView(savedInstanceState);
        // The first network load starts here instead of in onCreateView, so views and the
        // container already exist when the presenter calls back.
        getPresenter().loadFirstPage(mParam);
    }

    //设置头部title区域
    private void initTitle(View targetView) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initTitle.(Landroid/view/View;)V", new Object[]{this, targetView});
            return;
        }

        mTomodachiTitle = targetView.findViewById(R.id.tomodachi_title);
        mTomodachiSubTitle = targetView.findViewById(R.id.tomodachi_subtitle);

        mToolbarTitle = (TextView) targetView.findViewById(R.id.toolbar_title);

        mTomodachiTitle.setText(mParam.get("title"));
        mToolbarTitle.setText(mParam.get("title"));
        mTomodachiSubTitle.setText(mParam.get("subtitle"));

        // These lookups use mRootView rather than targetView, so they depend on onCreateView
        // having set mRootView first.
        mToolbar = mRootView.findViewById(R.id.toolbar);
        mShareButton = mRootView.findViewById(R.id.toolbar_action_icon);

        mShareButton.setOnClickListener(this);


    }

    //设置appbar
    private void setUpAppbarLayout(View targetView) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setUpAppbarLayout.(Landroid/view/View;)V", new Object[]{this, targetView});
            return;
        }

        mAppBarLayout = (AppBarLayout) targetView.findViewById(R.id.appbar_layout);
        // The toolbar is passed as the offset listener, so it reacts to the app bar collapsing;
        // mToolbar is null unless initTitle has already run.
        mAppBarLayout.addOnOffsetChangedListener(mToolbar);
    }

    /**
     * Finds the list, the error container and the loading container, sets the refresh layout to
     * load-more only with pull-to-refresh turned off, shows the loading overlay at once, and then
     * builds the feeds container on mRecyclerView.
     */
    private void initFeeds(View contentView) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initFeeds.(Landroid/view/View;)V", new Object[]{this, contentView});
            return;
        }

        mRecyclerView = (RecyclerView) contentView.findViewById(R.id.recycler_view);
        // Turning off the item animator means appended or replaced cards appear without change
        // animations.
        mRecyclerView.setItemAnimator(null);
        mErrorView = (FrameLayout) contentView.findViewById(R.id.error_view);
        mLoadingContainer = (FrameLayout) contentView.findViewById(R.id.loading_container);
        mRefreshLayout = (HomeTBSwipeRefreshLayout) contentView.findViewById(R.id.pull_to_refresh);
        mRefreshLayout.enableLoadMore(true);
        mRefreshLayout.enablePullRefresh(false);
        // addLoadingView must run before showLoadingView, because showLoadingView does nothing
        // while mHPAnimationView is null.
        addLoadingView();
        showLoadingView();
        initPullToRefreshView(mRefreshLayout);
        initLayoutContainer();
    }

    /**
     * Builds the FeedsContainer for the "tomodachi" namespace with four hooks: a load-more
     * trigger, an error tracker, a click handler for image and error cells, and a cell plugin
     * whose methods have no body of their own.
     */
    private void initLayoutContainer() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initLayoutContainer.()V", new Object[]{this});
            return;
        }

        mLayoutContainer = new FeedsContainer.Builder(getContext(), NAMESPACE)
                .setListener(new LiquidReleasable() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void release() {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null && ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("a.()V", new Object[]{this});
                            return;
                        }

                        // Load-more is switched off before the request, so it cannot fire again
                        // while the page is pending; showLoadMoreEnd(false) switches it back on.
                        mLayoutContainer.setLoadMoreEnabled(false);
                        getPresenter().loadNextPage();
                    }
                })
                .setDataProcessor(new LiquidErrorCallback() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onError(int i, String s, Map<String, Object> map) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null && ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("a.(ILjava/lang/String;Ljava/util/Map;)V", new Object[]{this, new Integer(i), s, map});
                            return;
                        }

                        // Container errors are only reported as a tracking event with the message
                        // s; no view changes here.
                        TrackingUtils.trackCustomEvent("Page_TAG_POST_FEEDS", s, null);
                    }
                })
                .setClickListener(new ClickListenerHolder.ClickListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onClick(@NonNull View view, @NonNull Object[] params, @Nullable BaseCell cell) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null && ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("a.(Landroid/view/View;[Ljava/lang/Object;Lcom/tmall/wireless/tangram3/structure/BaseCell;)V", new Object[]{this, view, params, cell});
                            return;
                        }

                        // The first element of params decides the action, so an empty or null
                        // array is ignored.
                        if (params == null || params.length == 0) {
                            return;
                        }
                        // A photo tap opens the gallery first, then tracks the click with postId,
                        // id and any "utParams" map merged in; a failure while tracking is
                        // swallowed, so it cannot undo the navigation.
                        if ("showPhotoBrowse".equals(params[0])) {
                            jumpGallery(cell);
                            try {
                                Map<String, String> map = new HashMap<>();
                                String postId = cell.l.getString("postId");
                                String imageId = cell.l.getString("id");
                                map.put("post_id", postId);
                                map.put("image_id", imageId);
                                if (cell.l.containsKey("utParams")) {
                                    map.putAll(cell.l.getObject("utParams", Map.class));
                                }
                                TrackingUtils.trackClickEvent("Page_iHomeAPP_Label", "Image", map);
                            } catch (Exception e) {
                                //do nothing
                            }
                        } else if ("feedsNetworkErrorView".equals(cell.c)) {
                            mRefreshLayout.enableLoadMore(true);
                            mRefreshLayout.setLoadMore(true);
                            mLayoutContainer.removeNetworkError();
                            getPresenter().loadNextPage();
                        }
                    }
                })
                .setRecyclerView(mRecyclerView)
                .addPlugin(new CellListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onClick(BaseCell cell, View view) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null && ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("onClick.(Lcom/tmall/wireless/tangram3/structure/BaseCell;Landroid/view/View;)V", new Object[]{this, cell, view});
                        }
                    }

                    public void onLongClick(BaseCell cell, View view) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null && ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("onLongClick.(Lcom/tmall/wireless/tangram3/structure/BaseCell;Landroid/view/View;)V", new Object[]{this, cell, view});
                        }
                    }

                    public void beforeMountView(BaseCell cell, View view) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null && ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("beforeMountView.(Lcom/tmall/wireless/tangram3/structure/BaseCell;Landroid/view/View;)V", new Object[]{this, cell, view});
                        }
                    }

                    public void afterMountView(BaseCell cell, View view) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null && ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("afterMountView.(Lcom/tmall/wireless/tangram3/structure/BaseCell;Landroid/view/View;)V", new Object[]{this, cell, view});
                        }
                    }

                    public void unMountView(BaseCell cell, View view) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null && ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("unMountView.(Lcom/tmall/wireless/tangram3/structure/BaseCell;Landroid/view/View;)V", new Object[]{this, cell, view});
                        }
                    }
                })
                .build();
    }


    private void initPullToRefreshView(HomeTBSwipeRefreshLayout pullToRefreshView) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initPullToRefreshView.(Lcom/taobao/homeai/view/fresh/HomeTBSwipeRefreshLayout;)V", new Object[]{this, pullToRefreshView});
        }
    }

    /**
     * Creates the loading animation view and places it in mLoadingContainer; the LayoutParams
     * built here are not passed to addView.
     */
    private void addLoadingView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("addLoadingView.()V", new Object[]{this});
            return;
        }

        mHPAnimationView = LoadingViewFactory.createLoadingView(getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        mLoadingContainer.addView(mHPAnimationView);
    }

    private void showLoadingView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("showLoadingView.()V", new Object[]{this});
            return;
        }

        // Both showLoadingView and hideLoadingView guard on mHPAnimationView, so they are no-ops
        // before addLoadingView has run.
        if (mHPAnimationView != null) {
            mLoadingContainer.setVisibility(View.VISIBLE);
            mHPAnimationView.playAnimation();
        }
    }

    private void hideLoadingView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("hideLoadingView.()V", new Object[]{this});
            return;
        }

        if (mHPAnimationView != null) {
            mHPAnimationView.cancelAnimation();
            mLoadingContainer.setVisibility(View.GONE);
        }
    }

    //触发事件处理
    @Override
    public void onClick(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
            return;
        }

        // Only the toolbar action icon is handled; any other id falls through to the empty default
        // case.
        switch (view.getId()) {
            case R.id.toolbar_action_icon:
                //分享
                if (mHeadVO != null) {
                    // The share image is the first of up to three feed images, or null when no
                    // "tag_image" cell is loaded yet; the URL uses the debug or release string
                    // resource depending on AppConfig.isDebug, followed by mDefaultTagId.
                    JSONArray topImages = getTopImages();
                    String image = null;
                    if (topImages != null && topImages.size() > 0) {
                        image = topImages.getString(0);
                    }
                    //分享逻辑
                    String url = AppConfig.isDebug ? ConfigResources.getString(R.string.share_tomodachi_url_debug) + mDefaultTagId : ConfigResources.getString(R.string.share_tomodachi_url) + mDefaultTagId;

                    // mHeadVO.count is passed twice, once as the description and once as the last
                    // argument, together with the full topImages array.
                    ShareHelper.share(getActivity(), mHeadVO.name, mHeadVO.count, image, url, topImages,mHeadVO.count);
                }
                break;

            default:

                break;
        }
    }

    /**
     * Walks the loaded cells in order, collects the "image" value of each cell whose b is
     * "tag_image", and stops once three are collected. Any exception is printed, and whatever was
     * gathered so far is returned, so the result is never null and may be empty.
     */
    public JSONArray getTopImages() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (JSONArray) ipChange.ipc$dispatch("getTopImages.()Lcom/alibaba/fastjson/JSONArray;", new Object[]{this});
        }

        JSONArray images = new JSONArray();
        try {
            List<BaseCell> items = mLayoutContainer.getCells();
            if (items != null) {
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).b.equals("tag_image")) {
                        images.add(items.get(i).l.getString("image"));
                    }
                    // The check runs after each add, so the loop stops at size 3; for example,
                    // five image cells give only the first three images.
                    if (images.size() > 2) {
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return images;
    }


    /**
     * Replaces the title and subtitle taken from mParam in initTitle with the server's name and
     * count, and stores the VO and its id for sharing.
     */
    @Override
    public void fillHeadArea(TagContentHeadVO TagHeadVO) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("fillHeadArea.(Lcom/taobao/homeai/tag/data/TagContentHeadVO;)V", new Object[]{this, TagHeadVO});
            return;
        }

        mHeadVO = TagHeadVO;
        mDefaultTagId = mHeadVO.id;
        mTomodachiTitle.setText(mHeadVO.name);
        mTomodachiSubTitle.setText(mHeadVO.count);
        mToolbarTitle.setText(mHeadVO.name);
    }

    /**
     * 刷新第一页
     *
     * @param feeds feeds流数据
     */
    @Override
    public void renderFirstPage(JSONArray feeds) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("renderFirstPage.(Lcom/alibaba/fastjson/JSONArray;)V", new Object[]{this, feeds});
            return;
        }

        if (mIsPaused) { //已退到后台，不再加载数据
            return;
        }
        if (feeds == null || feeds.size() == 0) {
            return;
        }
        // setCardsFromArray replaces the list, and only after this does the loading overlay go
        // away; an empty or null page returns early and leaves the overlay visible.
        mLayoutContainer.setCardsFromArray(feeds);
        hideLoadingView();
    }

    /**
     * 刷新下一页
     *
     * @param feeds feeds流数据
     */
    @Override
    public void renderNextPage(JSONArray feeds) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("renderNextPage.(Lcom/alibaba/fastjson/JSONArray;)V", new Object[]{this, feeds});
            return;
        }

        if (feeds == null || feeds.size() == 0) {
            return;
        }
        // Appends cards; an empty or null page is ignored, and the load-more state is left to
        // showLoadMoreEnd.
        mLayoutContainer.appendCardsFromArray(feeds);
    }

    /**
     * 第一页请求成功后的回调，用于隐藏一些中断view，比如loading
     */
    @Override
    public void requestFirstPageEnd() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("requestFirstPageEnd.()V", new Object[]{this});
            return;
        }

        // Clears both the empty and error states and the loading overlay so the list is shown,
        // whatever state the first request left.
        hideEmptyView();
        hideErrorView();
        hideLoadingView();
    }

    /**
     * 加载下一页的回调，用于展示相关view，如list底部的加载更多的view
     *
     * @param isEnd 是否已经没有更多的数据
     */
    @Override
    public void showLoadMoreEnd(boolean isEnd) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("showLoadMoreEnd.(Z)V", new Object[]{this, new Boolean(isEnd)});
            return;
        }

        // The spinner is stopped in both branches. At the end of the data, an end marker is added
        // and load-more is turned off; otherwise both the container and the layout are turned back
        // on for the next page.
        mRefreshLayout.setLoadMore(false);
        if (isEnd) {
            mLayoutContainer.addLoadMoreEnd();
            mRefreshLayout.enableLoadMore(false);
        } else {
            mLayoutContainer.setLoadMoreEnabled(true);
            mRefreshLayout.enableLoadMore(true);
        }
    }

    /**
     * Adds an error cell at the end of the list and stops load-more, so the next page is only
     * requested when that cell is tapped.
     */
    @Override
    public void showLoadMoreError() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("showLoadMoreError.()V", new Object[]{this});
            return;
        }

        mLayoutContainer.addNetworkError();
        mRefreshLayout.enableLoadMore(false);
        mRefreshLayout.setLoadMore(false);
        // Scrolls to the last cell, which is the network-error cell that addNetworkError has just
        // added.
        mRecyclerView.scrollToPosition(mLayoutContainer.getCells().size() - 1);
    }

    /**
     * 请求第一页发生错误时的回调，用于提示用户重试
     */
    @Override
    public void showErrorView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("showErrorView.()V", new Object[]{this});
            return;
        }

        mErrorView.setVisibility(View.VISIBLE);
        // The empty state uses the same container, so any earlier child is removed before adding
        // this one, which stops views from stacking on repeated calls.
        mErrorView.removeAllViews();
        TBErrorView tbErrorView = ErrorViewFactory.networkErrorView(getContext(), new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View view) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                    return;
                }

                // The retry button asks for the first page again with the same launch params.
                getPresenter().reloadFirstPage(mParam, true);
            }
        }, "");
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mErrorView.addView(tbErrorView, params);
    }


    /**
     * 隐藏错误提示UI
     */
    @Override
    public void hideErrorView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("hideErrorView.()V", new Object[]{this});
            return;
        }

        // Same effect as hideEmptyView, because the empty and error states share mErrorView.
        mErrorView.setVisibility(View.GONE);
        mRefreshLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 请求第一页返回数据为空时的回调
     */
    @Override
    public void showEmptyView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("showEmptyView.()V", new Object[]{this});
            return;
        }

        mErrorView.setVisibility(View.VISIBLE);
        mErrorView.removeAllViews();
        TBErrorView tbErrorView = ErrorViewFactory.emptyViewWithIcon(getContext(), "一条内容都没有", R.drawable.tag_empty_icon);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mErrorView.addView(tbErrorView, params);
        // With no content, load-more is turned off in both the refresh layout and the container so
        // no next-page request starts.
        mRefreshLayout.enableLoadMore(false);
        mLayoutContainer.setLoadMoreEnabled(false);
    }

    /**
     * Hides the shared error/empty container and makes the list layout visible again.
     */
    public void hideEmptyView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("hideEmptyView.()V", new Object[]{this});
            return;
        }

        mErrorView.setVisibility(View.GONE);
        mRefreshLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Creates the presenter; getUi below returns this fragment as the view that presenter calls
     * back into.
     */
    @Override
    public TomodachiPresenter createPresenter() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (TomodachiPresenter) ipChange.ipc$dispatch("createPresenter.()Lcom/taobao/homeai/tag/tomodachi/a;", new Object[]{this});
        }

        return new TomodachiPresenter();
    }

    @Override
    public TomodachiPresenter.TomodachiView getUi() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (TomodachiPresenter.TomodachiView) ipChange.ipc$dispatch("getUi.()Lcom/taobao/homeai/tag/tomodachi/a$a;", new Object[]{this});
        }

        return this;
    }


    /**
     * Builds a TagGalleryObject from every loaded "tag_image" cell, serializes it to JSON under
     * "mediaParam", and opens the image viewer for result with IMAGEVIEWER_REQUEST_CODE; any
     * exception is tracked with its message instead of being thrown.
     */
    private void jumpGallery(BaseCell cell) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("jumpGallery.(Lcom/tmall/wireless/tangram3/structure/BaseCell;)V", new Object[]{this, cell});
            return;
        }

        try {
            TagGalleryObject galleryObject = new TagGalleryObject();
            galleryObject.config = new TagGalleryConfig();
            galleryObject.config.bizType = "tagpics"; //是否可以复用
            // totalNum and mediaList count only cells whose b equals "tag_image", and currentIndex
            // is the tapped cell's position among them. For example, 5 such cells among 8 cells
            // give totalNum 5.
            galleryObject.config.currentIndex = 0;
            galleryObject.config.instanceId = "tag_altas_browser";
            galleryObject.config.totalNum = 0;
            galleryObject.config.title = "躺友晒图";
            galleryObject.mediaList = new ArrayList<>();
            List<BaseCell> items = mLayoutContainer.getCells();
            // Each image cell adds one media item holding its image URL, id, postId, postUrl and
            // anchors array, in list order.
            for (int i = 0; i < items.size(); i++) {
                BaseCell currCell = items.get(i);
                if (currCell.b.equals("tag_image")) {
                    // The match is by reference, so the index is taken before totalNum is
                    // incremented; if the tapped cell is not found, currentIndex stays 0.
                    if (currCell == cell) {
                        galleryObject.config.currentIndex = galleryObject.config.totalNum;
                    }
                    galleryObject.config.totalNum++;
                    TagMediaItem item = new TagMediaItem();
                    item.ext = new TagMediaItemExt();
                    item.type = "pic";
                    item.url = currCell.l.getString("image");
                    item.ext.id = currCell.l.getString("id");
                    item.ext.postId = currCell.l.getString("postId");
                    item.ext.postUrl = currCell.l.getString("postUrl");
                    /**
                     * 透传tags信息
                     */
                    item.anchors = currCell.l.getJSONArray("anchors");
                    galleryObject.mediaList.add(item);
                }
            }
            // The presenter's msCode and page are copied so the viewer receives the current paging
            // state along with the items.
            galleryObject.msCode = getPresenter().getMsCode();
            galleryObject.page = getPresenter().getPage();

            // The launch params are copied into the payload as a JSON object.
            galleryObject.param = new JSONObject();
            galleryObject.param.putAll(mParam);

            Bundle bundle = new Bundle();
            bundle.putString("mediaParam", JSON.toJSONString(galleryObject));

            // The result comes back to this fragment's onActivityResult because the navigation is
            // made withFragment(this) and forResult.
            Nav.from(getContext()).withFragment(this).withExtras(bundle).forResult(IMAGEVIEWER_REQUEST_CODE).toUri("http://m.app.example/ihome/immersion");
        } catch (Exception e) {
            TrackingUtils.trackCustomEvent("Page_TAG_POST_FEEDS", e.getMessage(), null);
        }
    }


    @Override
    public void onPause() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onPause.()V", new Object[]{this});
            return;
        }

        super.onPause();
        // Set after super.onPause, so renderFirstPage ignores a first page from this point on.
        mIsPaused = true;
    }

    @Override
    public void onResume() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onResume.()V", new Object[]{this});
            return;
        }

        super.onResume();
        // Cleared after super.onResume; a first page dropped while paused is not rendered again
        // here.
        mIsPaused = false;
    }

    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
            return;
        }

        super.onDestroy();
        // Tears down the feeds container after the base class has handled its own destroy.
        release();
    }

    /**
     * Sends a page-shown tracking event when the fragment becomes visible and the matching
     * page-hidden event from onSupportInvisible, with the same page name in both.
     */
    @Override
    public void onSupportVisible() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onSupportVisible.()V", new Object[]{this});
            return;
        }

        super.onSupportVisible();
        TrackingUtils.trackPageEvent(_mActivity, "Page_iHomeAPP_ShowPicture", true, "13445665");
    }

    @Override
    public void onSupportInvisible() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onSupportInvisible.()V", new Object[]{this});
            return;
        }

        super.onSupportInvisible();
        TrackingUtils.trackPageEvent(_mActivity, "Page_iHomeAPP_ShowPicture", false, "13445665");
    }

    /**
     * Destroys the feeds container and nulls the field, so a second call does nothing thanks to
     * the null check.
     */
    public void release() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("release.()V", new Object[]{this});
            return;
        }

        if (mLayoutContainer != null) {
            mLayoutContainer.destroy();
        }
        mLayoutContainer = null;
    }

    /**
     * 滚动到指定位置，不加平滑滚动处理
     */
    public void scrollToPosition(int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("scrollToPosition.(I)V", new Object[]{this, new Integer(position)});
            return;
        }

        // Skips scrolling only when position lies inside the visible range and its view is fully
        // shown, with local visible top 0 and bottom equal to its height. Any other case,
        // including a layout manager that is not a LinearLayoutManager, uses the container's
        // smoothScroll.
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        boolean scroll = false;
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            // For example, with items 4 to 9 visible, position 2 or 12 falls outside and is
            // scrolled to, while position 6 is checked further against its visible rect.
            boolean show1 = position < linearLayoutManager.findFirstVisibleItemPosition();
            boolean show2 = position > linearLayoutManager.findLastVisibleItemPosition();
            if (!(show1 || show2)) {
                View targetView = layoutManager.findViewByPosition(position);
                if (targetView != null) {
                    Rect rect = new Rect();
                    targetView.getLocalVisibleRect(rect);
                    // A partly clipped view has a top above 0 or a bottom below its height, so it
                    // is still scrolled into place.
                    if (rect.top == 0 && rect.bottom == targetView.getHeight()) {
                        scroll = true;
                    }
                }
            }
        }
        if (!scroll) {
            mLayoutContainer.smoothScroll(position, 0, null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onActivityResult.(IILandroid/content/Intent;)V", new Object[]{this, new Integer(requestCode), new Integer(resultCode), data});
            return;
        }

        // Only a successful result for the viewer's request code is handled; the base class is
        // still called afterwards for every result.
        if (resultCode == Activity.RESULT_OK && IMAGEVIEWER_REQUEST_CODE == requestCode) {
            if (data != null) {
                Serializable index = data.getSerializableExtra("currentImageIndex");
                if (index != null) {
                    try {
                        // The extra is parsed through toString, so both an Integer and a numeric
                        // String work; anything that fails to parse is ignored and no scroll
                        // happens.
                        scrollToPosition(Integer.parseInt(index.toString()));
                    } catch (Throwable t) {
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}

/*
 * Shows a feed of server-described cards in a RecyclerView, configured by a code, a title, JSON
 * params, a login flag and a footer flag. init stores these in the fragment arguments, onCreate
 * parses them, onCreateView inflates the list, title bar, error area and a loading spinner, and
 * onLazyInitView builds the FeedsContainer and starts the presenter, after a login first when one
 * is required. The fragment implements the presenter's PageView callbacks, so first pages,
 * appended pages, empty and error states and load-more end states are drawn through the methods
 * below. Paging starts from a push-up on the refresh layout, from the container's release callback
 * or from tapping the network error cell. A refresh requested while the fragment is hidden is
 * deferred until it becomes visible.
 */
package com.taobao.homeai.simplepage;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.cmykit.liquid.plugin.ExposurePlugin;
import com.taobao.homeai.R;
import com.taobao.homeai.beans.impl.IHomeLogin;
import com.taobao.homeai.common.SafeTask;
import com.taobao.homeai.view.ErrorViewFactory;
import com.taobao.homeai.view.HPAnimationView;
import com.taobao.homeai.view.LoadingViewFactory;
import com.taobao.homeai.view.fresh.HomeTBSwipeRefreshLayout;
import com.taobao.homeai.view.fresh.TBSwipeRefreshLayout;
import com.taobao.homeai.view.widgets.TPRecyclerView;
import com.taobao.liquid.baseui.BaseFragment;
import com.tmall.wireless.tangram3.structure.BaseCell;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.media.ActionCallbacks;
import app.media.ClickListenerHolder;
import app.media.CellListener;
import app.media.CompositeInteractHandler;
import app.media.FeedsContainer;
import app.media.LiquidErrorCallback;
import app.media.LiquidReleasable;

public class SimpleLiquidFragment extends BaseFragment<SimplePagePresenter, SimplePagePresenter.PageView> implements View.OnClickListener, SimplePagePresenter.PageView {
    /**
     * Optional page hooks for the error, empty and tap cases; when one is null the default error
     * or empty view is used, or taps on ordinary cells are dropped.
     */
    public ErrorViewDecoration mErrorViewDecoration;
    public EmptyViewDecoration mEmptyViewDecoration;
    public TapDecoration mOnTapDecoration;
    /**
     * Kept so that setPinnedHeaderDecoration can remove the previous decoration before adding a
     * new one.
     */
    public RecyclerView.ItemDecoration mPinnedHeaderDecoration;

    /**
     * mNamespace and mMSCode both come from the same "msCode" argument: the namespace goes to the
     * container builder, the code goes to the presenter and to the default error view.
     */
    public String mNamespace;
    public String mMSCode;
    /**
     * Each JSON param value is stored through String.valueOf, so a nested object becomes its JSON
     * text and a null value becomes "null".
     */
    public HashMap<String, String> mParams = new HashMap<>();

    private String mTitle;
    private TextView mPageTitle;
    private ViewGroup mTtitleLayout;

    public boolean mNeedLogin;
    /**
     * Defaults to true when the argument is missing; false removes the load-more end footer.
     */
    public boolean mShowFooter;
    public FeedsContainer.Builder mBuilder;
    public FeedsContainer mLayoutContainer;
    /**
     * Attached to the container in initLayoutContainer and detached in onDestroy before the
     * container is destroyed.
     */
    public CompositeInteractHandler mInteractStateMuster;
    public ResponseExtraDecoration mResponseExtraDecoration;

    public FrameLayout mErrorView;
    public TPRecyclerView mRecyclerView;
    public HomeTBSwipeRefreshLayout mRefreshLayout;
    public HPAnimationView mLoadingView;

    /**
     * mLogicVisible follows onSupportVisible and onSupportInvisible; mDirty records a refresh
     * asked for while hidden, which onSupportVisible replays once.
     */
    private boolean mLogicVisible = false;
    private boolean mDirty = false;

    /**
     * Added to every container this fragment builds, before the plugins returned by getPlugins.
     */
    public ExposurePlugin mCellPlugin = new ExposurePlugin();

    /**
     * Shorthand for a page that needs no login and shows the footer.
     */
    public SimpleLiquidFragment init(String msCode, JSONObject params, String title) {
        return init(msCode, params, title, false, true);
    }

    /**
     * Must be called before the fragment is created, because initParams throws when no code was
     * stored. Returns this so it can be chained straight after the constructor.
     */
    public SimpleLiquidFragment init(String msCode, JSONObject params, String title, boolean needLogin, boolean showFooter) {
        Bundle bundle = new Bundle();
        bundle.putString("msCode", msCode);
        bundle.putString("title", title);
        bundle.putBoolean("needLogin", needLogin);
        bundle.putBoolean("showFooter", showFooter);
        // With null params no "params" key is written, and mParams stays empty.
        if (params != null) {
            bundle.putString("params", params.toJSONString());
        }
        setArguments(bundle);
        return this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Parsing runs here, so every field read by onCreateView and onLazyInitView is already
        // set.
        initParams();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The interaction handler is detached before the container it is attached to is destroyed.
        if (mInteractStateMuster != null) {
            mInteractStateMuster.detach();
            mInteractStateMuster = null;
        }

        if (mLayoutContainer != null) {
            mLayoutContainer.destroy();
            mLayoutContainer = null;
        }

        if (mBuilder != null) {
            mBuilder = null;
        }

        if(mRecyclerView!=null) {
            mRecyclerView.clearOnScrollListeners();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.layout_simple_liquid, container, false);
        mRecyclerView = (TPRecyclerView) v.findViewById(R.id.recycler_view);
        // With no item animator, card changes appear without item animations.
        mRecyclerView.setItemAnimator(null);
        mRefreshLayout = (HomeTBSwipeRefreshLayout) v.findViewById(R.id.pull_to_refresh);
        mPageTitle = (TextView) v.findViewById(R.id.page_title);
        mTtitleLayout = (ViewGroup) v.findViewById(R.id.simple_liquid_title);
        mErrorView = (FrameLayout) v.findViewById(R.id.error_view);
        v.findViewById(R.id.icon_back).setOnClickListener(this);

        // Only push-up load-more is enabled; pull-down refresh is turned off.
        mRefreshLayout.enableLoadMore(true);
        mRefreshLayout.enablePullRefresh(false);
        initPullToRefreshView(mRefreshLayout);

        FrameLayout content = (FrameLayout) v.findViewById(R.id.liquid_content);
        mLoadingView = LoadingViewFactory.createLoadingView(getContext());
        mLoadingView.loop(true);
        // The spinner is placed as a 48dp square: at density 3, size is 144px, so on a 1080x1920
        // screen topMargin is 640-72=568 and leftMargin is 540-72=468, centring it horizontally at
        // one third of the height.
        int size = (int) (getResources().getDisplayMetrics().density * 48);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = getResources().getDisplayMetrics().heightPixels / 3 - size / 2;
        lp.leftMargin = getResources().getDisplayMetrics().widthPixels / 2 - size / 2;
        content.addView(mLoadingView, lp);

        mPageTitle.setText(mTitle);
        // The title bar is hidden when the title is null or empty.
        mTtitleLayout.setVisibility(TextUtils.isEmpty(mTitle) ? View.GONE : View.VISIBLE);

        return v;
    }

    public void initParams() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mNamespace = mMSCode = bundle.getString("msCode");
            String params = bundle.getString("params");
            // A parse failure is swallowed, and keys copied before the failure stay in mParams.
            if (!TextUtils.isEmpty(params)) {
                try {
                    JSONObject p = JSONObject.parseObject(params);
                    for (String key : p.keySet()) {
                        mParams.put(key, String.valueOf(p.get(key)));
                    }
                } catch (Throwable e) {
                    //ignore
                }
            }

            mTitle = bundle.getString("title");
            mNeedLogin = bundle.getBoolean("needLogin");
            // Same default as the field: true when the argument is absent.
            mShowFooter = bundle.getBoolean("showFooter", true);
        }
        // Thrown both when there are no arguments and when the code is null or empty.
        if (TextUtils.isEmpty(mMSCode)) {
            throw new IllegalStateException("SimpleLiquidFragment must be inited before create");
        }
    }

    public void initLayoutContainer() {
        // builderInvoke sees the builder before the listener, data processor, click listener and
        // recycler view are set on it below.
        mBuilder = new FeedsContainer.Builder(getActivity(), mNamespace);
        builderInvoke(mBuilder);
        mLayoutContainer = mBuilder.setListener(new LiquidReleasable() {
            @Override
            public void release() {
                // Load-more on the container is switched off before the request, so it does not
                // fire again until showLoadMoreEnd turns it back on.
                mLayoutContainer.setLoadMoreEnabled(false);
                getPresenter().loadMore();
            }
        }).setDataProcessor(new LiquidErrorCallback() {
            @Override
            public void onError(int code, String message, Map<String, Object> extraInfo) {
            }
        }).setClickListener(new ClickListenerHolder.ClickListener() {
            @Override
            public void onClick(@NonNull View view, @NonNull Object[] objects, @Nullable BaseCell baseCell) {
                // Taps with no payload, or after the activity is gone or finishing, are ignored.
                if (objects == null || objects.length == 0 || getActivity() == null || getActivity().isFinishing()) return;
                // tapping the network error cell retries loading the next page
                if (baseCell != null && "feedsNetworkErrorView".equals(baseCell.c)) {
                    // Undoes what showLoadMoreError turned off: load-more on the refresh layout is
                    // re-enabled and its spinner shown, and the error cell is removed before the
                    // next page is requested.
                    mRefreshLayout.enableLoadMore(true);
                    mRefreshLayout.setLoadMore(true);
                    mLayoutContainer.removeNetworkError();
                    getPresenter().loadMore();
                } else if (mOnTapDecoration != null) {
                    // every other cell's tap goes to the page's tap decoration
                    mOnTapDecoration.onTap(view, objects, baseCell);
                }
            }
        }).setRecyclerView(mRecyclerView)
                .addPlugin(mCellPlugin)
                .build();

        // A null list from getPlugins means no extra plugins.
        List<CellListener> plugins = getPlugins();
        if (plugins != null) {
            for (CellListener listener : plugins) {
                mLayoutContainer.addPlugin(listener);
            }
        }

        mInteractStateMuster = new CompositeInteractHandler();
        mInteractStateMuster.attach(mLayoutContainer);

        // Without a footer, any load-more end cell is removed at once.
        if (!mShowFooter) {
            mLayoutContainer.removeLoadMoreEnd();
        }
    }


    public void setShowFooter(boolean showFooter) {
        mShowFooter = showFooter;
    }



    private void initPresenter() {
        // The presenter gets the code, the parsed params and the namespace.
        getPresenter().init(mMSCode, mParams, mNamespace);
    }

    @Override
    public SimplePagePresenter createPresenter() {
        return new SimplePagePresenter();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // A failure while building the container is printed and not rethrown, so the login check
        // and presenter start below still run.
        try {
            initLayoutContainer();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With a required login and no valid session, the presenter starts only through the
        // login's start callback; its stop and reset callbacks close the activity. Each callback
        // first checks that the activity is still alive.
        if (mNeedLogin && !IHomeLogin.getInstance().isSessionValid()) {
            IHomeLogin.getInstance().loginWithCallback(true, new ActionCallbacks() {
                @Override
                public void start() {
                    if(getActivity()!=null && !getActivity().isFinishing())
                        initPresenter();
                }

                @Override
                public void stop() {
                    if(getActivity()!=null && !getActivity().isFinishing())
                        getActivity().finish();
                }

                @Override
                public void reset() {
                    if(getActivity()!=null && !getActivity().isFinishing())
                        getActivity().finish();
                }
            });
        } else {
            initPresenter();
        }
    }

    @Override
    public void renderFirstPage(JSONArray result) {
        // Replaces all cards; the list jumps back to the top only when it already has rows laid
        // out.
        mLayoutContainer.setCardsFromArray(result);
        if(mRecyclerView!=null && mRecyclerView.getChildCount() > 0){
            mRecyclerView.scrollToPosition(0);
        }
    }


    @Override
    public void renderNextPage(JSONArray result) {
        // The load-more spinner is stopped before the new cards are appended.
        mRefreshLayout.setLoadMore(false);
        mLayoutContainer.appendCardsFromArray(result);
    }

    @Override
    public void showEmptyView() {
        // The list is cleared with an empty array, then the empty view is laid over it in the
        // error area, replacing whatever was there.
        mLayoutContainer.setCardsFromArray(new JSONArray());
        mErrorView.setVisibility(View.VISIBLE);
        mErrorView.removeAllViews();

        View view = mEmptyViewDecoration == null ? ErrorViewFactory.errorViewWithIconUrl(getContext(), "一条内容都没有", "https://img.alicdn.com/tfs/TB1CMNwnxD1gK0jSZFsXXbldVXa-308-470.png")
                : mEmptyViewDecoration.createView(SimpleLiquidFragment.this);
        mErrorView.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

    }

    @Override
    public void showContentView() {
        // Marks the container as loading and hides any error or empty overlay.
        mLayoutContainer.setLoading(true);
        hideErrorView();
    }

    @Override
    public int getCellCount() {
        // Gives 0 when there is no container or the container has no cell list.
        return mLayoutContainer != null ? (mLayoutContainer.getCells() != null ? mLayoutContainer.getCells().size() : 0) : 0;
    }

    @Override
    public void showErrorView() {
        // The container's loading state is turned off only when a container exists.
        if (mLayoutContainer != null) {
            mLayoutContainer.setLoading(false);
        }
        mErrorView.setVisibility(View.VISIBLE);
        mErrorView.removeAllViews();

        // The default error view retries by asking the presenter for a full refresh.
        View view = mErrorViewDecoration == null ? ErrorViewFactory.networkErrorView(getContext(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().refresh();
            }
        }, mMSCode) : mErrorViewDecoration.createView(SimpleLiquidFragment.this);

        mRecyclerView.loadMoreOnFail();

        // The error view is as tall as the screen is wide, e.g. 1080px on a 1080px-wide screen.
        mErrorView.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, getResources().getDisplayMetrics().widthPixels));
    }

    @Override
    public void hideErrorView() {
        mErrorView.setVisibility(View.GONE);
        // The refresh layout is made visible as well, so the list shows again.
        mRefreshLayout.setVisibility(View.VISIBLE);
    }

    public TPRecyclerView getRecyclerView() {
        return mRecyclerView;
    }


    @Override
    public void showLoadMoreEnd(boolean noMore) {
        // The load-more spinner is stopped one second later, not at once.
        mRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(mRefreshLayout!=null){
                    mRefreshLayout.setLoadMore(false);
                }
            }
        },1000);
        // With no more pages, load-more is stopped on both the recycler view and the refresh
        // layout, and the end footer is added or removed according to mShowFooter.
        if (noMore) {
            mRecyclerView.loadMoreOnSuccessWithOutMore();
            mRefreshLayout.enableLoadMore(false);
            if (mShowFooter) {
                mLayoutContainer.addLoadMoreEnd();
            } else {
                mLayoutContainer.removeLoadMoreEnd();
            }
            return;
        }
        // With more pages, load-more is re-enabled on all three, including the container flag the
        // release callback switched off.
        mRecyclerView.loadMoreOnSuccessWithMore();
        mLayoutContainer.setLoadMoreEnabled(true);
        mRefreshLayout.enableLoadMore(true);
    }

    /**
     * Like the no-more branch of showLoadMoreEnd, but the end footer is always removed.
     */
    public void hideLoadMore() {
        if(mRefreshLayout!=null) {
            mRefreshLayout.enableLoadMore(false);
            mRefreshLayout.setLoadMore(false);
        }
        mRecyclerView.loadMoreOnSuccessWithOutMore();
        mLayoutContainer.removeLoadMoreEnd();
    }

    @Override
    public void showLoadMoreError() {
        // Appends the network error cell, stops load-more, then scrolls to the last cell to reveal
        // it: with 20 cells after adding it, position 19. Tapping that cell retries through the
        // click listener in initLayoutContainer.
        mLayoutContainer.addNetworkError();
        mRefreshLayout.enableLoadMore(false);
        mRefreshLayout.setLoadMore(false);
        mRecyclerView.scrollToPosition(mLayoutContainer.getCells().size() - 1);
        mRecyclerView.loadMoreOnFail();
    }

    @Override
    public void showProgress() {
        mLoadingView.setVisibility(View.VISIBLE);
        mLoadingView.playAnimation();
    }

    /**
     * Stored on the presenter's lastPageParams field.
     */
    public void setLastPageParams(JSONObject lastPageParams) {
        getPresenter().lastPageParams = lastPageParams;
    }

    @Override
    public void hideProgress() {
        mLoadingView.setVisibility(View.GONE);
        mLoadingView.cancelAnimation();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.icon_back) {
            getActivity().finish();
        }
    }

    /**
     * A push-up on the refresh layout asks the presenter for the next page.
     */
    private void initPullToRefreshView(final HomeTBSwipeRefreshLayout pullRefreshLayout) {
        pullRefreshLayout.setOnPushLoadMoreListener(new TBSwipeRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getPresenter().loadMore();
            }
        });
    }

    /**
     * Refreshes the cell through doCellSafeAction, so the update is posted when the list is
     * mid-layout.
     */
    public void updateCell(BaseCell cell) {
        final BaseCell finalCell = cell;
        doCellSafeAction(new Runnable() {
            @Override
            public void run() {
                if (mLayoutContainer != null) {
                    mLayoutContainer.refreshCell(finalCell);
                }
            }
        });
    }

    /**
     * Runs the action right away, or posts it when the RecyclerView is computing its layout.
     */
    public void doCellSafeAction(final Runnable action) {
        // RecyclerView rejects adapter changes while it computes layout, so in that state the
        // action runs on a later post instead.
        if (mRecyclerView != null && mRecyclerView.isComputingLayout()) {
            mRecyclerView.post(new SafeTask() {
                @Override
                public void doWork() {
                    action.run();
                }
            });
        } else {
            action.run();
        }
    }

    public void removeCell(BaseCell cell) {
        if (mLayoutContainer != null) {
            mLayoutContainer.removeCell(cell);
        }
    }

    public void scrollToPosition(int index) {
        RecyclerView.LayoutManager lm = mRecyclerView.getLayoutManager();
        // no scrolling when the target item is already fully visible
        boolean needSkip = false;
        if (lm instanceof LinearLayoutManager) {
            LinearLayoutManager lln = (LinearLayoutManager) lm;
            int firstVis = lln.findFirstVisibleItemPosition();
            int lastVis = lln.findLastVisibleItemPosition();
            if (index >= firstVis && index <= lastVis) {
                View view = lm.findViewByPosition(index);
                if (view != null) {
                    Rect r = new Rect();
                    view.getLocalVisibleRect(r);
                    if (r.top == 0 && r.bottom == view.getHeight()) {
                        needSkip = true;
                    }
                }
            }
        }

        if (!needSkip) {
            // Other layout managers always scroll.
            mLayoutContainer.smoothScroll(index, 0, null);
        }
    }


    /**
     * Without a container a new empty list is returned; otherwise the container's list is
     * returned.
     */
    public List<BaseCell> getAllCells() {
        if (mLayoutContainer == null) {
            return new ArrayList<>();
        }
        return mLayoutContainer.getCells();
    }


    public void refresh(boolean immediate) {
        if (getUi() == null) return;

        // Unless immediate, a refresh while hidden only sets mDirty, and onSupportVisible performs
        // it later.
        if (!immediate && !mLogicVisible) {
            mDirty = true;
            return;
        }

        mDirty = false;
        if (getPresenter() != null) {
            getPresenter().refresh();
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        mLogicVisible = true;
        // A deferred refresh runs once, then the flag is cleared.
        if (mDirty) {
            getPresenter().refresh();
            mDirty = false;
        }
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        mLogicVisible = false;
    }


    /**
     * True when the list has no children, or when a linear layout shows position 0 with its first
     * child's visible top at 0. Other layout managers with children give false.
     */
    public boolean hasScrollToTop() {
        if (mRecyclerView != null) {
            if (mRecyclerView.getChildCount() == 0) {
                return true;
            }

            if (mRecyclerView.getLayoutManager() instanceof LinearLayoutManager && ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findFirstVisibleItemPosition() == 0) {
                Rect rect = new Rect();
                mRecyclerView.getChildAt(0).getLocalVisibleRect(rect);
                if (rect.top == 0) {
                    return true;
                }
            }
        }

        return false;
    }

    public void setPinnedHeaderDecoration(RecyclerView.ItemDecoration mPinnedHeaderDecoration) {
        // The old decoration is removed before the new one is stored. Without a recycler view the
        // new one is only stored and not added.
        if (this.mPinnedHeaderDecoration != null && mRecyclerView != null) {
            mRecyclerView.removeItemDecoration(this.mPinnedHeaderDecoration);
        }
        this.mPinnedHeaderDecoration = mPinnedHeaderDecoration;
        if (mRecyclerView != null) {
            mRecyclerView.addItemDecoration(this.mPinnedHeaderDecoration);
        }
    }

    public void setErrorViewDecoration(ErrorViewDecoration errorViewDecoration) {
        mErrorViewDecoration = errorViewDecoration;
    }

    public void setEmptyViewDecoration(EmptyViewDecoration emptyViewDecoration) {
        mEmptyViewDecoration = emptyViewDecoration;
    }

    public void setResponseExtraDecoration(ResponseExtraDecoration responseExtraDecoration) {
        mResponseExtraDecoration = responseExtraDecoration;
    }

    public void setOnTapDecoration(TapDecoration onTapDecoration) {
        mOnTapDecoration = onTapDecoration;
    }

    /**
     * Hiding only changes visibility; hideProgress also cancels the animation.
     */
    public void showRefreshing(boolean show) {
        if (mLoadingView == null) {
            return;
        }
        if (show) {
            mLoadingView.setVisibility(View.VISIBLE);
            mLoadingView.playAnimation();
        } else {
            mLoadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Hook run with the builder before it is configured and built; it does nothing here.
     */
    public void builderInvoke(FeedsContainer.Builder builder){

    }

    /**
     * Hook for extra cell listeners added after the container is built; null adds none.
     */
    public List<CellListener> getPlugins(){
        return null;
    }

    @Override
    public Context getContext() {
        return super.getContext();
    }

    /**
     * Supplies the view shown in place of the default network error view.
     */
    public interface ErrorViewDecoration {
        @Nullable
        View createView(@NonNull SimpleLiquidFragment hommyPageFragment);
    }

    /**
     * Supplies the view shown in place of the default empty view.
     */
    public interface EmptyViewDecoration {
        View createView(@NonNull SimpleLiquidFragment hommyPageFragment);
    }

    /**
     * Gets taps on every cell except the network error cell, which retries loading.
     */
    public interface TapDecoration {
        void onTap(@NonNull View decoration, @NonNull Object[] paramList, @Nullable BaseCell cell);
    }

    /**
     * Gets each non-null response, with the load-more flag passed as isRefresh.
     */
    public interface ResponseExtraDecoration{
        void decorateResponse(@NonNull JSONObject data, boolean isRefresh);
    }

    @Override
    public SimplePagePresenter.PageView getUi() {
        return this;
    }

    public void insertFeed(JSONObject bodyData, boolean toLast) {

    }

    @Override
    public void onResponse(JSONObject result, boolean loadMore) {
        if (mResponseExtraDecoration != null && result != null) {
            mResponseExtraDecoration.decorateResponse(result, loadMore);
        }
    }

    public void removeFeed(String bizKey) {

    }

    public void updateCell(JSONObject parentCardData) {

    }


}

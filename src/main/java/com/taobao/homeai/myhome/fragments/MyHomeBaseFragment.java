/*
 * Base fragment for a feed list: it holds a RecyclerView filled through a FeedsContainer and
 * serves as the view half of a MyHomeFragmentPresenter. onCreateView inflates the layout, builds
 * the container on the RecyclerView and then initializes the presenter. Lazy init, becoming
 * visible and error retries call update, which asks the presenter to load. The presenter then
 * calls back into the show/hide, insert, update and remove methods here. Those methods match feed
 * cells by postId or localId and keep each entry's showDate flag consistent with its neighbours.
 * Each method first hands its call to $ipChange when that field is set, and skips its own body.
 */
package com.taobao.homeai.myhome.fragments;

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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.cmykit.view.ErrorView;
import com.taobao.homeai.R;
import com.taobao.homeai.myhome.baseui.MyHomeTabAbsFragment;
import com.taobao.homeai.myhome.datatype.FeedsBase;
import com.taobao.homeai.myhome.datatype.ImageTextInfo;
import com.taobao.homeai.myhome.datatype.PostInfo;
import com.taobao.homeai.myhome.fragments.MyHomeFragmentPresenter.MyHomeFragmentView;
import com.taobao.homeai.myhome.widgets.nativecell.FeedsEndCell;
import com.taobao.homeai.myhome.widgets.nativecell.ImageTextViewBinder;
import com.taobao.homeai.myhome.widgets.nativecell.NativeFeedCell;
import com.taobao.homeai.view.ErrorViewFactory;
import com.taobao.homeai.view.HPAnimationView;
import com.taobao.homeai.view.LoadingViewFactory;
import com.taobao.homeai.view.fresh.HomeTBSwipeRefreshLayout;
import com.tmall.wireless.tangram3.structure.BaseCell;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.media.Card;
import app.media.ClickListenerHolder;
import app.media.ComponentInfo3;
import app.media.FeedsContainer;
import app.media.LiquidErrorCallback;
import app.media.LiquidReleasable;

/**
 * Subclasses supply the presenter type. The decoration interfaces at the bottom let callers
 * replace the default error view, empty view and extra-response handling. Decorations and the
 * scroll listener may be set before the views exist; they are stored and attached in onCreateView.
 */
public abstract class MyHomeBaseFragment<T extends MyHomeFragmentPresenter<U>, U extends MyHomeFragmentView> extends MyHomeTabAbsFragment<T, U> implements View.OnClickListener, MyHomeFragmentView {

    /**
     * When non-null, every method and anonymous listener forwards its name signature and arguments
     * to this object and returns its result instead of running the body below.
     */
    public static transient volatile IpChange $ipChange;

    private ViewGroup rootView;
    private HomeTBSwipeRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    /**
     * Owns the cards and cells shown in mRecyclerView. It is null until initLayoutContainer runs
     * and again after onDestroy, which is why getCells, leftContent and onDestroy check it.
     */
    private FeedsContainer mLayoutContainer;
    /**
     * Kept so that a decoration set before onCreateView can be attached later, and so a
     * replacement can remove the previous one first.
     */
    private RecyclerView.ItemDecoration mPinnedHeaderDecoration;
    private ErrorView mErrorView;
    private HPAnimationView mLoadingView;
    /**
     * These three are optional hooks; when null, showErrorView and showEmptyView fall back to
     * built-in content.
     */
    private ErrorViewDecoration mErrorViewDecoration;
    private EmptyViewDecoration mEmptyViewDecoration;
    private ResponseExtraDecoration mResponseExtraDecoration;
    /**
     * Kept for the same reason as mPinnedHeaderDecoration: a listener set before the RecyclerView
     * exists is added in onCreateView.
     */
    private RecyclerView.OnScrollListener mScrollListener;
    /**
     * Set by update(false) to defer a reload. onSupportVisible consumes it by calling
     * update(true), which clears it.
     */
    private boolean mNeedUpdateWhenVisible = false;
    /**
     * Only decides whether showLoadMoreEnd(true) appends the container's end footer; load-more is
     * disabled either way.
     */
    private boolean mEnableDefaultEndFooter = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (View) ipChange.ipc$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", new Object[]{this, inflater, container, savedInstanceState});
        }
        // The three findViewById results below assume the layout contains recycler_view,
        // pull_to_refresh and error_view. Later methods dereference them without null checks.
        rootView = (ViewGroup) inflater.inflate(R.layout.my_home_feeds_list_fragment, container, false);
        mRecyclerView = rootView.findViewById(R.id.recycler_view);
        // A pinned-header decoration or scroll listener given before the view existed is attached
        // now.
        if (mPinnedHeaderDecoration != null) {
            mRecyclerView.addItemDecoration(mPinnedHeaderDecoration);
        }
        if (mScrollListener != null) {
            mRecyclerView.addOnScrollListener(mScrollListener);
        }
        mRefreshLayout = rootView.findViewById(R.id.pull_to_refresh);
        mErrorView = rootView.findViewById(R.id.error_view);
        // The error area is made as tall as the screen is wide, which gives a square area on a
        // portrait screen. showErrorView sizes its custom view the same way.
        mErrorView.getLayoutParams().height = getResources().getDisplayMetrics().widthPixels;
        mRefreshLayout.enableLoadMore(true);
        // Only load-more is on at start; pull-to-refresh is turned off, so reloading goes through
        // update rather than a pull gesture.
        mRefreshLayout.enablePullRefresh(false);
        mLoadingView = LoadingViewFactory.createLoadingView(getContext());
        mLoadingView.loop(true);
        // The loading animation is a 48dp square. For example, at density 3 it is 144px.
        int minWidth = (int) (48 * getResources().getDisplayMetrics().density);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(minWidth, minWidth);
        // The spinner's centre sits one third down the screen and halfway across. With a 1080x1920
        // screen and 144px size, topMargin is 640-72=568 and leftMargin is 540-72=468.
        lp.topMargin = getResources().getDisplayMetrics().heightPixels/3 - minWidth / 2;
        lp.leftMargin = getResources().getDisplayMetrics().widthPixels / 2 - minWidth / 2;
        rootView.addView(mLoadingView, lp);
        // Order matters here. The container is built on mRecyclerView, so it must come after
        // findViewById. The presenter is initialized last, after the views it will call back into
        // exist.
        initLayoutContainer();
        initPresenter();
        return rootView;
    }

    /**
     * Builds the FeedsContainer with three callbacks: reaching the list end loads more, an error
     * handler, and a click handler for the network-error cell. It then registers the native cell
     * types.
     */
    private void initLayoutContainer() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initLayoutContainer.()V", new Object[]{this});
            return;
        }
        // mAlarmName, like mMSCode, mUserId and mTacParams used by initPresenter, is a field from
        // the superclass.
        FeedsContainer.Builder builder = new FeedsContainer.Builder(getActivity(), mAlarmName);
        mLayoutContainer = builder
                .setListener(new LiquidReleasable() {

                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void release() {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("a.()V", new Object[]{this});
                            return;
                        }
                        mLayoutContainer.setLoadMoreEnabled(false);
                        getPresenter().loadMore();
                    }

                })
                .setDataProcessor(new LiquidErrorCallback() {

                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onError(int i, String path, Map<String, Object> extraData) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("a.(ILjava/lang/String;Ljava/util/Map;)V", new Object[]{this, new Integer(i), path, extraData});
                        }
                    }

                })
                .setClickListener(new ClickListenerHolder.ClickListener() {

                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onClick(@NonNull View view, @NonNull Object[] objects, @Nullable BaseCell cell) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("a.(Landroid/view/View;[Ljava/lang/Object;Lcom/tmall/wireless/tangram3/structure/BaseCell;)V", new Object[]{this, view, objects, cell});
                            return;
                        }
                        // Only the cell whose c field equals "feedsNetworkErrorView" acts as a
                        // retry button. Tapping it restores load-more on the refresh layout,
                        // clears the end footer and error cell, and requests the next page again.
                        if ("feedsNetworkErrorView".equals(cell.c)) {
                            mRefreshLayout.enableLoadMore(true);
                            mRefreshLayout.setLoadMore(true);
                            mLayoutContainer.removeLoadMoreEnd();
                            mLayoutContainer.removeNetworkError();
                            getPresenter().loadMore();
                        }
                    }

                })
                .setRecyclerView(mRecyclerView)
                .build();
        // Registration goes to the builder after build() has already been called.
        registerBizWidgets(builder);
    }

    /**
     * Hands the superclass's identity and request parameters to the presenter. It must run after
     * the container exists, since presenter callbacks use mLayoutContainer.
     */
    private void initPresenter() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initPresenter.()V", new Object[]{this});
        } else {
            getPresenter().init(mMSCode, mUserId, mTacParams, mAlarmName);
        }
    }

    /**
     * The first lazy init always forces a load.
     */
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onLazyInitView.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
        } else {
            super.onLazyInitView(savedInstanceState);
            // update(true) scrolls to the top if there are rows and asks the presenter for a fresh
            // first page.
            update(true);
        }
    }

    /**
     * The type names registered here, "cell_post", "cell_textView" and "cell_imageText", are the
     * ones used by insertPost, insertTextView and insertImageText. They must match those calls for
     * the cells to be bound.
     */
    private void registerBizWidgets(FeedsContainer.Builder builder) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("registerBizWidgets.(Ltb/csv$a;)V", new Object[]{this, builder});
        } else {
            builder.registerComponent("cell_post", new NativeFeedCell());
            builder.registerComponent("cell_textView", new FeedsEndCell());
            builder.registerComponent("cell_imageText", new ImageTextViewBinder());
        }
    }

    /**
     * Call this before data arrives. It only affects later showLoadMoreEnd(true) calls.
     */
    public void enableDefaultEndFooter(boolean enable) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("enableDefaultEndFooter.(Z)V", new Object[]{this, new Boolean(enable)});
        } else {
            mEnableDefaultEndFooter = enable;
        }
    }

    /**
     * Works both before and after onCreateView. If the RecyclerView exists, any old decoration is
     * removed before the new one is added; otherwise the decoration is only stored for
     * onCreateView. Passing null while the view exists removes the old decoration and then passes
     * null to addItemDecoration.
     */
    public void setPinnedHeaderDecoration(RecyclerView.ItemDecoration itemDecoration) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setPinnedHeaderDecoration.(Landroid/support/v7/widget/RecyclerView$ItemDecoration;)V", new Object[]{this, itemDecoration});
        } else {
            // Removing first avoids stacking two pinned headers when the decoration is replaced.
            if (mPinnedHeaderDecoration != null && mRecyclerView != null) {
                mRecyclerView.removeItemDecoration(mPinnedHeaderDecoration);
            }
            mPinnedHeaderDecoration = itemDecoration;
            if (mRecyclerView != null) {
                mRecyclerView.addItemDecoration(mPinnedHeaderDecoration);
            }
        }
    }

    /**
     * Used by showErrorView on its next call; an error view already on screen is not rebuilt.
     */
    public void setErrorViewDecoration(ErrorViewDecoration errorViewDecoration) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setErrorViewDecoration.(Lcom/taobao/homeai/myhome/fragments/MyHomeBaseFragment$b;)V", new Object[]{this, errorViewDecoration});
        } else {
            mErrorViewDecoration = errorViewDecoration;
        }
    }

    public void setEmptyViewDecoration(EmptyViewDecoration emptyViewDecoration) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setEmptyViewDecoration.(Lcom/taobao/homeai/myhome/fragments/MyHomeBaseFragment$a;)V", new Object[]{this, emptyViewDecoration});
        } else {
            mEmptyViewDecoration = emptyViewDecoration;
        }
    }

    /**
     * Unlike the other two decorations, this one is also handed to the presenter. The presenter
     * needs a presenter to exist, so call it only after the fragment's presenter is available.
     */
    public void setResponseExtraDecoration(ResponseExtraDecoration responseExtraDecoration) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setResponseExtraDecoration.(Lcom/taobao/homeai/myhome/fragments/MyHomeBaseFragment$c;)V", new Object[]{this, responseExtraDecoration});
        } else {
            mResponseExtraDecoration = responseExtraDecoration;
            getPresenter().setResponseExtraDecoration(responseExtraDecoration);
        }
    }

    /**
     * Replaces all cards with an empty list. The RecyclerView stays visible.
     */
    @Override
    public void clearContent() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("clearContent.()V", new Object[]{this});
        } else {
            mLayoutContainer.setCards(new ArrayList<>());
        }
    }

    @Override
    public void leftContent(@NonNull ArrayList<PostInfo> result) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("leftContent.(Ljava/util/ArrayList;)V", new Object[]{this, result});
        } else if (mLayoutContainer != null) {
            // Nothing happens if the container or its cell list is null.
            List<BaseCell> list = mLayoutContainer.getCells();
            if (list != null) {
                for (BaseCell cell : list) {
                    Object dataSource = cell.b("model");
                    // A result entry with a null postId never matches, so it cannot keep any cell.
                    if (dataSource != null && dataSource instanceof PostInfo) {
                        boolean isFound = false;
                        for (PostInfo postInfo : result) {
                            if (postInfo.postId != null && postInfo.postId.equalsIgnoreCase(((PostInfo)dataSource).postId)) {
                                isFound = true;
                                break;
                            }
                        }
                        if (!isFound) {
                            mLayoutContainer.removeCell(cell);
                        }
                    } else {
                        // Non-post cells are always dropped here, whatever result holds.
                        mLayoutContainer.removeCell(cell);
                    }
                }
            }
        }
    }

    @Override
    public void showRefreshing(boolean isLoading) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("showRefreshing.(Z)V", new Object[]{this, new Boolean(isLoading)});
        } else if (mLoadingView != null) {
            if (isLoading) {
                mLoadingView.setVisibility(View.VISIBLE);
                mLoadingView.playAnimation();
            } else {
                mLoadingView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Despite the name, the RecyclerView's visibility is not changed; the list is emptied by
     * setting an empty card array.
     */
    public void hideRecyclerView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("hideRecyclerView.()V", new Object[]{this});
        } else {
            mLayoutContainer.setCardsFromArray(new JSONArray());
        }
    }

    /**
     * Shows the error area in its normal layout with the list emptied. A set EmptyViewDecoration
     * fully replaces the default image, hidden button and text. isSelf() is passed along so the
     * hook can vary its content.
     */
    @Override
    public void showEmptyView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("showEmptyView.()V", new Object[]{this});
        } else {
            mErrorView.setVisibility(View.VISIBLE);
            hideRecyclerView();
            mErrorView.showNormalErrorView();
            // The decoration receives the ErrorView already in normal mode and must set its image
            // and text itself.
            if (mEmptyViewDecoration != null) {
                mEmptyViewDecoration.onEmptyView(MyHomeBaseFragment.this, mErrorView, isSelf());
            } else {
                mErrorView.showErrorImg();
                mErrorView.hideErrorBtn();
                mErrorView.setErrorImg(R.drawable.ihe_error_status_my_home_no_feeds);
                mErrorView.setErrorTv("空空如也");
            }
        }
    }

    /**
     * Switches the error area to custom mode and fills it with a view from ErrorViewDecoration, or
     * with a default network-error view. The default view's button reloads through update(true).
     * Each call adds another custom view to mErrorView.
     */
    @Override
    public void showErrorView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("showErrorView.()V", new Object[]{this});
        } else {
            mErrorView.setVisibility(View.VISIBLE);
            hideRecyclerView();
            mErrorView.showCustomErrorView();
            View errorView;
            // createErrorView is annotated @Nullable, and its result is passed straight to
            // addView.
            if (mErrorViewDecoration != null) {
                errorView = mErrorViewDecoration.createErrorView(MyHomeBaseFragment.this, mErrorView.getContext(), isSelf());
            } else {
                errorView = ErrorViewFactory.networkErrorView(getContext(), new View.OnClickListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onClick(View v) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                        } else {
                            MyHomeBaseFragment.this.update(true);
                        }
                    }
                }, "");
            }
            // The error view is wrapped in a RelativeLayout so it can be centred at its own size
            // inside a square area as wide as the screen.
            RelativeLayout container = new RelativeLayout(mErrorView.getContext());
            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
            container.addView(errorView, rlp);
            // The width-by-width square matches the height given to mErrorView in onCreateView.
            mErrorView.addCustomErrorView(container, new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().widthPixels));
        }
    }

    /**
     * Restores the refresh layout's visibility as well. showContentView changes the RecyclerView
     * and error view instead, so the two are not interchangeable.
     */
    @Override
    public void hideErrorView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("hideErrorView.()V", new Object[]{this});
        } else {
            mErrorView.setVisibility(View.GONE);
            mRefreshLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showLoadMoreEnd(boolean hasNoMore) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("showLoadMoreEnd.(Z)V", new Object[]{this, new Boolean(hasNoMore)});
        } else {
            // The refresh layout's load-more indicator is stopped one second later rather than
            // immediately. The runnable checks mRefreshLayout again because the field may be
            // cleared by then.
            mRefreshLayout.postDelayed(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    } else if (mRefreshLayout != null) {
                        mRefreshLayout.setLoadMore(false);
                    }
                }
            }, 1000);
            // Once hasNoMore is seen, load-more stays off until a false call or a tap on the
            // network-error cell re-enables it.
            if (hasNoMore) {
                if (mEnableDefaultEndFooter) {
                    mLayoutContainer.addLoadMoreEnd();
                }
                mRefreshLayout.enableLoadMore(false);
            } else {
                // The error cell from showLoadMoreError is removed here too, so a successful retry
                // does not leave it behind.
                mLayoutContainer.removeLoadMoreEnd();
                            mLayoutContainer.removeNetworkError();
                mLayoutContainer.setLoadMoreEnabled(true);
                mRefreshLayout.enableLoadMore(true);
            }
        }
    }

    @Override
    public void showLoadMoreError() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("showLoadMoreError.()V", new Object[]{this});
        } else {
            mLayoutContainer.addNetworkError();
            mRefreshLayout.enableLoadMore(false);
            mRefreshLayout.setLoadMore(false);
        }
    }

    @Override
    public String getUserId() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getUserId.()Ljava/lang/String;", new Object[]{this});
        }
        return mUserId;
    }

    @Override
    public String getMSCode() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getMSCode.()Ljava/lang/String;", new Object[]{this});
        }
        return mMSCode;
    }

    @Override
    public HashMap<String, String> getTacParams() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (HashMap) ipChange.ipc$dispatch("getTacParams.()Ljava/util/HashMap;", new Object[]{this});
        }
        return mTacParams;
    }

    /**
     * forceUpdate true loads the first page now, scrolling to the top if there are rows. false
     * only marks the fragment so the load happens in onSupportVisible.
     */
    @Override
    public void update(boolean forceUpdate) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("update.(Z)V", new Object[]{this, new Boolean(forceUpdate)});
        } else if (forceUpdate) {
            // Before onCreateView the forced request is dropped and mNeedUpdateWhenVisible keeps
            // its value.
            if (mRecyclerView != null) {
                if (mRecyclerView.getChildCount() > 0) {
                    mRecyclerView.scrollToPosition(0);
                }
                getPresenter().loadData(true);
                mNeedUpdateWhenVisible = false;
            }
        } else {
            // A deferred update leaves the current content in place until the fragment is shown
            // again.
            mNeedUpdateWhenVisible = true;
        }
    }

    @Override
    public void onSupportVisible() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onSupportVisible.()V", new Object[]{this});
        } else {
            super.onSupportVisible();
            if (mNeedUpdateWhenVisible) {
                update(true);
            }
        }
    }

    @Override
    public void onSupportInvisible() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onSupportInvisible.()V", new Object[]{this});
        } else {
            super.onSupportInvisible();
        }
    }

    @Override
    public void onClick(View v) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
        } else {
            if (v.getId() == R.id.icon_back) {
                getActivity().finish();
            }
        }
    }

    @Override
    public boolean hasScrollToTop() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("hasScrollToTop.()Z", new Object[]{this})).booleanValue();
        }
        if (mRecyclerView != null) {
            if (mRecyclerView.getChildCount() == 0) {
                return true;
            }
            if (mRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                int firstVisibleItemPosition = ((LinearLayoutManager)mRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                if (firstVisibleItemPosition == 0) {
                    Rect r = new Rect();
                    // getChildAt(0) is the first attached child, which matches adapter position 0
                    // here because findFirstVisibleItemPosition returned 0.
                    mRecyclerView.getChildAt(0).getLocalVisibleRect(r);
                    if (r.top == 0) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns false if either entry is null, so a missing neighbour always counts as a different
     * day.
     */
    private boolean isSameDay(FeedsBase data1, FeedsBase data2) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isSameDay.(Lcom/taobao/homeai/myhome/datatype/FeedsBase;Lcom/taobao/homeai/myhome/datatype/FeedsBase;)Z", new Object[]{this, data1, data2})).booleanValue();
        }
        if (data1 == null || data2 == null) {
            return false;
        }
        // gmtCreate is epoch milliseconds, compared by year, month and day of month in the
        // device's default time zone. For example, 23:59 and 00:01 the next day count as different
        // days.
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTimeInMillis(data1.gmtCreate);
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTimeInMillis(data2.gmtCreate);
        return calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR)
                && calendar1.get(Calendar.MONTH) == calendar2.get(Calendar.MONTH)
                && calendar1.get(Calendar.DATE) ==calendar2.get(Calendar.DATE);
    }

    /**
     * Sets post.showDate from the cell it will sit next to: the current first cell when isBefore
     * is true, otherwise the current last cell. It must run before the new cell is inserted, or
     * the post would be compared with itself.
     */
    private void checkDate(@NonNull FeedsBase post, boolean isBefore) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("checkDate.(Lcom/taobao/homeai/myhome/datatype/FeedsBase;Z)V", new Object[]{this, post, new Boolean(isBefore)});
        } else {
            List<BaseCell> list = mLayoutContainer.getCells();
            // For a post placed at the top, the date label moves to the newest entry. When the old
            // first entry is from the same day, its label is cleared and that cell refreshed, so
            // only one label shows per day at the top.
            if (isBefore) {// 插入新post
                BaseCell firstCell = null;
                if (list.size() > 0) {
                    firstCell = list.get(0);
                }
                if (firstCell == null) { // 无cell则显示日期
                    post.showDate = true;
                } else {
                    Object object = firstCell.b("model");
                    // A lone String model is the text cell added by insertTextView, so the list
                    // counts as having no dated entries. When the first model is neither such a
                    // String nor a FeedsBase, showDate is left unchanged.
                    if (object instanceof String && list.size() == 1) {//只有一个文本控件时显示日期
                        post.showDate = true;
                    } else if (object != null && object instanceof FeedsBase) {
                        // 判断是否在同一天
                        if (!isSameDay((FeedsBase)object, post)) {//不是同一天，该显示日期
                            post.showDate = true;
                        } else {
                            //是同一天，需要把上一条显示日期删去
                            post.showDate = true;
                            ((FeedsBase)object).showDate = false;
                            mLayoutContainer.refreshCell(firstCell);
                        }
                    }
                }
            } else {//插入旧post
                // For a post appended at the end, the label is shown only when the day differs
                // from the last entry. The same-day case clears it, since the earlier entry
                // already carries that day's label.
                BaseCell lastCell = null;
                if (list.size() > 0) {
                    lastCell = list.get(list.size() - 1);
                }
                if (lastCell == null) { // 无cell则显示日期
                    post.showDate = true;
                } else {
                    Object object = lastCell.b("model");
                    // Unlike the isBefore branch, a String model at the end leaves post.showDate
                    // unchanged.
                    if (object != null && object instanceof FeedsBase) {
                        // 判断是否在同一天
                        if (!isSameDay((FeedsBase)object, post)) {//不是同一天，该显示日期
                            post.showDate = true;
                        } else {
                            post.showDate = false;
                        }
                    }
                }
            }
        }
    }

    @Override
    public boolean insertPost(@NonNull PostInfo post, boolean isBefore) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("insertPost.(Lcom/taobao/homeai/myhome/datatype/PostInfo;Z)Z", new Object[]{this, post, new Boolean(isBefore)})).booleanValue();
        }
        // A post already marked deleted is never shown.
        if (post.status == PostInfo.STATUS_DELETE) {
            return false;
        }
        // The duplicate check lets a locally published post, known only by localId, and its later
        // server copy, known by postId, avoid appearing twice.
        List<BaseCell> data = mLayoutContainer.getCells();
        if (data != null) {
            for (BaseCell cell : data) {
                Object dataSource = cell.b("model");
                if (dataSource != null && dataSource instanceof PostInfo) {
                    if (!TextUtils.isEmpty(((PostInfo)dataSource).postId) && ((PostInfo)dataSource).postId.equalsIgnoreCase(post.postId)) {
                        return false;
                    }
                    if (!TextUtils.isEmpty(((PostInfo)dataSource).localId) && ((PostInfo)dataSource).localId.equalsIgnoreCase(post.localId)) {
                        return false;
                    }
                }
            }
        }
        // The card id is the current time in milliseconds; the cell id is the post's postId.
        List<ComponentInfo3> cellTypes = new ArrayList<>();
        ComponentInfo3 cellType = mLayoutContainer.createNativeCard("cell_post", 1L);
        cellTypes.add(cellType);
        Card card = mLayoutContainer.createContainerCard("oneColumn", String.valueOf(System.currentTimeMillis()), cellTypes);
        BaseCell cell = mLayoutContainer.createCell(card, post.postId, cellType);
        cell.a("model", post);
        card.b(java.util.Collections.singletonList(cell));
        // Date labels are settled against the current neighbour before the card is placed.
        checkDate(post, isBefore);
        if (isBefore) {
            mLayoutContainer.insertCard(0, card);
            mRecyclerView.scrollToPosition(0);
        } else {
            // An empty container gets its first card through setCards rather than insertCard at
            // index 0.
            if (mLayoutContainer.getCards().size() == 0) {
                List<Card> cards = new ArrayList<>();
                cards.add(card);
                mLayoutContainer.setCards(cards);
            } else {
                mLayoutContainer.insertCard(mLayoutContainer.getCards().size(), card);
            }
        }
        return true;
    }

    @Override
    public void removePost(@NonNull PostInfo post) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("removePost.(Lcom/taobao/homeai/myhome/datatype/PostInfo;)V", new Object[]{this, post});
            return;
        }
        List<BaseCell> list = mLayoutContainer.getCells();
        int index = 0;
        PostInfo removedItem = null;
        // The loop reads list.size() on each pass and uses the list returned before any removal.
        for (int i = 0;i < list.size();i++) {
            BaseCell cell = list.get(i);
            Object dataSource = cell.b("model");
            if (dataSource != null && dataSource instanceof PostInfo && post.postId.equalsIgnoreCase(((PostInfo)dataSource).postId)) {
                removedItem = ((PostInfo)dataSource);
                mLayoutContainer.removeCell(cell);
                index = i;
            }
            //check showDate
            if (index == i - 1 && removedItem != null && removedItem.showDate) {
                Object dataSourceAfter = cell.b("model");
                if (dataSourceAfter != null && dataSourceAfter instanceof FeedsBase && isSameDay((FeedsBase)dataSourceAfter, removedItem)) {
                    //是同一天，下一条需要显示日期
                    ((FeedsBase)dataSourceAfter).showDate = true;
                    mLayoutContainer.refreshCell(cell);
                }
            }
        }
    }

    @Override
    public void updatePost(@NonNull PostInfo post) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("updatePost.(Lcom/taobao/homeai/myhome/datatype/PostInfo;)V", new Object[]{this, post});
            return;
        }
        List<BaseCell> data = mLayoutContainer.getCells();
        for (BaseCell cell : data) {
            Object dataSource = cell.b("model");
            if (dataSource == null || !(dataSource instanceof PostInfo)) {
                continue;
            }
            PostInfo postInfo = (PostInfo)dataSource;
            if ((!TextUtils.isEmpty(postInfo.localId) && postInfo.localId.equalsIgnoreCase(post.localId)) || (!TextUtils.isEmpty(postInfo.postId) && postInfo.postId.equalsIgnoreCase(post.postId))) {
                // An entry that already has a postId has its model replaced by post and is
                // refreshed. The stored showDate and gmtCreate are kept so the date label and
                // placement do not change.
                boolean published = !TextUtils.isEmpty(postInfo.postId);
                if (published) {
                    post.showDate = postInfo.showDate;
                    post.gmtCreate = postInfo.gmtCreate;
                    cell.a("model", post);
                    mLayoutContainer.refreshCell(cell);
                } else {
                    post.showDate = postInfo.showDate;
                    post.gmtCreate = postInfo.gmtCreate;
                    if (!post.inPublishing) {
                        postInfo.localId = "";
                    }
                    postInfo.postId = post.postId;
                    postInfo.localId = post.inPublishing ? post.localId : "";
                    postInfo.clickUrl = post.clickUrl;
                    postInfo.pics = post.pics;
                    postInfo.inPublishing = post.inPublishing;
                    postInfo.content = post.content;
                }
            }
        }
    }

    @Override
    public void insertTextView(String text) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("insertTextView.(Ljava/lang/String;)V", new Object[]{this, text});
        } else {
            List<ComponentInfo3> cellTypes = new ArrayList<>();
            ComponentInfo3 cellType = mLayoutContainer.createNativeCard("cell_textView", 1L);
            cellTypes.add(cellType);
            Card card = mLayoutContainer.createContainerCard("oneColumn", String.valueOf(System.currentTimeMillis()), cellTypes);
            BaseCell cell = mLayoutContainer.createCell(card, String.valueOf(System.currentTimeMillis()), cellType);
            cell.a("model", text);
            card.b(java.util.Collections.singletonList(cell));
            // Both the card id and the cell id come from System.currentTimeMillis(), so two calls
            // in the same millisecond produce equal ids.
            if (mLayoutContainer.getCards().size() == 0) {
                List<Card> cards = new ArrayList<>();
                cards.add(card);
                mLayoutContainer.setCards(cards);
            } else {
                mLayoutContainer.insertCard(mLayoutContainer.getCards().size(), card);
            }
        }
    }

    @Override
    public void insertImageText(ImageTextInfo imageTextInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("insertImageText.(Lcom/taobao/homeai/myhome/datatype/ImageTextInfo;)V", new Object[]{this, imageTextInfo});
        } else {
            // Runs with isBefore false, so the label depends on the current last entry's day.
            checkDate(imageTextInfo, false);
            List<ComponentInfo3> cellTypes = new ArrayList<>();
            ComponentInfo3 cellType = mLayoutContainer.createNativeCard("cell_imageText", 1L);
            cellTypes.add(cellType);
            Card card = mLayoutContainer.createContainerCard("oneColumn", String.valueOf(System.currentTimeMillis()), cellTypes);
            BaseCell cell = mLayoutContainer.createCell(card, String.valueOf(System.currentTimeMillis()), cellType);
            cell.a("model", imageTextInfo);
            card.b(java.util.Collections.singletonList(cell));
            if (mLayoutContainer.getCards().size() == 0) {
                List<Card> cards = new ArrayList<>();
                cards.add(card);
                mLayoutContainer.setCards(cards);
            } else {
                mLayoutContainer.insertCard(mLayoutContainer.getCards().size(), card);
            }
        }
    }

    @Override
    public void updateDynamicCount(long postCount) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("updateDynamicCount.(J)V", new Object[]{this, new Long(postCount)});
        }
    }

    @Override
    public int getCellCount() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getCellCount.()I", new Object[]{this})).intValue();
        }
        List<BaseCell> list = mLayoutContainer.getCells();
        // Only the last cell is checked, so a String cell earlier in the list is still counted.
        boolean lastIsLoadingItem = (list.size() > 0 && list.get(list.size() - 1).b("model") instanceof String);
        return mLayoutContainer.getCells().size() - (!lastIsLoadingItem ? 0 : 1);
    }

    @Override
    public void showContentView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("showContentView.()V", new Object[]{this});
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            mErrorView.setVisibility(View.GONE);
        }
    }

    public void scrollToTop() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("scrollToTop.()V", new Object[]{this});
        } else {
            mRecyclerView.scrollToPosition(0);
        }
    }

    /**
     * Replaces any previous listener on an existing RecyclerView. Before onCreateView the listener
     * is only stored, and onCreateView adds it then.
     */
    public void setOnScrollListener(RecyclerView.OnScrollListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setOnScrollListener.(Landroid/support/v7/widget/RecyclerView$OnScrollListener;)V", new Object[]{this, listener});
        } else {
            if (mRecyclerView != null) {
                if (mScrollListener != null) {
                    mRecyclerView.removeOnScrollListener(mScrollListener);
                }
                mRecyclerView.addOnScrollListener(listener);
            }
            mScrollListener = listener;
        }
    }

    /**
     * Returns an empty list before the container exists or after onDestroy, so callers never get
     * null from here.
     */
    @NonNull
    public List<BaseCell> getCells() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List) ipChange.ipc$dispatch("getCells.()Ljava/util/List;", new Object[]{this});
        }
        if (mLayoutContainer == null) {
            return new ArrayList<>();
        }
        return mLayoutContainer.getCells();
    }

    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
        } else {
            super.onDestroy();
            if (mLayoutContainer != null) {
                mLayoutContainer.destroy();
                mLayoutContainer = null;
            }
            if (mRecyclerView != null) {
                mRecyclerView.clearOnScrollListeners();
            }
        }
    }

    /**
     * Lets the $ipChange dispatcher reach this class's superclass implementations. It matches
     * methodName.hashCode() against four lifecycle methods and calls the matching super$ helper,
     * returning null. Any other name throws InstantReloadException with the name and its hash.
     */
    public static Object ipc$super(MyHomeBaseFragment fragment, String methodName, Object... args) throws InstantReloadException {
        switch (methodName.hashCode()) {
            case -1542694236:
                fragment.super$onSupportInvisible();
                break;
            case -1504501726:
                fragment.super$onDestroy();
                break;
            case -252457723:
                fragment.super$onLazyInitView((Bundle) args[0]);
                break;
            case 1950489833:
                fragment.super$onSupportVisible();
                break;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/homeai/myhome/fragments/MyHomeBaseFragment"));
        }
        return null;
    }

    /**
     * Called by showErrorView; the returned view is centred inside the screen-wide square error
     * area.
     */
    public interface ErrorViewDecoration {
        @Nullable View createErrorView(@NonNull MyHomeBaseFragment bindingFragment, Context context, boolean isSelf);
    }

    /**
     * Called by showEmptyView after the ErrorView is made visible and in normal mode; the
     * implementation sets the image, text and button itself.
     */
    public interface EmptyViewDecoration {
        void onEmptyView(@NonNull MyHomeBaseFragment bindingFragment, @NonNull ErrorView errorView, boolean isSelf);
    }

    /**
     * Stored here and passed to the presenter through setResponseExtraDecoration; isSelf is
     * supplied by the presenter.
     */
    public interface ResponseExtraDecoration {
        void onExtraResponse(@NonNull JSONObject extraInfo, boolean isSelf);
    }

    /**
     * These helpers call the superclass versions directly for ipc$super, because an outside caller
     * cannot invoke super on this object.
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

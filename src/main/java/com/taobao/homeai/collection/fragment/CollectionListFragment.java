/*
 * Shows the collected posts of the first tag in CollectionStore as a feed that grows by pushing up
 * to load more pages. onLazyInitView reads the tag and request values, builds a FeedsContainer on
 * the RecyclerView and hands those values to the CollectionPresenter. The CollectionView callbacks
 * then fill the feed, switch between the list and an empty or error view, and turn load-more on or
 * off. Each rendered cell gets a key joined from its type and id; scrollToId looks cells up by
 * that key, and onPause saves the key of the first visible cell to CollectionStore. onStateUpdate
 * removes a cell whose state reports postSelected as "false".
 */
package com.taobao.homeai.collection.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.homeai.R;
import com.taobao.homeai.collection.model.CollectionStore;
import com.taobao.homeai.collection.model.TagItem;
import com.taobao.homeai.utils.BizKeyUtils;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.homeai.view.ErrorViewFactory;
import com.taobao.homeai.view.HomeToast;
import com.taobao.homeai.view.fresh.HomeTBSwipeRefreshLayout;
import com.taobao.homeai.view.fresh.TBSwipeRefreshLayout;
import com.taobao.liquid.baseui.BaseFragment;
import com.taobao.uikit.extend.component.TBErrorView;
import com.tmall.wireless.tangram3.structure.BaseCell;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.media.ClickListenerHolder;
import app.media.CollectionPresenter;
import app.media.FeedsContainer;
import app.media.LiquidErrorCallback;
import app.media.LiquidReleasable;
import app.media.StateUpdateListener;

public class CollectionListFragment extends BaseFragment<CollectionPresenter, CollectionPresenter.CollectionView> implements
        View.OnClickListener, StateUpdateListener, CollectionPresenter.CollectionView {
    private RecyclerView mRecyclerView;
    private FeedsContainer mLayoutContainer;
    private HomeTBSwipeRefreshLayout mRefreshLayout;
    private TextView mPageTitle;
    /**
     * Null until initParams finds at least one tag; lazy init stops while it is null.
     */
    private TagItem mTag;
    private FrameLayout mErrorView;

    /**
     * mMSCode and mNamespace are set in initParams and must be set before the container is built
     * and the presenter is configured.
     */
    private String mMSCode;
    private String mNamespace;

    public static CollectionListFragment newInstance() {
        return new CollectionListFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_collection_list, container, false);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        mRefreshLayout = (HomeTBSwipeRefreshLayout) view.findViewById(R.id.pull_to_refresh);
        mPageTitle = (TextView) view.findViewById(R.id.page_title);
        mErrorView = (FrameLayout) view.findViewById(R.id.error_view);
        view.findViewById(R.id.icon_back).setOnClickListener(this);
        // Loading more stays on and pull-to-refresh stays off, so the list only grows at the
        // bottom.
        mRefreshLayout.enableLoadMore(true);
        mRefreshLayout.enablePullRefresh(false);
        initPullToRefreshView(mRefreshLayout);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // A page that closed for want of a tag built no container and has nothing to remember.
        if (mLayoutContainer == null) {
            return;
        }
        List<BaseCell> cells = mLayoutContainer.getCells();
        // findFirstVisibleItemPosition returns -1 when no item is laid out, which the bounds check
        // below filters out.
        int i = ((VirtualLayoutManager) mRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        if (i >= 0 && cells.size() > i) {
            CollectionStore.getInstance().setCurrentType(cells.get(i).e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Only the first tag is used; any others in the store are ignored here.
     */
    private void initParams() {
        ArrayList<TagItem> tagItems = CollectionStore.getInstance().getTagItems();
        // With no tags the activity finishes, and mTag stays unset so onLazyInitView goes no further.
        if (tagItems.size() == 0) {
            getActivity().finish();
            return;
        }
        mTag = tagItems.get(0);
        mMSCode = "2019051404";
        String title = mTag.name;
        mNamespace = "postCollection";
        mPageTitle.setText(title);
    }

    private void initLayoutContainer() {
        mLayoutContainer = new FeedsContainer.Builder(getActivity(), mNamespace)
                .setListener(new LiquidReleasable() {
                    @Override
                    public void release() {
                        // Container load-more is turned off before requesting the next page so it
                        // cannot trigger again until showLoadMoreEnd(false) turns it back on.
                        mLayoutContainer.setLoadMoreEnabled(false);
                        getPresenter().loadNextPage();
                    }
                })
                .setDataProcessor(new LiquidErrorCallback() {
                    @Override
                    public void onError(int errorType, String msg, Map<String, Object> extras) {
                    }
                })
                .setClickListener(new ClickListenerHolder.ClickListener() {
                    @Override
                    public void onClick(@NonNull View view, @NonNull Object[] params,
                            @Nullable BaseCell cell) {
                        // Clicks that carry no parameters are ignored.
                        if (params == null || params.length == 0) {
                            return;
                        }
                        // Tapping the network-error cell reverses showLoadMoreError: it turns
                        // load-more back on, shows the loading state, drops the error cell and
                        // retries the next page.
                        if (cell != null && "feedsNetworkErrorView".equals(cell.c)) {
                            mRefreshLayout.enableLoadMore(true);
                            mRefreshLayout.setLoadMore(true);
                            mLayoutContainer.removeNetworkError();
                            getPresenter().loadNextPage();
                        }
                    }
                })
                .setRecyclerView(mRecyclerView)
                .build();
    }

    private void initPresenter(){
        getPresenter().setRequestParams(mMSCode, mNamespace);
    }

    @Override
    public CollectionPresenter createPresenter() {
        return new CollectionPresenter();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // initParams must run first, because the container builder needs mNamespace and the
        // presenter needs both request values.
        initParams();
        if (mTag == null) {
            return;
        }
        initLayoutContainer();
        initPresenter();
    }

    ////////////////////////////////// CollectionView ////////////////////////////////

    @Override
    public void renderFirstPage(JSONArray cards) {
        mLayoutContainer.setCardsFromArray(cards);
        // Each cell's key is the type joined with the id, and a missing or empty type falls back
        // to BizKeyUtils.contentType, so findPosById and onPause see a key on every rendered cell.
        for (BaseCell baseCell : mLayoutContainer.getCells()) {
            String type = baseCell.l.getString("type");
            if (TextUtils.isEmpty(type)) {
                type = BizKeyUtils.contentType;
            }
            baseCell.e = BizKeyUtils.joinKey(type, baseCell.l.getString("id"));
        }
    }

    @Override
    public void renderNextPage(JSONArray cards) {
        // Stops the push-to-load indicator before the new cards are added.
        mRefreshLayout.setLoadMore(false);
        // The count is taken before appending so the subList covers only the new cells; with 20
        // cells and 10 appended it is subList(20, 30).
        int size = mLayoutContainer.getCells().size();
        mLayoutContainer.appendCardsFromArray(cards);
        List<BaseCell> subCells = mLayoutContainer.getCells();
        subCells = subCells.subList(size, subCells.size());
        for (BaseCell baseCell : subCells) {
            String type = baseCell.l.getString("type");
            if (TextUtils.isEmpty(type)) {
                type = BizKeyUtils.contentType;
            }
            baseCell.e = BizKeyUtils.joinKey(type, baseCell.l.getString("id"));
        }
    }

    @Override
    public void showEmptyView() {
        mErrorView.setVisibility(View.VISIBLE);
        mRefreshLayout.setVisibility(View.GONE);
        // Clearing the frame first keeps repeated calls from stacking error views on top of each
        // other.
        mErrorView.removeAllViews();
        TBErrorView tbErrorView = ErrorViewFactory.emptyView(getContext());
        // MATCH_PARENT in both directions, filling the frame.
        mErrorView.addView(tbErrorView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void showErrorView() {
        mErrorView.setVisibility(View.VISIBLE);
        mRefreshLayout.setVisibility(View.GONE);
        mErrorView.removeAllViews();
        TBErrorView tbErrorView =
                ErrorViewFactory.networkErrorView(getContext(), new View.OnClickListener() {
                                                      @Override
                                                      public void onClick(View v) {
                                                          // The retry button asks the presenter to render the
                                                          // collections again.
                                                          getPresenter().renderCollections();
                                                      }
                                                  },
                        "");
        mErrorView.addView(tbErrorView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Restores the list after showEmptyView or showErrorView.
     */
    public void hideErrorView() {
        mErrorView.setVisibility(View.GONE);
        mRefreshLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoadMoreEnd(boolean isEnd) {
        // At the end of the data an end marker is added and push-to-load is disabled; otherwise
        // both the container and the refresh layout accept load-more again.
        if (isEnd) {
            mLayoutContainer.addLoadMoreEnd();
            mRefreshLayout.enableLoadMore(false);
        } else {
            mLayoutContainer.setLoadMoreEnabled(true);
            mRefreshLayout.enableLoadMore(true);
        }
    }

    @Override
    public void showLoadMoreError() {
        mLayoutContainer.addNetworkError();
        mRefreshLayout.enableLoadMore(false);
        mRefreshLayout.setLoadMore(false);
        // Scrolls to the last cell so the newly added error cell comes into view.
        mRecyclerView.scrollToPosition(mLayoutContainer.getCells().size() - 1);
    }

    @Override
    public void scrollToId(String id) {
        // An id that matches no cell gives position 0, so the list scrolls to the top.
        int pos = findPosById(id);
        mRecyclerView.scrollToPosition(pos);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // The visible/invisible calls form a pair for the same page name, so each appearance is
        // tracked as entering and leaving the page.
        TrackingUtils.trackPageEvent(_mActivity, "Page_iHomeAPP_SaveList",true, "13182911");
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        TrackingUtils.trackPageEvent(_mActivity, "Page_iHomeAPP_SaveList",false,"13182911");
    }

    @Override
    public CollectionPresenter.CollectionView getUi() {
        return this;
    }

    // ############################# Event OPERATION ################################

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.icon_back) {
            getActivity().finish();
        }
    }

    //#################################  Inner ###################################

    private void initPullToRefreshView(HomeTBSwipeRefreshLayout mRefreshLayout) {
        mRefreshLayout.setOnPushLoadMoreListener(new TBSwipeRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Shows a short toast, then asks the presenter for the next page.
                HomeToast.makeTextWithDuration(getActivity(), "正在加载更多", 0)
                        .show();
                getPresenter().loadNextPage();
            }
        });
    }

    private int findPosById(String id) {
        List<BaseCell> baseCells = mLayoutContainer.getCells();
        for (int i = 0; i < baseCells.size(); i++) {
            // The match ignores case, and the first matching cell wins.
            if (baseCells.get(i).e.equalsIgnoreCase(id)) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public void onStateUpdate(String s, Object o) {
        // Only a JSONObject state whose postSelected is "false" in any letter case removes a cell;
        // other states, or a key with no matching cell, leave the list unchanged.
        if (o instanceof JSONObject) {
            if ("false".equalsIgnoreCase(((JSONObject) o).getString("postSelected"))) {
                BaseCell cell = mLayoutContainer.findCell(s);
                if (cell != null) {
                    mLayoutContainer.removeCell(cell);
                }
            }
        }
    }

}

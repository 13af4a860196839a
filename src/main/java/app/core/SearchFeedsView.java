/*
 * Search result feed screen that inflates its own layout, builds a FeedsManager over the
 * RecyclerView and serves as the view side of a SearchResultPresenter. The presenter, created
 * lazily by getPresenter, calls back into the show, append and error methods. These switch between
 * the feed and a full-screen error or empty container and drive the swipe layout's load-more
 * state. Further pages are requested through the presenter from the feed's reset callback and from
 * the network-error retry cell. Precise results are forwarded to PreciseListener.
 */
package app.core;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.taobao.homeai.R;
import com.taobao.homeai.search.ui.bean.SearchPreciseBean;
import com.taobao.homeai.view.ErrorViewFactory;
import com.taobao.homeai.view.LoadingDialog;
import com.taobao.homeai.view.fresh.HomeTBSwipeRefreshLayout;
import com.taobao.homeai.view.fresh.TBSwipeRefreshLayout;
import com.taobao.uikit.extend.component.TBErrorView;
import com.tmall.wireless.tangram3.structure.BaseCell;

import java.util.Map;

public class SearchFeedsView
    implements View.OnClickListener, SearchResultPresenter.SearchResultView
{
    public static interface PreciseListener
    {

        public abstract void onSelected(SearchPreciseBean sdprecisebean);
    }


    private Context context;
    private FeedsManager feedsController;
    private String feedsName;
    private String keyword;
    public PreciseListener listener;
    private LoadingDialog loadingDialog;
    private String pageId;
    private SearchResultPresenter presenter;
    private View rootView;
    private RecyclerView recyclerView;
    private HomeTBSwipeRefreshLayout refreshLayout;
    private FrameLayout errorContainer;

    /**
     * The order is fixed. initParams must run before initFeedsController and loadData, because
     * they read feedsName and pageId. The views are looked up before the refresh listener is bound
     * to them.
     */
    public SearchFeedsView(Context context1, String s)
    {
        keyword = "";
        context = context1;
        rootView = LayoutInflater.from(context1).inflate(R.layout.layout_search_feeds, null, false);
        recyclerView = (RecyclerView)rootView.findViewById(R.id.recycler_view);
        refreshLayout = (HomeTBSwipeRefreshLayout)rootView.findViewById(R.id.pull_to_refresh);
        errorContainer = (FrameLayout)rootView.findViewById(R.id.error_view);
        // The swipe layout is used only for its push-to-load-more footer; pull-to-refresh is
        // turned off.
        refreshLayout.enableLoadMore(true);
        refreshLayout.enablePullRefresh(false);
        loadingDialog = new LoadingDialog(context);
        bindRefreshListener(refreshLayout);
        initParams();
        initFeedsController();
        loadData();
    }

    private void bindRefreshListener(HomeTBSwipeRefreshLayout hometbswiperefreshlayout)
    {
        hometbswiperefreshlayout.setOnPushLoadMoreListener(new TBSwipeRefreshLayout.OnPushLoadMoreListener() {

            @Override
            public void onLoadMore()
            {
                // Pushing to load more only shows a short toast here; page requests come from the
                // feed callbacks below.
                Toast.makeText(context, "\u6B63\u5728\u52A0\u8F7D\u66F4\u591A", 0).show();
            }
        });
    }

    private void initFeedsController()
    {
        // reset marks the feed as having no more data before asking the presenter for the next
        // page; setNoMore(false) later turns hasMore back on.
        feedsController = (new FeedsManager.Builder(context, feedsName)).setListener(new Resettable() {

            @Override
            public void reset()
            {
                feedsController.setHasMore(false);
                getPresenter().loadNextPage();
            }
        }).setExposureCallback(new ErrorListener() {

            @Override
            public void onError(int i, String s1, Map<String, Object> map)
            {
                String message = (new StringBuilder()).append("onError: ").append(s1).append(" , code ").append(i).toString();
            }
        }).addItemListener(new FeedsClickSupport.ClickListener() {

            @Override
            public void onCellClick(@NonNull View view, @NonNull Object aobj[], @Nullable BaseCell basecell)
            {
                // Only a click on the feedsNetworkErrorView cell that carries click arguments
                // retries. It re-enables and shows the load-more footer, removes the error cell,
                // then requests the next page again.
                if(aobj != null && aobj.length != 0 && basecell != null && "feedsNetworkErrorView".equals(basecell.c))
                {
                    refreshLayout.enableLoadMore(true);
                    refreshLayout.setLoadMore(true);
                    feedsController.removeNetworkError();
                    getPresenter().loadNextPage();
                }
            }
        }).setRecyclerView(recyclerView).build();
    }

    private void initParams()
    {
        pageId = "2019102100";
        feedsName = "searchFeeds";
    }

    private void loadData()
    {
        getPresenter().setApi(pageId, feedsName);
    }

    /**
     * The presenter is created on first use and bound to this view, so every caller shares one
     * presenter.
     */
    public SearchResultPresenter getPresenter()
    {
        if(presenter == null)
        {
            presenter = new SearchResultPresenter();
            presenter.setView(this);
        }
        return presenter;
    }

    public View getRootView()
    {
        return rootView;
    }

    @Override
    public void onClick(View view)
    {
        view.getId();
    }

    public void setListener(PreciseListener preciselistener)
    {
        listener = preciselistener;
    }

    @Override
    public void showEmpty()
    {
        // Both full-screen states hide the feed, clear any earlier empty or error view and fill
        // the container with the new one; -1 is MATCH_PARENT for width and height.
        errorContainer.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.GONE);
        errorContainer.removeAllViews();
        View emptyView = new EmptyResultView(context).getView();
        errorContainer.addView(emptyView, new FrameLayout.LayoutParams(-1, -1));
    }

    @Override
    public void showItems(JSONArray jsonarray)
    {
        String message = (new StringBuilder("renderFirstPage:")).append(jsonarray.size()).toString();
        feedsController.replaceCardsFromArray(jsonarray);
    }

    public void clearFeeds()
    {
        // Clears the feed by replacing its cards with an empty JSON string.
        feedsController.replaceCardsFromJson("");
    }

    @Override
    public void appendItems(JSONArray jsonarray)
    {
        String message = (new StringBuilder("renderNextPage:")).append(jsonarray.size()).toString();
        // The load-more indicator is stopped before the new cards are appended.
        refreshLayout.setLoadMore(false);
        feedsController.appendCardsFromArray(jsonarray);
    }

    @Override
    public void showError()
    {
        errorContainer.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.GONE);
        errorContainer.removeAllViews();
        TBErrorView errorView = ErrorViewFactory.createErrorView(context, new View.OnClickListener() {

            @Override
            public void onClick(View view)
            {
                // The error view's retry action refreshes the search through the presenter.
                getPresenter().refresh();
            }
        }, "");
        errorContainer.addView(errorView, new FrameLayout.LayoutParams(-1, -1));
    }

    @Override
    public void showContent()
    {
        errorContainer.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void setNoMore(boolean noMore)
    {
        if(noMore)
        {
            // With no more data, showing the no-more footer and disabling load-more are posted 200
            // ms later on the refresh layout instead of running at once.
            refreshLayout.postDelayed(new Runnable() {

                @Override
                public void run()
                {
                    feedsController.showNoMore();
                    refreshLayout.enableLoadMore(false);
                }
            }, 200L);
        }
        else
        {
            feedsController.setHasMore(true);
            refreshLayout.enableLoadMore(true);
        }
    }

    @Override
    public void showLoadMoreError()
    {
        feedsController.addNetworkError();
        refreshLayout.enableLoadMore(false);
        refreshLayout.setLoadMore(false);
        // Scrolls to the last card, using the card count taken after the error has been added.
        recyclerView.scrollToPosition(feedsController.getCards().size() - 1);
    }

    @Override
    public void showLoading()
    {
        // The dialog is created in the constructor. The null checks make these calls no-ops
        // without it, and dismiss runs only while the dialog is showing.
        if(loadingDialog != null)
            loadingDialog.show();
    }

    @Override
    public void hideLoading()
    {
        if(loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
    }

    @Override
    public void onPreciseResult(SearchPreciseBean bean)
    {
        // A result is forwarded only when both the bean and a listener are set; otherwise it is
        // dropped.
        if(bean != null && listener != null)
            listener.onSelected(bean);
    }
}

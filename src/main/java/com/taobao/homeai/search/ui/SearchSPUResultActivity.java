/*
 * Shows search results for one product. onCreate builds the views and shows a loading dialog, then
 * reads keyword, brandId and spuId from the launching Intent's data URI. When a keyword is present
 * it starts a SearchPresenter with this activity as its result view. The presenter reports back
 * through showResults or showPage, which hide the dialog and feed each page into one
 * InfiniteScrollAdapter created on the first page. loadMore issues another search for the same
 * keyword on that presenter.
 */
package com.taobao.homeai.search.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.homeai.search.base.BaseSearchBean;
import com.taobao.homeai.search.base.SearchHelper;
import com.taobao.homeai.search.net.model.HotGroup;
import com.taobao.homeai.search.net.model.HotWord;
import com.taobao.homeai.search.ui.bean.SearchPreciseBean;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.homeai.view.LoadingDialog;

import java.util.List;

import app.media.InfiniteScrollAdapter;
import app.media.SearchPresenter;

/**
 * Serves as the click listener for its own views and as the ResultView the presenter calls back;
 * the SearchActionListener callbacks have no effect on the screen.
 */
public class SearchSPUResultActivity extends Activity implements View.OnClickListener, SearchHelper.SearchActionListener, SearchPresenter.ResultView {

    /**
     * Checked at the top of every method here. When it holds an IpChange, the call goes to
     * ipc$dispatch with a signature string and the receiver plus arguments, and any local body is
     * skipped.
     */
    public static transient volatile /* synthetic */ IpChange $ipChange;

    private RecyclerView resultView;
    private TextView titleView;
    private LoadingDialog loadingDialog;
    private InfiniteScrollAdapter resultAdapter;
    /**
     * Stays null unless startSearch ran, which needs a non-empty keyword; loadMore relies on this
     * to do nothing otherwise.
     */
    private SearchPresenter searchRequester;
    /**
     * Read from the query parameters of the launching Intent's data URI; a parameter that is
     * absent leaves its field null.
     */
    private String keyword, brandId, spuId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_spu_result);
        // Records entry to the page; onBackPressed sends the matching call with false.
        TrackingUtils.trackPageEvent(this, "Page_iHomeAPP_SearchSpuResult", true, "13144356");
        // initViews must run first, because initParams may dismiss loadingDialog and startSearch
        // writes titleView, and both are created in initViews.
        initViews();
        initParams();
    }

    private void initParams() {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        // Without a data URI there is nothing to search, so the activity closes; onDestroy then
        // dismisses the dialog already shown by initViews.
        if (getIntent() == null || getIntent().getData() == null) {
            finish();
            return;
        }
        keyword = getIntent().getData().getQueryParameter("keyword");
        brandId = getIntent().getData().getQueryParameter("brandId");
        spuId = getIntent().getData().getQueryParameter("spuId");
        // An empty or missing keyword skips the request, so only the dialog is dismissed and the
        // list is never filled.
        if (!TextUtils.isEmpty(keyword)) {
            startSearch();
        } else {
            loadingDialog.dismiss();
        }
    }

    /**
     * 发起搜索
     */
    private void startSearch() {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }
        // A new presenter is made for each search with this activity as its result view, and init
        // runs before the first search.
        searchRequester = new SearchPresenter(this);
        searchRequester.init();

        searchRequester.search("", keyword, 3, false, spuId, brandId, true, "spu");

        // The title is set right after the request is issued, not from its result, and nothing
        // here changes it later.
        titleView.setText("暂时没有找到此商品");
    }

    /**
     * 初始化控件
     */
    private void initViews() {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c.()V", new Object[]{this});
            return;
        }
        resultView = (RecyclerView) findViewById(R.id.spu_search_result);
        titleView = (TextView) findViewById(R.id.spu_search_title);
        // The back button and the empty-result view both lead to onBackPressed; the container is
        // registered, but clicking it does nothing.
        findViewById(R.id.spu_search_back).setOnClickListener(this);
        findViewById(R.id.spu_search_result_null).setOnClickListener(this);
        findViewById(R.id.spu_search_result_container).setOnClickListener(this);
        loadingDialog = new LoadingDialog(this);
        // The dialog stays up until showPage delivers a page, no keyword is given, or the activity is destroyed.
        loadingDialog.show();
    }

    @Override
    public void onClick(View v) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});

            return;
        }
        if (v.getId() == R.id.spu_search_back) {
            onBackPressed();
        } else if (v.getId() == R.id.spu_search_result_null) {
            onBackPressed();
        } else if (v.getId() == R.id.spu_search_result_container) {
        }
    }

    @Override
    public void onBackPressed() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onBackPressed.()V", new Object[]{this});
            return;
        }
        // The leave event is sent after super.onBackPressed. Closing through finish in initParams
        // sends no such event.
        super.onBackPressed();
        TrackingUtils.trackPageEvent(this, "Page_iHomeAPP_SearchSpuResult", false, "13144356");
    }

    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
            return;
        }

        super.onDestroy();
        // Dismisses the dialog so its window does not outlive the activity.
        loadingDialog.dismiss();
    }

    /**
     * @param beans       搜索结果
     * @param hasMoreData 是否有更多数据
     * @param currentPage 当前页面
     * @param pageSize    页面大小
     */
    @Override
    public void showPage(List<BaseSearchBean> beans, boolean hasMoreData, int currentPage, int pageSize) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/util/List;ZII)V", new Object[]{this, beans, new Boolean(hasMoreData), new Integer(currentPage), new Integer(pageSize)});
            return;
        }

        // Every page passes through this check, but only the first page finds the dialog still
        // showing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // The adapter is built lazily on the first page, and only then is the list made visible
        // and bound; later pages are appended to the same adapter.
        if (resultAdapter == null) {

            resultAdapter = new InfiniteScrollAdapter(this);
            resultView.setVisibility(View.VISIBLE);
            resultView.setAdapter(resultAdapter);
            resultAdapter.addResults(beans, hasMoreData, pageSize);
        } else {
            resultAdapter.addResults(beans, hasMoreData, pageSize);
        }
    }

    @Override
    public void showResults(List<BaseSearchBean> beans, SearchPreciseBean search, boolean hasMoreData, int currentPage, int pageSize) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/util/List;Lcom/taobao/homeai/search/ui/bean/SearchPreciseBean;ZII)V", new Object[]{this, beans, search, new Boolean(hasMoreData), new Integer(currentPage), new Integer(pageSize)});
            return;
        }
        // The precise-match bean is dropped, and the results take the same path as a plain page.
        showPage(beans, hasMoreData, currentPage, pageSize);
    }

    @Override
    public void onSearch(String keywords, String searchType) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onSearch.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, keywords, searchType});

            return;
        }
        String me = "onSearch" + keywords;
    }

    /**
     * 加载更多
     */
    @Override
    public void loadMore() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("loadMore.()V", new Object[]{this});

            return;
        }
        // Does nothing until a search has started. Otherwise it repeats the keyword search through
        // the shorter overload, passing true where startSearch passed false.
        if (searchRequester != null) {
            searchRequester.search("", keyword, 3, true, "");
        }
    }

    /**
     * Hot words, suggestions, cancel, delete and tab changes get no handling on this screen beyond
     * the dispatch check.
     */
    @Override
    public void showHotWords(List<HotWord> list, List<HotGroup> list2) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/util/List;Ljava/util/List;)V", new Object[]{this, list, list2});
        }

    }

    @Override
    public String getNameSpace() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getNameSpace.()Ljava/lang/String;", new Object[]{this});
        }

        return "";
    }

    @Override
    public void onSuggest(String input) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onSuggest.(Ljava/lang/String;)V", new Object[]{this, input});
        }
    }

    @Override
    public void onCancel() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onCancel.()V", new Object[]{this});
        }
    }

    @Override
    public void onDelete() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onDelete.()V", new Object[]{this});
        }
    }

    @Override
    public void onTabSelected(int position) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onTabSelected.(I)V", new Object[]{this, new Integer(position)});
        }
    }

}

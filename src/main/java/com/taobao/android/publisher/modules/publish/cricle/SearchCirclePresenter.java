/*
 * Runs paged circle searches and reports each batch to a ResultCallback. loadPage finds the search
 * type from pageIndex and returns early if the page stored for that type reports no more results.
 * Otherwise it logs a tracking event and calls SearchCircleBusiness with the stored next-page
 * cursor. The anonymous listener handles the response. For the "group" type, a non-empty page is
 * stored and reported through appendPage, while an empty result or a failure reports an empty list
 * with load state 1. The shared results list is cleared at the start of each response, so each
 * report holds only the newest page's items.
 */
package com.taobao.android.publisher.modules.publish.cricle;

import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.util.Logger;
import com.taobao.android.publisher.util.UtTracker;
import com.taobao.homeai.search.base.BaseSearchBean;
import com.taobao.homeai.search.base.SearchNavigator;
import com.taobao.homeai.search.net.model.NextPage;
import com.taobao.homeai.search.net.model.PagedResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchCirclePresenter {

    public static transient volatile IpChange $ipChange;

    /**
     * Pages are stored and looked up by category type.
     */
    private Map<String, PagedResult> pagesByCategory = new HashMap();

    /**
     * The same list instance goes to the callback on every report and is emptied on the next
     * response.
     */
    private List<BaseSearchBean> results = new ArrayList();

    private ResultCallback listener;

    public SearchCirclePresenter(ResultCallback callback) {
        this.listener = callback;
    }

    public void loadPage(String scope, String query, final int pageIndex, final boolean more) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;IZ)V", new Object[]{this, scope, query, new Integer(pageIndex), new Boolean(more)});
            return;
        }
        // Topics and at are forwarded as empty strings.
        loadPage(scope, query, pageIndex, more, "", "");
    }

    public void loadPage(final String scope, String query, final int pageIndex, final boolean more, String topics, String at) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;IZLjava/lang/String;Ljava/lang/String;)V", new Object[]{this, scope, query, new Integer(pageIndex), new Boolean(more), topics, at});
            return;
        }
        // A fresh search drops every stored page, so each type starts again from page 1 with no
        // cursor.
        if (!more) {
            this.pagesByCategory.clear();
        }
        final String type = SearchNavigator.searchTypes.get(pageIndex);
        PagedResult page = this.pagesByCategory.get(type);
        // This early return makes no callback, so the listener hears nothing for this request.
        if (page != null && !page.nextPage.isHasMore()) {
            Log.e("SearchCriclePresenter", "return  : isHasMore false ");
            return;
        }
        try {
            // A failure in tracking is caught and logged, so it cannot stop the search.
            UtTracker.trackControlEvent("Page_iHomeAPP_PostImage_AddTopic", "Button", "SearchTopic", new HashMap());
        } catch (Exception e) {
            Logger.logError("SearchCriclePresenter", "", e);
        }
        // The first request for a type uses page 1. Later requests use the stored cursor's next
        // page number, which the callbacks below use to judge whether this was the first page.
        final int pageNo = page == null ? 1 : page.nextPage.getNextPageNo();
        SearchCircleBusiness searchCircleBusiness = SearchCircleBusiness.getInstance();
        NextPage nextPage = page == null ? null : page.nextPage;
        searchCircleBusiness.search(query, nextPage, type, topics, at, new SearchCircleBusiness.SearchListener<SearchCircleBean>() {

            public static transient volatile IpChange $ipChange;

            @Override
            public void onSuccess(PagedResult<SearchCircleBean> paramPagedResult) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("a.(Lcom/taobao/homeai/search/net/model/a;)V", new Object[]{this, paramPagedResult});
                } else {
                    SearchCirclePresenter.this.results.clear();
                    // Only the "group" type is handled; a response for any other type clears
                    // results but makes no callback.
                    switch (type) {
                        case "group":
                            if (SearchCirclePresenter.this.hasData(paramPagedResult)) {
                                SearchCirclePresenter.this.appendPage(paramPagedResult, pageIndex);
                                break;
                            }
                            // An empty "group" result is reported with load state 1 and
                            // isFirstPage true only when pageNo was 1.
                            SearchCirclePresenter.this.listener.onPageLoaded(SearchCirclePresenter.this.results, pageNo == 1, pageIndex, 1);
                            break;
                        default:
                            break;
                    }
                }
            }

            @Override
            public void onFailure() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("a.()V", new Object[]{this});
                } else {
                    SearchCirclePresenter.this.results.clear();
                    // A failure is reported the same way as an empty result: an empty list and
                    // load state 1.
                    boolean firstPage = pageNo == 1;
                    SearchCirclePresenter.this.listener.onPageLoaded(SearchCirclePresenter.this.results, firstPage, pageIndex, 1);
                }
            }
        });
    }

    private boolean hasData(PagedResult page) {
        IpChange ipChange = $ipChange;
        // Returns true only when the page and its items are non-null and hold at least one entry.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? page != null && page.items != null && page.items.size() > 0 : ((Boolean) ipChange.ipc$dispatch("a.(Lcom/taobao/homeai/search/net/model/a;)Z", new Object[]{this, page})).booleanValue();
    }

    private <T extends BaseSearchBean> void appendPage(PagedResult<T> page, int pageIndex) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/homeai/search/net/model/a;I)V", new Object[]{this, page, new Integer(pageIndex)});
        } else if (page != null) {
            // The page is stored under the type derived from pageIndex, which is what the next
            // loadPage reads for its cursor and its has-more check.
            this.pagesByCategory.put(SearchNavigator.searchTypes.get(pageIndex), page);
            // isFirstPage comes from the page's own current page number, and the load state passed
            // is 0 while more pages remain.
            this.results.addAll(page.items);
            // load state 2: no further pages
            this.listener.onPageLoaded(this.results, page.nextPage.getCurrentPageNo() == 1, pageIndex, !page.nextPage.isHasMore() ? 2 : 0);
        }
    }

    public interface ResultCallback {

        /**
         * The loadState values passed here are 0 (more pages remain), 1 (empty result or failed
         * request) and 2.
         */
        void onPageLoaded(List<BaseSearchBean> list, boolean isFirstPage, int pageIndex, int loadState);
    }
}

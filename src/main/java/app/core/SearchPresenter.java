/*
 * Drives the search screen: it shows hot words from the preference cache and then from the
 * network, records keywords in search history, and runs paged searches per tab. The search,
 * searchWithBrand and searchWithLiquid variants all end in doSearch. doSearch either calls
 * loadPage, whose listener fills resultBeans and pageResults and pushes them to the SearchView, or
 * hands query parameters to the SearchResultPresenter registered for that tab index. pageResults
 * carries paging state between calls and is cleared by each fresh search, so setPresenters has to
 * be called before a liquid search can load anything.
 */
package app.core;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.foundation.utils.MsgPreferences;
import com.taobao.homeai.search.base.BaseSearchBean;
import com.taobao.homeai.search.base.SearchNavigator;
import com.taobao.homeai.search.net.HotWordRequester;
import com.taobao.homeai.search.net.SearchBusiness;
import com.taobao.homeai.search.net.SearchSuggestionBusiness;
import com.taobao.homeai.search.net.model.HotWord;
import com.taobao.homeai.search.net.model.PagedResult;
import com.taobao.homeai.search.ui.bean.SearchArticleBean;
import com.taobao.homeai.search.ui.bean.SearchGoodsBean;
import com.taobao.homeai.search.ui.bean.SearchPreciseBean;
import com.taobao.homeai.search.ui.bean.SearchTopicBean;
import com.taobao.homeai.search.ui.bean.SearchUserBean;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.tao.Globals;
import com.taobao.tao.util.NetWorkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchPresenter {
    /**
     * When this static hook is set, each method that reads it forwards its arguments to it and
     * skips its own body; the same check repeats in every method and listener below.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Pages are stored and looked up by tab type.
     */
    private Map<String, PagedResult> pageResults = new HashMap();
    /**
     * Holds the items of the latest response only: each loadPage callback clears it before
     * appending, so the view is never handed items gathered across several pages.
     */
    private List<BaseSearchBean> resultBeans = new ArrayList();
    /**
     * One presenter per tab, indexed like SearchNavigator.searchTypes; doSearch uses it only for
     * liquid searches and skips the load when the list is unset or too short for the index.
     */
    private List<SearchResultPresenter> presenters;
    private SearchView view;

    /**
     * In the result callbacks, the boolean is true for a first page and the first int is the tab
     * index. The last int is 0 when more pages exist, 2 when the last page arrived, and 1 for
     * empty or failed loads.
     */
    public interface SearchView {
        void showHotWords(List<String> list);

        void showPagedResults(List<BaseSearchBean> list, boolean z, int i, int i2);

        void showResults(List<BaseSearchBean> list, SearchPreciseBean searchPreciseBean, boolean z, int i, int i2);
    }

    public void setPresenters(List<SearchResultPresenter> list) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/util/List;)V", new Object[]{this, list});
        } else {
            this.presenters = list;
        }
    }

    public SearchPresenter(SearchView searchView) {
        this.view = searchView;
    }

    /**
     * Cached words are shown synchronously first, and then fresh ones are requested; the listener
     * replaces the shown words and overwrites the cache, so showHotWords can run twice for one
     * call.
     */
    public void loadHotWords() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        loadCachedHotWords();
        HotWordRequester.getInstance().loadHotWords(SearchNavigator.hotWordCacheKey, new HotWordRequester.HotWordListener() {
            public static transient volatile IpChange $ipChange;

            @Override // com.taobao.homeai.search.net.HotWordRequester.HotWordListener
            public void onHotWordsLoaded(List<HotWord> list) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("a.(Ljava/util/List;)V", new Object[]{this, list});
                    return;
                }
                ArrayList arrayList = new ArrayList();
                for (HotWord hotWord : list) {
                    arrayList.add(hotWord.getText());
                }
                SearchPresenter.this.view.showHotWords(arrayList);
                SearchPresenter.this.saveHotWords(list);
            }
        });
    }

    /**
     * Stores the full HotWord list as a JSON array under the same key that loadCachedHotWords
     * reads, so a later loadHotWords can show it before the network answers.
     */
    private void saveHotWords(List<HotWord> list) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Ljava/util/List;)V", new Object[]{this, list});
        } else {
            MsgPreferences.putString(SearchNavigator.hotWordCacheKey, JSON.toJSONString(list));
        }
    }

    private void loadCachedHotWords() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }
        // Any throwable from reading, parsing or iterating the cached value ends in
        // showHotWords(null), so the view has to accept a null list.
        try {
            List<HotWord> parseArray = JSON.parseArray(MsgPreferences.getString(SearchNavigator.hotWordCacheKey, ""), HotWord.class);
            ArrayList arrayList = new ArrayList();
            for (HotWord hotWord : parseArray) {
                arrayList.add(hotWord.getText());
            }
            this.view.showHotWords(arrayList);
        } catch (Throwable unused) {
            this.view.showHotWords(null);
        }
    }

    /**
     * Suggestions here come from SearchHistory for the given text without any network call;
     * fetchData is the network counterpart.
     */
    public List<String> getSuggestions(String str) {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (List) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ljava/util/List;", new Object[]{this, str}) : SearchHistory.getInstance().getHistory(str);
    }

    /**
     * Plain search: no spu or brand filter, not an spu search, and never routed to a liquid
     * presenter.
     */
    public void search(String str, String str2, int i, boolean z) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;IZ)V", new Object[]{this, str, str2, new Integer(i), new Boolean(z)});
        } else {
            searchWithBrand(str, str2, i, z, "", "", false);
        }
    }

    /**
     * Same as search, except that z2 chooses the liquid path in doSearch when true.
     */
    public void searchWithLiquid(String str, String str2, int i, boolean z, boolean z2) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;IZZ)V", new Object[]{this, str, str2, new Integer(i), new Boolean(z), new Boolean(z2)});
        } else {
            doSearch(str, str2, i, z, "", "", false, z2);
        }
    }

    /**
     * Network suggestions go straight to the caller's listener; this presenter neither caches nor
     * shows them.
     */
    public void fetchData(String str, SearchSuggestionBusiness.SuggestionListener suggestionListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Lcom/taobao/homeai/search/net/c$a;)V", new Object[]{this, str, suggestionListener});
        } else {
            SearchSuggestionBusiness.getInstance().searchSuggestions(str, suggestionListener);
        }
    }

    public void searchWithBrand(String str, String str2, int i, boolean z, String str3, String str4, boolean z2) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;IZLjava/lang/String;Ljava/lang/String;Z)V", new Object[]{this, str, str2, new Integer(i), new Boolean(z), str3, str4, new Boolean(z2)});
        } else {
            doSearch(str, str2, i, z, str3, str4, z2, false);
        }
    }

    /**
     * z marks load-more. A fresh search (z false) wipes pageResults, so every tab restarts at page
     * 1, and it records the keyword in history; a load-more keeps the stored page and asks for its
     * next page number.
     */
    public void doSearch(String str, String str2, int i, boolean z, String str3, String str4, boolean z2, boolean z3) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;IZLjava/lang/String;Ljava/lang/String;ZZ)V", new Object[]{this, str, str2, new Integer(i), new Boolean(z), str3, str4, new Boolean(z2), new Boolean(z3)});
            return;
        }
        if (!z) {
            this.pageResults.clear();
            SearchHistory.getInstance().addKeyword(str, str2);
        }
        // The tab type comes from the tab index i. If that tab's stored page reported no more
        // results, the call stops here with no tracking and no request.
        String str5 = SearchNavigator.searchTypes.get(i);
        PagedResult pagedResult = this.pageResults.get(str5);
        if (pagedResult != null && !pagedResult.nextPage.isHasMore()) {
            Log.e("SearchPresenter", "return  : isHasMore false ");
            return;
        }
        str5 = "article".equals(str5) ? "article" : str5;
        int i2;
        // Example: the first search on a tab finds no stored page and asks for page 1; after a
        // stored page whose next-page number is 3, a load-more asks for page 3.
        if (pagedResult == null) {
            i2 = 1;
        } else {
            i2 = pagedResult.nextPage.getNextPageNo();
        }
        // Every call that passes the has-more check, load-more included, sends one tracking event
        // with all inputs as strings.
        HashMap hashMap = new HashMap();
        hashMap.put("nameSpace", str);
        hashMap.put("type", str5);
        hashMap.put("userLiquid", String.valueOf(z3));
        hashMap.put("keyword", str2);
        hashMap.put("pageNo", String.valueOf(i2));
        hashMap.put("isLoadMore", String.valueOf(z));
        hashMap.put("spuId", str3);
        hashMap.put("brandId", str4);
        hashMap.put("isSpuSearch", String.valueOf(z2));
        TrackingUtils.customEventTrack("Page_iHomeAPP_SearchHome", "Page_iHomeAPP_SearchHome-Search", hashMap);
        // An spu search, or any search that is not liquid, goes through SearchBusiness via
        // loadPage; only a liquid, non-spu search reaches the per-tab presenter below.
        if (z2 || !z3) {
            loadPage(str2, i2, str5, str3, str4, z2, str5, i);
            return;
        }
        // The liquid query adds spuId and brandId only when non-empty and uses a fixed
        // serviceCode; that presenter's loadNextPage later reuses keyword, serviceCode and type
        // from this map.
        HashMap hashMap2 = new HashMap();
        hashMap2.put("pageNo", String.valueOf(i2));
        hashMap2.put("keyword", str2);
        if (!TextUtils.isEmpty(str3)) {
            hashMap2.put("spuId", str3);
        }
        if (!TextUtils.isEmpty(str4)) {
            hashMap2.put("brandId", str4);
        }
        hashMap2.put("type", str5);
        hashMap2.put("serviceCode", "search_result");
        // The guard needs list.size() > i, so with no presenters set, or an index past the end,
        // the liquid search does nothing.
        List<SearchResultPresenter> list = this.presenters;
        if (list != null && list.size() > i) {
            this.presenters.get(i).setQueryParams(hashMap2);
            this.presenters.get(i).loadFirstPage();
        }
    }

    /**
     * Requests one page of all result kinds for keyword str and page i. str5 is the tab type that
     * picks which of the four paged results is shown, and i2 is the tab index passed to the view.
     * i is copied into the final i3 so the listener can tell whether page 1 was requested.
     */
    private void loadPage(String str, int i, String str2, String str3, String str4, boolean z, final String str5, final int i2) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;ILjava/lang/String;Ljava/lang/String;Ljava/lang/String;ZLjava/lang/String;I)V", new Object[]{this, str, new Integer(i), str2, str3, str4, new Boolean(z), str5, new Integer(i2)});
        } else {
            final int i3 = i;
            SearchBusiness.getInstance().searchGoods(str, i, str2, str3, str4, z, new SearchBusiness.SearchListener() {
                public static transient volatile IpChange $ipChange;

                @Override // com.taobao.homeai.search.net.SearchBusiness.SearchListener
                public void onSuccess(PagedResult<SearchArticleBean> pagedResult, PagedResult<SearchUserBean> pagedResult2, PagedResult<SearchTopicBean> pagedResult3, PagedResult<SearchGoodsBean> pagedResult4, SearchPreciseBean searchPreciseBean) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("a.(Lcom/taobao/homeai/search/net/model/a;Lcom/taobao/homeai/search/net/model/a;Lcom/taobao/homeai/search/net/model/a;Lcom/taobao/homeai/search/net/model/a;Lcom/taobao/homeai/search/ui/bean/SearchPreciseBean;)V", new Object[]{this, pagedResult, pagedResult2, pagedResult3, pagedResult4, searchPreciseBean});
                        return;
                    }
                    // Clearing first means the view receives only this response's items;
                    // appendPageWithPrecise then adds them.
                    SearchPresenter.this.resultBeans.clear();
                    boolean z = false;
                    // Only the result list that matches the tab type is used. The article tab
                    // alone forwards the precise bean, the other tabs go through appendPage with
                    // none, and an unknown type shows nothing.
                    switch (str5) {
                        case "article":
                            if (SearchPresenter.this.isNotEmpty(pagedResult)) {
                                SearchPresenter.this.appendPageWithPrecise(pagedResult, i2, searchPreciseBean);
                            } else {
                                // An empty result shows the cleared list with last int 1; the
                                // first-page flag is true only when page 1 was requested, so an
                                // empty page 3 gives (empty, false, tab, 1).
                                if (i3 == 1) {
                                    z = true;
                                }
                                SearchPresenter.this.view.showResults(SearchPresenter.this.resultBeans, searchPreciseBean, z, i2, 1);
                            }
                            break;
                        case "user":
                            if (SearchPresenter.this.isNotEmpty(pagedResult2)) {
                                SearchPresenter.this.appendPage(pagedResult2, i2);
                            } else {
                                if (i3 == 1) {
                                    z = true;
                                }
                                SearchPresenter.this.view.showPagedResults(SearchPresenter.this.resultBeans, z, i2, 1);
                            }
                            break;
                        case "group":
                            if (SearchPresenter.this.isNotEmpty(pagedResult3)) {
                                SearchPresenter.this.appendPage(pagedResult3, i2);
                            } else {
                                if (i3 == 1) {
                                    z = true;
                                }
                                SearchPresenter.this.view.showPagedResults(SearchPresenter.this.resultBeans, z, i2, 1);
                            }
                            break;
                        case "item":
                            if (SearchPresenter.this.isNotEmpty(pagedResult4)) {
                                SearchPresenter.this.appendPage(pagedResult4, i2);
                            } else {
                                if (i3 == 1) {
                                    z = true;
                                }
                                SearchPresenter.this.view.showPagedResults(SearchPresenter.this.resultBeans, z, i2, 1);
                            }
                            break;
                        default:
                            break;
                    }
                    // An empty first page is tracked as a search-empty event only when the network
                    // is reported available at callback time.
                    if (i3 == 1 && (SearchPresenter.this.resultBeans == null || SearchPresenter.this.resultBeans.size() == 0) && NetWorkUtils.isNetworkAvailable(Globals.getApplication())) {
                        HashMap hashMap = new HashMap();
                        hashMap.put("tab", str5);
                        hashMap.put("keyword", str);
                        TrackingUtils.showEventTrack("Page_iHomeAPP_SearchResult", "searchEmpty", hashMap);
                    }
                }

                @Override // com.taobao.homeai.search.net.SearchBusiness.SearchListener
                public void onFailure() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("a.()V", new Object[]{this});
                        return;
                    }
                    // A failure is shown the same way as an empty result. pageResults is left
                    // untouched, so a later load-more asks for the same page again.
                    SearchPresenter.this.resultBeans.clear();
                    boolean z = false;
                    if (i3 == 1) {
                        z = true;
                    }
                    SearchPresenter.this.view.showPagedResults(SearchPresenter.this.resultBeans, z, i2, 1);
                }
            });
        }
    }

    /**
     * True only for a non-null result whose items list is non-null and has at least one entry.
     */
    private boolean isNotEmpty(PagedResult<?> pagedResult) {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Boolean) ipChange.ipc$dispatch("a.(Lcom/taobao/homeai/search/net/model/a;)Z", new Object[]{this, pagedResult})).booleanValue() : pagedResult != null && pagedResult.items != null && pagedResult.items.size() > 0;
    }

    /**
     * Shared path for the tabs that carry no precise block.
     */
    private <T extends BaseSearchBean> void appendPage(PagedResult<T> pagedResult, int i) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/homeai/search/net/model/a;I)V", new Object[]{this, pagedResult, new Integer(i)});
        } else {
            appendPageWithPrecise(pagedResult, i, null);
        }
    }

    /**
     * Records the page under its tab type, which lets the next doSearch find the next page number,
     * then appends its items and pushes them to the view. Example: current page 1 with hasMore
     * true gives (items, precise, true, i, 0); page 4 with hasMore false gives (items, precise,
     * false, i, 2). A null page does nothing.
     */
    private <T extends BaseSearchBean> void appendPageWithPrecise(PagedResult<T> pagedResult, int i, SearchPreciseBean searchPreciseBean) {
        int i2;
        boolean z;
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/homeai/search/net/model/a;ILcom/taobao/homeai/search/ui/bean/SearchPreciseBean;)V", new Object[]{this, pagedResult, new Integer(i), searchPreciseBean});
        } else if (pagedResult != null) {
            this.pageResults.put(SearchNavigator.searchTypes.get(i), pagedResult);
            this.resultBeans.addAll(pagedResult.items);
            if (pagedResult.nextPage.getCurrentPageNo() == 1) {
                z = true;
            } else {
                z = false;
            }
            if (pagedResult.nextPage.isHasMore()) {
                i2 = 0;
            } else {
                i2 = 2;
            }
            this.view.showResults(this.resultBeans, searchPreciseBean, z, i, i2);
        }
    }
}

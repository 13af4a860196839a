/*
 * Drives search for a screen with tabs and reports each outcome to a ResultView. Hot words are
 * first shown from a preferences cache, then fetched, shown again and written back to the cache.
 * Every public search overload ends in searchPage. searchPage turns the tab index into a type key
 * and works out the next page number from the PagedResult stored for that type. It then either
 * requests the page through SearchBusiness, whose callback feeds addResult or an empty page to the
 * view, or builds a query map for the result binder at that index. A fresh search clears
 * resultsByType. Each request callback clears loadedBeans before using it.
 */
package app.media;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.foundation.utils.MsgPreferences;
import com.taobao.homeai.search.base.BaseSearchBean;
import com.taobao.homeai.search.base.SearchHelper;
import com.taobao.homeai.search.net.HotWordBusiness;
import com.taobao.homeai.search.net.SearchBusiness;
import com.taobao.homeai.search.net.SearchSuggestionBusiness;
import com.taobao.homeai.search.net.model.HotGroup;
import com.taobao.homeai.search.net.model.HotWord;
import com.taobao.homeai.search.net.model.PagedResult;
import com.taobao.homeai.search.ui.SearchSessionHolder;
import com.taobao.homeai.search.ui.bean.SearchArticleBean;
import com.taobao.homeai.search.ui.bean.SearchGoodsBean;
import com.taobao.homeai.search.ui.bean.SearchGroupBean;
import com.taobao.homeai.search.ui.bean.SearchPreciseBean;
import com.taobao.homeai.search.ui.bean.SearchUserBean;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.tao.Globals;
import com.taobao.tao.util.NetWorkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchPresenter {
    public static transient volatile IpChange $ipChange;
    /**
     * Latest PagedResult per type key. Its nextPage decides whether the next search for that type
     * sends a request, and which page it asks for. Entries are written under pagedResult.title and
     * read with the category key.
     */
    private Map<String, PagedResult> resultsByType = new HashMap<String, PagedResult>();
    /**
     * List handed to the view. Each response callback clears it before filling it, so it holds
     * only the items of the latest response.
     */
    private List<BaseSearchBean> loadedBeans = new ArrayList<>();
    private ResultView view;
    /**
     * Set by setBinders and null until then. While it is null or too short, the liquid branch of
     * searchPage builds its query map but sends it nowhere.
     */
    private List<SearchResultPresenter> binders;

    // Accessors used by the anonymous callbacks.
    public static ResultView getView(SearchPresenter presenter) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ResultView) ipChange.ipc$dispatch("a.(Ltb/duf;)Ltb/duf$a;", new Object[]{presenter});
        }
        return presenter.view;
    }

    public static void addResult(SearchPresenter presenter, PagedResult pagedResult, int i) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Ltb/duf;Lcom/taobao/homeai/search/net/model/a;I)V", new Object[]{presenter, pagedResult, new Integer(i)});
            return;
        }
        presenter.addResult(pagedResult, i);
    }

    public static void addPreciseResult(SearchPresenter presenter, PagedResult pagedResult, int i, SearchPreciseBean searchPreciseBean) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Ltb/duf;Lcom/taobao/homeai/search/net/model/a;ILcom/taobao/homeai/search/ui/bean/SearchPreciseBean;)V", new Object[]{presenter, pagedResult, new Integer(i), searchPreciseBean});
            return;
        }
        presenter.addResult(pagedResult, i, searchPreciseBean);
    }

    public static void saveHotWords(SearchPresenter presenter, List hotWords, List hotGroups) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Ltb/duf;Ljava/util/List;Ljava/util/List;)V", new Object[]{presenter, hotWords, hotGroups});
            return;
        }
        presenter.saveHotWords(hotWords, hotGroups);
    }

    public static boolean hasItems(SearchPresenter presenter, PagedResult pagedResult) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Ltb/duf;Lcom/taobao/homeai/search/net/model/a;)Z", new Object[]{presenter, pagedResult})).booleanValue();
        }
        return presenter.hasItems(pagedResult);
    }

    public static List getLoadedBeans(SearchPresenter presenter) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (List) ipChange.ipc$dispatch("b.(Ltb/duf;)Ljava/util/List;", new Object[]{presenter});
        }
        return presenter.loadedBeans;
    }

    /**
     * Only stores the view. Nothing is fetched until a load or search method is called.
     */
    public SearchPresenter(ResultView resultView) {
        this.view = resultView;
    }

    /** Starts the paging afresh: every tab's next search asks for its first page. */
    public void init() {
        this.resultsByType.clear();
    }

    public void loadHotWords() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
        } else {
            // The cached lists are shown before the network fetch, so the view has content while
            // it waits. The fetched lists then replace them and overwrite the cache.
            restoreHotWords();
            HotWordBusiness.getInstance().fetchHotWords(new HotWordBusiness.HotWordListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onHotWordsLoaded(List<HotWord> hotWords, List<HotGroup> hotGroups) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                        ipChange2.ipc$dispatch("a.(Ljava/util/List;Ljava/util/List;)V", new Object[]{this, hotWords, hotGroups});
                        return;
                    }
                    // The view is updated before the cache is written. The cache only affects the
                    // next loadHotWords call.
                    SearchPresenter.getView(SearchPresenter.this).showHotWords(hotWords, hotGroups);
                    SearchPresenter.saveHotWords(SearchPresenter.this, hotWords, hotGroups);
                }
            });
        }
    }

    private void saveHotWords(List<HotWord> hotWords, List<HotGroup> hotGroups) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Each list is stored as a JSON string under its own preferences key.
            // readCachedHotWords and readCachedHotGroups parse those strings back.
            MsgPreferences.putString(SearchHelper.hotWordCacheName, JSON.toJSONString(hotWords));
            MsgPreferences.putString(SearchHelper.hotGroupCacheName, JSON.toJSONString(hotGroups));
        } else {
            ipChange.ipc$dispatch("a.(Ljava/util/List;Ljava/util/List;)V", new Object[]{this, hotWords, hotGroups});
        }
    }

    private void restoreHotWords() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Either list can be null when parsing failed, so the view's showHotWords must accept
            // null arguments.
            this.view.showHotWords(readCachedHotWords(), readCachedHotGroups());
        } else {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
        }
    }

    private List<HotWord> readCachedHotWords() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (List) ipChange.ipc$dispatch("c.()Ljava/util/List;", new Object[]{this});
        }
        try {
            // Any Throwable from reading or parsing is caught, and the method returns null
            // instead.
            return JSON.parseArray(MsgPreferences.getString(SearchHelper.hotWordCacheName, ""), HotWord.class);
        } catch (Throwable th) {
            return null;
        }
    }

    private List<HotGroup> readCachedHotGroups() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (List) ipChange.ipc$dispatch("d.()Ljava/util/List;", new Object[]{this});
        }
        try {
            // Same handling as readCachedHotWords: any failure returns null.
            return JSON.parseArray(MsgPreferences.getString(SearchHelper.hotGroupCacheName, ""), HotGroup.class);
        } catch (Throwable th) {
            return null;
        }
    }

    public List<HotWord> getSuggestions(String nameSpace) {
        IpChange ipChange = $ipChange;
        // Reads the history stored for the namespace. This is the same store that searchPage
        // writes fresh keywords into.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? SearchHistoryStore.getInstance().getHotWords(nameSpace) : (List) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ljava/util/List;", new Object[]{this, nameSpace});
    }

    public void search(String nameSpace, String keyword, int i, boolean loadMore, String source) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;IZLjava/lang/String;)V", new Object[]{this, nameSpace, keyword, new Integer(i), new Boolean(loadMore), source});
        } else {
            // Defaults to no spu or brand id and no spu search. The next overload also sets the
            // liquid flag to false, so the request goes through requestPage.
            search(nameSpace, keyword, i, loadMore, "", "", false, source);
        }
    }

    public void search(String nameSpace, String keyword, int i, boolean loadMore, boolean useLiquid, String source) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;IZZLjava/lang/String;)V", new Object[]{this, nameSpace, keyword, new Integer(i), new Boolean(loadMore), new Boolean(useLiquid), source});
        } else {
            // useLiquid lands in the liquid-flag slot, not the spu slot. So this overload is the one that
            // can route a search to the binder at index i.
            search(nameSpace, keyword, i, loadMore, "", "", false, useLiquid, source);
        }
    }

    public void addListener(String key, SearchSuggestionBusiness.SuggestionListener suggestionListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Lcom/taobao/homeai/search/net/c$a;)V", new Object[]{this, key, suggestionListener});
            return;
        }
        // Suggestions for key are fetched and delivered straight to the listener. This presenter's
        // state is not read or changed.
        SearchSuggestionBusiness.getInstance().fetchSuggestions(key, suggestionListener);
    }

    public void search(String nameSpace, String keyword, int i, boolean loadMore, String spuId, String brandId, boolean spuSearch, String source) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;IZLjava/lang/String;Ljava/lang/String;ZLjava/lang/String;)V", new Object[]{this, nameSpace, keyword, new Integer(i), new Boolean(loadMore), spuId, brandId, new Boolean(spuSearch), source});
        } else {
            // The liquid flag is fixed to false, so calls through this overload always take the
            // requestPage path in searchPage.
            search(nameSpace, keyword, i, loadMore, spuId, brandId, spuSearch, false, source);
        }
    }

    private void search(String nameSpace, String keyword, int i, boolean loadMore, String spuId, String brandId, boolean spuSearch, boolean useLiquid, String source) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;IZLjava/lang/String;Ljava/lang/String;ZZLjava/lang/String;)V", new Object[]{this, nameSpace, keyword, new Integer(i), new Boolean(loadMore), spuId, brandId, new Boolean(spuSearch), new Boolean(useLiquid), source});
        } else {
            // Passes no extra query parameters.
            searchPage(nameSpace, keyword, i, loadMore, spuId, brandId, spuSearch, useLiquid, source, null);
        }
    }

    /**
     * loadMore marks a load-more call. A fresh search (loadMore false) drops all cached paging state, so every
     * tab restarts at page 1.
     */
    public void searchPage(String nameSpace, String keyword, int i, boolean loadMore, String spuId, String brandId, boolean spuSearch, boolean useLiquid, String source, HashMap<String, String> extraParams) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;IZLjava/lang/String;Ljava/lang/String;ZZLjava/lang/String;Ljava/util/HashMap;)V", new Object[]{this, nameSpace, keyword, new Integer(i), new Boolean(loadMore), spuId, brandId, new Boolean(spuSearch), new Boolean(useLiquid), source, extraParams});
            return;
        }
        if (!loadMore) {
            this.resultsByType.clear();
            // Only fresh searches are recorded in history, under the namespace nameSpace. Load-more
            // calls never add duplicates.
            SearchHistoryStore.getInstance().saveHotWord(nameSpace, new HotWord(keyword));
        }
        // The tab index is looked up in SearchHelper.categoryKeys. The resulting type key is used
        // both as the cache key and in the request.
        String type = SearchHelper.categoryKeys.get(i);
        PagedResult pagedResult = this.resultsByType.get(type);
        // A type with no stored result is always requested. A type with a stored result is
        // requested only if its nextPage reports more pages; otherwise the log line below is the
        // only effect, though a fresh search has already saved history.
        if (pagedResult == null || pagedResult.nextPage.isHasMore()) {
            if (pagedResult == null && "article".equals(type)) {
                type = "article";
            }
            // Example: with no stored result, page 1 is asked for. After a stored page whose
            // nextPage returns 3 from getNextPageNo, page 3 is asked for.
            int nextPageNo = pagedResult == null ? 1 : pagedResult.nextPage.getNextPageNo();
            // A spu search takes the requestPage path even when useLiquid is true. So does any
            // call without the liquid flag.
            if (spuSearch || !useLiquid) {
                requestPage(keyword, nextPageNo, type, spuId, brandId, spuSearch, type, i);
                return;
            }
            // Liquid path: no network call is made here. Instead, a map of parameters is given to
            // the binder for tab i.
            HashMap<String, Object> queryParams = new HashMap<>();
            queryParams.put("pageNo", String.valueOf(nextPageNo));
            queryParams.put("keyword", keyword);
            if (!TextUtils.isEmpty(spuId)) {
                queryParams.put("spuId", spuId);
            }
            if (!TextUtils.isEmpty(brandId)) {
                queryParams.put("brandId", brandId);
            }
            queryParams.put("type", type);
            // A null or empty source is sent as "others".
            queryParams.put("source", TextUtils.isEmpty(source) ? "others" : source);
            queryParams.put("serviceCode", "home_search_result_page");
            queryParams.put("needTypeResults", "true");
            // Only tab indexes 0 to 3 get a liquidName. Any other index sends the map without one.
            if (i == 0) {
                queryParams.put("liquidName", "type_search_article");
            } else if (i == 1) {
                queryParams.put("liquidName", "type_search_user");
            } else if (i == 2) {
                queryParams.put("liquidName", "type_search_tag");
            } else if (i == 3) {
                queryParams.put("liquidName", "type_search_group");
            }
            // Extra parameters are applied last, so they override any key set above, including
            // pageNo, keyword and type.
            if (extraParams != null) {
                queryParams.putAll(extraParams);
            }
            // alg is a nested JSON object and the only value in the map that is not a string. Its
            // sessionId is looked up per keyword.
            JSONObject alg = new JSONObject();
            alg.put("sessionId", SearchSessionHolder.getSessionId(keyword));
            queryParams.put("alg", alg);
            List<SearchResultPresenter> list = this.binders;
            // loadFirstPage is called whether or not this is a load-more call; the requested page
            // travels only in pageNo. With no matching binder, nothing is loaded, but the event
            // below is still tracked.
            if (list != null && list.size() > i) {
                this.binders.get(i).setQueryParams(queryParams);
                this.binders.get(i).loadFirstPage();
            }
            // The tracking event records the inputs of the liquid path. spuId and brandId are put
            // in as given, even when null.
            Map<String, String> trackParams = new HashMap<>();
            trackParams.put("nameSpace", nameSpace);
            trackParams.put("type", type);
            trackParams.put("userLiquid", String.valueOf(useLiquid));
            trackParams.put("keyword", keyword);
            trackParams.put("source", TextUtils.isEmpty(source) ? "others" : source);
            trackParams.put("pageNo", String.valueOf(nextPageNo));
            trackParams.put("isLoadMore", String.valueOf(loadMore));
            trackParams.put("spuId", spuId);
            trackParams.put("brandId", brandId);
            trackParams.put("isSpuSearch", String.valueOf(spuSearch));
            trackParams.put("sessionId", SearchSessionHolder.getSessionId(keyword));
            TrackingUtils.trackCustomEvent("Page_iHomeAPP_SearchHome", "Page_iHomeAPP_SearchHome-Search", trackParams);
            return;
        }
        // Reached only when the stored result for this type says there are no more pages.
        Log.e("SearchPresenter", "return  : isHasMore false ");
    }

    /**
     * At its one caller, tab and type hold the same value. type chooses which of the four result
     * lists the callback reads, and index is the tab number passed back to the view.
     */
    private void requestPage(String keyword, final int nextPageNo, final String tab, String spuId, String brandId, boolean isSpuSearch, final String type, final int index) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;ILjava/lang/String;Ljava/lang/String;Ljava/lang/String;ZLjava/lang/String;I)V", new Object[]{this, keyword, new Integer(nextPageNo), tab, spuId, brandId, new Boolean(isSpuSearch), type, new Integer(index)});
        } else {
            SearchBusiness.getInstance().search(keyword, nextPageNo, tab, spuId, brandId, isSpuSearch, new SearchBusiness.SearchListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onSuccess6(PagedResult<SearchArticleBean> articles, PagedResult<SearchUserBean> users, PagedResult<SearchGroupBean> groups, PagedResult<SearchGoodsBean> goods, SearchPreciseBean searchPreciseBean) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                        // Cleared first, so the view receives only this response's items and never
                        // items from earlier pages.
                        SearchPresenter.getLoadedBeans(SearchPresenter.this).clear();
                        int c2 = -1;
                        String str = type;
                        // Type keys map to branches: article 0, user 1, group 2, tag 3. An unknown
                        // key leaves -1, and then nothing is sent to the view. For example, type
                        // "tag" reads the goods list, and an empty goods list sends an empty page
                        // with status 1.
                        switch (str) {
                            case "article":
                                c2 = 0;
                                break;
                            case "tag":
                                c2 = 3;
                                break;
                            case "user":
                                c2 = 1;
                                break;
                            case "group":
                                c2 = 2;
                                break;
                            default:
                                break;
                        }
                        if (c2 != 0) {
                            if (c2 != 1) {
                                if (c2 != 2) {
                                    if (c2 == 3) {
                                        if (SearchPresenter.hasItems(SearchPresenter.this, goods)) {
                                            SearchPresenter.addResult(SearchPresenter.this, goods, index);
                                        } else {
                                            SearchPresenter.getView(SearchPresenter.this).showPage(SearchPresenter.getLoadedBeans(SearchPresenter.this), nextPageNo == 1, index, 1);
                                        }
                                    }
                                } else if (SearchPresenter.hasItems(SearchPresenter.this, groups)) {
                                    SearchPresenter.addResult(SearchPresenter.this, groups, index);
                                } else {
                                    SearchPresenter.getView(SearchPresenter.this).showPage(SearchPresenter.getLoadedBeans(SearchPresenter.this), nextPageNo == 1, index, 1);
                                }
                            } else if (SearchPresenter.hasItems(SearchPresenter.this, users)) {
                                SearchPresenter.addResult(SearchPresenter.this, users, index);
                            } else {
                                SearchPresenter.getView(SearchPresenter.this).showPage(SearchPresenter.getLoadedBeans(SearchPresenter.this), nextPageNo == 1, index, 1);
                            }
                        } else if (SearchPresenter.hasItems(SearchPresenter.this, articles)) {
                            // The article branch is the only one that passes the precise bean. It
                            // does so with items and without them.
                            SearchPresenter.addPreciseResult(SearchPresenter.this, articles, index, searchPreciseBean);
                        } else {
                            // An empty article result still goes through showResults, carrying the
                            // precise bean, an empty list and status 1.
                            SearchPresenter.getView(SearchPresenter.this).showResults(SearchPresenter.getLoadedBeans(SearchPresenter.this), searchPreciseBean, nextPageNo == 1, index, 1);
                        }
                        // An empty result is tracked only for page 1, only when no beans were
                        // added, and only while the device is online. Empty results while offline
                        // are not counted.
                        if (nextPageNo == 1 && (SearchPresenter.getLoadedBeans(SearchPresenter.this) == null || SearchPresenter.getLoadedBeans(SearchPresenter.this).size() == 0) && NetWorkUtils.isNetworkAvailable(Globals.getApplication())) {
                            Map<String, String> params = new HashMap<>();
                            params.put("tab", type);
                            params.put("keyword", keyword);
                            TrackingUtils.trackEvent("Page_iHomeAPP_SearchResult", "searchEmpty", params);
                            return;
                        }
                        return;
                    }
                    ipChange2.ipc$dispatch("a.(Lcom/taobao/homeai/search/net/model/a;Lcom/taobao/homeai/search/net/model/a;Lcom/taobao/homeai/search/net/model/a;Lcom/taobao/homeai/search/net/model/a;Lcom/taobao/homeai/search/ui/bean/SearchPreciseBean;)V", new Object[]{this, articles, users, groups, goods, searchPreciseBean});
                }

                @Override
                public void onFailure() {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                        ipChange2.ipc$dispatch("a.()V", new Object[]{this});
                        return;
                    }
                    // A failure is shown as an empty page for the tab with status 1. It is marked
                    // as a first page when page 1 was requested.
                    SearchPresenter.getLoadedBeans(SearchPresenter.this).clear();
                    SearchPresenter.getView(SearchPresenter.this).showPage(SearchPresenter.getLoadedBeans(SearchPresenter.this), nextPageNo == 1, index, 1);
                }
            });
        }
    }

    private boolean hasItems(PagedResult pagedResult) {
        IpChange ipChange = $ipChange;
        // True only for a non-null result whose items list is non-null and not empty.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? pagedResult != null && pagedResult.items != null && pagedResult.items.size() > 0 : ((Boolean) ipChange.ipc$dispatch("a.(Lcom/taobao/homeai/search/net/model/a;)Z", new Object[]{this, pagedResult})).booleanValue();
    }

    private <T extends BaseSearchBean> void addResult(PagedResult<T> pagedResult, int tabIndex) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Passes no precise bean, so showResults receives null for it.
            addResult(pagedResult, tabIndex, null);
        } else {
            ipChange.ipc$dispatch("a.(Lcom/taobao/homeai/search/net/model/a;I)V", new Object[]{this, pagedResult, new Integer(tabIndex)});
        }
    }

    private <T extends BaseSearchBean> void addResult(PagedResult<T> pagedResult, int tabIndex, SearchPreciseBean searchPreciseBean) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/homeai/search/net/model/a;ILcom/taobao/homeai/search/ui/bean/SearchPreciseBean;)V", new Object[]{this, pagedResult, new Integer(tabIndex), searchPreciseBean});
            return;
        }
        if (pagedResult == null) {
            return;
        }
        // Stored under the result's own title. Later searches find it only if that title equals
        // the category key for the tab.
        this.resultsByType.put(pagedResult.title, pagedResult);
        this.loadedBeans.addAll(pagedResult.items);
        int status = 0;
        // firstPage comes from the current page number the result reports, not from the page that
        // was requested. status is 2 when no further page exists and 0 otherwise.
        boolean firstPage = pagedResult.nextPage.getCurrentPageNo() == 1;
        if (!pagedResult.nextPage.isHasMore()) {
            status = 2;
        }
        this.view.showResults(this.loadedBeans, searchPreciseBean, firstPage, tabIndex, status);
    }

    public void setBinders(List<SearchResultPresenter> list) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Ljava/util/List;)V", new Object[]{this, list});
        } else {
            // searchPage uses the tab index to pick a binder from this list, so the list's order
            // must match the tab order.
            this.binders = list;
        }
    }

    /**
     * showPage is used for empty or failed loads, always with status 1. showResults is used for
     * loaded items and for an empty article result.
     */
    public interface ResultView {
        void showHotWords(List<HotWord> hotWords, List<HotGroup> hotGroups);

        void showPage(List<BaseSearchBean> list, boolean firstPage, int tabIndex, int status);

        void showResults(List<BaseSearchBean> list, SearchPreciseBean searchPreciseBean, boolean firstPage, int tabIndex, int status);
    }
}

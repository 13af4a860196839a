/*
 * Drives a paged search screen: the caller sets the API and cache key, then the query parameters,
 * then calls loadFirstPage, which clears the view, sends the query and routes the parsed response
 * to a precise match, a redirect, an empty state or the result list. The page block of each
 * response is kept in pageInfo, and loadNextPage copies it as the base of its request, so nothing
 * loads until a first page has arrived with hasNextPage true. Both first-page outcomes also write
 * or clear the titles entry in StateHub's context scope.
 */
package app.media;

import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.cmykit.liquid.network.BaseMtopRequest;
import com.taobao.android.cmykit.liquid.network.MtopRequestCallback;
import com.taobao.android.cmykit.liquid.network.MtopRequester;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.search.net.model.HotWord;
import com.taobao.homeai.search.ui.bean.SearchPreciseBean;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.liquid.baseui.BasePublishController;
import com.taobao.liquid.baseui.DataHandler;
import com.taobao.tao.Globals;

import java.util.HashMap;
import java.util.Map;

public class SearchResultPresenter extends BasePublishController<SearchResultPresenter.SearchResultView> {
    private String apiName;
    private String cacheKey;
    private HashMap<String, Object> queryParams;
    /**
     * Page block of the latest successful response; null before any response or when a response
     * has no page entry, which stops loadNextPage.
     */
    private JSONObject pageInfo;

    /**
     * Screen operations the presenter calls from its request callbacks to show loading, results,
     * paging state and redirects.
     */
    public interface SearchResultView extends DataHandler {

        public void showError();

        public void showLoading();

        public void showLoadMoreError();

        public void resetResults();

        public void hideLoading();

        public void showResults(JSONArray data, boolean needDispatchExposure);

        public void selectTab(int mtab);

        public void showPreciseResult(SearchPreciseBean preciseBean);

        public void setHasMore(boolean hasMore);

        public void showEmptyResult(HashMap<String, Object> queryParams);

        public void showPlugins(JSONArray plugins);

        public void setRedirecting(boolean redirecting);

        void showItems(JSONArray jSONArray);
    }

    /**
     * Must be called before either load method, since both hand apiName and cacheKey to
     * MtopRequester.
     */
    public void setApi(String apiName, String cacheKey) {
        this.apiName = apiName;
        this.cacheKey = cacheKey;
    }

    /**
     * Held by reference and sent whole for the first page; loadNextPage copies only six of its
     * keys.
     */
    public void setQueryParams(HashMap<String, Object> queryParams) {
        this.queryParams = queryParams;
    }

    /**
     * Without an attached view nothing is sent; otherwise old results are cleared and loading is
     * shown before the request goes out.
     */
    public void loadFirstPage() {
        if (getView() == null) {
            return;
        } else {
            getView().resetResults();
            getView().showLoading();
        }
        new MtopRequester(this.apiName, new MtopRequestCallback() {
            @Override
            public void onRequestSuccess(BaseMtopRequest baseMtopRequest, String result, boolean multiPage) {
                // The view may have been detached while the request was in flight, so the response
                // is dropped then.
                if (getView() == null) {
                    return;
                }
                try {
                    getView().hideLoading();
                    JSONObject response = JSONObject.parseObject(result);
                    pageInfo = response.getJSONObject("page");
                    JSONArray data = response.getJSONArray("data");
                    // A precise match is shown only when precise.data has at least one entry and
                    // convertData accepts the first; later entries are ignored.
                    if (response.containsKey("precise")) {
                        JSONObject preciseData = response.getJSONObject("precise");
                        if (preciseData != null && preciseData.containsKey("data")) {
                            SearchPreciseBean preciseBean = new SearchPreciseBean();
                            JSONArray preciseList = preciseData.getJSONArray("data");
                            if (preciseList != null && preciseList.size() > 0 && preciseBean.convertData(preciseList.getJSONObject(0))) {
                                getView().showPreciseResult(preciseBean);
                            }
                        }
                    }
                    // Keyword bound to an activity page: jump there directly
                    if (response.containsKey("dome")) {
                        JSONObject dome = response.getJSONObject("dome");
                        // A non-empty jumpUrl opens that page, stores the word with its URL as a
                        // hot word, logs a direct activity-keyword click and selects tab 1 after
                        // 300 ms; the rest of the response is not rendered.
                        if (dome != null && dome.containsKey("jumpUrl") && !TextUtils.isEmpty(dome.getString("jumpUrl"))) {
                            Nav.from(Globals.getApplication()).toUri(dome.getString("jumpUrl"));
                            SearchHistoryStore.getInstance().saveHotWord("main_search", new HotWord(dome.getString("word"), -1, dome.getString("jumpUrl")));
                            getView().setRedirecting(true);
                            Map<String, String> map = new HashMap<>();
                            map.put("type", "direct");
                            TrackingUtils.trackClickEvent("Page_iHomeAPP_SearchHome", "activityKeyword", map);
                            // Handler() binds to the callback thread's Looper, so the tab switch
                            // runs on that thread after the delay.
                            final Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    getView().selectTab(1);
                                }
                            }, 300);
                            return;
                        }
                    }
                    // Reset here so a redirect flag from an earlier search does not carry over to
                    // an ordinary result.
                    getView().setRedirecting(false);
                    JSONObject extra = response.getJSONObject("extra");
                    // titles is set to typeResults when present and to null otherwise, so titles
                    // from an earlier search are not left behind.
                    if (extra != null && extra.getJSONObject("typeResults") != null) {
                        StateHub.getInstance().putState("context", "titles", extra.getJSONObject("typeResults"));
                    } else {
                        StateHub.getInstance().putState("context", "titles", null);
                    }
                    // Empty means no entries, or exactly one entry whose items array is missing or
                    // empty; with two or more entries the list is shown regardless. A null data
                    // array throws here and ends in showError.
                    if (data.size() == 0) {
                        getView().showEmptyResult(queryParams);
                        return;
                    } else if (data.size() == 1) {
                        JSONObject firstItem = data.getJSONObject(0);
                        if ((!firstItem.containsKey("items") || firstItem.getJSONArray("items").size() == 0)) {
                            getView().showEmptyResult(queryParams);
                            return;
                        }
                    }
                    // The callback's multiPage value is passed on as needDispatchExposure.
                    getView().showPlugins(response.getJSONArray("plugin"));
                    getView().showResults(data, multiPage);
                    // setHasMore gets false when the page reports a next page and true otherwise,
                    // including when the page block is missing.
                    if (pageInfo != null && pageInfo.getBooleanValue("hasNextPage")) {
                        getView().setHasMore(false);
                    } else {
                        getView().setHasMore(true);
                    }
                } catch (Exception e) {
                    getView().showError();
                    StateHub.getInstance().putState("context", "titles", null);
                    e.printStackTrace();
                }
            }

            @Override
            public void onRequestFailure(BaseMtopRequest baseMtopRequest, String errorCode, boolean firstPage) {
                if (getView() != null) {
                    getView().hideLoading();
                    getView().showError();
                    StateHub.getInstance().putState("context", "titles", null);
                }
            }
        }, cacheKey).sendWithFlag(queryParams, false);
    }

    /**
     * Parameters start as a copy of the page block, whatever keys the server sent, plus keyword,
     * serviceCode, type, source, liquidName and alg from the first-page query; for example a page
     * of {"hasNextPage":true,"pageNo":2} with keyword "sofa" is sent as those two keys plus
     * keyword "sofa" and the other five query values.
     */
    public void loadNextPage() {
        JSONObject currentPage = pageInfo;
        if (currentPage != null && currentPage.getBooleanValue("hasNextPage")) {
            // Round-tripping through a JSON string builds a separate HashMap, so adding query
            // fields leaves pageInfo untouched.
            HashMap params = JSONObject.parseObject(this.pageInfo.toJSONString(), HashMap.class);
            if (queryParams != null) {
                params.put("keyword", queryParams.get("keyword"));
                params.put("serviceCode", queryParams.get("serviceCode"));
                params.put("type", queryParams.get("type"));
                params.put("source", queryParams.get("source"));
                params.put("liquidName", queryParams.get("liquidName"));
                params.put("alg", queryParams.get("alg"));
            }
            new MtopRequester(this.apiName, new MtopRequestCallback() {
                @Override
                public void onRequestSuccess(BaseMtopRequest baseMtopRequest, String result, boolean multiPage) {
                    if (getView() == null) return;
                    try {
                        JSONObject response = JSONObject.parseObject(result);
                        // pageInfo is replaced by this page's block, so the next call continues
                        // from it; a missing block sets it to null and ends paging.
                        pageInfo = response.getJSONObject("page");
                        JSONArray data = response.getJSONArray("data");
                        // Items go to showItems, with no empty-result, precise, redirect or plugin
                        // handling.
                        getView().showItems(data);
                        if (pageInfo != null && pageInfo.getBooleanValue("hasNextPage")) {
                            getView().setHasMore(false);
                        } else {
                            getView().setHasMore(true);
                        }
                    } catch (Exception e) {
                        getView().showError();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onRequestFailure(BaseMtopRequest baseMtopRequest, String errorCode, boolean firstPage) {
                    getView().showLoadMoreError();
                }
            }, this.cacheKey).sendWithFlag(params, false);
        }
    }

    /**
     * Hands the current view to the base class to detach it.
     */
    public void detachView() {
        super.detachView(getView());
    }


}

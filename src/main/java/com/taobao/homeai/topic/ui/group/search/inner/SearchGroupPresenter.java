/*
 * Runs a keyword search for groups and loads further result pages, passing results and loading
 * states to a SearchGroupView. init stores the source and sceneType that searchGroups puts into
 * the shared params map, and loadNextPage merges that map with the stored page object to fetch the
 * next page. Each searchGroups call raises a generation counter and clears the paging flag, so
 * callbacks of a next-page request from an earlier search return without touching the view or the
 * flag.
 */
package com.taobao.homeai.topic.ui.group.search.inner;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.cmykit.liquid.network.BaseMtopRequest;
import com.taobao.android.cmykit.liquid.network.MtopRequestCallback;
import com.taobao.android.cmykit.liquid.network.MtopRequester;
import com.taobao.liquid.baseui.BasePublishController;
import com.taobao.liquid.baseui.DataHandler;

import java.util.HashMap;

public class SearchGroupPresenter extends BasePublishController<SearchGroupPresenter.SearchGroupView> {

    private String source;
    private String sceneType;
    private Context context;

    private JSONObject pageInfo;
    /**
     * True unless a next-page request of the current search is outstanding.
     */
    private boolean loadMoreEnabled = true;
    /**
     * Raised by each searchGroups; page callbacks compare their captured value with it.
     */
    private int searchGeneration;

    public interface SearchGroupView extends DataHandler {

        void renderSearchGroupList(JSONArray category);

        void renderSearchGroupListNextPage(JSONArray groups);

        void initConfig(JSONArray pluginList);

        void showSearchGroupListError();

        void showSearchGroupListLoadMoreEnd(boolean isDataNone);

        void showSearchGroupListLoadMoreError();

        void showSearchGroupListEmptyView();

        void hideSearchGroupListEmptyView();

        void hideSearchGroupListErrorView();
    }

    /**
     * Parameters of the latest search, reused as the base of every next-page request.
     */
    private HashMap params = new HashMap();

    public void init(Context context, String source, String sceneType) {
        this.source = source;
        this.context = context;
        this.sceneType = sceneType;
    }

    public void searchGroups(String name) {
        searchGeneration++;
        // Resetting here frees paging for the new search even when a page request of the old one
        // is still pending, since that request's callbacks stop at the generation check before
        // touching the flag.
        loadMoreEnabled = true;
        params.clear();
        // Calling equalsIgnoreCase on the literal also handles a null source, which falls to the
        // general search name; "Publish" or "PUBLISH" both pick the publish variant.
        if ("publish".equalsIgnoreCase(source)) {
            params.put("liquidName", "type_search_group_in_publish");
        } else {
            params.put("liquidName", "type_search_group");
        }
        params.put("source", source);
        params.put("keyword", name);
        params.put("serviceCode", "home_search_result_page");
        params.put("sceneType", sceneType);
        MtopRequester sender = new MtopRequester("2020041301", new MtopRequestCallback() {
            @Override
            public void onRequestSuccess(BaseMtopRequest request, String jsonString, boolean fromCache) {
                if (getView() == null) {
                    return;
                }
                try {
                    getView().hideSearchGroupListEmptyView();
                    getView().hideSearchGroupListErrorView();
                    JSONObject json = JSONObject.parseObject(jsonString);
                    JSONArray data = json.getJSONArray("data");
                    // Stored for loadNextPage; a missing "page" leaves it null, which ends paging.
                    pageInfo = json.getJSONObject("page");
                    getView().initConfig(json.getJSONArray("plugin"));
                    // As with the category list, results are rendered before the emptiness check,
                    // so an empty result is drawn and then covered by the empty view.
                    getView().renderSearchGroupList(data);

                    // Empty means no entries or a first entry without a non-empty "items" array;
                    // the early return skips the footer. A null "data" throws here and ends in
                    // showSearchGroupListError.
                    if (data.size() == 0 || data.getJSONObject(0).getJSONArray("items") == null || data.getJSONObject(0).getJSONArray("items").size() == 0) {
                        getView().showSearchGroupListEmptyView();
                        return;
                    }

                    if (null == pageInfo || !pageInfo.getBooleanValue("hasNextPage")) {
                        getView().showSearchGroupListLoadMoreEnd(true);
                    } else {
                        getView().showSearchGroupListLoadMoreEnd(false);
                    }
                } catch (Exception e) {
                    getView().showSearchGroupListError();
                    e.printStackTrace();
                }
            }

            @Override
            public void onRequestFailure(BaseMtopRequest request, String jsonString, boolean fromCache) {
                if (getView() == null) {
                    return;
                }
                getView().showSearchGroupListError();
            }
        }, "search_group");
        sender.sendWithFlag(params, false);
    }

    public void loadNextPage() {
        // Guards against parallel page requests; every exit path below, or a new search, sets the
        // flag back to true.
        if (!loadMoreEnabled) {
            return;
        }
        loadMoreEnabled = false;
        // Captured before the page check, so both callbacks can spot a response that belongs to an
        // earlier search.
        final int generation = searchGeneration;
        if (pageInfo != null && pageInfo.getBooleanValue("hasNextPage")) {
            // The page object's fields come first and params is laid over them, so the keyword,
            // liquidName and other search keys win on any clash; no key is removed before sending.
            HashMap nextPageParam = JSONObject.parseObject(pageInfo.toJSONString(), HashMap.class);
            nextPageParam.putAll(params);
            MtopRequester sender = new MtopRequester("2020041301", new MtopRequestCallback() {
                @Override
                public void onRequestSuccess(BaseMtopRequest request, String jsonString, boolean fromCache) {
                    // A stale response returns without resetting the flag, because searchGroups
                    // already reset it for the new search.
                    if (generation != searchGeneration) {
                        return;
                    }
                    // With no view the response is dropped, but the flag is still released so
                    // later pages can load.
                    if (getView() == null) {
                        loadMoreEnabled = true;
                        return;
                    }
                    try {
                        JSONObject json = JSONObject.parseObject(jsonString);
                        // Replacing pageInfo moves the next call one page forward; a response
                        // without "page" stops paging.
                        pageInfo = json.getJSONObject("page");
                        JSONArray data = json.getJSONArray("data");
                        getView().renderSearchGroupListNextPage(data);
                        if (null == pageInfo || !pageInfo.getBooleanValue("hasNextPage")) {
                            loadMoreEnabled = true;
                            getView().showSearchGroupListLoadMoreEnd(true);
                        } else {
                            loadMoreEnabled = true;
                            getView().showSearchGroupListLoadMoreEnd(false);
                        }
                    } catch (Exception e) {
                        loadMoreEnabled = true;
                        // A parse failure shows the end footer rather than the load-more error
                        // used for a failed request.
                        getView().showSearchGroupListLoadMoreEnd(true);
                        e.printStackTrace();
                    }
                }

                @Override
                public void onRequestFailure(BaseMtopRequest request, String jsonString, boolean fromCache) {
                    if (generation != searchGeneration) {
                        return;
                    }
                    // Released after the generation check but before the view check, so a missing
                    // view does not block later page loads.
                    loadMoreEnabled = true;
                    if (getView() == null) {
                        return;
                    }
                    getView().showSearchGroupListLoadMoreError();
                }
            }, "group_search_category_grouplist");
            sender.sendWithFlag(nextPageParam, false);
        } else {
            // No stored page object or no further page: nothing is sent and the flag is released
            // at once.
            loadMoreEnabled = true;
        }
    }
}

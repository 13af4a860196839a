/*
 * Drives a product picker: it fetches pages of products either by browsing (loadCategoryGoods) or
 * by keyword (searchWithDelay, then searchGoods), tracks which ones the user ticks, and returns
 * that list to the calling Activity. Both paths send a bought_list request through MtopRequester
 * built from the shared requestParams map, and they report back through GoodSelectView, dropping
 * results while getView() is null. searchState decides which responses count: browse results only
 * while Idle, search results only while Searching and for the latest keyword. init must run first,
 * as it supplies the context, request types and preselected goods.
 */
package com.taobao.android.publisher.modules.publish.good;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.cmykit.liquid.network.BaseMtopRequest;
import com.taobao.android.cmykit.liquid.network.MtopRequester;
import com.taobao.android.cmykit.liquid.network.MtopRequestCallback;
import com.taobao.android.publisher.modules.publish.PublishPresenter;
import com.taobao.homeai.R;
import com.taobao.homeai.view.HomeToast;
import com.taobao.liquid.baseui.BasePublishController;
import com.taobao.liquid.baseui.DataHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class GoodSelectPresenter extends BasePublishController<GoodSelectPresenter.GoodSelectView> {

    /**
     * When this static field is set, each method below passes its call to ipc$dispatch instead of
     * running its own body.
     */
    public static transient volatile IpChange $ipChange;
    private Context context;
    private String bizType;
    private String sceneType;

    /**
     * Sent as currentPageNo. A reset load sets each one to 1, and after that it is overwritten
     * with the currentPageNo from the last response; nothing here increments it.
     */
    private int categoryPageNo = 1;
    private int searchPageNo = 1;
    /**
     * The last keyword scheduled for search. Search responses for any other keyword are dropped,
     * and setSearchState(Idle) clears it to an empty string.
     */
    private String keyword;
    /**
     * One flag shared by browsing and searching: a reset of either path sets it true and every
     * response overwrites it, so it holds whatever the path that answered last reported.
     */
    private boolean hasNextPage = true;
    /**
     * Block overlapping requests on each path. They are cleared when a response or failure
     * arrives, and setSearchState also clears them on entering Idle or Searching.
     */
    private boolean categoryLoading = false;
    private boolean searchLoading = false;

    private SearchState searchState;
    /**
     * Reused for every request, so it is cleared and refilled just before each send.
     */
    private HashMap<String, Object> requestParams;

    /**
     * Goods ticked so far, capped at five by toggleGood. Each request sends it as select, and
     * confirmSelection returns it to the caller.
     */
    private ArrayList<GoodBean> selectedGoods;
    /**
     * Item objects gathered across pages for each path. They only decide whether anything is
     * listed yet, which picks between the empty, error and load-more views.
     */
    private JSONArray categoryGoods;
    private JSONArray searchGoods;

    private Handler handler;

    public GoodSelectPresenter() {
        requestParams = new HashMap<>();
        selectedGoods = new ArrayList<>();
        categoryGoods = new JSONArray();
        searchGoods = new JSONArray();
        // new Handler() binds to the looper of the constructing thread, so the presenter must be
        // created on a thread that has one, such as the main thread; searchWithDelay posts to it.
        handler = new Handler();
        searchState = SearchState.Idle;
    }

    public void init(Context context, String bizType, String sceneType) {
        IpChange ipChange = GoodSelectPresenter.$ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.bizType = bizType;
            this.sceneType = sceneType;
            this.context = context;

            // Copies the goods already chosen on the publish screen, so toggling edits a local
            // list until confirmSelection. Each call appends, so a second init lists every good
            // twice.
            selectedGoods.addAll(PublishPresenter.selectedGoods);
            return;
        }
        ipChange.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, context, bizType, sceneType});
    }


    public enum SearchState {
        Idle, // 空闲
        Searching, // 正在搜索
        SearchResult, // 展示搜索结果
    }


    /**
     * Does nothing while no view is attached, and leaves the field unchanged too. Entering Idle
     * empties keyword, so the next searchWithDelay runs even for the previous word, and it clears
     * categoryLoading. Entering Searching clears searchLoading. Clearing a loading flag lets a new
     * request start while an older one is still out; the keyword and state checks in the callbacks
     * then filter the older response.
     */
    public void setSearchState(SearchState searchState) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (getView() != null) {
                if (searchState == SearchState.Idle) {
                    keyword = "";
                    categoryLoading = false;
                    getView().setState(searchState);
                } else if (searchState == SearchState.Searching) {
                    searchLoading = false;
                    getView().setState(searchState);
                } else if (searchState == SearchState.SearchResult) {
                    getView().setState(searchState);
                }
                this.searchState = searchState;
            }
        } else {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/publisher/modules/publish/good/GoodSelectPresenter$SearchState;)V", new Object[]{this, searchState});
        }
    }


    public SearchState getSearchState() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (SearchState) ipChange.ipc$dispatch("a.()Lcom/taobao/android/publisher/modules/publish/good/GoodSelectPresenter$SearchState;", new Object[]{this});
        }
        return this.searchState;
    }


    /**
     * Debounces typing: each new keyword cancels whatever is pending on handler and schedules
     * searchGoods 300 ms later, so typing a, ab, abc within that window sends one request, for
     * abc. An empty keyword, or one equal to the current keyword ignoring case, is ignored and
     * leaves any pending search in place.
     */
    public void searchWithDelay(boolean reset, String keyword) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (!TextUtils.isEmpty(keyword) && !keyword.equalsIgnoreCase(this.keyword)) {
                this.keyword = keyword;
                // Passing null removes every pending callback and message on this handler, not
                // only earlier searches.
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(new Runnable() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void run() {
                        IpChange ipChange = $ipChange;
                        if (ipChange == null || !(ipChange instanceof IpChange)) {

                            // Skips the search when the context is an Activity that has been
                            // destroyed by the time the delay ends.
                            if (!(context instanceof Activity) ||
                                    !((Activity) context).isDestroyed()) {
                                searchGoods(reset, keyword);
                            }
                        } else {
                            ipChange.ipc$dispatch("run.()V", new Object[]{this});
                        }
                    }
                }, 300);
            }
        } else {
            ipChange.ipc$dispatch("a.(ZLjava/lang/String;)V", new Object[]{this, Boolean.valueOf(reset), keyword});
        }
    }


    public void searchGoods(boolean reset, String keyword) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Parsed as (searchLoading && !reset) || empty keyword: a reset search may start while
            // another request is running, but loading a further page may not.
            if (searchLoading && !reset || TextUtils.isEmpty(keyword)) {
                return;
            } else if (reset) {
                // A reset restarts at page 1 and empties the gathered results. A non-reset call
                // stops here once the last response said there is no next page.
                searchPageNo = 1;
                hasNextPage = true;
                searchGoods.clear();
            } else if (!hasNextPage) {
                return;
            }
            searchLoading = true;

            requestParams.clear();
            requestParams.put("bizType", bizType);
            requestParams.put("sceneType", sceneType);
            requestParams.put("liquidName", "bought_list");
            requestParams.put("search", keyword);
            requestParams.put("pageSize", "10");
            requestParams.put("currentPageNo", String.valueOf(searchPageNo));
            // The current selection is serialized by fastjson from each GoodBean's public fields.
            requestParams.put("select", JSON.toJSONString(selectedGoods));
            new MtopRequester("bought_list", new MtopRequestCallback() {

                public static transient volatile IpChange $ipChange;

                @Override
                public void onRequestSuccess(BaseMtopRequest request, String response, boolean isValid) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        // Cleared before the view check, so a detached view does not leave
                        // searching blocked.
                        searchLoading = false;
                        if (getView() == null) {
                            return;
                        }

                        try {
                            getView().hideGoodListErrorView();
                            getView().hideGoodListEmptyView();

                            // 保证搜索结果还是最新的结果
                            if (!(keyword.equalsIgnoreCase(GoodSelectPresenter.this.keyword) && searchState == SearchState.Searching)) {
                                // The keyword compared here is the one this request was sent with.
                                // After setSearchState(Idle) the field is empty, so a late
                                // response is dropped.
                                return;
                            }

                            // A non-JSON body or a missing hasNextPage throws and ends in the
                            // catch below.
                            JSONObject resp = JSONObject.parseObject(response);
                            JSONArray data = resp.getJSONArray("data");
                            getView().initConfig(resp.getJSONArray("plugin"));
                            if (reset) {
                                getView().renderGoodList(data);
                            } else {
                                getView().renderGoodListNextPage(data);
                            }
                            // Only the view switches to SearchResult. The searchState field stays
                            // Searching, and that is what lets later page responses pass the check
                            // above.
                            getView().setState(SearchState.SearchResult);

                            JSONObject page = resp.getJSONObject("page");
                            if (page != null) {
                                // The next page request sends this value unchanged, so paging
                                // moves only as far as the server's currentPageNo does.
                                searchPageNo = page.getIntValue("currentPageNo");
                                hasNextPage = page.getBoolean("hasNextPage").booleanValue();
                            }

                            // Items come from the first element of data only. A null data throws
                            // here and ends in the catch.
                            JSONArray items = data.isEmpty() ? null : data.getJSONObject(0).getJSONArray("items");
                            // The empty view shows only when this page has no items, nothing was
                            // listed before and the server reports no next page, for example a
                            // first page with data [] and hasNextPage false. An empty page with
                            // hasNextPage true falls through and marks load-more as not ended.
                            if ((items == null || items.size() == 0) && searchGoods.isEmpty() && !hasNextPage) {
                                getView().showGoodListEmptyView();
                                getView().enableConfirm(false);
                            } else {
                                if (items != null) {
                                    searchGoods.addAll(items);
                                }

                                if (hasNextPage) {
                                    getView().showGoodListLoadMoreEnd(false);
                                } else {
                                    getView().showGoodListLoadMoreEnd(true);
                                }
                            }

                        } catch (Exception e) {

                            // The error view shows only when nothing is listed and the user is
                            // still searching. Otherwise the failure is silent.
                            if (searchGoods.isEmpty() && searchState == SearchState.Searching) {
                                getView().setState(SearchState.SearchResult);
                                getView().showGoodListError();
                                getView().enableConfirm(false);
                            }
                        }
                    } else {
                        ipChange.ipc$dispatch("a.(Lcom/taobao/android/cmykit/liquid/network/BaseMtopRequest;Ljava/lang/String;Z)V", new Object[]{this, request, response, Boolean.valueOf(isValid)});
                    }
                }

                @Override
                public void onRequestFailure(BaseMtopRequest request, String response, boolean isValid) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        searchLoading = false;
                        // Same rule as the catch in onRequestSuccess, when a UI is attached.
                        if (getView() != null && searchGoods.isEmpty() && searchState == SearchState.Searching) {
                            getView().setState(SearchState.SearchResult);
                            getView().showGoodListError();
                            getView().enableConfirm(false);
                        }
                    } else {
                        ipChange.ipc$dispatch("b.(Lcom/taobao/android/cmykit/liquid/network/BaseMtopRequest;Ljava/lang/String;Z)V", new Object[]{this, request, response, Boolean.valueOf(isValid)});
                    }
                }
            }, "group_search_category_grouplist").sendWithFlag(requestParams, false);
        } else {
            ipChange.ipc$dispatch("b.(ZLjava/lang/String;)V", new Object[]{this, Boolean.valueOf(reset), keyword});
        }
    }

    /**
     * Fetches a browse page with categoryPageNo, categoryGoods and categoryLoading in place of the
     * search fields, and with no search parameter. Unlike searchGoods, an in-flight request makes
     * even a reset call return without effect.
     */
    public void loadCategoryGoods(boolean reset) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (categoryLoading) {
                return;
            } else if (reset) {
                categoryPageNo = 1;
                hasNextPage = true;
                categoryGoods.clear();
            } else if (!hasNextPage) {
                return;
            }

            categoryLoading = true;

            requestParams.clear();
            requestParams.put("bizType", bizType);
            requestParams.put("sceneType", sceneType);
            requestParams.put("liquidName", "bought_list");
            requestParams.put("pageSize", "10");
            requestParams.put("currentPageNo", String.valueOf(categoryPageNo));
            requestParams.put("select", JSON.toJSONString(selectedGoods));
            new MtopRequester("bought_list", new MtopRequestCallback() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onRequestSuccess(BaseMtopRequest request, String response, boolean isValid) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        categoryLoading = false;
                        if (getView() == null) {
                            return;
                        }

                        try {
                            getView().hideGoodListErrorView();
                            getView().hideGoodListEmptyView();

                            // Browse responses count only while Idle. One that arrives after a
                            // search began is dropped, with the error and empty views already
                            // hidden.
                            if (searchState != SearchState.Idle) {
                                return;
                            }

                            // Unlike the search path, this never calls setState on the view.
                            JSONObject resp = JSONObject.parseObject(response);
                            JSONArray data = resp.getJSONArray("data");
                            getView().initConfig(resp.getJSONArray("plugin"));
                            if (reset) {
                                getView().renderGoodList(data);
                            } else {
                                getView().renderGoodListNextPage(data);
                            }

                            JSONObject page = resp.getJSONObject("page");
                            if (page != null) {
                                categoryPageNo = page.getIntValue("currentPageNo");
                                hasNextPage = page.getBoolean("hasNextPage").booleanValue();
                            }

                            // Same empty-list rule as in searchGoods, counted against
                            // categoryGoods.
                            JSONArray items = data.size() == 0 ? null : data.getJSONObject(0).getJSONArray("items");
                            if ((items == null || items.size() == 0) && categoryGoods.isEmpty() && !hasNextPage) {
                                getView().showGoodListEmptyView();
                                getView().enableConfirm(false);
                            } else {
                                if (items != null) {
                                    categoryGoods.addAll(items);
                                }

                                if (!hasNextPage) {
                                    getView().showGoodListLoadMoreEnd(true);
                                } else {
                                    getView().showGoodListLoadMoreEnd(false);
                                }
                            }

                        } catch (Exception e) {

                            // The error view shows only when nothing is listed and the screen is
                            // still browsing. A failed later page stays silent.
                            if (categoryGoods.isEmpty() && searchState == SearchState.Idle) {
                                getView().showGoodListError();
                                getView().enableConfirm(false);
                            }
                        }
                    } else {
                        ipChange.ipc$dispatch("a.(Lcom/taobao/android/cmykit/liquid/network/BaseMtopRequest;Ljava/lang/String;Z)V", new Object[]{this, request, response, Boolean.valueOf(isValid)});
                    }
                }

                @Override
                public void onRequestFailure(BaseMtopRequest request, String response, boolean isValid) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {

                        categoryLoading = false;

                        if (getView() != null && categoryGoods.isEmpty() && searchState == SearchState.Idle) {
                            getView().showGoodListError();
                            getView().enableConfirm(false);
                        }
                    } else {
                        ipChange.ipc$dispatch("b.(Lcom/taobao/android/cmykit/liquid/network/BaseMtopRequest;Ljava/lang/String;Z)V", new Object[]{this, request, response, Boolean.valueOf(isValid)});
                    }
                }
            }, "group_search_category_grouplist").sendWithFlag(requestParams, false);
        } else {
            ipChange.ipc$dispatch("a.(Z)V", new Object[]{this, Boolean.valueOf(reset)});
        }
    }

    /**
     * Returns true only when the good is added. If a selected GoodBean has the same itemId (exact
     * match), it is removed, Confirm stays enabled only if goods remain, and false is returned.
     * Otherwise Confirm is enabled before the cap check, so it stays on even when the add is
     * refused. Unlike the callbacks, this does not check getView() for null.
     */
    public boolean toggleGood(JSONObject bean) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;)Z", new Object[]{this, bean})).booleanValue();
        }
        String itemId = bean.getString("itemId");

        // do uncheck;
        for (Iterator<GoodBean> iterator = selectedGoods.iterator(); iterator.hasNext(); ) {
            GoodBean selectedGood = iterator.next();
            if (selectedGood != null && selectedGood.itemId != null && selectedGood.itemId.equals(itemId)) {
                iterator.remove();
                getView().enableConfirm(!selectedGoods.isEmpty());
                return false;
            }
        }

        // do check;
        getView().enableConfirm(true);
        // size() > 4 caps the list at five: with four selected the fifth is added, and with five a
        // toast shows and false is returned.
        if (selectedGoods.size() > 4) {
            HomeToast.make(context)
                    .setMessage(context.getString(R.string.good_select_max_tip))
                    .show();
            return false;
        }

        // Only itemId, title, shopName and imgUrl are copied, so id and cover stay null.
        GoodBean selectedGood = new GoodBean();
        selectedGood.itemId = itemId;
        selectedGood.title = bean.getString("title");
        selectedGood.shopName = bean.getString("shopName");
        selectedGood.imgUrl = bean.getString("imgUrl");

        selectedGoods.add(selectedGood);
        return true;
    }

    /**
     * The ArrayList resolves to the Serializable overload of putExtra, which works because
     * GoodBean implements Serializable. When context is not an Activity, nothing is delivered and
     * nothing closes.
     */
    public void confirmSelection() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            Intent intent = new Intent();
            intent.putExtra("selected_goods", selectedGoods);
            if (context instanceof Activity) {
                ((Activity) context).setResult(Activity.RESULT_OK, intent);
                ((Activity) context).finish();
            }
        } else {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
        }
    }


    /**
     * Callbacks driven by the network responses. Each successful response first hides the error
     * and empty views, then may render, set state or show one of them again.
     */
    public interface GoodSelectView extends DataHandler {

        /**
         * Receives the plugin array of each response that passes the checks, before its data is
         * rendered.
         */
        void initConfig(JSONArray data);

        /**
         * Gets data on a reset load; renderGoodListNextPage gets data on non-reset loads.
         */
        void renderGoodList(JSONArray items);

        void renderGoodListNextPage(JSONArray items);

        void setState(SearchState state);

        void showGoodListEmptyView();

        void hideGoodListEmptyView();

        /**
         * true when the last response reported no next page, false otherwise.
         */
        void showGoodListLoadMoreEnd(boolean end);

        void showGoodListError();

        void hideGoodListErrorView();

        void enableConfirm(boolean isEnable);

    }


}

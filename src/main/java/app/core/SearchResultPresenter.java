/*
 * Runs the liquid search list for one tab. A query map and an API name and version are sent
 * through MtopCallSender, and the response's data array, optional precise block and page object
 * become calls on the SearchResultView. loadFirstPage resets the view and replaces pageInfo.
 * loadNextPage runs only while pageInfo says hasNextPage and builds its request from pageInfo plus
 * three fields of the first query. So setApi and setQueryParams come before loadFirstPage, which
 * comes before loadNextPage, and each callback first checks that a view is attached.
 */
package app.core;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.cmykit.liquid.network.BaseMtopRequest;
import com.taobao.android.cmykit.liquid.network.MtopCallSender;
import com.taobao.android.cmykit.liquid.network.MtopResultCallback;
import com.taobao.homeai.search.ui.bean.SearchGoodsBean;
import com.taobao.homeai.search.ui.bean.SearchPreciseBean;
import com.taobao.homeai.search.ui.bean.SearchTopicBean;
import com.taobao.homeai.search.ui.bean.SearchUserBean;
import com.taobao.liquid.baseui.BasePresenter2;
import com.taobao.liquid.baseui.BaseView2;

import java.util.HashMap;

public class SearchResultPresenter extends BasePresenter2<SearchResultPresenter.SearchResultView> {
    public static transient volatile IpChange $ipChange;
    private String apiVersion;
    private String apiName;
    private HashMap<String, String> queryParams;
    /**
     * The page object from the last successful response; it decides setHasMore and is sent back,
     * field for field, as the next-page request.
     */
    private JSONObject pageInfo;

    public interface SearchResultView extends BaseView2 {
        void showItems(JSONArray jSONArray);

        void appendItems(JSONArray jSONArray);

        void showError();

        void showLoadMoreError();

        void showLoading();

        void clearItems();

        void hideLoading();

        void showEmpty();

        void showPrecise(SearchPreciseBean searchPreciseBean);

        /** Called with true when no further page is available, false otherwise. */
        void setHasMore(boolean z);
    }

    public void setApi(String str, String str2) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, str, str2});
            return;
        }
        this.apiName = str;
        this.apiVersion = str2;
    }

    public void setQueryParams(HashMap<String, String> hashMap) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/util/HashMap;)V", new Object[]{this, hashMap});
        } else {
            this.queryParams = hashMap;
        }
    }

    /**
     * Does nothing without an attached view; otherwise it shows loading, clears the old items and
     * sends queryParams, so a new query always replaces the list.
     */
    public void loadFirstPage() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
        } else if (getView() != null) {
            getView().showLoading();
            getView().clearItems();
            new MtopCallSender(this.apiName, new MtopResultCallback() {
                public static transient volatile IpChange $ipChange;

                @Override // com.taobao.android.cmykit.liquid.network.MtopResultCallback
                public void onSuccess(BaseMtopRequest baseMtopRequest, String str, boolean z) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("a.(Lcom/taobao/android/cmykit/liquid/network/BaseMtopRequest;Ljava/lang/String;Z)V", new Object[]{this, baseMtopRequest, str, new Boolean(z)});
                    } else if (SearchResultPresenter.this.getView() != null) {
                        try {
                            SearchResultPresenter.this.getView().hideLoading();
                            JSONObject parseObject = JSONObject.parseObject(str);
                            // pageInfo is replaced as soon as the response parses, before the data
                            // is checked, so even an empty response changes what loadNextPage will
                            // do.
                            SearchResultPresenter.this.pageInfo = parseObject.getJSONObject("page");
                            JSONArray jSONArray = parseObject.getJSONArray("data");
                            // A precise bean is built only when the block has group, user or item,
                            // and each list is filled only from a non-empty data array;
                            // showPrecise runs before the item list.
                            if (parseObject.containsKey("precise")) {
                                JSONObject jSONObject = parseObject.getJSONObject("precise");
                                if (jSONObject.containsKey("group") || jSONObject.containsKey("user") || jSONObject.containsKey("item")) {
                                    SearchPreciseBean searchPreciseBean = new SearchPreciseBean();
                                    JSONObject jSONObject2 = jSONObject.getJSONObject("group");
                                    JSONObject jSONObject3 = jSONObject.getJSONObject("user");
                                    JSONObject jSONObject4 = jSONObject.getJSONObject("item");
                                    if (jSONObject2 != null) {
                                        JSONArray jSONArray2 = jSONObject2.getJSONArray("data");
                                        if (jSONArray2 != null && jSONArray2.size() > 0) {
                                            searchPreciseBean.group = JSON.parseArray(jSONArray2.toString(), SearchTopicBean.class);
                                        }
                                    }
                                    if (jSONObject3 != null) {
                                        JSONArray jSONArray3 = jSONObject3.getJSONArray("data");
                                        if (jSONArray3 != null && jSONArray3.size() > 0) {
                                            searchPreciseBean.user = JSON.parseArray(jSONArray3.toString(), SearchUserBean.class);
                                        }
                                    }
                                    if (jSONObject4 != null) {
                                        JSONArray jSONArray4 = jSONObject4.getJSONArray("data");
                                        if (jSONArray4 != null && jSONArray4.size() > 0) {
                                            searchPreciseBean.item = JSON.parseArray(jSONArray4.toString(), SearchGoodsBean.class);
                                        }
                                    }
                                    SearchResultPresenter.this.getView().showPrecise(searchPreciseBean);
                                }
                            }
                            // An empty data array, or a single entry whose items are missing or
                            // empty, shows the empty state without calling setHasMore; a missing
                            // data array throws into the catch and shows the error.
                            if (jSONArray.size() == 0) {
                                SearchResultPresenter.this.getView().showEmpty();
                            } else if (jSONArray.size() == 1) {
                                JSONObject jSONObject5 = jSONArray.getJSONObject(0);
                                if (!jSONObject5.containsKey("items") || jSONObject5.getJSONArray("items").size() == 0) {
                                    SearchResultPresenter.this.getView().showEmpty();
                                    return;
                                }
                                SearchResultPresenter.this.getView().showItems(jSONArray);
                                // Example: a page object with hasNextPage true gives
                                // setHasMore(false); a missing page object gives setHasMore(true).
                                if (SearchResultPresenter.this.pageInfo == null || !SearchResultPresenter.this.pageInfo.getBooleanValue("hasNextPage")) {
                                    SearchResultPresenter.this.getView().setHasMore(true);
                                } else {
                                    SearchResultPresenter.this.getView().setHasMore(false);
                                }
                            } else {
                                // Two or more entries are shown as received, without checking
                                // their items.
                                SearchResultPresenter.this.getView().showItems(jSONArray);
                                if (SearchResultPresenter.this.pageInfo == null || !SearchResultPresenter.this.pageInfo.getBooleanValue("hasNextPage")) {
                                    SearchResultPresenter.this.getView().setHasMore(true);
                                } else {
                                    SearchResultPresenter.this.getView().setHasMore(false);
                                }
                            }
                        } catch (Exception e) {
                            SearchResultPresenter.this.getView().showError();
                            e.printStackTrace();
                        }
                    }
                }

                @Override // com.taobao.android.cmykit.liquid.network.MtopResultCallback
                public void onFailure(BaseMtopRequest baseMtopRequest, String str, boolean z) {
                    // A failed first load hides the spinner and shows the full error state;
                    // pageInfo keeps its previous value.
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("b.(Lcom/taobao/android/cmykit/liquid/network/BaseMtopRequest;Ljava/lang/String;Z)V", new Object[]{this, baseMtopRequest, str, new Boolean(z)});
                    } else if (SearchResultPresenter.this.getView() != null) {
                        SearchResultPresenter.this.getView().hideLoading();
                        SearchResultPresenter.this.getView().showError();
                    }
                }
            }, this.apiVersion).send(this.queryParams, false);
        }
    }

    /**
     * Runs only when the last response reported hasNextPage. The request is a copy of pageInfo
     * with keyword, serviceCode and type taken from the first query when one was set, so every
     * field of the page object goes back unchanged.
     */
    public void loadNextPage() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
        } else if (this.pageInfo != null && this.pageInfo.getBooleanValue("hasNextPage")) {
            HashMap hashMap = JSONObject.parseObject(this.pageInfo.toJSONString(), HashMap.class);
            if (this.queryParams != null) {
                hashMap.put("keyword", this.queryParams.get("keyword"));
                hashMap.put("serviceCode", this.queryParams.get("serviceCode"));
                hashMap.put("type", this.queryParams.get("type"));
            }
            new MtopCallSender(this.apiName, new MtopResultCallback() {
                public static transient volatile IpChange $ipChange;

                @Override // com.taobao.android.cmykit.liquid.network.MtopResultCallback
                public void onSuccess(BaseMtopRequest baseMtopRequest, String str, boolean z) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("a.(Lcom/taobao/android/cmykit/liquid/network/BaseMtopRequest;Ljava/lang/String;Z)V", new Object[]{this, baseMtopRequest, str, new Boolean(z)});
                    } else if (SearchResultPresenter.this.getView() != null) {
                        try {
                            // Unlike the first load, there is no loading indicator and no empty
                            // check: the data is appended as received, and pageInfo is replaced so
                            // the next call continues from this page.
                            JSONObject parseObject = JSONObject.parseObject(str);
                            SearchResultPresenter.this.pageInfo = parseObject.getJSONObject("page");
                            JSONArray jSONArray = parseObject.getJSONArray("data");
                            SearchResultPresenter.this.getView().appendItems(jSONArray);
                            if (SearchResultPresenter.this.pageInfo == null || !SearchResultPresenter.this.pageInfo.getBooleanValue("hasNextPage")) {
                                SearchResultPresenter.this.getView().setHasMore(true);
                            } else {
                                SearchResultPresenter.this.getView().setHasMore(false);
                            }
                        } catch (Exception e) {
                            SearchResultPresenter.this.getView().showError();
                            e.printStackTrace();
                        }
                    }
                }

                @Override // com.taobao.android.cmykit.liquid.network.MtopResultCallback
                public void onFailure(BaseMtopRequest baseMtopRequest, String str, boolean z) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("b.(Lcom/taobao/android/cmykit/liquid/network/BaseMtopRequest;Ljava/lang/String;Z)V", new Object[]{this, baseMtopRequest, str, new Boolean(z)});
                    } else if (SearchResultPresenter.this.getView() != null) {
                        // A failed next page keeps the existing items and pageInfo, so calling
                        // loadNextPage again resends the same request.
                        SearchResultPresenter.this.getView().showLoadMoreError();
                    }
                }
            }, this.apiVersion).send(hashMap, false);
        }
    }
}

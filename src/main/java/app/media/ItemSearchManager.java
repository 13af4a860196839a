/*
 * Runs one image-location search at a time and fans the outcome out to registered callbacks.
 * search submits the image URI and coordinates through RemoteService and, on success, logs two
 * timing events. It then turns the response into a flat list of rows with toSearchItems, and
 * notifyResult stores that list and calls each onSuccess. Parse failures, a null response and
 * network failure go to notifyError instead. The loading flag blocks a second search until one of
 * the notify methods clears it. A single shared instance comes from getInstance, and every method
 * defers to ipc$dispatch when $ipChange holds an IpChange.
 */
package app.media;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.base.data.TagModel;
import com.taobao.android.publisher.common.RemoteService;
import com.taobao.android.publisher.modules.edit.itemsearch.bean.BaseSearchItem;
import com.taobao.android.publisher.modules.edit.itemsearch.bean.ItemSearchResponse;
import com.taobao.android.publisher.modules.edit.itemsearch.bean.SearchTab;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ItemSearchManager {
    public static transient volatile IpChange $ipChange;
    /**
     * These codes reach SearchCallback.onError; notifyAuto also sends the literal "AUTO" the same
     * way.
     */
    public static final String ERROR_CODE_DATA_PARSE_ERROR = "DATA_PARSE_ERROR";
    public static final String ERROR_CODE_EMPTY_DATA = "EMPTY_DATA";
    public static final String ERROR_CODE_NETWORK_ERROR = "NETWORK_ERROR";
    /**
     * Built by getInstance on its first call and never reset in this class.
     */
    private static ItemSearchManager instance;
    /**
     * Listeners in registration order; addCallback skips duplicates, and both notify methods call
     * every entry.
     */
    private List<SearchCallback> callbacks = new ArrayList();
    /**
     * Last successful result. It is null before any result, after clear, and from the start of a
     * search until that search succeeds.
     */
    private List<BaseSearchItem> items;
    /**
     * True from the start of a search until notifyResult or notifyError runs; while it is true,
     * search returns without doing anything.
     */
    private boolean loading = false;

    public interface SearchCallback {
        void onError(String errorCode);

        void onSuccess(List<BaseSearchItem> list);
    }

    private ItemSearchManager() {
    }

    public static ItemSearchManager getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (instance == null) {
                instance = new ItemSearchManager();
            }
            return instance;
        }
        return (ItemSearchManager) ipChange.ipc$dispatch("a.()Ltb/cse;", new Object[0]);
    }

    public List<BaseSearchItem> getItems() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.items;
        }
        return (List) ipChange.ipc$dispatch("b.()Ljava/util/List;", new Object[]{this});
    }

    public void clear() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.items = null;
        } else {
            ipChange.ipc$dispatch("c.()V", new Object[]{this});
        }
    }

    public void search(String uri, float latitude, float longitude) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Passes an image match cost of 0, so the FindSimulateItemsCostAll event then equals
            // the network time alone.
            search(uri, latitude, longitude, 0);
        } else {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;FF)V", new Object[]{this, uri, Float.valueOf(latitude), Float.valueOf(longitude)});
        }
    }

    public void search(String imageUri, float latitude, float longitude, final long imageMatchCost) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // A call made while a request is running is dropped, not queued; its caller learns the
            // result only through the callbacks of the earlier request.
            if (!this.loading) {
                final long startTime = System.currentTimeMillis();
                this.items = null;
                this.loading = true;
                RemoteService.submitImageLocation(imageUri, latitude, longitude, new RemoteService.ResultListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override // com.taobao.android.publisher.common.RemoteService.ResultListener
                    public void onSuccess2(JSONObject data) {
                        IpChange ipChange = $ipChange;
                        if (ipChange == null || !(ipChange instanceof IpChange)) {
                            // Time from submit to response. The second event adds imageMatchCost:
                            // for example, 300 ms here plus 200 ms of matching logs a cost of 500.
                            long costTime = System.currentTimeMillis() - startTime;
                            HashMap<String, String> params = new HashMap<>();
                            params.put("cost", String.valueOf(costTime));
                            AnalyticsTracker.trackCustomEvent("Page_iHomeAPP", "FindSimulateItemsCostFind", params);
                            HashMap<String, String> params2 = new HashMap<>();
                            params2.put("cost", String.valueOf(costTime + imageMatchCost));
                            AnalyticsTracker.trackCustomEvent("Page_iHomeAPP", "FindSimulateItemsCostAll", params2);
                            ItemSearchResponse response = null;
                            try {
                                // Any exception while reading or converting "data" counts as a
                                // parse error and ends this handler.
                                response = data.getJSONObject("data").toJavaObject(ItemSearchResponse.class);
                            } catch (Exception e) {
                                ItemSearchManager.this.notifyError(ItemSearchManager.ERROR_CODE_DATA_PARSE_ERROR);
                                return;
                            }
                            // Only a null conversion result counts as EMPTY_DATA. A response with
                            // no items still reaches onSuccess, as an empty list.
                            if (response == null) {
                                ItemSearchManager.this.notifyError(ItemSearchManager.ERROR_CODE_EMPTY_DATA);
                                return;
                            }
                            ItemSearchManager.this.notifyResult(ItemSearchManager.toSearchItems(response));
                            return;
                        }
                        ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, data});
                    }

                    @Override // com.taobao.android.publisher.common.RemoteService.ResultListener
                    public void onFailure(int code) {
                        IpChange ipChange = $ipChange;
                        if (ipChange == null || !(ipChange instanceof IpChange)) {
                            // The numeric failure code is not passed on; every failure reports
                            // NETWORK_ERROR.
                            ItemSearchManager.this.notifyError(ItemSearchManager.ERROR_CODE_NETWORK_ERROR);
                        } else {
                            ipChange.ipc$dispatch("a.(I)V", new Object[]{this, Integer.valueOf(code)});
                        }
                    }
                });
            }
        } else {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;FFJ)V", new Object[]{this, imageUri, Float.valueOf(latitude), Float.valueOf(longitude), Long.valueOf(imageMatchCost)});
        }
    }

    public static List<BaseSearchItem> toSearchItems(ItemSearchResponse response) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            List<BaseSearchItem> result = new ArrayList<>();
            // Rows are built only when itemData has at least one item; otherwise the returned list
            // is empty.
            if (!(response.itemData == null || response.itemData.items == null || response.itemData.items.size() <= 0)) {
                // The order is one 105 row carrying SearchTab.s_SearchTab, then one 100 title row,
                // then one 103 row per TagModel. For example, 3 items give 5 rows.
                BaseSearchItem fromItem = new BaseSearchItem();
                fromItem.type = 105;
                fromItem.mSearchTabs = SearchTab.s_SearchTab;
                result.add(fromItem);
                BaseSearchItem titleItem = new BaseSearchItem();
                titleItem.type = 100;
                titleItem.titleName = response.itemData.title;
                result.add(titleItem);
                for (TagModel item : response.itemData.items) {
                    // Sets searchFrom on the response's own TagModel objects, which the 103 rows
                    // then reference.
                    item.searchFrom = 2;
                    BaseSearchItem resultItem = new BaseSearchItem();
                    resultItem.type = 103;
                    resultItem.tagModel = item;
                    result.add(resultItem);
                }
            }
            return result;
        }
        return (List) ipChange.ipc$dispatch("a.(Lcom/taobao/android/publisher/modules/edit/itemsearch/bean/ItemSearchResponse;)Ljava/util/List;", new Object[]{response});
    }

    private void notifyResult(List<BaseSearchItem> items2) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // items is stored and loading is cleared before the callbacks run, so a callback can
            // read getItems or start a new search.
            this.items = items2;
            this.loading = false;
            for (SearchCallback callback : this.callbacks) {
                callback.onSuccess(items2);
            }
            return;
        }
        ipChange.ipc$dispatch("a.(Ljava/util/List;)V", new Object[]{this, items2});
    }

    private void notifyError(String errorCode) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // items is left untouched here; after a failed search it stays null from the start of
            // that search.
            this.loading = false;
            for (SearchCallback callback : this.callbacks) {
                callback.onError(errorCode);
            }
            return;
        }
        ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, errorCode});
    }

    public void notifyAuto() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Takes the normal error path: loading is cleared and every callback gets onError with
            // "AUTO".
            notifyError("AUTO");
        } else {
            ipChange.ipc$dispatch("d.()V", new Object[]{this});
        }
    }

    public void addCallback(SearchCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // contains uses equals, so adding the same callback twice keeps one entry and it is
            // called once per result.
            if (!this.callbacks.contains(callback)) {
                this.callbacks.add(callback);
            }
        } else {
            ipChange.ipc$dispatch("a.(Ltb/cse$a;)V", new Object[]{this, callback});
        }
    }

    public void removeCallback(SearchCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Removing a callback that was never added leaves the list unchanged.
            this.callbacks.remove(callback);
        } else {
            ipChange.ipc$dispatch("b.(Ltb/cse$a;)V", new Object[]{this, callback});
        }
    }
}

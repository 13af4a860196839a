/*
 * Runs an image-location search and turns the result into rows for the item search list. A single
 * shared instance holds the latest rows, a loading flag and the registered callbacks. search
 * clears the rows, sets the flag and calls RemoteService, whose listener either reports an error
 * code or converts the response with buildItems and stores it. Either outcome clears the flag and
 * is passed to every registered callback, so a caller adds its callback before searching and
 * removes it when done, since the instance holds it until then. When $ipChange is set, each method
 * hands its arguments to it and skips its own body.
 */
package app.core;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.base.data.TagModel;
import com.taobao.android.publisher.common.RemoteService;
import com.taobao.android.publisher.modules.edit.itemsearch.bean.BaseSearchItem;
import com.taobao.android.publisher.modules.edit.itemsearch.bean.ItemSearchResponse;
import com.taobao.android.publisher.modules.edit.itemsearch.bean.SearchTab;
import com.taobao.android.publisher.util.UtTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ItemSearchManager {
    public static  transient volatile IpChange $ipChange;

    public static final String ERROR_CODE_DATA_PARSE_ERROR = "DATA_PARSE_ERROR";
    public static final String ERROR_CODE_EMPTY_DATA = "EMPTY_DATA";
    public static final String ERROR_CODE_NETWORK_ERROR = "NETWORK_ERROR";

    /**
     * Created lazily by getInstance and never replaced, so rows, flag and callbacks are shared by
     * every caller.
     */
    private static ItemSearchManager instance;
    /**
     * Null until the first successful reply, and set back to null at the start of each search, so
     * getItems returns null while a search runs or after it failed.
     */
    private List<BaseSearchItem> items;
    private boolean loading = false;
    /**
     * Callbacks stay here until removeCallback; addCallback skips one equal to an entry already
     * present.
     */
    private List<SearchCallback> callbacks = new ArrayList<>();

    private ItemSearchManager() {
    }

    public static ItemSearchManager getInstance() {
        IpChange change = $ipChange;
        if (change != null) {
            return (ItemSearchManager) change.ipc$dispatch("a.()Ltb/btm;", new Object[0]);
        }

        if (instance == null) {
            instance = new ItemSearchManager();
        }
        return instance;
    }

    public List<BaseSearchItem> getItems() {

        IpChange change = $ipChange;
        if (change != null) {
            return (List<BaseSearchItem>) change.ipc$dispatch("b.()Ljava/util/List;", new Object[]{this});
        }

        return items;
    }

    public boolean isLoading() {

        IpChange change = $ipChange;
        if (change != null) {
            return ((Boolean) change.ipc$dispatch("c.()Z", new Object[]{this})).booleanValue();
        }

        return loading;
    }

    public void search(String path, float scaleX, float scaleY) {

        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Ljava/lang/String;FF)V", new Object[]{this, path, new Float(scaleX), new Float(scaleY)});
            return;
        }

        // Delegates with a base cost of 0, so both tracked cost events carry the same value.
        search(path, scaleX, scaleY, 0);
    }

    public void search(String path, float scaleX, float scaleY, final long baseCost) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Ljava/lang/String;FFJ)V", new Object[]{this, path, new Float(scaleX), new Float(scaleY), new Long(baseCost)});
            return;
        }

        // A search started while another is running is dropped, not queued; its caller hears only
        // the running search's outcome through the callbacks.
        if (loading) return;
        final long startTime = System.currentTimeMillis();
        items = null;
        loading = true;

        RemoteService.submitImageLocation(path, scaleX, scaleY, new RemoteService.ResultListener() {

            public  transient volatile IpChange $ipChange;

            @Override
            public void onFailure(int httpCode) {

                IpChange change = $ipChange;
                if (change != null) {
                    change.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(httpCode)});
                    return;
                }

                // Every failure reports NETWORK_ERROR, whatever httpCode was.
                deliverError(ERROR_CODE_NETWORK_ERROR);
            }

            @Override
            public void onSuccess2(JSONObject jsonObject) {

                IpChange change = $ipChange;
                if (change != null) {
                    change.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, jsonObject});
                    return;
                }

                // Two timing events are sent before parsing: the request time alone, and that time
                // plus baseCost; a reply 300 ms after start with baseCost 200 reports 300 and 500.
                long cost = System.currentTimeMillis() - startTime;
                HashMap<String,String> utParams = new HashMap<>();
                utParams.put("cost",String.valueOf(cost));
                UtTracker.trackCustomEvent("Page_iHomeAPP","FindSimulateItemsCostFind",utParams);
                HashMap<String,String> allCostParams = new HashMap<>();
                allCostParams.put("cost",String.valueOf(cost + baseCost));
                UtTracker.trackCustomEvent("Page_iHomeAPP","FindSimulateItemsCostAll",allCostParams);
                ItemSearchResponse response ;
                try{
                    response = jsonObject.getJSONObject("data").toJavaObject(ItemSearchResponse.class);
                }catch (Exception exception){
                    //数据解析出现问题
                    deliverError(ERROR_CODE_DATA_PARSE_ERROR);
                    return;
                }
                // A parse failure and a null body give different codes; a parsed response without
                // items is not an error and yields an empty list.
                if(response == null){
                    //获取数据为空
                    deliverError(ERROR_CODE_EMPTY_DATA);
                    return;
                }
                List<BaseSearchItem> items = buildItems(response);
                deliverItems(items);
            }
        });
    }

    /**
     * Builds an attach-from row (type 105) carrying SearchTab.s_SearchTab, a title row (100), then
     * one 103 row per tag; three tags give five rows typed 105, 100, 103, 103, 103. With no tags
     * the list is empty, so neither header row appears. response must be non-null.
     */
    public static List<BaseSearchItem> buildItems(ItemSearchResponse response) {

        IpChange change = $ipChange;
        if (change != null) {
            return (List<BaseSearchItem>) change.ipc$dispatch("a.(Lcom/taobao/android/publisher/modules/edit/itemsearch/bean/ItemSearchResponse;)Ljava/util/List;", new Object[]{response});
        }

        List<BaseSearchItem> items = new ArrayList<>();

        if (response.itemData != null && response.itemData.items != null && response.itemData.items.size()>0) {

            //附带信息
            BaseSearchItem attachFromItem = new BaseSearchItem();
            attachFromItem.type = 105;
            attachFromItem.mSearchTabs = SearchTab.s_SearchTab;
            items.add(attachFromItem);

            //标题
            BaseSearchItem titleItem = new BaseSearchItem();
            titleItem.type = 100;
            titleItem.titleName = response.itemData.title;
            items.add(titleItem);

            for (TagModel tag : response.itemData.items) {

                // Marks each tag in place with searchFrom 2, the value TagItemHolder checks before
                // sending its exposure event.
                tag.searchFrom = 2;

                BaseSearchItem selectItem = new BaseSearchItem();
                selectItem.type = 103;
                selectItem.tagModel = tag;
                items.add(selectItem);
            }
        }
        return items;
    }

    private void deliverItems(List<BaseSearchItem> items) {

        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Ljava/util/List;)V", new Object[]{this, items});
            return;
        }

        // Rows are stored before loading is cleared and callbacks run, so a callback that reads
        // getItems or isLoading sees the new state.
        this.items = items;
        loading = false;
        for (SearchCallback callback : callbacks) {
            callback.onItems(items);
        }
    }

    private void deliverError(String error) {

        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, error});
            return;
        }

        // items is left null, as search set it, so getItems reports no rows after an error.
        loading = false;
        for (SearchCallback callback : callbacks) {
            callback.onError(error);
        }
    }

    public void addCallback(SearchCallback callback) {

        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Ltb/btm$a;)V", new Object[]{this, callback});
            return;
        }

        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeCallback(SearchCallback callback) {

        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("b.(Ltb/btm$a;)V", new Object[]{this, callback});
            return;
        }

        callbacks.remove(callback);
    }

    /**
     * Receives the outcome of each search: onItems with the built rows, possibly empty, or onError
     * with one of the ERROR_CODE constants.
     */
    public interface SearchCallback {
        void onItems(List<BaseSearchItem> items);

        void onError(String error);
    }
}

/*
 * Fetches item search results and flattens them into one ordered list of typed rows for display.
 * searchItems sends the request through RemoteService and parses the nested "data" object into an
 * ItemSearchResponse. It passes the result to buildSearchItems and reports exactly one outcome to
 * the SearchCallback. Pagination is driven by PageInfo: a null value means the first page, which
 * is the only page that gets a header row and, outside edit search, a tab row. getSearchTabItems
 * builds that tab row on its own.
 */
package com.taobao.android.publisher.modules.edit.itemsearch;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.publisher.base.BaseActivity;
import com.taobao.android.publisher.base.BaseModel;
import com.taobao.android.publisher.base.data.TagModel;
import com.taobao.android.publisher.base.data.UgcPost;
import com.taobao.android.publisher.common.RemoteService;
import com.taobao.android.publisher.modules.edit.itemsearch.bean.BaseSearchItem;
import com.taobao.android.publisher.modules.edit.itemsearch.bean.ItemSearchResponse;
import com.taobao.android.publisher.modules.edit.itemsearch.bean.PageInfo;
import com.taobao.android.publisher.modules.edit.itemsearch.bean.SearchTab;

import java.util.ArrayList;
import java.util.List;

import app.media.PublishLog;

public class ItemSearchModel extends BaseModel {
    public static final String TAG = "ItemSearchModel";

    public static final String ERROR_CODE_INVALID_PARAMS = "invalid_params";
    public static final String ERROR_CODE_NETWORK_ERROR = "NETWORK_ERROR";
    public static final String ERROR_CODE_DATA_PARSE_ERROR = "DATA_PARSE_ERROR";
    public static final String ERROR_CODE_EMPTY_DATA = "EMPTY_DATA";

    /**
     * Callers get either the built rows together with the server's next PageInfo, or one of the
     * ERROR_CODE strings.
     */
    public interface SearchCallback {
        void onSuccess(List<BaseSearchItem> data, PageInfo pageInfo);

        void onError(String errorCode);
    }

    public ItemSearchModel(BaseActivity activity, UgcPost post) {
        super(activity, post);
    }

    public void searchItems(String keyword, String source, boolean searchFrom, PageInfo pageInfo, SearchCallback callback) {
        // Captured before the asynchronous call, so the response handler knows whether to add
        // first-page headers without re-reading pageInfo.
        boolean firstPage = (null == pageInfo);
        RemoteService.searchItems(keyword, source, String.valueOf(searchFrom), pageInfo, getUgcPost().getExtra(), new RemoteService.ResultListener() {
            @Override
            public void onSuccess2(JSONObject data) {
                ItemSearchResponse response = null;
                // Any exception here becomes DATA_PARSE_ERROR, including a missing "data" key:
                // getJSONObject returns null, and the following call then throws.
                try {
                    final JSONObject dataObject = data.getJSONObject("data");
                    response = dataObject.toJavaObject(ItemSearchResponse.class);
                } catch (Exception e) {
                    PublishLog.error(TAG, "", e);
                    callback.onError(ERROR_CODE_DATA_PARSE_ERROR);
                    return;
                }

                if (null == response) {
                    callback.onError(ERROR_CODE_EMPTY_DATA);
                } else {
                    List<BaseSearchItem> items = buildSearchItems(keyword, response, firstPage, searchFrom);
                    callback.onSuccess(items, response.pageInfo);
                }
            }

            @Override
            public void onFailure(int code) {
                callback.onError(ERROR_CODE_NETWORK_ERROR);
            }
        });
    }

    /**
     * Rows are appended in a fixed order: a create row, then the brand header and brand list, then
     * tabs and a title on the first page, then one row per item. Each block is skipped when its
     * source list is null or empty, so the result can be empty.
     */
    public static List<BaseSearchItem> buildSearchItems(String keyword, ItemSearchResponse response, boolean isFirstPage, boolean isSearchEdit) {
        List<BaseSearchItem> items = new ArrayList<>();
        // create item data
        if (null != response.searchItemData && response.searchItemData.size() > 0) {
            BaseSearchItem item = new BaseSearchItem();
            item.type = 101;
            // Uses only the first searchItemData entry. Its displayName fills the %s in the label,
            // and that same TagModel is attached to the row.
            item.createItemName = String.format("创建商品(%s)", response.searchItemData.get(0).displayName);
            item.tagModel = response.searchItemData.get(0);
            items.add(item);
        }

        // brand header and brand list
        if (null != response.brands && response.brands.size() > 0) {
            BaseSearchItem sale = new BaseSearchItem();
            sale.type = 100;
            sale.titleName = "品牌";
            BaseSearchItem brands = new BaseSearchItem();
            brands.type = 102;
            brands.brandList = new ArrayList<>();
            brands.brandList.addAll(response.brands);
            items.add(sale);
            items.add(brands);
        }

        // If no items come back, no tab or title rows are added, even on the first page.
        if (null != response.itemData && null != response.itemData.items && response.itemData.items.size() > 0) {
            if (isFirstPage) {
                if (!isSearchEdit) {
                    // tabs
                    BaseSearchItem tabData = new BaseSearchItem();
                    tabData.type = 105;
                    tabData.mSearchTabs = SearchTab.s_SearchTab;
                    items.add(tabData);
                }
                BaseSearchItem itemTitle = new BaseSearchItem();
                itemTitle.type = 100;
                if (isSearchEdit) {
                    // The title is built from the item count. With 3 items it reads "共找到3个商品" plus
                    // the "，请选择" suffix; with 1 item the suffix is left off.
                    String tileName = "共找到" + response.itemData.items.size() + "个商品";
                    if (response.itemData.items.size() > 1) {
                        tileName += "，请选择";
                    }

                    itemTitle.titleName = tileName;
                } else {
                    itemTitle.titleName = response.itemData.title;
                }
                items.add(itemTitle);
            }
            for (TagModel tagModel : response.itemData.items) {
                // This writes the search origin and keyword onto the response's own TagModel
                // objects, so each item row carries the context of the query that produced it.
                tagModel.searchFrom = isSearchEdit ? 1 : 0;
                tagModel.searchKeyword = keyword;
                BaseSearchItem viewItem = new BaseSearchItem();
                viewItem.type = 103;
                viewItem.tagModel = tagModel;
                items.add(viewItem);
            }
        }

        return items;
    }

    /**
     * Returns a one-row list holding the same type-105 tab row that buildSearchItems puts at the
     * top of a non-edit first page, sharing the same static tab list.
     */
    public List<BaseSearchItem> getSearchTabItems() {
        BaseSearchItem tabData = new BaseSearchItem();
        tabData.type = 105;
        tabData.mSearchTabs = SearchTab.s_SearchTab;
        List<BaseSearchItem> baseSearchItems = new ArrayList<>();
        baseSearchItems.add(tabData);
        return baseSearchItems;
    }
}

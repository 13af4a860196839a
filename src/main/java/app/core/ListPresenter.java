/*
 * Presents a paged list of cards to a ListView2. load checks its two request values and replays
 * each page held in CollectionCache, then scrolls to the cached key. loadMore requests the next
 * page, using the saved page info as parameters, caches the raw response and renders it. Each page
 * is rewritten on a copy by processItems before rendering. pageInfo, taken from the cache or from
 * each response, decides whether more loading is possible.
 */
package app.core;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.cmykit.liquid.network.BaseMtopRequest;
import com.taobao.homeai.collection.model.CollectionCache;

import java.util.ArrayList;
import java.util.HashMap;

public class ListPresenter extends com.taobao.liquid.baseui.BasePublishController<ListPresenter.ListView2> {
    private String requestApi;
    private String pageParam;
    private JSONObject pageInfo;

    public void load(String requestApi, String pageParam) {
        this.requestApi = requestApi;
        this.pageParam = pageParam;
        // An empty API or page parameter shows the empty view and skips the cache, so on a first
        // call pageInfo stays null and loadMore does nothing.
        if (TextUtils.isEmpty(this.requestApi) || TextUtils.isEmpty(this.pageParam)) {
            if (getView() != null) {
                getView().showEmptyView();
            }
            return;
        }
        renderCache();
    }

    public void renderCache() {
        ArrayList<JSONArray> cards = CollectionCache.getInstance().getJsonArrays();

        ArrayList<JSONArray> cardList = new ArrayList<>();
        if (cards != null) {
            for (int i = 0; i < cards.size(); i++) {
                JSONArray processItems = processItems(cards.get(i));
                cardList.add(processItems);
            }
        }

        // The first cached page replaces the view's content and later pages are appended. An empty
        // cache renders no pages but still sets the scroll target and the end state.
        for (int i = 0; i < cardList.size(); i++) {
            if (i == 0) {
                getView().renderFirstPage(cardList.get(i));
            } else {
                getView().renderNextPage(cardList.get(i));
            }
        }
        getView().scrollToId(CollectionCache.getInstance().getKey());
        pageInfo = CollectionCache.getInstance().getExtras();
        if (pageInfo != null && pageInfo.getBooleanValue("hasNextPage")) {
            getView().showLoadMoreEnd(false);
        } else {
            getView().showLoadMoreEnd(true);
        }
    }

    public void loadMore() {
        if (pageInfo == null || !pageInfo.getBooleanValue("hasNextPage")) {
            return;
        }
        // The whole page object, converted to a map, becomes the request parameters, so whatever
        // paging fields the server returned are sent back unchanged.
        HashMap param = JSONObject.parseObject(pageInfo.toJSONString(), HashMap.class);
        new com.taobao.android.cmykit.liquid.network.MtopRequester(requestApi, new com.taobao.android.cmykit.liquid.network.MtopRequestCallback() {
            @Override
            public void onRequestSuccess(BaseMtopRequest request, String data, boolean fromCache) {
                // Results that arrive while getView() is null are dropped.
                if (getView() != null) {
                    try {
                       
                        JSONObject jsonObject = JSONObject.parseObject(data);
                        // pageInfo is replaced before rendering, so the next loadMore uses this
                        // response's page data. A missing page object sets it to null and ends
                        // paging.
                        pageInfo = jsonObject.getJSONObject("page");
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        // The raw page is cached rather than the processed copy, so renderCache
                        // runs processItems on it again when replaying.
                        CollectionCache.getInstance().addJsonArray(jsonArray);
                        CollectionCache.getInstance().setExtras(pageInfo);
                        getView().renderNextPage(processItems(jsonArray));
                        if (pageInfo != null && pageInfo.getBooleanValue("hasNextPage")) {
                            getView().showLoadMoreEnd(false);
                        } else {
                            getView().showLoadMoreEnd(true);
                        }
                    } catch (Exception e){
                        getView().showErrorView();
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onRequestFailure(BaseMtopRequest request, String errorInfo, boolean systemError) {
                
                if (getView() != null) {
                    getView().showLoadMoreError();
                }
            }
        }, pageParam).request(param, false);
    }

    private JSONArray processItems(JSONArray cardsJson) {
        JSONArray newTabArray;
        if (cardsJson == null) {
            newTabArray = new JSONArray();
        } else {
            // Reparsing the string builds a deep copy, so the rewrites below never change the
            // arrays the cache holds.
            newTabArray = JSONObject.parseArray(cardsJson.toString());

            for (int i = 0; i < newTabArray.size(); i++) {

                JSONObject cardObj = newTabArray.getJSONObject(i);

                // Every card is forced to a one-column layout, and its first component gets a
                // fixed version, column type and template URL.
                cardObj.put("name", "oneColumn");

                JSONArray componentInfo = cardObj.getJSONArray("componentInfo");
                if (componentInfo != null && componentInfo.size() > 0) {

                    JSONObject componentObj = componentInfo.getJSONObject(0);
                    componentObj.put("version", "60000");
                    componentObj.put("columnType", "1");

                    componentObj.put("url", "https://cdn.example/rapid-oss-bucket/1564222292986/ihf_single_feed.zip");
                }
                JSONArray items = cardObj.getJSONArray("items");
                removeInvalidItems(items);
            }

        }
        return newTabArray;
    }

    private void removeInvalidItems(JSONArray items) {
        if (items == null) {
            return;
        }
        int size = items.size();
        for (int i = 0; i < size; i++) {
            JSONObject item = items.getJSONObject(i);

            String type = item.getString("type");

            String status = item.getString("status");

            // An item is dropped when its type is present and is neither content nor post, or when
            // its status is present and is not 1. An item missing both fields is kept. For
            // example, status "0" drops the item whatever its type.
            if ((type != null && !"content".equalsIgnoreCase(type) && !"post".equalsIgnoreCase(type))
                    || (status != null && !"1".equalsIgnoreCase(status))) {
                // Shrinking size and stepping i back keeps the loop on the item that shifted into
                // slot i.
                items.remove(i);
                size--;
                i--;
            }
        }
    }

    public interface ListView2 extends com.taobao.liquid.baseui.DataHandler {
        void renderFirstPage(JSONArray data);

        void renderNextPage(JSONArray data);

        void showEmptyView();

        void showErrorView();

        void scrollToId(String id);

        void showLoadMoreError();

        void showLoadMoreEnd(boolean isEnd);
    }
}

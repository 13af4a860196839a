/*
 * Turns a recommendation action payload into GoodsItem objects, then fills in each item's
 * collected flag with a blocking network check. parseGoodsItemList builds the list and passes it
 * straight to getCollectedState. That method sends all item ids in one request, tagged with the
 * user id of the account chosen by the constructor's identifier. Because of that request, the
 * whole parse has to run off the main thread.
 */
package com.taobao.message.uibiz.chat.goodsrecommend.adapter;

import android.support.annotation.WorkerThread;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.taobao.message.account.AccountContainer;
import com.taobao.message.kit.apmmonitor.business.base.net.CMMtopBusiness;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.uibiz.chat.goodsrecommend.adapter.mtop.MtopTaobaoMercuryCheckCollectRequest;
import com.taobao.message.uibiz.chat.goodsrecommend.model.GoodsItem;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

public class BcRecommendItemHelper {

    private static final String TAG = "BcRecommendItemHelper";
    /**
     * Used only to look up the account whose user id goes into the collection check.
     */
    private String mIdentifier;

    public BcRecommendItemHelper(String identifier) {
        mIdentifier = identifier;
    }

    /**
     * Returns null when "module" has no "itemInfo", when that array is empty, or when fastjson
     * throws JSONException. Otherwise it returns one item per array entry, in array order.
     */
    @WorkerThread
    public List<GoodsItem> parseGoodsItemList(JSONObject actionObject) {
        try {
            JSONObject moduleObj = actionObject.getJSONObject("module");

            // The module-level icon is copied into every item and stays an empty string when the
            // key is absent.
            String iconUrl = "";
            if (moduleObj.containsKey("icon")) {
                iconUrl = moduleObj.getString("icon");
            }
            if (moduleObj.containsKey("itemInfo")) {
                JSONArray itemInfoArray = moduleObj.getJSONArray("itemInfo");
                if (itemInfoArray.size() > 0) {
                    List<GoodsItem> itemList = new ArrayList<>(itemInfoArray.size());
                    for (int i = 0; i < itemInfoArray.size(); ++i) {
                        GoodsItem item = new GoodsItem();
                        item.setIconImageUrl(iconUrl);
                        JSONObject obj = itemInfoArray.getJSONObject(i);
                        // An entry without "itemId" keeps id 0, and is still added and included in
                        // the collection check.
                        if (obj.containsKey("itemId")) {
                            item.setGoodsItemId(obj.getLong("itemId"));
                        }
                        if (obj.containsKey("recommend")) {
                            item.setRecommendInfo(obj.getString("recommend"));
                        }
                        itemList.add(item);
                    }
                    if (itemList.size() > 0) {
                        // Runs before the return, so callers get items whose isCollected is
                        // already set; if the check fails, every flag stays false.
                        getCollectedState(itemList);
                    }

                    return itemList;
                }
            }
        } catch (JSONException e) {
            MessageLog.e(TAG, "parseGoodsItemList:", e);
        }

        return null;
    }

    private void getCollectedState(List<GoodsItem> itemList) {
        if (itemList == null || itemList.size() == 0) {
            return;
        }
        try {
            // Ids are sent as a JSON array string; for example, items 123 and 456 give
            // "[123,456]".
            JSONArray itemsId = new JSONArray();
            for(GoodsItem item : itemList){
                itemsId.add(item.getGoodsItemId());
            }

            MtopTaobaoMercuryCheckCollectRequest request = new MtopTaobaoMercuryCheckCollectRequest();
            request.setIds(itemsId.toString());
            request.setType(1L);

            CMMtopBusiness
                    mtopBusiness = CMMtopBusiness.build(
                    Mtop.instance(Mtop.Id.INNER, Env.getApplication()),
                    request,
                    Env.getTTID(),
                    Long.valueOf(AccountContainer.getInstance().getAccount(mIdentifier).getUserId()));
            MtopResponse response = mtopBusiness.syncRequest();

            if (response != null) {
                JSONObject dataJson = JSON.parseObject(response.getDataJsonObject().toString());
                // "result" maps each id, as a string, to a value, and only the exact string "true"
                // marks an item collected. For example, {"123":"true","456":"false"} collects only
                // item 123, and ids missing from the map keep their current flag.
                if (dataJson.containsKey("result")) {
                    JSONObject result = dataJson.getJSONObject("result");
                    for (GoodsItem item : itemList) {
                        if (result.containsKey(String.valueOf(item.getGoodsItemId()))) {
                            item.setCollected("true".equals(result.getString(String.valueOf(item.getGoodsItemId()))));
                        }
                    }
                }
            }
        } catch (Exception e){
            MessageLog.e(TAG, "getCollectedState data error!", e);
        }
    }
}

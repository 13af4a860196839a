package com.taobao.message.uibiz.goods;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.message.chatbiz.sharegoods.listener.GetGoodsDetailListener;
import com.taobao.message.chatbiz.sharegoods.service.IShareGoodsService;
import com.taobao.message.kit.core.DelayInitContainer;
import com.taobao.message.service.inter.goods.model.Goods;
import com.taobao.message.service.inter.tool.callback.RequestCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Looks goods up by item id through the share-goods service (registered by UIInitializer) and keeps
 * each answer, so listGoodsFromCache can give it back without a request.
 */
public class GoodsService {

    private static final Map<String, Goods> CACHE = new ConcurrentHashMap<>();

    /** The cached goods of this item id, or null when it was never fetched. */
    public Goods listGoodsFromCache(String itemId) {
        return itemId == null ? null : CACHE.get(itemId);
    }

    /** Fetches the goods of one item id (or of several, comma separated); the callback, when given, gets them. */
    public void listGoods(String itemIds, final RequestCallback callback) {
        IShareGoodsService service = DelayInitContainer.getInstance().get(IShareGoodsService.class);
        if (itemIds == null || itemIds.length() == 0 || service == null) {
            if (callback != null) {
                callback.onError(-1, service == null ? "no goods service" : "no item id");
            }
            return;
        }
        final List<String> ids = Arrays.asList(itemIds.split(","));
        // "0" is the type WeexMsgSendModule asks goods details with.
        service.getGoodsDetail(ids, "0", new GetGoodsDetailListener() {
            @Override
            public void onGetGoodsDetailSuccess(Map<String, String> dataList) {
                List<Goods> result = new ArrayList<>();
                for (String id : ids) {
                    Goods goods = toGoods(id, dataList.get(id));
                    if (goods != null) {
                        CACHE.put(id, goods);
                        result.add(goods);
                    }
                }
                if (callback != null) {
                    callback.onSuccess(result.toArray());
                }
            }

            @Override
            public void onError(int act, String data) {
                if (callback != null) {
                    callback.onError(act, data);
                }
            }
        });
    }

    /** One entry of the detail answer: a JSON object whose "attr" holds price, buyNum and tags. */
    static Goods toGoods(String id, String detail) {
        if (detail == null) {
            return null;
        }
        JSONObject json = JSON.parseObject(detail);
        Object attrValue = json == null ? null : json.get("attr");
        JSONObject attr = attrValue instanceof String ? JSON.parseObject((String) attrValue)
                : attrValue instanceof JSONObject ? (JSONObject) attrValue : null;
        Goods goods = new Goods();
        goods.id = id;
        goods.isRequested = true;
        if (attr != null) {
            goods.price = attr.getString("price");
            goods.sellCount = attr.getString("buyNum");
            JSONArray tags = attr.getJSONArray("tags");
            if (tags != null) {
                goods.noWorryTags = tags.toJavaList(String.class);
            }
        }
        return goods;
    }
}

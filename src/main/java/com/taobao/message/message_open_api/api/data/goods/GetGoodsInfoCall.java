/*
 * Looks up one product by numeric itemId through GoodsService and gives the caller the goods
 * converted to the JS-facing model. The itemId is checked synchronously before any request is
 * sent. The outcome arrives later through the RequestCallback, which either emits the converted
 * first result and completes, or reports an error carrying the service's code and message. Every
 * failure path also logs under TAG.
 */
package com.taobao.message.message_open_api.api.data.goods;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.message_open_api.api.ICall;
import com.taobao.message.message_open_api.core.CallException;
import com.taobao.message.message_open_api.core.IObserver;
import com.taobao.message.service.inter.tool.callback.RequestCallback;
import com.taobao.message.uibiz.goods.GoodsService;

import java.util.Map;

import jsmodel.bean.goods.Goods;

import app.core.GoodsConverter;

public class GetGoodsInfoCall implements ICall<Goods> {
    private static final String TAG = "GetGoodsInfoCall";

    /**
     * One GoodsService is created with this call object and reused for every call made on it.
     */
    private GoodsService goodsService = new GoodsService();

    @Override
    public void call(JSONObject id, Map<String, Object> params, final IObserver<Goods> observer) {
        String itemId = id.getString("itemId");
        // Only non-empty, all-digit strings pass: "12345" is accepted, while "12a" or "" is
        // rejected and no request is made.
        if (TextUtils.isEmpty(itemId) || !TextUtils.isDigitsOnly(itemId)) {
            MessageLog.e(TAG ,"itemId is illegal:" + id.toJSONString());
            observer.onError(new CallException("itemId is illegal:" + id.toJSONString()));
            return;
        }
        goodsService.listGoods(itemId, new RequestCallback() {
            @Override
            public void onSuccess(Object... data) {
                // A success with no payload is still treated as a failure, so the caller never
                // receives onNext with nothing in it.
                if (data == null || data.length <= 0) {
                    MessageLog.e(TAG, "listGoods failed with no result return!");
                    observer.onError(new CallException("listGoods failed with no result return!"));
                    return;
                }
                // Only the first element is used; it is cast to the service-layer Goods and
                // converted before being emitted.
                com.taobao.message.service.inter.goods.model.Goods goods = (com.taobao.message.service.inter.goods.model.Goods) data[0];
                observer.onNext(GoodsConverter.convert(goods));
                observer.onComplete();
            }

            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onError(int code, String message) {
                MessageLog.e(TAG, "listGoods error:" + code + "_" + message);
                observer.onError(new CallException("listGoods error:" + code + "_" + message));
            }
        });
    }
}

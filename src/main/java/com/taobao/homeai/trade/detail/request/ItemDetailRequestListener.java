/*
 * Passes the result of an mtop item-detail request on to a ResultCallback. On success the raw JSON
 * string goes to the callback at once, while a background thread reads data.seller.shopName from
 * it and saves it to ChatPrefs. On failure the response and ret codes go to the callback, and an
 * alarm is reported with the item id, which setItemId must set beforehand.
 */
package com.taobao.homeai.trade.detail.request;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.detail.core.open.ResultCallback;
import com.taobao.android.detail.core.request.MtopRequestListener;

import java.util.HashMap;

import mtopsdk.mtop.domain.MtopResponse;

import app.core.AlarmReporter;
import app.core.ChatPrefs;

public class ItemDetailRequestListener implements MtopRequestListener {

    private Context context;
    private String itemId;
    private ResultCallback callback;

    public ItemDetailRequestListener(Context context, ResultCallback event) {
        this.context = context;
        this.callback = event;
    }

    /**
     * 设置itemId，其他埋点实用
     *
     * @param itemId itemId
     */
    public void setItemId(String itemId){
        this.itemId = itemId;
    }

    /**
     * 中间层失败回调集合
     *
     * @param model 失败时返回的MtopResponse
     */
    @Override
    public void onFailure(Object model) {
        // The cast throws ClassCastException if the failure payload is not an MtopResponse.
        MtopResponse mtopModel = (MtopResponse) model;
        handleFailure(mtopModel);
    }

    /**
     * 中间层成功回调集合
     *
     * @param Object mtop返回的数据
     */
    @Override
    public void onSuccess(Object Object) {
        handleSuccess((String) Object);
    }

    public void handleSuccess(final String data) {
        // The parse and the preference write run off the calling thread, and the callback below
        // does not wait for them, so the shop name may be saved after onEvent returns.
        Thread createThumbThread = new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject dataObj = JSON.parseObject(data, JSONObject.class);
                JSONObject dataItem = null;
                String tempString = "";
                // Each assignment goes one level deeper (data, then seller); if any level is
                // missing, tempString stays "".
                if(dataObj != null && (dataItem = dataObj.getJSONObject("data")) != null && (dataItem = dataItem.getJSONObject("seller")) != null){
                    tempString = dataItem.getString("shopName");
                }
                // A missing shopName key gives null, which becomes "", so the previously saved
                // name is still overwritten.
                String shopName = tempString == null ? "" : tempString;
                ChatPrefs.saveValue(context.getApplicationContext(), "shopName", shopName);
            }
        }, "detail-writesp");
        createThumbThread.start();

        callback.onEvent(data,null);

    }

    public void handleFailure(MtopResponse mtopModel) {
        callback.onResult(mtopModel.getResponseCode(), mtopModel.getRetCode(), mtopModel.getRetMsg());
        HashMap<String, String> itemId = new HashMap<>();
        itemId.put("errorCode", mtopModel.getRetCode());
        itemId.put("errorMsg", mtopModel.getRetMsg());
        // This is null if setItemId was never called.
        itemId.put("itemId", this.itemId);
        AlarmReporter.reportAlarm("20050", mtopModel.getRetCode(), itemId);
    }

}

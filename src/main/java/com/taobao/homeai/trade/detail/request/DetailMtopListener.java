/*
 * Receives the outcome of the main detail request and passes it to the page callback. A success
 * carries the raw JSON string: the string goes straight to the callback, and a background thread
 * reads data.seller.shopName from it and stores it as the "shopName" chat preference. A failure
 * carries an MtopResponse, whose codes go to the callback and to an alarm report. itemId is read
 * only in the two alarm reports and stays null unless setItemId has been called first.
 */
package com.taobao.homeai.trade.detail.request;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.detail.core.open.DetailRequestCallback;
import com.taobao.android.detail.core.request.MtopRequestListener;
import com.taobao.homeai.foundation.alarm.AlarmUtil;

import java.util.HashMap;

import mtopsdk.mtop.domain.MtopResponse;

import app.media.ChatPreferences;

/**
 * 详情主接口：回调成功或者失败通知相关页面
 */
public class DetailMtopListener implements MtopRequestListener {

    private Context context;
    private DetailRequestCallback callback;
    private String itemId;

    public DetailMtopListener(Context context,DetailRequestCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    @Override
    public void onSuccess(Object result) {

        // The cast expects the String body that MainRequestClient delivers; any other type throws
        // ClassCastException before the callback runs.
        saveShopName((String) result);
    }

    @Override
    public void onFailure(Object errorResult) {

        // MainRequestClient passes the MtopResponse itself as the error object, so this cast holds
        // for that caller.
        MtopResponse mtopResponse = (MtopResponse) errorResult;
        reportFailure(mtopResponse);
    }

    /**
     * 回调成功
     */
    public void saveShopName(final String result){

        // Parsing and the preference write run on their own thread, named "detail-writesp", so the
        // callback below does not wait for them. The stored shop name may not be written yet when
        // onRequestSuccess runs.
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonObject = JSON.parseObject(result, JSONObject.class);
                String shopName = "";
                if(null != jsonObject) {
                    JSONObject dataObject = jsonObject.getJSONObject("data");
                    if(null != dataObject) {
                        JSONObject sellerObject = dataObject.getJSONObject("seller");
                        if(null != sellerObject) {
                            shopName = sellerObject.getString("shopName");
                        }
                    }
                }
                // getString gives null when the key is absent. Any missing level therefore stores
                // an empty string, never null.
                if(shopName == null){
                    shopName = "";
                }
                ChatPreferences.saveChatValue(context.getApplicationContext(), "shopName", shopName);
            }
        }, "detail-writesp").start();

        callback.onRequestSuccess(result,null);
        // The success alarm carries itemId and no extra parameters.
        AlarmUtil.commitXflushAlarm("20051", itemId, null);
    }

    /**
     * 上报错误信息
     */
    public void reportFailure(MtopResponse mtopResponse){

        // The callback is told before the alarm is committed. The alarm uses retCode as its value
        // and keeps the message and itemId in the map.
        callback.onRequestFailure(mtopResponse.getResponseCode(),mtopResponse.getRetCode(),mtopResponse.getRetMsg());
        HashMap<String, String> errorParams = new HashMap<>();
        errorParams.put("errorCode", mtopResponse.getRetCode());
        errorParams.put("errorMsg", mtopResponse.getRetMsg());
        errorParams.put("itemId", itemId);

        AlarmUtil.commitXflushAlarm("20050", mtopResponse.getRetCode(), errorParams);
    }
}

/*
 * Opens a native SKU page for an item named by the web page and reports the outcome back to that
 * page. execute parses the JSON params into a SkuParam and keeps it and the callback in fields.
 * showSku then navigates with request code 101, and onActivityResult maps that page's result code
 * to callError or success. A successful add to cart with an appKey also sends an mtop request
 * carrying the seller nick and the raw params. Because the result arrives later, the fields from
 * the most recent execute decide which callback and params are used.
 */
package com.taobao.wopc.foundation.wvplugin;

import android.content.Intent;
import android.net.Uri;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.o;
import android.text.TextUtils;

import com.taobao.android.nav.Nav;
import com.taobao.login4android.api.Login;
import com.taobao.tao.remotebusiness.RemoteBusiness;
import com.taobao.tao.util.TaoHelper;
import com.taobao.wopccore.common.WopcError;

import mtopsdk.mtop.domain.JsonTypeEnum;
import mtopsdk.mtop.domain.MtopRequest;

import org.json.JSONObject;

import app.media.WvCallbackHelper;

public class WVSkuPlugin extends android.taobao.windvane.jsbridge.c {

    public static final String WV_API_NAME = "wopc_sku_plugin";
    public static final int SKU_ADDCART_SUCCESS = 1; //加入购物车成功
    public static final int SKU_ADDCART_FINAL = 2;//加入购物车失败
    public static final int SKU_DOBUY_SUCCESS = 3;//购买成功
    public static final int SKU_DOBUY_FINAL = 4;//购买失败
    public static final int SKU_RESULT_CONFIRM = 5;
    public static final int SKU_RESULT_UNSUPPORTED_TYPE = 6;//不支持的操作
    public static final int SKU_RESULT_CANCELED = 7;//用户点击取消
    public static final int SKU_RESULT_QUERYDATA_FAILED = 8;//查询错误
    public static final int SKU_RESULT_INVALID_INPUT = 9;//参数错误
    public static final int SKU_RESULT_NOSKU = 10;//非sku商品
    public static final int SKU_RESULT_NONEXIST_GOODS = 11;//宝贝不存在
    public static final int FOR_RESULT_CODE = 101;//activity forresult requestCode
    public static final String SKU_URL = "http://a.m.shop.example/sku<itemid>.htm";
    private WVCallBackContext mWVContext;
    private SkuParam mSkuParam;

    @Override
    public boolean execute(String method, String params, WVCallBackContext wvCallBackContext) {
        mSkuParam = change2SkuParam(params);
        mWVContext = wvCallBackContext;
        // itemId is null when the JSON lacks it, or keeps its empty default when parsing yields
        // null; both count as empty and end with PARAM_ERROR.
        if (TextUtils.isEmpty(mSkuParam.itemId)) {
            WvCallbackHelper.failWithType(wvCallBackContext, WopcError.ErrorType.PARAM_ERROR);
            return true;
        }
        showSku(mSkuParam, wvCallBackContext);
        return true;
    }

    public void showSku(SkuParam skuParam, WVCallBackContext callContext) {
        // Ids are URI-encoded before insertion; item 123 with sku 45 gives a path ending
        // sku123.htm?skuId=45, and without a skuId the query part is omitted.
        String skuUrl = SKU_URL.replace("<itemid>", Uri.encode(skuParam.itemId));

        //如果有skuID则跳转到指定sku
        if (!TextUtils.isEmpty(skuParam.skuId)) {
            skuUrl += "?skuId=" + Uri.encode(skuParam.skuId);
        }

        // forResult ties the opened page to request code 101 so onActivityResult can pick out its
        // result; if Nav cannot open the URL the page gets EXCUTE_ERROR at once.
        if (!Nav.from(mContext).forResult(FOR_RESULT_CODE).toUri(skuUrl)) {
            WvCallbackHelper.failWithType(callContext, WopcError.ErrorType.EXCUTE_ERROR);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Other request codes are ignored, and so is any result code not listed below, including
        // SKU_RESULT_CONFIRM and the standard activity result codes; in those cases the page is
        // not answered.
        if (requestCode == FOR_RESULT_CODE) {
            switch (resultCode) {

                // Every failure code answers with errorCode "6"; only the message tells the cases
                // apart.
                case SKU_RESULT_CANCELED:
                    callError(mWVContext, "6", "用户取消该操作");
                    return;
                case SKU_RESULT_NONEXIST_GOODS:
                    callError(mWVContext, "6", "宝贝不存在");
                    return;
                case SKU_RESULT_NOSKU:
                    callError(mWVContext, "6", "非sku商品");
                    return;
                case SKU_RESULT_UNSUPPORTED_TYPE:
                    callError(mWVContext, "6", "不支持的消息类型");
                    return;
                case SKU_ADDCART_FINAL:
                    callError(mWVContext, "6", "加入购物车失败");
                    return;
                case SKU_DOBUY_FINAL:
                    callError(mWVContext, "6", "购买失败");
                    return;
                case SKU_RESULT_QUERYDATA_FAILED:
                    callError(mWVContext, "6", "SKU网络请求失败");
                    return;
                case SKU_RESULT_INVALID_INPUT:
                    callError(mWVContext, "6", "缺少必要的参数");
                    return;
                case SKU_ADDCART_SUCCESS:
                    // Success codes map to business types: add to cart (1) becomes 0 and buy (3)
                    // becomes 1.
                    success(SKU_ADDCART_SUCCESS - 1);
                    return;
                case SKU_DOBUY_SUCCESS:
                    success(1);
                    return;
                default:
                    break;
            }
        }
    }

    /**
     * Always answers the page with data such as businissType:0; only type 0 with a non-empty
     * appKey also reports to the server through sendISVMessage, using the mSkuParam stored by
     * execute.
     */
    private void success(int businissType) {
        callSuccess(mWVContext, "businissType:" + businissType);

        if (businissType == 0 && !TextUtils.isEmpty(mSkuParam.appKey)) {
            sendISVMessage(mSkuParam.appKey, mSkuParam.sellerNick, businissType, mSkuParam.rawParams);
        }
    }

    private void callSuccess(WVCallBackContext context, String data) {
        o result = new o();
        result.a("HY_SUCCESS");
        result.a();
        try {
            JSONObject resultJson = new JSONObject();
            resultJson.put("data", data);
            result.a(resultJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
        context.success(result);
    }

    private void callError(WVCallBackContext context, String errorCode, String errorMsg) {
        o result = new o();
        result.a("HY_FAILED");
        // If building the JSON throws, the stack trace is printed and context.error is still
        // called.
        try {
            JSONObject resultJson = new JSONObject();
            resultJson.put("errorCode", errorCode);
            resultJson.put("errorMsg", errorMsg);
            result.a(resultJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
        context.error(result);
    }

    private void sendISVMessage(String mAppKey, String mSellerNick, Integer mBussinessType, String mBussinessParams) {

        MtopRequest request = getMtopRequest(mAppKey, mSellerNick, mBussinessType, mBussinessParams);
        // The request uses the app's TTID, original-JSON responses and useWua, and its hashCode is
        // passed as the first argument of startRequest.
        RemoteBusiness services = RemoteBusiness.build(request, TaoHelper.getTTID()).setJsonType(JsonTypeEnum
                .ORIGINALJSON)
                .useWua();

        //发出请求
        services.registeListener(new mtopsdk.mtop.common.MtopListener() {

        }).startRequest(request.hashCode(), null);
    }

    private MtopRequest getMtopRequest(String mAppKey, String sellerNick, Integer mBussinessType,
                                       String mBussinessParams) {
        MtopRequest mMopRequest = new MtopRequest();
        mMopRequest.setApiName("mtop.interact.open.data");
        mMopRequest.setVersion("1.0");
        mMopRequest.setNeedEcode(true);
        // The session is attached only when Login reports a session id.
        mMopRequest.setNeedSession(Login.getSid() != null ? true : false);

        // The fields are added to whatever the request's current data parses to, and the result is
        // written back as a string; bussinessParams carries the page's raw params JSON and is left
        // out when empty.
        com.alibaba.fastjson.JSONObject reqData = com.alibaba.fastjson.JSONObject.parseObject(mMopRequest.getData());
        reqData.put("appkey", mAppKey);
        reqData.put("sellerNick", sellerNick);
        reqData.put("bussinessType", mBussinessType);
        if (!TextUtils.isEmpty(mBussinessParams)) {
            reqData.put("bussinessParams", mBussinessParams);
        }
        mMopRequest.setData(reqData.toString());
        return mMopRequest;
    }

    private SkuParam change2SkuParam(String params) {
        SkuParam skuParam = new SkuParam();
        com.alibaba.fastjson.JSONObject jsonParams = com.alibaba.fastjson.JSONObject.parseObject(params);

        if (jsonParams != null) {
            skuParam.itemId = jsonParams.getString("itemId");
            skuParam.skuId = jsonParams.getString("skuId");
            // The unparsed string is kept so the mtop request can forward it unchanged.
            skuParam.rawParams = params;
            skuParam.appKey = jsonParams.getString("appKey");
            skuParam.sellerNick = jsonParams.getString("sellerNick");
        }

        return skuParam;
    }

    /**
     * Fields start as empty strings, so params that parse to null still give a usable object; as
     * an inner class it keeps a reference to the plugin.
     */
    public class SkuParam {
        public String itemId = "";
        public String skuId = "";
        public String appKey = "";
        public String sellerNick = "";
        public String extraInfo = "";
        public String rawParams = "";
    }
}

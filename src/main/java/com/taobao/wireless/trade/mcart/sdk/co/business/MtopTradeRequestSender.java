/*
 * Builds and starts mtop requests for cart operations: querying, batch delete, shop unfold, move
 * to favorites, add, count update, SKU update and check toggling. Each send method gets a
 * configured MtopBusiness from createBusiness, which sets the listener, the shared retryCount, the
 * biz id and the "UNIT_TRADE" unit strategy, or from createPostBusiness, which adds POST on top.
 * It then calls startRequest with the matching response class, and the result reaches the caller
 * only through the listener. Every write operation uses POST; only the query picks its method from
 * its flags and request fields.
 */
package com.taobao.wireless.trade.mcart.sdk.co.business;

import android.content.Context;

import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;
import com.taobao.wireless.trade.mcart.sdk.co.mtop.MtopTradeAddBagRequest;
import com.taobao.wireless.trade.mcart.sdk.co.mtop.MtopTradeAddBagResponse;
import com.taobao.wireless.trade.mcart.sdk.co.mtop.MtopTradeBagToFavorRequest;
import com.taobao.wireless.trade.mcart.sdk.co.mtop.MtopTradeBagToFavorResponse;
import com.taobao.wireless.trade.mcart.sdk.co.mtop.MtopTradeBatchDelBagResponse;
import com.taobao.wireless.trade.mcart.sdk.co.mtop.MtopTradeCheckCartItemResponse;
import com.taobao.wireless.trade.mcart.sdk.co.mtop.MtopTradeQueryBagListRequest;
import com.taobao.wireless.trade.mcart.sdk.co.mtop.MtopTradeQueryBagListResponse;
import com.taobao.wireless.trade.mcart.sdk.co.mtop.MtopTradeUnfoldShopRequest;
import com.taobao.wireless.trade.mcart.sdk.co.mtop.MtopTradeUnfoldShopResponse;
import com.taobao.wireless.trade.mcart.sdk.co.mtop.MtopTradeUpdateBagCountResponse;
import com.taobao.wireless.trade.mcart.sdk.co.mtop.MtopTradeUpdateCartSkuResponse;
import com.taobao.wireless.trade.mcart.sdk.co.mtop.MtopTradeUpdateRequest;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.intf.Mtop;

/**
 * 发送mtop请求
 */
public class MtopTradeRequestSender {
    /**
     * Retry count passed to retryTime for every request built here; nothing in this class changes
     * it, so it stays 1.
     */
    private int retryCount = 1;
    /**
     * 查询购物车
     * @param notifyInCache 是否在缓存是通知
     */
    public void sendQueryBagList(MtopTradeQueryBagListRequest request, IRemoteBaseListener listener, Context context, String tag, boolean forceCache, int bizID, boolean notifyInCache) {
        // Four cases: notifyInCache with forceCache uses the default method plus the
        // error-after-cache flag; notifyInCache without forceCache uses POST; otherwise forceCache
        // is ignored and the request fields decide.
        MtopBusiness mtopBusiness;
        if(notifyInCache){
            if(forceCache) {
                mtopBusiness= createBusiness(request, listener,context,tag,bizID);
                // The error-after-cache flag is set only on the default-method branches, never on
                // POST ones.
                mtopBusiness.setErrorNotifyNeedAfterCache(true);
            } else {
                mtopBusiness= createPostBusiness(request, listener,context,tag,bizID);
            }
        } else {
            //包含P参数且没有dataMd5时用POST请求
            if(request.getP()!=null && request.getDataMd5()== null){
                // Example: notifyInCache false, P set and dataMd5 null gives POST; P set with a
                // dataMd5 present, or P null, falls through to the default method.
                mtopBusiness= createPostBusiness(request, listener,context,tag,bizID);
            } else {
                mtopBusiness= createBusiness(request, listener,context,tag,bizID);
                mtopBusiness.setErrorNotifyNeedAfterCache(true);
            }
        }
        // The response class given here is the type the listener receives as its BaseOutDo on
        // success.
        mtopBusiness.startRequest(MtopTradeQueryBagListResponse.class);
    }

    /**
     * 批量删除购物车项
     */
    public void sendBatchDelBag(MtopTradeUpdateRequest request, IRemoteBaseListener listener, Context context, String tag, int bizID) {
        // Like the other write operations below, this always goes out as POST; the update request
        // type is shared with the count, SKU and check calls, and only the response class differs.
        MtopBusiness mtopBusiness= createPostBusiness(request, listener,context,tag,bizID);
        mtopBusiness.startRequest(MtopTradeBatchDelBagResponse.class);
    }


    /**
     * 展开商家
     */
    public void sendUnfoldShop(MtopTradeUnfoldShopRequest request, IRemoteBaseListener listener, Context context, String tag, int bizID) {
        MtopBusiness mtopBusiness= createPostBusiness(request, listener,context,tag,bizID);
        mtopBusiness.startRequest(MtopTradeUnfoldShopResponse.class);
    }

    /**
     * 移入收藏夹
     */
    public void sendBagToFavor(MtopTradeBagToFavorRequest request,IRemoteBaseListener listener,Context context,String tag,int bizID){
        MtopBusiness mtopBusiness = createPostBusiness(request,listener,context,tag,bizID);
        mtopBusiness.startRequest(MtopTradeBagToFavorResponse.class);
    }

    /**
     * 添加到购物车
     */
    public void sendAddBag(MtopTradeAddBagRequest request, IRemoteBaseListener listener, Context context, String tag, int bizID) {
        MtopBusiness mtopBusiness= createPostBusiness(request, listener,context,tag,bizID);
        mtopBusiness.startRequest(MtopTradeAddBagResponse.class);
    }

    /**
     * 更新购物车数据
     */
    public void sendUpdateBagCount(MtopTradeUpdateRequest request, IRemoteBaseListener listener, Context context, String tag, int bizID) {
        MtopBusiness mtopBusiness= createPostBusiness(request, listener,context,tag,bizID);
        mtopBusiness.startRequest(MtopTradeUpdateBagCountResponse.class);
    }

    /**
     * 更新购物车商品SKU
     */
    public void sendUpdateCartSku(MtopTradeUpdateRequest request, IRemoteBaseListener listener, Context context, String tag, int bizID) {
        MtopBusiness mtopBusiness= createPostBusiness(request, listener,context,tag,bizID);
        mtopBusiness.startRequest(MtopTradeUpdateCartSkuResponse.class);
    }

    /**
     * 勾选或者取消勾选购物车项
     */
    public void sendCheckCartItem(MtopTradeUpdateRequest request, IRemoteBaseListener listener, Context context, String tag, int bizID) {
        MtopBusiness mtopBusiness= createPostBusiness(request, listener,context,tag,bizID);
        mtopBusiness.startRequest(MtopTradeCheckCartItemResponse.class);
    }



    /**
     * Same setup as createBusiness with the request method switched to POST; the unit strategy is
     * applied again afterwards.
     */
    private MtopBusiness createPostBusiness(IMTOPDataObject request, IRemoteBaseListener listener, Context context, String tag, int bizID) {
        return createBusiness(request, listener,context,tag,bizID).reqMethod(MethodEnum.POST).setUnitStrategy("UNIT_TRADE");
    }

    /**
     * Common starting point for every request here: listener and biz id come from the caller, the
     * retry count from the field, and the unit strategy is fixed. Nothing is sent until
     * startRequest is called on the result.
     */
    private MtopBusiness createBusiness(IMTOPDataObject request, IRemoteBaseListener listener, Context context, String tag, int bizID) {
        return MtopBusiness.build(Mtop.a(context),request,tag)
                .registerListener(listener)
                .retryTime(retryCount)
                .setBizId(bizID)
                .setUnitStrategy("UNIT_TRADE")
                ;
    }

}

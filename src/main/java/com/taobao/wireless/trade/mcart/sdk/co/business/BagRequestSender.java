/*
 * Sends cart and bag network calls through MtopBusiness: each public method takes a request data
 * object, a listener, a Context, a string handed to MtopBusiness.build, and an int used as the
 * business id, then starts the call with the response class that call parses into. buildBusiness
 * makes the base request, registering the listener, the retry count from retryTimes, the business
 * id and the "UNIT_TRADE" unit strategy. buildPostBusiness adds the POST method on top of that,
 * and every caller except one path of queryBagList goes through it. Every method first reads the
 * shared static $ipChange; when one is installed, it forwards the call there and skips its own
 * body.
 */
package com.taobao.wireless.trade.mcart.sdk.co.business;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;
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

public class BagRequestSender {
    /**
     * Shared by all instances: when it holds an IpChange, every method here passes its descriptor
     * string and boxed arguments to ipc$dispatch instead of running its own body; when it is null
     * the instanceof test fails and the normal body runs.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Passed to retryTime on every request built here; it starts at 1 and nothing in this class
     * changes it.
     */
    private int retryTimes = 1;

    /**
     * Chooses between a default-method request and a POST before starting it; results reach the
     * caller only through the listener. With useCacheFlag true, cacheFirst picks the path. With
     * useCacheFlag false, the request's p and dataMd5 decide, and cacheFirst is ignored.
     */
    public void queryBagList(MtopTradeQueryBagListRequest mtopTradeQueryBagListRequest, IRemoteBaseListener iRemoteBaseListener, Context context, String str, boolean cacheFirst, int i, boolean useCacheFlag) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // Primitive arguments are boxed (Boolean, Integer) because ipc$dispatch takes an
            // Object array with this first; the return keeps the local request from also being
            // sent.
            ipChange.ipc$dispatch("a.(Lcom/taobao/wireless/trade/mcart/sdk/co/mtop/MtopTradeQueryBagListRequest;Lcom/taobao/tao/remotebusiness/IRemoteBaseListener;Landroid/content/Context;Ljava/lang/String;ZIZ)V", new Object[]{this, mtopTradeQueryBagListRequest, iRemoteBaseListener, context, str, new Boolean(cacheFirst), new Integer(i), new Boolean(useCacheFlag)});
            return;
        }
        // Stays unassigned until exactly one branch below sets it, so every path ends at the same
        // startRequest.
        MtopBusiness mtopBusiness;
        if (useCacheFlag) {
            if (cacheFirst) {
                mtopBusiness = buildBusiness(mtopTradeQueryBagListRequest, iRemoteBaseListener, context, str, i);
                // Only the non-POST builds set the error-notify-after-cache flag; the POST builds
                // leave the library default.
                mtopBusiness.setErrorNotifyNeedAfterCache(true);
            } else {
                mtopBusiness = buildPostBusiness(mtopTradeQueryBagListRequest, iRemoteBaseListener, context, str, i);
            }
        } else if (mtopTradeQueryBagListRequest.getP() == null || mtopTradeQueryBagListRequest.getDataMd5() != null) {
            mtopBusiness = buildBusiness(mtopTradeQueryBagListRequest, iRemoteBaseListener, context, str, i);
            mtopBusiness.setErrorNotifyNeedAfterCache(true);
        } else {
            mtopBusiness = buildPostBusiness(mtopTradeQueryBagListRequest, iRemoteBaseListener, context, str, i);
        }
        // The response class tells the library what type to parse the reply into before it calls
        // the registered listener.
        mtopBusiness.startRequest(MtopTradeQueryBagListResponse.class);
    }

    /**
     * The same MtopTradeUpdateRequest type also feeds updateBagCount, updateCartSku and
     * checkCartItem; those four calls differ only in the response class handed to startRequest, so
     * the request object itself must carry what the server should do.
     */
    public void batchDelBag(MtopTradeUpdateRequest mtopTradeUpdateRequest, IRemoteBaseListener iRemoteBaseListener, Context context, String str, int i) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/wireless/trade/mcart/sdk/co/mtop/MtopTradeUpdateRequest;Lcom/taobao/tao/remotebusiness/IRemoteBaseListener;Landroid/content/Context;Ljava/lang/String;I)V", new Object[]{this, mtopTradeUpdateRequest, iRemoteBaseListener, context, str, new Integer(i)});
            return;
        }
        buildPostBusiness((IMTOPDataObject) mtopTradeUpdateRequest, iRemoteBaseListener, context, str, i).startRequest(MtopTradeBatchDelBagResponse.class);
    }

    /**
     * Sends the unfold request by POST and parses the reply as MtopTradeUnfoldShopResponse; like
     * the other single-line senders it returns at once and reports only through the listener.
     */
    public void unfoldShop(MtopTradeUnfoldShopRequest mtopTradeUnfoldShopRequest, IRemoteBaseListener iRemoteBaseListener, Context context, String str, int i) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/wireless/trade/mcart/sdk/co/mtop/MtopTradeUnfoldShopRequest;Lcom/taobao/tao/remotebusiness/IRemoteBaseListener;Landroid/content/Context;Ljava/lang/String;I)V", new Object[]{this, mtopTradeUnfoldShopRequest, iRemoteBaseListener, context, str, new Integer(i)});
            return;
        }
        buildPostBusiness((IMTOPDataObject) mtopTradeUnfoldShopRequest, iRemoteBaseListener, context, str, i).startRequest(MtopTradeUnfoldShopResponse.class);
    }

    public void bagToFavor(MtopTradeBagToFavorRequest mtopTradeBagToFavorRequest, IRemoteBaseListener iRemoteBaseListener, Context context, String str, int i) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/wireless/trade/mcart/sdk/co/mtop/MtopTradeBagToFavorRequest;Lcom/taobao/tao/remotebusiness/IRemoteBaseListener;Landroid/content/Context;Ljava/lang/String;I)V", new Object[]{this, mtopTradeBagToFavorRequest, iRemoteBaseListener, context, str, new Integer(i)});
            return;
        }
        buildPostBusiness((IMTOPDataObject) mtopTradeBagToFavorRequest, iRemoteBaseListener, context, str, i).startRequest(MtopTradeBagToFavorResponse.class);
    }

    public void addBag(MtopTradeAddBagRequest mtopTradeAddBagRequest, IRemoteBaseListener iRemoteBaseListener, Context context, String str, int i) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/wireless/trade/mcart/sdk/co/mtop/MtopTradeAddBagRequest;Lcom/taobao/tao/remotebusiness/IRemoteBaseListener;Landroid/content/Context;Ljava/lang/String;I)V", new Object[]{this, mtopTradeAddBagRequest, iRemoteBaseListener, context, str, new Integer(i)});
            return;
        }
        buildPostBusiness((IMTOPDataObject) mtopTradeAddBagRequest, iRemoteBaseListener, context, str, i).startRequest(MtopTradeAddBagResponse.class);
    }

    public void updateBagCount(MtopTradeUpdateRequest mtopTradeUpdateRequest, IRemoteBaseListener iRemoteBaseListener, Context context, String str, int i) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Lcom/taobao/wireless/trade/mcart/sdk/co/mtop/MtopTradeUpdateRequest;Lcom/taobao/tao/remotebusiness/IRemoteBaseListener;Landroid/content/Context;Ljava/lang/String;I)V", new Object[]{this, mtopTradeUpdateRequest, iRemoteBaseListener, context, str, new Integer(i)});
            return;
        }
        buildPostBusiness((IMTOPDataObject) mtopTradeUpdateRequest, iRemoteBaseListener, context, str, i).startRequest(MtopTradeUpdateBagCountResponse.class);
    }

    public void updateCartSku(MtopTradeUpdateRequest mtopTradeUpdateRequest, IRemoteBaseListener iRemoteBaseListener, Context context, String str, int i) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c.(Lcom/taobao/wireless/trade/mcart/sdk/co/mtop/MtopTradeUpdateRequest;Lcom/taobao/tao/remotebusiness/IRemoteBaseListener;Landroid/content/Context;Ljava/lang/String;I)V", new Object[]{this, mtopTradeUpdateRequest, iRemoteBaseListener, context, str, new Integer(i)});
            return;
        }
        buildPostBusiness((IMTOPDataObject) mtopTradeUpdateRequest, iRemoteBaseListener, context, str, i).startRequest(MtopTradeUpdateCartSkuResponse.class);
    }

    public void checkCartItem(MtopTradeUpdateRequest mtopTradeUpdateRequest, IRemoteBaseListener iRemoteBaseListener, Context context, String str, int i) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d.(Lcom/taobao/wireless/trade/mcart/sdk/co/mtop/MtopTradeUpdateRequest;Lcom/taobao/tao/remotebusiness/IRemoteBaseListener;Landroid/content/Context;Ljava/lang/String;I)V", new Object[]{this, mtopTradeUpdateRequest, iRemoteBaseListener, context, str, new Integer(i)});
            return;
        }
        buildPostBusiness((IMTOPDataObject) mtopTradeUpdateRequest, iRemoteBaseListener, context, str, i).startRequest(MtopTradeCheckCartItemResponse.class);
    }

    /**
     * Adds POST to a buildBusiness request; setting "UNIT_TRADE" again repeats the value
     * buildBusiness already set, so the strategy matches on both paths.
     */
    private MtopBusiness buildPostBusiness(IMTOPDataObject iMTOPDataObject, IRemoteBaseListener iRemoteBaseListener, Context context, String str, int i) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The replacement must return an MtopBusiness, since its Object result is cast here.
            return (MtopBusiness) ipChange.ipc$dispatch("a.(Lmtopsdk/mtop/domain/IMTOPDataObject;Lcom/taobao/tao/remotebusiness/IRemoteBaseListener;Landroid/content/Context;Ljava/lang/String;I)Lcom/taobao/tao/remotebusiness/MtopBusiness;", new Object[]{this, iMTOPDataObject, iRemoteBaseListener, context, str, new Integer(i)});
        }
        return buildBusiness(iMTOPDataObject, iRemoteBaseListener, context, str, i).reqMethod(MethodEnum.POST).setUnitStrategy("UNIT_TRADE");
    }

    private MtopBusiness buildBusiness(IMTOPDataObject iMTOPDataObject, IRemoteBaseListener iRemoteBaseListener, Context context, String str, int i) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (MtopBusiness) ipChange.ipc$dispatch("b.(Lmtopsdk/mtop/domain/IMTOPDataObject;Lcom/taobao/tao/remotebusiness/IRemoteBaseListener;Landroid/content/Context;Ljava/lang/String;I)Lcom/taobao/tao/remotebusiness/MtopBusiness;", new Object[]{this, iMTOPDataObject, iRemoteBaseListener, context, str, new Integer(i)});
        }
        // Mtop.instance(context) supplies the Mtop instance the business is built on; the
        // listener, retryTimes, the business id i and the unit strategy are then set in that order
        // on the returned object.
        return MtopBusiness.build(Mtop.instance(context), iMTOPDataObject, str).registerListener(iRemoteBaseListener).retryTime(this.retryTimes).setBizId(i).setUnitStrategy("UNIT_TRADE");
    }
}

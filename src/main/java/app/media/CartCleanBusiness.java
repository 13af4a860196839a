/*
 * Sends the three network calls of a cart clean-up screen: querying items, deleting items and
 * moving items to favorites. Each public method fills a request object with the source given at
 * construction, plus either paging values or a JSON operate body built from CartItem ids. It then
 * passes the request through buildPostRequest, which wraps buildRequest, and starts it with a
 * response class; the outcome goes to the IRemoteBaseListener registered on that request. The only
 * state is source, bizId and ttid, fixed at construction, so one instance can serve any number of
 * calls. When $ipChange is set, every method forwards to ipc$dispatch.
 */
package app.media;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.trade.cart.clean.business.request.CartCleanDeleteItemsRequest;
import com.taobao.homeai.trade.cart.clean.business.request.CartCleanMoveToFavorRequest;
import com.taobao.homeai.trade.cart.clean.business.request.CartCleanQueryItemsRequest;
import com.taobao.homeai.trade.cart.clean.business.response.CartCleanDeleteItemsResponse;
import com.taobao.homeai.trade.cart.clean.business.response.CartCleanQueryItemsResponse;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;
import com.taobao.tao.util.TaoHelper;
import com.taobao.wireless.trade.mcart.sdk.co.biz.CartItem;
import com.taobao.wireless.trade.mcart.sdk.utils.LogFacade;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MethodEnum;

public class CartCleanBusiness {

    /**
     * Copied into the source field of every request; a null value is passed on unchanged.
     */
    private String source;

    private int bizId = 97;

    /**
     * Read once when the object is built and sent with every request through buildRequest.
     */
    private String ttid = TaoHelper.getTTID();

    public static final String TAG = "CartCleanBusiness";

    /**
     * Values for queryType in queryItems; each one picks which paging fields the request carries.
     */
    public static final int QUERY_TYPE_FIRST = 1;
    public static final int QUERY_TYPE_PAGINATION = 2;
    public static final int QUERY_TYPE_AFTER_DELETE = 3;

    public static transient volatile IpChange $ipChange;

    public CartCleanBusiness(String source) {
        this.source = source;
    }

    /**
     * p and exParams are read only when queryType asks for them, so a first query may pass null
     * for both.
     */
    public void queryItems(int queryType, String p, String exParams, IRemoteBaseListener remoteListener) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            LogFacade.logInfo(TAG, "queryItemsForClean");
            CartCleanQueryItemsRequest cartCleanQueryItemsRequest = new CartCleanQueryItemsRequest();
            cartCleanQueryItemsRequest.source = this.source;
            // QUERY_TYPE_FIRST, or any other value, sends only source. After a delete, p stays
            // unset while exParams is still sent.
            if (QUERY_TYPE_PAGINATION == queryType) {
                cartCleanQueryItemsRequest.p = p;
                cartCleanQueryItemsRequest.exParams = exParams;
            } else if (QUERY_TYPE_AFTER_DELETE == queryType) {
                cartCleanQueryItemsRequest.exParams = exParams;
            }
            buildPostRequest(cartCleanQueryItemsRequest, remoteListener).startRequest(CartCleanQueryItemsResponse.class);
            return;
        }
        ipChange.ipc$dispatch("a.(ILjava/lang/String;Ljava/lang/String;Lcom/taobao/tao/remotebusiness/IRemoteBaseListener;)V", new Object[]{this, new Integer(queryType), p, exParams, remoteListener});
    }

    public void deleteItems(List<CartItem> list, IRemoteBaseListener remoteListener) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            // The body is {"operate":{"deleteForCleanupCard":[...]}} holding the cart id of each item, in
            // list order. list must not be null, and an empty list still sends an empty array.
            JSONObject params = new JSONObject();
            JSONObject operate = new JSONObject();
            JSONArray itemIds = new JSONArray();
            for (CartItem item : list) {
                itemIds.add(item.getCartId());
            }
            operate.put("deleteForCleanupCard", itemIds);
            params.put("operate", operate);
            CartCleanDeleteItemsRequest cartCleanDeleteItemsRequest = new CartCleanDeleteItemsRequest();
            cartCleanDeleteItemsRequest.source = this.source;
            // The body is serialized to text here, after all ids are collected, and the request
            // carries it as its p string.
            cartCleanDeleteItemsRequest.p = JSONObject.toJSONString(params);
            LogFacade.logInfo(TAG, "deleteItemsForClean");
            buildPostRequest(cartCleanDeleteItemsRequest, remoteListener).startRequest(CartCleanDeleteItemsResponse.class);
            return;
        }
        ipChange.ipc$dispatch("a.(Ljava/util/List;Lcom/taobao/tao/remotebusiness/IRemoteBaseListener;)V", new Object[]{this, list, remoteListener});
    }

    /**
     * Builds the same shape of body as deleteItems, but under "addFavorForCleanupCard" and with
     * cart-id/item-id pairs; list must not be null, and an empty list sends an empty array.
     */
    public void moveToFavor(List<CartItem> list, IRemoteBaseListener remoteListener) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            JSONObject params = new JSONObject();
            JSONObject operate = new JSONObject();
            JSONArray itemIds = new JSONArray();
            for (CartItem item : list) {
                // Each entry joins the cart id and the item id with an underscore, so "12" and "34" give "12_34".
                itemIds.add(String.format("%s_%s", item.getCartId(), item.getItemId()));
            }
            operate.put("addFavorForCleanupCard", itemIds);
            params.put("operate", operate);
            LogFacade.logInfo(TAG, "moveToFavorForClean");
            CartCleanMoveToFavorRequest cartCleanMoveToFavorRequest = new CartCleanMoveToFavorRequest();
            cartCleanMoveToFavorRequest.source = this.source;
            cartCleanMoveToFavorRequest.p = JSONObject.toJSONString(params);
            buildPostRequest(cartCleanMoveToFavorRequest, remoteListener).startRequest(CartCleanDeleteItemsResponse.class);
            return;
        }
        ipChange.ipc$dispatch("b.(Ljava/util/List;Lcom/taobao/tao/remotebusiness/IRemoteBaseListener;)V", new Object[]{this, list, remoteListener});
    }

    /**
     * Base builder shared by every call: it attaches ttid and bizId and registers the listener,
     * but sets no HTTP method.
     */
    private RemoteBusiness buildRequest(IMTOPDataObject request, IRemoteBaseListener remoteListener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (RemoteBusiness) ipChange.ipc$dispatch("a.(Lmtopsdk/mtop/domain/IMTOPDataObject;Lcom/taobao/tao/remotebusiness/IRemoteBaseListener;)Lcom/taobao/tao/remotebusiness/RemoteBusiness;", new Object[]{this, request, remoteListener});
        }
        return RemoteBusiness.build(request, this.ttid).setBizId(this.bizId).registeListener(remoteListener);
    }

    /**
     * Each public call builds through here, so all three requests are sent as POST.
     */
    private RemoteBusiness buildPostRequest(IMTOPDataObject request, IRemoteBaseListener remoteListener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (RemoteBusiness) ipChange.ipc$dispatch("b.(Lmtopsdk/mtop/domain/IMTOPDataObject;Lcom/taobao/tao/remotebusiness/IRemoteBaseListener;)Lcom/taobao/tao/remotebusiness/RemoteBusiness;", new Object[]{this, request, remoteListener});
        }
        return buildRequest(request, remoteListener).reqMethod(MethodEnum.POST);
    }
}

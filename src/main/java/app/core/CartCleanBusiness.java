/*
 * Sends cart-cleanup calls over MTOP: it queries items to clean, deletes chosen cart items, or
 * moves them to favorites. Each public method fills a request object with the source given at
 * construction and, for the delete and favorite calls, serializes an operation payload as JSON
 * into the request's p field. It then passes the request through buildPostRequest, which builds a
 * RemoteBusiness with the stored ttid and bizId, registers the listener and switches to POST.
 * Results reach the listener asynchronously, and the methods return nothing.
 */
package app.core;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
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
    public static final String TAG = "CartCleanBusiness";

    public static final int QUERY_TYPE_FIRST = 1;//页面首次加载
    public static final int QUERY_TYPE_PAGINATION = 2;//滚动加载更多
    public static final int QUERY_TYPE_AFTER_DELETE = 3;//删除反查

    private String source;
    /**
     * bizId and ttid are fixed for each instance. ttid is read once, when the object is created,
     * so every request from this instance carries the same value.
     */
    private int bizId = 97;
    private String ttid = TaoHelper.getTTID();

    public CartCleanBusiness(String source) {
        this.source = source;
    }

    /**
     * 查询待清理的商品
     *
     * @param queryType  查询类型
     * @param pageParam  分页参数
     * @param exParams   业务参数
     * @param mtopListener mtop监听
     */
    public void queryItems(int queryType, String pageParam, String exParams, IRemoteBaseListener mtopListener) {
        LogFacade.logInfo(TAG, "queryItemsForClean");
        CartCleanQueryItemsRequest req = new CartCleanQueryItemsRequest();
        req.source = source;
        // First-load queries send only source. Pagination adds both the page cursor and exParams,
        // and after-delete queries resend exParams without p. Any other queryType is handled like
        // a first load.
        if (QUERY_TYPE_PAGINATION == queryType) {//分页加载更多
            req.p = pageParam;
            req.exParams = exParams;
        } else if (QUERY_TYPE_AFTER_DELETE == queryType) {
            req.exParams = exParams;
        }
        buildPostRequest(req,mtopListener).startRequest(CartCleanQueryItemsResponse.class);
    }


    /**
     * 删除商品
     *
     * @param items        列表数据
     * @param mtopListener mtop监听器
     */
    public void deleteItems(List<CartItem> items, IRemoteBaseListener mtopListener) {
        // Builds {"operate":{"deleteForCleanupCard":[cartId, ...]}} with the ids in list order. An
        // empty list sends an empty array, and a null list throws NullPointerException in the
        // loop.
        JSONObject data = new JSONObject();
        JSONObject operate = new JSONObject();
        JSONArray ids = new JSONArray();
        for (CartItem item : items) {
            ids.add(item.getCartId());
        }
        operate.put("deleteForCleanupCard", ids);
        data.put("operate", operate);
        CartCleanDeleteItemsRequest req = new CartCleanDeleteItemsRequest();
        req.source = source;
        req.p = JSONObject.toJSONString(data);
        LogFacade.logInfo(TAG, "deleteItemsForClean");
        buildPostRequest(req,mtopListener).startRequest(CartCleanDeleteItemsResponse.class);
    }

    /**
     * 移入收藏夹操作，跟deleteItems不一样的是
     * 需要把item id 和auctionId拼在一起传给后端
     */
    public void moveToFavor(List<CartItem> items, IRemoteBaseListener mtopListener) {
        JSONObject data = new JSONObject();
        JSONObject operate = new JSONObject();
        JSONArray addFavorComponents = new JSONArray();
        for (CartItem item : items) {
            // Joins the cart id and the item id with an underscore, so cart id 11 and item id 22
            // become "11_22".
            addFavorComponents.add(String.format("%s_%s", item.getCartId(), item.getItemId()));
        }
        operate.put("addFavorForCleanupCard", addFavorComponents);
        data.put("operate", operate);

        LogFacade.logInfo(TAG, "moveToFavorForClean");
        CartCleanMoveToFavorRequest req=new CartCleanMoveToFavorRequest();
        req.source = source;
        req.p = JSONObject.toJSONString(data);
        buildPostRequest(req,mtopListener).startRequest(CartCleanDeleteItemsResponse.class);
    }
    /**
     * Builds the base MTOP call with the ttid, the bizId and the listener attached. The HTTP
     * method is chosen afterwards by the caller.
     */
    private RemoteBusiness buildRequest(IMTOPDataObject requestData, IRemoteBaseListener listener) {
        RemoteBusiness remoteBusiness = RemoteBusiness.build(requestData, ttid).setBizId(bizId).registeListener(listener);
        return remoteBusiness;
    }
    /**
     * All three public requests go through this method, so each of them is sent as POST.
     */
    private RemoteBusiness buildPostRequest(IMTOPDataObject requestData, IRemoteBaseListener listener) {
        RemoteBusiness remoteBusiness = buildRequest(requestData, listener).reqMethod(MethodEnum.POST);
        return remoteBusiness;
    }
}

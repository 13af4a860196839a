/*
 * Runs an area picker and the area row that opens it. refresh decides whether the row is shown and
 * fills its delivery and content text from the bound model. loadAreas walks a tree of areas one
 * level at a time, taking each level from a cache keyed by the parent's query or fetching it
 * through one of two request clients. Replies arrive in the inner callback, which on a top-level
 * reply can split the data into a top list cached under "0" and a root list cached under "root".
 * The loadingTop and topLoaded flags choose whether the panel is paused or resumed after
 * rendering, and whether back returns to the top list. bindModel must come before loading, since
 * loadAreas returns at once while the model is invalid.
 */
package app.media;

import android.text.TextUtils;

import com.taobao.android.detail.sdk.request.area.BasicQuerySupportedAreaListResult;
import com.taobao.android.detail.sdk.request.area.QueryCSupportedAreaListRequestClient;
import com.taobao.android.detail.sdk.request.area.QueryCSupportedAreaListRequestParams;
import com.taobao.android.detail.sdk.request.area.QuerySupportedAreaListRequestClient;
import com.taobao.android.detail.sdk.request.area.QuerySupportedAreaListRequestParams;
import com.taobao.android.trade.boost.request.mtop.MtopResultListener;
import com.taobao.tao.sku.uimodel.AreaNewItemVO;

import java.util.HashMap;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

public class AreaSelectPresenter extends BasePresenter2<AreaContract> implements SkuModelWrapper.PropValueListener, SkuPresenter<AreaContract> {

    @Override
    public void bindModel(SkuModelWrapper model) {
        super.bindModel(model);
        // Checks this.model, which super.bindModel has just set, so the two lines must stay in
        // this order.
        if (!SkuModelWrapper.isInvalid(this.model)) {
            this.model.attachPresenter(this);
        }
    }

    @Override
    public void refresh() {
        if (this.view == null) {
            return;
        }

        // A null skuData skips this rule, and the model checks below decide alone.
        if (this.skuData != null && !this.skuData.showAreaSold) {
            this.view.setHidden(true);
            return;
        }

        if (SkuModelWrapper.isInvalid(this.model)) {
            this.view.setHidden(true);
            return;
        }

        // The row is hidden only when logistics is not ready and next-day delivery is also off;
        // either flag alone shows it.
        if (!this.model.isLogisticsReady() && !this.model.isNextDayDelivery()) {
            this.view.setHidden(true);
        } else {
            // 数据有效，请展示在页面上
            this.view.setHidden(false);
            // updateDeliveryText uses view and model without checks of its own and relies on the
            // checks above.
            updateDeliveryText();
            this.view.setContentText(this.model.getContentText());
        }
    }

    @Override
    public void loadRoot() {
        // A null parent asks for the top level, rendered at position 0.
        loadAreas(null, 0);
    }

    /**
     * 地址数据集合
     */
    private List<AreaNewItemVO> topAreas;
    /**
     * Holds the list most recently chosen for display; loadAreas, the callback and renderAreas all
     * read and replace it.
     */
    private List<AreaNewItemVO> currentAreas;

    /**
     * Both keys serve as cache keys and as query values: "0" holds the top list with its appended
     * "other" entry, and "root" holds the full first-level list.
     */
    private final String rootKey = "root";
    private final String zeroKey = "0";
    /**
     * Created on the first loadAreas; maps a parent's query to its child list. Nothing in this
     * class removes entries.
     */
    private HashMap<String, List<AreaNewItemVO>> areaCache = null;
    /**
     * Copied from the model on each loadAreas call and returned by getAreaText; it stays "" until
     * then.
     */
    private String areaText = "";
    /**
     * loadingTop makes renderAreas pause the panel; topLoaded records that a top list was built or
     * served from cache.
     */
    private boolean loadingTop = false;
    private boolean topLoaded = false;

    public AreaSelectPresenter(AreaContract view) {
        super(view);
    }

    /**
     * parentArea is the tapped item, or null for the top level, and position is its index. A
     * cached list renders at once; otherwise a request is sent and the callback renders later.
     */
    public void loadAreas(AreaNewItemVO parentArea, int position) {
        if (SkuModelWrapper.isInvalid(this.model)) {
            return;
        }
        areaText = model.getAreaText();
        // The placeholder's empty query marks a top-level request, and the callback later rewrites
        // that query.
        if (null == parentArea) {
            parentArea = new AreaNewItemVO();
            parentArea.query = "";
            parentArea.text = "";
            parentArea.leaf = true;
        }
        if (null == areaCache) {
            areaCache = new HashMap<>();
        }
        // Set before the lookup and cleared only when a top list comes from cache or is built by
        // the callback.
        loadingTop = true;
        //没有选中item，从缓存中取顶层数据
        if (TextUtils.isEmpty(parentArea.query)) {
            // A top list under "0" exists only after a two-level reply was split; without it the
            // root list is tried, and if that is missing too the code falls through to a fetch.
            topAreas = areaCache.get(zeroKey);
            if (topAreas == null || topAreas.size() == 0) {
                currentAreas = areaCache.get(rootKey);
            } else {
                currentAreas = topAreas;
                loadingTop = false;
                topLoaded = true;
            }
        } else if (rootKey.equals(parentArea.query)) {
            //选中item为root，从缓存中取root列表
            currentAreas = areaCache.get(parentArea.query);
            // With no cached root list, the branches carried by the item are cached instead; if it
            // has none, an error is shown and no request is sent.
            if (currentAreas == null || currentAreas.size() == 0) {
                //判断parentArea的branches是否有数据，如果有则加入缓存
                if (parentArea.branches != null && parentArea.branches.size() != 0) {
                    currentAreas = parentArea.branches;
                    areaCache.put(parentArea.query, currentAreas);
                } else {
                    //否则提示失败
                    if (this.view != null) {
                        this.view.showErrorAndDismiss("获取地址信息失败");
                    }
                    return;
                }
            }
        } else {
            //其他选中item，从缓存中取其子item
            currentAreas = areaCache.get(parentArea.query);
        }

        // 如果已经该有数据，则直接显示
        if (currentAreas != null && !currentAreas.isEmpty()) {
            renderAreas(position, parentArea);
            return;
        }

        // The two branches differ only in their request classes; both send the item id and the
        // parent's query and use the same kind of callback.
        if (model.isLogisticsReady()) {

            QueryCSupportedAreaListRequestParams params
                    = new QueryCSupportedAreaListRequestParams(model.getItemId(), parentArea.query);
            // The extra parameter is attached only when the new SKU style is on.
            if (skuData != null && skuData.showNewSkuStyle) {
                params.extParam = model.getExtInfo().yxgParams;
            }

            // Each request gets its own callback, which carries position and parent so the reply
            // renders against the tapped item.
            AreaListCallback<BasicQuerySupportedAreaListResult> callback = new AreaListCallback();
            callback.setPosition(position);
            callback.setParentArea(parentArea);

            QueryCSupportedAreaListRequestClient queryCSupportedAreaListRequestClient = new QueryCSupportedAreaListRequestClient();
            queryCSupportedAreaListRequestClient.execute(params, callback, RequestEnv.getTtid());

        } else {
            QuerySupportedAreaListRequestParams params
                    = new QuerySupportedAreaListRequestParams(model.getItemId(), parentArea.query);
            if (skuData != null && skuData.showNewSkuStyle) {
                params.extParam = model.getExtInfo().yxgParams;
            }

            AreaListCallback<BasicQuerySupportedAreaListResult> callback = new AreaListCallback();
            callback.setPosition(position);
            callback.setParentArea(parentArea);

            QuerySupportedAreaListRequestClient querySupportedAreaListRequestClient = new QuerySupportedAreaListRequestClient();
            querySupportedAreaListRequestClient.execute(params, callback, RequestEnv.getTtid());
        }
    }

    @Override
    public boolean onBackPressed() {
        // Browsing below the top sets loadingTop again while topLoaded stays true, so back reloads
        // the top list. For example, the top list comes from cache, a province is tapped, then
        // back returns to the top list. At the top level loadingTop is false and back falls
        // through.
        if (loadingTop && topLoaded) {
            loadAreas(null, 0);
            return true;
        }
        // Otherwise the result of dismissArea decides; with no view, back is not consumed.
        return view != null && view.dismissArea();
    }

    /**
     * Receives one request's reply and turns it into rendering, caching, or an error message.
     */
    public class AreaListCallback<E extends BasicQuerySupportedAreaListResult> implements MtopResultListener {

        private int position;                       //选中item的position
        private AreaNewItemVO parentArea;  //选中的地址 item

        private AreaListCallback() {

        }

        public void setPosition(int position) {
            this.position = position;
        }

        public void setParentArea(AreaNewItemVO parentArea) {
            this.parentArea = parentArea;
        }

        @Override
        public void onSuccess(Object o) {
            // Unchecked cast of the reply to the declared result type.
            handleResult((E) o);
        }

        @Override
        public void onError(MtopResponse response) {
            handleError(response);
        }


        public void handleResult(E result) {
            if (null == result) {
                if (view != null) {
                    view.showErrorAndDismiss("获取地址信息失败");
                }
                return;
            }

            // Replaced before any checks, so the error paths below leave it holding the reply's
            // branches.
            currentAreas = result.branches;
            //如果没取到toplist
            if (null != parentArea && TextUtils.isEmpty(parentArea.query)) {
                //parentArea empty,current should be top
                parentArea.query = zeroKey;
                // The first item's branches decide whether the reply has one level or two.
                AreaNewItemVO area = EmptyUtils.isEmptyList(currentAreas) ? null : currentAreas.get(0);
                if (null == area) {
                    if (view != null) {
                        view.showErrorAndDismiss("获取地址信息失败");
                    }
                    return;
                }
                topAreas = area.branches;
                //如果fetch到top下面没有数据
                if (topAreas == null || topAreas.size() == 0) {
                    //表明是一级结构
                    parentArea.query = rootKey;
                    areaCache.put(rootKey, currentAreas);
                    //area为二级结构
                } else {
                    // Two levels: the first item becomes the parent and is removed from the reply.
                    // The rest are cached as the root list, and its branches plus an appended
                    // "other" entry with query "root" become the top list under "0". Example:
                    // reply [A(a1, a2), B, C] gives "0" = [a1, a2, other] and "root" = [B, C].
                    parentArea = area;
                    parentArea.query = zeroKey;
                    currentAreas.remove(parentArea);
                    areaCache.put(rootKey, currentAreas);
                    AreaNewItemVO other = new AreaNewItemVO();
                    other.leaf = false;
                    other.query = rootKey;
                    other.text = "选择其他地址";
                    topAreas.add(other);
                    areaCache.put(zeroKey, topAreas);
                    currentAreas = topAreas;
                    //area缓存已加载，置为false
                    loadingTop = false;
                    topLoaded = true;
                }
            }
            if (!EmptyUtils.isEmptyList(currentAreas)) {
                renderAreas(position, parentArea);
                // The level is cached under the parent's query. On top-level replies that key is
                // "0" or "root", so the same list is stored again.
                if (null != parentArea && !TextUtils.isEmpty(parentArea.query)) {
                    // 缓存该层数据
                    areaCache.put(parentArea.query, currentAreas);
                }
            } else {
                // An empty level counts as a failure and dismisses with the same message as a null
                // reply.
                if (view != null) {
                    view.showErrorAndDismiss("获取地址信息失败");
                }
            }
        }

        /**
         * The response is not inspected, so every failure shows the same message.
         */
        public void handleError(MtopResponse response) {
            if (view != null) {
                view.showErrorAndDismiss("获取地址信息失败");
            }
        }

        @Override
        public void onError(Object response) {
            // Casts to MtopResponse and forwards to handleError.
            handleError((MtopResponse) response);
        }
    }

    private void renderAreas(int position, AreaNewItemVO parentArea) {
        if (this.view == null || parentArea == null) {
            return;
        }
        // A "root" parent always renders from position 0, whatever index was passed in.
        if (rootKey.equals(parentArea.query)) {
            position = 0;
        }
        if (!EmptyUtils.isEmptyList(currentAreas)) {
            this.view.showAreaList(currentAreas, position, parentArea);
        }
        //顶层地址加载中时先暂停地址面板，否则恢复
        if (loadingTop) {
            showEmpty();
        } else {
            showAreaView();
        }
    }

    @Override
    public void onDestroy() {
        // The area panel is dismissed before super.onDestroy destroys any children.
        if (null != this.view) {
            this.view.dismissArea();
        }
        super.onDestroy();
    }

    public String getAreaText() {
        return areaText;
    }

    @Override
    public void onDeliveryChanged(List<String> skuIds) {
        updateDeliveryText();
    }

    private void updateDeliveryText() {
        // Pickup-point time takes priority, and next-day text is used only without it. When
        // neither applies, the text already shown is left unchanged.
        if (!TextUtils.isEmpty(model.getDeliveryId()) && model.getDeliveryInfo() != null) {
            // 有取货点时，显示可取货时间
            view.showDeliverInfo(model.getDeliveryInfo().logisticsTime);
        } else if (model.isNextDayDelivery() && model.getDeliveryDetail() != null && model.getDeliveryDetail().nextDayArriveInfo != null) {
            String text = model.getDeliveryDetail().nextDayArriveInfo.text;
            view.showDeliverInfo(text);
        }
    }

    private void showAreaView() {
        if (null != this.view) {
            this.view.resumeArea();
        }
    }

    private void showEmpty() {
        if (null != this.view) {
            this.view.pauseArea();
        }
    }
}

/*
 * Drives the delivery-area picker of the SKU panel: refresh shows the delivery time and current
 * area name, and loadAreas serves area lists from a per-query cache or, on a miss, fetches them
 * with the Taobao or Tmall area client. AreaListCallback writes each reply into the shared fields
 * currentAreas, defaultAreas, rootMode, defaultShown and the cache, then hands the list to
 * notifyAreaSelected, which calls showRootList or showBranches on the view. The first load splits
 * the reply into a default list and a top-level list, and handleBack goes from the top-level list
 * back to the default list.
 */
package app.core;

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

public class AreaPresenter extends BasePresenter2<SkuAreaView> implements SkuModelWrapper.PropValueListener, AreaPresenterContract<SkuAreaView> {
    /**
     * Cache key for the top-level list left after the first item is split off; an item whose query
     * equals this key opens that list.
     */
    private final String rootKey = "root";
    /**
     * Cache key for the default list built from the branches of the first top-level item.
     */
    private final String zeroKey = "0";
    /**
     * Maps a query string to the list it returned; created lazily in loadAreas, which always runs
     * before any callback that writes into it.
     */
    private HashMap<String, List<AreaNewItemVO>> areaCache = null;
    private List<AreaNewItemVO> defaultAreas;
    private List<AreaNewItemVO> currentAreas;
    private String addressId = "";
    /**
     * True when the list shown is the top-level list, which makes notifyAreaSelected call
     * showRootList; false while the default list is shown.
     */
    private boolean rootMode = false;
    /**
     * Set once a default list has been shown; together with rootMode it lets handleBack go from
     * the top-level list back to the default list.
     */
    private boolean defaultShown = false;

    public AreaPresenter(SkuAreaView view) {
        super(view);
    }

    @Override
    public void setSkuContext(SkuModelWrapper data) {
        super.setSkuContext(data);
        // The listener is registered only with a non-empty wrapper, so onPropValueChanged can use
        // skuContext without a null check.
        if (!SkuModelWrapper.isWrapperEmpty(skuContext)) {
            skuContext.addPropValueListener(this);
        }
    }

    @Override
    public void refresh() {
        if (view == null) {
            return;
        }
        // A missing skuInfo counts as showAreaSold; only Taobao or Tmall area-sale items pass
        // false to setVisible and get the delivery time and area name filled, and every other case
        // passes true.
        if (skuInfo == null || skuInfo.showAreaSold) {
            if (SkuModelWrapper.isWrapperEmpty(skuContext)) {
                view.setVisible(true);
            } else {
                if (skuContext.isAreaSaleTaobao() || skuContext.isAreaSaleTMall()) {
                    view.setVisible(false);
                    showLogisticsTime();
                    view.setAreaContent(skuContext.getCurrentAreaFullName());
                } else {
                    view.setVisible(true);
                }
            }
        } else {
            view.setVisible(true);
        }


    }

    @Override
    public void reset() {
        // A null area makes loadAreas start from the cached default list, or fetch the first level
        // if nothing is cached.
        loadAreas(null, 0);
    }

    @Override
    public void onPropValueChanged(List<String> propValueList) {
        // A property change can change the selected SKU, whose logistics time showLogisticsTime
        // prefers.
        showLogisticsTime();
    }

    public void loadAreas(AreaNewItemVO area, int position) {
        if (SkuModelWrapper.isWrapperEmpty(skuContext)) {
            return;
        }

        // Records the wrapper's area id as it is when the list is opened; getAddressId returns
        // this value.
        addressId = skuContext.getCurrentAreaId();

        // A null area becomes an empty-query leaf, which selects the initial default-or-top-level
        // branch below.
        if (area == null) {
            area = new AreaNewItemVO();
            area.query = "";
            area.text = "";
            area.leaf = true;
        }

        if (areaCache == null) {
            areaCache = new HashMap<>();
        }

        // Every path stays in root mode unless a cached default list is shown.
        rootMode = true;
        // Initial load: the default list wins when cached; otherwise the cached top-level list is
        // used, and a null or empty one leads to the fetch below.
        if (TextUtils.isEmpty(area.query)) {
            defaultAreas = areaCache.get(zeroKey);
            if (defaultAreas == null || defaultAreas.size() == 0) {
                currentAreas = areaCache.get(rootKey);
            } else {
                currentAreas = defaultAreas;
                rootMode = false;
                defaultShown = true;
            }
        } else if (rootKey.equals(area.query)) {
            currentAreas = areaCache.get(area.query);
            if (currentAreas == null || currentAreas.size() == 0) {
                if (area.branches != null && area.branches.size() != 0) {
                    currentAreas = area.branches;
                    areaCache.put(area.query, currentAreas);
                } else {
                    if (view != null) {
                        view.onPopupDismiss("获取地址信息失败");
                    }
                }
            }
        } else {
            currentAreas = areaCache.get(area.query);
        }

        // A cache hit shows the list at once; a miss starts an asynchronous request whose callback
        // carries the position and area so the reply is shown the same way.
        if (currentAreas != null && !currentAreas.isEmpty()) {
            notifyAreaSelected(position, area);
        } else {
            // Taobao area-sale items use the C request client and all others the Tmall client;
            // both send the item id and the area query.
            if (skuContext.isAreaSaleTaobao()) {//淘宝地址接口
                QueryCSupportedAreaListRequestParams params = new QueryCSupportedAreaListRequestParams(skuContext.getItemId(), area.query);
                if (skuInfo.yxgEnabled) {
                    params.extParam = skuContext.getYxgDataNode().yxgParams;
                }
                AreaListCallback callback = new AreaListCallback<>();
                callback.setPosition(position);
                callback.setPendingArea(area);
                QueryCSupportedAreaListRequestClient client = new QueryCSupportedAreaListRequestClient();
                client.execute(params, callback, DisplayUtils4.getTtid());
            } else { //天猫地址接口
                QuerySupportedAreaListRequestParams params = new QuerySupportedAreaListRequestParams(skuContext.getItemId(), area.query);
                if (skuInfo.yxgEnabled) {
                    params.extParam = skuContext.getYxgDataNode().yxgParams;
                }
                AreaListCallback callback = new AreaListCallback<>();
                callback.setPosition(position);
                callback.setPendingArea(area);
                QuerySupportedAreaListRequestClient client = new QuerySupportedAreaListRequestClient();
                client.execute(params, callback, DisplayUtils4.getTtid());
            }
        }
    }

    @Override
    public boolean handleBack() {
        // Root mode after a default list was shown means the user came from the default list, so
        // back reloads it instead of closing the popup.
        if (rootMode && defaultShown) {
            loadAreas(null, 0);
            return true;
        }
        // Otherwise back is consumed only if the view reports it hid the popup; children are not
        // asked.
        return (view != null && view.hidePopup());
    }

    private void notifyAreaSelected(int position, AreaNewItemVO area) {
        if (view == null || area == null) {
            return;
        }
        // Opening the top-level list ignores the caller's position and selects index 0.
        if (rootKey.equals(area.query)) {
            //根地址，则默认选中第一项
            position = 0;
        }
        if (!EmptyUtils2.isEmptyList(currentAreas)) {
            view.showAreaList(currentAreas, position, area);
        }

        // The view is told which list type it shows even when currentAreas is empty.
        if (rootMode) {
            showRootList();
        } else {
            showBranches();

        }
    }

    @Override
    public void release() {
        // The popup is hidden before the base class releases any children.
        if (view != null) {
            view.hidePopup();
        }
        super.release();
    }

    public String getAddressId() {
        return addressId;
    }

    private void showLogisticsTime() {
        // A chosen SKU with attributes supplies its own logistics time; otherwise only Tmall items
        // with next-day info set one, and in any other case the view keeps its previous text.
        if (!TextUtils.isEmpty(skuContext.getSkuId()) && skuContext.getCurrentSkuAttribute() != null) {
            view.setDeliverInfo(skuContext.getCurrentSkuAttribute().logisticsTime);
        } else {
            if (skuContext.isAreaSaleTMall() && skuContext.getDelivery() != null && skuContext.getDelivery().nextDayArriveInfo != null) {
                String logisticsTime = skuContext.getDelivery().nextDayArriveInfo.text;
                view.setDeliverInfo(logisticsTime);
            }
        }
    }

    private void showBranches() {
        if (view != null) {
            view.showBranches();
        }
    }

    private void showRootList() {
        if (view != null) {
            view.showRootList();
        }
    }

    /**
     * Receives one area-list reply; the outer class sets position and pendingArea before execute,
     * and onSuccess updates the presenter's shared fields.
     */
    public class AreaListCallback<E extends BasicQuerySupportedAreaListResult> implements MtopResultListener<E> {

        private int position;
        private AreaNewItemVO pendingArea;

        private AreaListCallback() {
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public void setPendingArea(AreaNewItemVO pendingArea) {
            this.pendingArea = pendingArea;
        }

        @Override
        public void onSuccess(E result) {
            if(result == null){
                if (view != null) {
                    view.onPopupDismiss("获取地址信息失败");
                }
                return;
            }
            currentAreas = result.branches;
            // An empty pending query marks the initial load, whose reply is split into lists.
            if (pendingArea != null && TextUtils.isEmpty(pendingArea.query)) {
                pendingArea.query = zeroKey;
                // The first top-level item decides the split; without it the load fails.
                AreaNewItemVO rootArea = EmptyUtils2.isEmptyList(currentAreas) ? null : currentAreas.get(0);
                if (rootArea == null) {
                    if (view != null) {
                        view.onPopupDismiss("获取地址信息失败");
                    }
                    return;
                }

                defaultAreas = rootArea.branches;
                // With no branches under the first item, the whole reply is the top-level list,
                // shown in root mode at position 0.
                if (defaultAreas == null || defaultAreas.size() == 0) {
                    pendingArea.query = rootKey;
                    areaCache.put(rootKey, currentAreas);
                } else {
                    // Example: reply [A(a1, a2), B, C] caches root as [B, C] and 0 as [a1, a2,
                    // other], where other is a non-leaf item with query root that opens [B, C];
                    // the default list is shown. pendingArea now refers to A itself, which is why
                    // A is taken out of the top-level list.
                    pendingArea = rootArea;
                    pendingArea.query = zeroKey;
                    currentAreas.remove(pendingArea);
                    areaCache.put(rootKey, currentAreas);
                    AreaNewItemVO groutAreaNewItemVO = new AreaNewItemVO();
                    groutAreaNewItemVO.leaf = false;
                    groutAreaNewItemVO.query = rootKey;
                    groutAreaNewItemVO.text = "选择其他地址";
                    defaultAreas.add(groutAreaNewItemVO);
                    areaCache.put(zeroKey, defaultAreas);
                    currentAreas = defaultAreas;
                    rootMode = false;
                    defaultShown = true;
                }
            }




            if (!EmptyUtils2.isEmptyList(currentAreas)) {

                notifyAreaSelected(position, pendingArea);

                // Caches the reply under the requested query so the next loadAreas for it skips
                // the request; on the initial path this stores the same list again.
                if (pendingArea != null && !TextUtils.isEmpty(pendingArea.query)) {
                    areaCache.put(pendingArea.query, currentAreas);
                }

            } else {
                if (view != null) {
                    view.onPopupDismiss("获取地址信息失败");
                }
            }
        }


        @Override
        public void onFailure(MtopResponse response) {
            if (view != null) {
                view.onPopupDismiss("获取地址信息失败");
            }
        }

        @Override
        public void onSystemFailure(MtopResponse mtopResponse) {
            // System failures get the same failure dismissal as business failures.
            onFailure(mtopResponse);
        }
    }
}

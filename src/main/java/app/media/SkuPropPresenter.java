/*
 * Builds the list of add-on service rows for a SKU panel and keeps it in step with the model.
 * bindModel registers the presenter for both service-id and sku-id changes on a valid model. Each
 * change then runs refresh, which rebuilds every row from the model's service map and passes the
 * rows to the ItemListContract view. setSelected writes checkbox changes back to the model as
 * added or removed service ids. As in the other presenters, a set $ipChange receives every call
 * instead of the local body.
 */
package app.media;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.sdk.model.sku.ServiceUnit;
import com.taobao.tao.sku.entity.dto.SkuDisplayOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SkuPropPresenter extends BasePresenter2<ItemListContract> implements SkuModelWrapper.ServiceIdListener, SkuModelWrapper.SkuIdListener, SkuPropView<ItemListContract> {

    public static transient volatile IpChange $ipChange;
    /**
     * Holds the service map from the latest buildSkuItems call. It is reassigned on every refresh.
     */
    public Map<String, ServiceUnit> skuInfoMap;
    public SkuPropPresenter(ItemListContract view) {
        super(view);
    }

    @Override
    public void bindModel(SkuModelWrapper model) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ltb/ezf;)V", new Object[]{this, model});

        } else {
            super.bindModel(model);
            // Listeners are added only for a valid model. Without them, selection changes never
            // trigger refresh.
            if (!SkuModelWrapper.isInvalid(this.model)) {
                this.model.addListener((SkuModelWrapper.ServiceIdListener) this);
                this.model.addListener((SkuModelWrapper.SkuIdListener) this);
            }
        }

    }

    @Override
    public void bindSkuData(SkuDisplayOptions v) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/tao/sku/entity/dto/a;)V", new Object[]{this, v});
        } else {
            super.bindSkuData(v);
        }

    }

    @Override
    public void refresh() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});

        } else {
            if (SkuModelWrapper.isInvalid(this.model)) {
                return;
            }
            if (view == null) {
                return;
            }
            // A null skuData does not hide the list; only an explicit showService false does.
            if (skuData != null && !skuData.showService) {
                view.setHidden(true);
                return;
            }
            view.setHidden(false);
            // Every row gets the same skuSelected flag, taken from whether the model has a SKU
            // selected at this moment.
            List<ServiceUnitData> serviceUnitDataList = buildSkuItems(this.model.isSkuSelected());
            ((ItemListContract) view).showSkuItems(serviceUnitDataList);
        }

    }

    @Override
    public void setSelected(String serviceId, boolean checked) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Z)V", new Object[]{this, serviceId, new Boolean(checked)});
        } else {
            if (SkuModelWrapper.isInvalid(this.model)) {
                return;
            }
            // Does nothing with an invalid model. Otherwise the id is added to or removed from the
            // model's set of service ids.
            if (checked) {
                this.model.addServiceId(serviceId);
            } else {
                this.model.removeServiceId(serviceId);
            }
        }
    }

    @Override
    public void showTags(List<String> tags) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Ljava/util/List;)V", new Object[]{this, tags});

        } else {
            if (view != null) {
                ((ItemListContract) view).showTags(tags);
            }
        }

    }

    @Override
    public void onSelectionChanged(String skuId, List<String> skuServiceIdList) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/util/List;)V", new Object[]{this, skuId, skuServiceIdList});
        } else {
            // The sku id and service ids passed in are ignored. The whole list is rebuilt from the
            // model instead.
            refresh();
        }
    }

    private List<ServiceUnitData> buildSkuItems(boolean isSelected) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("a.(Z)Ljava/util/List;", new Object[]{this, new Boolean(isSelected)});
        }

        // An empty or missing service map gives an empty list, not null. Row order follows the
        // map's iteration order.
        List<ServiceUnitData> serviceUnitDataList = new ArrayList<>();
        skuInfoMap = this.model.getServiceUnitMap();
        if (!EmptyUtils.isEmptyMap(skuInfoMap)) {
            for (Map.Entry<String, ServiceUnit> entry : skuInfoMap.entrySet()) {
                String serviceId = entry.getKey(); // service id
                ServiceUnit skuInfo = entry.getValue(); // sku info
                // A service with no children becomes one row whose id is its map key. A service
                // with children becomes one row per child, using the child's own id, and the
                // parent itself gets no row.
                if (EmptyUtils.isEmptyList(skuInfo.children)) {
                    ServiceUnitData itemData = new ServiceUnitData();
                    itemData.skuSelected = isSelected;
                    itemData.id = serviceId;
                    itemData.name = skuInfo.name;
                    itemData.isGift = skuInfo.isGift;
                    if (!itemData.isGift) {
                        // Prices are divided by 100 before display. For example, 1990 becomes
                        // 19.9, is formatted as "¥19.90", and is then passed to trimDecimalZeros.
                        double price = skuInfo.price / 100.0;
                        itemData.displayText = SkuUtils2.trimDecimalZeros("¥" + String.format(java.util.Locale.CHINA, "%.2f", Double.valueOf(price)));
                    } else {
                        if (!TextUtils.isEmpty(skuInfo.giftText)) {
                            itemData.displayText = skuInfo.giftText;
                        } else {
                            // Gifts show their giftText, or this fixed label when giftText is null
                            // or empty.
                            itemData.displayText = "[商家赠送]";
                        }
                    }
                    serviceUnitDataList.add(itemData);
                    continue;
                }

                for (ServiceUnit item : skuInfo.children) { // child list is not empty
                    ServiceUnitData itemData = new ServiceUnitData();
                    itemData.skuSelected = isSelected;
                    itemData.id = item.id;
                    itemData.name = item.name;//name
                    itemData.isGift = item.isGift; //isGift
                    if (!itemData.isGift) {
                        // Child prices skip the %.2f formatting and are concatenated directly. For
                        // example, 1000 gives "¥10.0" before trimDecimalZeros.
                        itemData.displayText = SkuUtils2.trimDecimalZeros("¥" + item.price / 100.0);
                    } else {
                        if (!TextUtils.isEmpty(item.giftText)) {
                            itemData.displayText = item.giftText;//gift content
                        } else {
                            itemData.displayText = "[商家赠送]";
                        }
                    }
                    serviceUnitDataList.add(itemData);
                }
            }

        }

        // Checked state comes only from the model's stored service ids, so rebuilt rows keep
        // earlier selections by id.
        for (ServiceUnitData data : serviceUnitDataList) {
            if (model.containsServiceId(data.id)) {
                data.checked = true;
            }
        }

        return serviceUnitDataList;
    }

}

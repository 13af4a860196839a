/*
 * Builds the list of add-on services for the chosen SKU and keeps it in step with the shared
 * SkuModelWrapper. setSkuContext subscribes this presenter to service-id and sku-id changes. A
 * sku-id change reruns refresh, which rebuilds the items from the merged service map and marks the
 * ones already checked. A service-id change only passes the list to showItemNames. setSelected
 * writes a user's choice back to the context. A non-null static $ipChange takes over each instance
 * method except the constructor and the private super$ helpers.
 */
package app.core;

import com.taobao.tao.sku.entity.dto.SkuDisplayOptions;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SkuListPresenter extends BasePresenter2<ProductionListListener> implements SkuModelWrapper.ServiceIdListener, SkuModelWrapper.SkuIdListener, SkuSelectable<ProductionListListener> {

    public static transient volatile IpChange $ipChange;
    /**
     * Replaced by the context's merged service map on every buildSkuItems call; its keys become
     * service ids of entries with an empty f.
     */
    public Map<String, com.taobao.android.detail.sdk.model.sku.SkuServiceItem> skuMap;

    public SkuListPresenter(ProductionListListener view) {
        super(view);
    }

    @Override
    public void setSkuContext(SkuModelWrapper skuContext) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ltb/dlo;)V", new Object[]{this, skuContext});
        } else {
            super.setSkuContext(skuContext);
            // Subscribes only for a non-empty wrapper. With an empty one this presenter gets no
            // change callbacks, and refresh and setSelected return early.
            if (!SkuModelWrapper.isWrapperEmpty(this.skuContext)){
                this.skuContext.addServiceIdListener(this);
                this.skuContext.addSkuIdListener(this);
            }

        }
    }

    @Override
    public void setSkuInfo(SkuDisplayOptions skuInfo) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/tao/sku/entity/dto/a;)V", new Object[]{this, skuInfo});
        } else {
            super.setSkuInfo(skuInfo);
        }
    }

    @Override
    public void refresh() {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
        } else {
                // Both guards return silently, so nothing is shown without context data and a
                // view.
                if (SkuModelWrapper.isWrapperEmpty(skuContext)){
                    return;
                }
                if (view == null){
                    return;
                }
                // A null skuInfo falls into the else branch and builds the list; only an explicit
                // showService of false takes this branch.
                if (skuInfo != null && !skuInfo.showService){
                    view.setVisible(true);
                }else {
                    view.setVisible(false);
                    // Every item is selectable only once the SKU properties are complete.
                    List<RelatedItem> relatedItemList = buildSkuItems(skuContext.isSkuPropComplete());
                    view.showRelatedItems(relatedItemList);
                }

        }
    }

    @Override
    public void setSelected(String itemId, boolean isSelected) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Z)V", new Object[]{this, itemId, new Boolean(isSelected)});
        } else {
            if (SkuModelWrapper.isWrapperEmpty(skuContext)){
                return;
            }
            if (isSelected) {
                // Writes the choice to the context only; the built items are not changed here.
                skuContext.checkSkuService(itemId);
            } else {
                skuContext.unCheckSkuService(itemId);
            }
        }
    }

    @Override
    public void onServiceIdChanged(List<String> list) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Ljava/util/List;)V", new Object[]{this, list});
        } else {
            if (this.view != null) {
                this.view.showItemNames(list);
            }
        }
    }

    @Override
    public void onSkuIdChanged(String skuId, List<String> list) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/util/List;)V", new Object[]{this, skuId, list});
        } else {
            // Both arguments are ignored; the whole list is rebuilt from the context.
            this.refresh();
        }
    }


    private List<RelatedItem> buildSkuItems(boolean skuPropComplete) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List<RelatedItem>) ipChange.ipc$dispatch("a.(Z)Ljava/util/List;", new Object[]{this, new Boolean(skuPropComplete)});
        } else {
            List<RelatedItem> relatedItems = new ArrayList<RelatedItem>();
            skuMap = skuContext.getCurrentMergedSkuServiceItem();

            if (!EmptyUtils2.isEmptyMap(skuMap)) {

                for (Map.Entry<String, com.taobao.android.detail.sdk.model.sku.SkuServiceItem> item : skuMap.entrySet()) {
                    String skuId = item.getKey();
                    com.taobao.android.detail.sdk.model.sku.SkuServiceItem skuItem = item.getValue();

                    // An entry with an empty f yields one item keyed by the map key. Otherwise the
                    // entry itself adds nothing, and each element of f becomes an item keyed by
                    // its own a.
                    if (EmptyUtils2.isEmptyList(skuItem.f)) {
                        //具体的sku数据
                        RelatedItem relatedItem = new RelatedItem();
                        relatedItem.canSelect = skuPropComplete;
                        relatedItem.serviceId = skuId;
                        relatedItem.content = skuItem.b;
                        relatedItem.free = skuItem.c;
                        if (!relatedItem.free) {
                            // d is divided by 100.0 and formatted with two decimals, so 1990 gives
                            // ¥19.90 before the string goes to SkuUtils2.trimTrailingZeros.
                            // Locale.CHINA keeps a dot as the decimal separator.
                            double priceVal = skuItem.d / 100.0;
                            String price = "\u00a5" + String.format(Locale.CHINA, "%.2f", Double.valueOf(priceVal));
                            relatedItem.price = SkuUtils2.trimTrailingZeros(price);
                        } else {
                            // A free item shows e when it is non-empty, otherwise the fixed
                            // bracketed label.
                            if (!TextUtils.isEmpty(skuItem.e)) {
                                relatedItem.price = skuItem.e;
                            } else {
                                relatedItem.price = "[商家赠送]";
                            }
                        }

                        relatedItems.add(relatedItem);

                    } else {
                        //子配件
                        for (com.taobao.android.detail.sdk.model.sku.SkuServiceItem subItem : skuItem.f) {
                            RelatedItem relatedItem = new RelatedItem();
                            relatedItem.canSelect = skuPropComplete;
                            relatedItem.serviceId = subItem.a;
                            relatedItem.content = subItem.b;
                            relatedItem.free = subItem.c;
                            if (!relatedItem.free) {
                                // Sub-items skip String.format and use plain double-to-string
                                // conversion, so 1990 gives ¥19.9 and 2000 gives ¥20.0 before the
                                // same trimming call.
                                relatedItem.price = "\u00a5" + subItem.d / 100.0;
                                relatedItem.price = SkuUtils2.trimTrailingZeros(relatedItem.price);
                            } else {
                                if (!TextUtils.isEmpty(subItem.e)) {
                                    relatedItem.price = subItem.e;
                                } else {
                                    relatedItem.price = "[商家赠送]";
                                }
                            }

                            relatedItems.add(relatedItem);
                        }
                    }

                }
            }



            //根据已选ServiceId确定选中项
            for (RelatedItem relatedItem : relatedItems) {
                // Runs over items from both branches; an item whose id the context reports as
                // checked is marked, and the others are left as constructed.
                if (skuContext.isServiceChecked(relatedItem.serviceId)) {
                    relatedItem.checked = true;
                }
            }

            return relatedItems;
        }
    }

    /**
     * Routes a dispatched super call by the hashCode of the name to one of the two private
     * helpers. Any other name throws InstantReloadException, and a matched call returns null.
     */
    public static Object ipc$super(SkuListPresenter presenter, String name, Object... args) throws InstantReloadException {
        switch (name.hashCode()) {
            case -446763887:
                presenter.super$setSkuContext((SkuModelWrapper) args[0]);
                break;
            case 1394463938:
                presenter.super$setSkuInfo((SkuDisplayOptions) args[0]);
                break;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        name, Integer.valueOf(name.hashCode()), "tb/dmn"));
        }
        return null;
    }

    /**
     * The static ipc$super cannot call super directly, so these private wrappers do it.
     */
    private void super$setSkuContext(SkuModelWrapper skuContext) {
        super.setSkuContext(skuContext);
    }

    private void super$setSkuInfo(SkuDisplayOptions skuInfo) {
        super.setSkuInfo(skuInfo);
    }

}

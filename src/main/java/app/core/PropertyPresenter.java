/*
 * Connects the sku property view to the wrapper that holds the checked property values. The view
 * sends selections as a property id and a value id, which are joined into one pair id and checked
 * or unchecked in the wrapper. Once the full path is selected, a selection may instead jump to
 * another item through two bus events. The wrapper reports back through onPropValueChanged, which
 * redraws the values with the uncheckable and tagged lists. setSkuContext must receive a non-empty
 * wrapper for that callback to arrive.
 */
package app.core;

import app.media.SkuPropUtils;

import android.text.TextUtils;

import com.taobao.android.detail.sdk.event.basic.TextEvent;
import com.taobao.android.trade.event.EventCenter;
import com.taobao.android.detail.sdk.model.node.SkuBaseNode;
import com.taobao.tao.sku.entity.dto.SkuEventParam;
import com.taobao.tao.sku.entity.dto.SkuTrackParam;

import java.util.List;

public class PropertyPresenter extends BasePresenter2<SkuPropertyView> implements SkuModelWrapper.PropValueListener, PropertyView<SkuPropertyView> {
    public PropertyPresenter(SkuPropertyView view) {
        super(view);
    }

    @Override
    public void setSkuContext(SkuModelWrapper wrapper) {
        super.setSkuContext(wrapper);
        // Only a non-empty wrapper gets the listener. A SkuPropertyPresenter view also receives
        // the wrapper's getMacWeexUrl value through setItemId.
        if (!SkuModelWrapper.isWrapperEmpty(skuContext)) {
            skuContext.addPropValueListener(this);
            if (view != null && view instanceof SkuPropertyPresenter) {
                ((SkuPropertyPresenter) view).setItemId(skuContext.getMacWeexUrl());
            }
        }
    }

    @Override
    public void onPropertyChanged(String propId, String propValueId, boolean checked) {
        setPropertySelected(SkuPropUtils.joinPropPair(propId, propValueId), checked);
    }

    @Override
    public void refresh() {
        // The first drawing passes null as the tagged list. onPropValueChanged later fills it from
        // getShowTagPropValueIdList.
        List<SkuBaseNode.SkuProperty> properties = skuContext.getSkuProps();
        if (view != null) {
            view.showProperties(properties);
            view.showSkuValues(skuContext.getCheckedPropValueIdList(), skuContext.getUncheckablePropValueIdList2(), null);
        }
    }

    @Override
    public void setPropertySelected(String propPairId, boolean selected) {
        if (!SkuModelWrapper.isWrapperEmpty(skuContext)) {
            if (selected) {
                // A value is checked only when dispatchPropertyEvents did not handle it. For a
                // non-empty wrapper, unchecking always goes straight to the wrapper.
                if (!dispatchPropertyEvents(propPairId)) {
                    skuContext.checkPropValueId(propPairId);
                }
            } else {
                skuContext.unCheckPropValueId(propPairId);
            }
        }
    }

    /**
     * Returns true when the selection was handled here, either by jumping to another item
     * or because the selected path has no sku, so the value must not be checked.
     */
    private boolean dispatchPropertyEvents(String propPairId) {
        // Until checkAllSkuPathSelected is true for this pair, false is returned and the value
        // gets checked.
        if (skuContext.checkAllSkuPathSelected(propPairId)) {
            if (skuContext.checkSkuIdExisted(propPairId)) {
                // When jumping is off, or no jump item id exists for the checked path, false is
                // returned and the pair is checked in place.
                if (skuInfo.skuJumpEnabled) {
                    String propPath = skuContext.getCheckedPropPath();
                    String jumpItemId = skuContext.getJumpItemId(propPath);
                    if (!TextUtils.isEmpty(jumpItemId)) {
                        if (view instanceof SkuPropertyPresenter) {
                            ((SkuPropertyPresenter) view).showLoading4();
                        }
                        SkuTrackParam trackParam = new SkuTrackParam();
                        SkuEventParam eventParam = new SkuEventParam();
                        trackParam.skuId = skuContext.getCheckedPropValueIdList();
                        eventParam.skuId = skuContext.getCheckedPropValueIdList();
                        // The jump is announced the same way as a cross-sku choice: a TextEvent
                        // with tracking parameters, then an ItemParam2. Both carry the jump item
                        // id and the checked prop value ids.
                        EventCenter.getBusFor(context).post(new TextEvent(jumpItemId, trackParam));
                        EventCenter.getBusFor(context).post(new ItemParam2(jumpItemId, eventParam));
                        return true;
                    }
                }
            } else {
                // A complete path with no existing sku id is handled here, which leaves the value
                // unchecked.
                return true;
            }
        }
        return false;
    }

    @Override
    public void onPropValueChanged(List<String> selectedPropValueIdList) {
        if (view != null) {
            List<String> gPropValueIdList = skuContext.getUncheckablePropValueIdList2();
            List<String> hotPropValueIdList = skuContext.getShowTagPropValueIdList();
            view.showSkuValues(selectedPropValueIdList, gPropValueIdList, hotPropValueIdList);
        }
    }

    public void onPropertyValueSelected(String propertyValue) {
        if (view != null) {
            view.showTitle(propertyValue);
        }
    }
}

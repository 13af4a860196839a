/*
 * Turns an action model into an event by switching on its type string, passing along the action's
 * params and, for some types, the data context, JSON object and extra map. A type that is null,
 * empty or not among the cases yields null.
 */
package app.core;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.detail.core.event.basic.LocatorEvent;
import com.taobao.android.detail.core.event.basic.MapParamEvent;
import com.taobao.android.detail.core.event.basic.PropsEvent;
import com.taobao.android.detail.core.event.basic.TaxDescEvent;
import com.taobao.android.detail.datasdk.event.params.SkuBottomBarStyleDTO;
import com.taobao.android.detail.datasdk.model.datamodel.node.DataContext;
import com.taobao.android.detail.datasdk.model.datamodel.template.ActionModel;
import com.taobao.android.trade.event.Event;

import java.util.Map;

public class ActionEventMapper implements ActionEventFactory2 {
    @Override
    public Event createEvent(ActionModel actionModel, DataContext nodeModel, JSONObject jsonObject, Map<String, Object> map) {
        // Never reassigned, so the final return always gives null when no case returned first.
        Event event = null;
        // A null model is folded into a null type so the single emptiness check below covers both,
        // and every case can then read actionModel.params without its own null check.
        String actionType = actionModel != null ? actionModel.type : null;
        if (!TextUtils.isEmpty(actionType)) {
            switch (actionType) {
                case "open_url":
                    return new UrlModel(actionModel.params);

                case "ut_exposure":
                    return new MapParamEvent2(actionModel.params);

                case "user_track":
                    // Tracking data comes from the node's data first and from the raw JSON only
                    // when no node is given; with neither, the action still produces an
                    // exposure-style event from its params.
                    if (nodeModel != null) {
                        return new TrackParam(actionModel.params, nodeModel.getData());
                    } else if (jsonObject != null) {
                        return new TrackParam(actionModel.params, jsonObject);
                    }
                    // Without any tracking data, fall back to the exposure event
                    return new MapParamEvent2(actionModel.params);
                case "disappear":
                    return new MapParamEvent(actionModel.params);
                case "open_product_params":
                    return new PropsEvent(nodeModel, actionModel.params);
                case "open_tax_desc":
                    return new TaxDescEvent(nodeModel);
                case "locator":
                    return new LocatorEvent(actionModel.params);
                case "open_sale_promotion":
                    return new SalePromotionEvent(actionModel.params);
                case "open_rate":
                    // Built with no arguments, so this action's params are not used.
                    return new RateKeywordParam();



                case "closePopupWindow":
                    return new ActionParam2(actionModel, nodeModel, jsonObject, map);
                case "openPopupWindow":
                    return new ActionComponentParam(actionModel, nodeModel, jsonObject, map);
                case "open_sku": {
                    // The bottom bar style is fixed here rather than read from the action params.
                    return new OpenSkuEvent(SkuBottomBarStyleDTO.ADD_CART_AND_BUY);
                }
                case "postMessage": {
                    return new PostMessageEvent(actionModel, nodeModel, jsonObject, map);
                }
                case "update_item": {
                    return new ItemParam2(actionModel.params);
                }

            }
        }

        return event;
    }
}

/*
 * Maps an action's type string to a new Event built from the action's params. Some types also use
 * the data context, section JSON and extra parameters. A null action, an empty type or an
 * unrecognized type gives null.
 */
package app.media;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.detail.core.event.basic.LocatorTrackArgsEvent;
import com.taobao.android.detail.core.event.basic.PropsEvent;
import com.taobao.android.detail.core.event.basic.TaxDescEvent;
import com.taobao.android.detail.core.event.basic.TrackParamsEvent;
import com.taobao.android.detail.datasdk.event.params.SkuBottomBarStyleDTO;
import com.taobao.android.detail.datasdk.model.datamodel.node.DataContext;
import com.taobao.android.detail.datasdk.model.datamodel.template.ActionModel;
import com.taobao.android.trade.event.Event;

import app.core.PostMessageEvent;

import java.util.Map;

public class DefaultActionHandler implements ActionHandler {

    @Override
    public Event handle(ActionModel actionModel, DataContext dataContext, JSONObject sectionJSON, Map<String, Object> extraParams) {
        // Checking for an empty type also keeps the string switch from throwing on a null type.
        if (actionModel == null || TextUtils.isEmpty(actionModel.type)) {
            return null;
        }
        String actionType = actionModel.type;
        switch (actionType) {
            case "open_url":
                return new UrlParam(actionModel.params);
            case "user_track":
                // Data from the DataContext wins over sectionJSON. With neither present, control
                // falls through into ut_exposure instead of returning.
                if (dataContext != null) {
                    return new TrackParam(actionModel.params, dataContext.getData());
                } else if (sectionJSON != null) {
                    return new TrackParam(actionModel.params, sectionJSON);
                }
                // 无数据时落到通用参数事件
            case "ut_exposure":
                // Both ut_exposure and a user_track without data leave the switch here and end in
                // the MapParamEvent built after it.
                break;
            case "disappear":
                return new TrackParamsEvent(actionModel.params);
            case "open_product_params":
                return new PropsEvent(dataContext,actionModel.params);
            case "open_tax_desc":
                return new TaxDescEvent(dataContext);
            case "locator":
                return new LocatorTrackArgsEvent(actionModel.params);
            case "open_sale_promotion":
                return new PromotionEvent(actionModel.params);
            case "open_rate":
                return new RateParam();
            case "openPopupWindow":
                return new ComponentBindingHolder(actionModel,dataContext,sectionJSON,extraParams);
            case "postMessage":
                return new PostMessageEvent(actionModel,dataContext,sectionJSON,extraParams);
            case "closePopupWindow":
                return new ActionInitHolder(actionModel,dataContext,sectionJSON,extraParams);
            case "update_item":
                return new ItemSkuParam(actionModel.params);
            // open_sku ignores the action params and always asks for the add-to-cart-and-buy
            // bottom bar style.
            case "open_sku":
                return new BottomBarStyle(SkuBottomBarStyleDTO.ADD_CART_AND_BUY);
            // ChainActionEventFactory treats a null result as a cue to ask its next handler.
            default:
                return null;
        }
        return new MapParamEvent(actionModel.params);
    }
}

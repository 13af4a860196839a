/*
 * Builds an event from an event model made of a key plus params, choosing the event type by key.
 * Unlike ActionEventFactory2 it also handles copy, dial, open_url and the contract checkbox, whose
 * state comes from the value argument rather than from params. A null model or an unknown key
 * gives null.
 */
package app.media;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.trade.event.Event;

/**
 * 根据事件名创建事件
 */
public class EventFactory2 {
    public static Event createEvent(BaseValue value, JSONObject eventModel) {
        if (eventModel == null) {
            return null;
        }
        String key = eventModel.getString("key");
        JSONObject params = eventModel.getJSONObject("params");

        // A model without a key gives a null string here, and switching on a null string throws
        // NullPointerException rather than reaching default.
        switch (key) {
            case "confirm_and_pay":
                return new ConfirmAndPayParam(params);
            case "pay":
                return new PayParam(params);
            case "confirm_good":
                return new ConfirmGoodParam(params);
            case "remind_delivery":
                return new RemindDeliveryParam(params);
            case "delete_order":
                return new DeleteOrderParam(params);
            case "cancel_order":
                return new CancelOrderParam(params);
            case "copy":
                return new CopyParam(params);
            case "dial":
                return new DialParam(params);
            case "open_url":
                return new OpenUrlParam(params);
            case "contract_checkbox":
                // Only a FlaggedValue carries the checkbox state; for any other value, including
                // null, no event is made.
                if (value instanceof FlaggedValue) {
                    boolean checked = ((FlaggedValue) value).getEnabled();
                    return new ContractCheckboxParam(checked);
                } else {
                    return null;
                }
            default:
                return null;
        }
    }
}

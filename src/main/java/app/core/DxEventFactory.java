/*
 * Turns one action description into a trade event. The "key" string picks the event class, and the
 * nested "params" object feeds its constructor. Mapping happens in two steps: key to an int code,
 * then code to constructor. A null description or an unrecognized key yields null. When the
 * $ipChange hook is set, the whole call goes to it instead.
 */
package app.core;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.trade.event.Event;

public class DxEventFactory {
    public static transient volatile IpChange $ipChange;

    public static Event createEvent(ItemBase item, JSONObject params) {
        int event;
        IpChange change = $ipChange;
        if (change != null) {
            return (Event) change.ipc$dispatch("a.(Ltb/bnh;Lcom/alibaba/fastjson/JSONObject;)Lcom/taobao/android/trade/event/Event;", new Object[]{item, params});
        } else if (params == null) {
            return null;
        } else {
            // Callers must supply a key: a missing "key" gives null here, and switching on a null
            // String throws NullPointerException.
            String key = params.getString("key");
            // May be null; every constructor that receives it below checks for or simply stores a
            // null payload.
            JSONObject paramsObj = params.getJSONObject("params");
            // Map the action key to an event type; unknown keys yield no event.
            switch (key) {
                case "confirm_and_pay":
                    event = 5;
                    break;
                case "cancel_order":
                    event = 4;
                    break;
                case "contract_checkbox":
                    event = 3;
                    break;
                case "open_url":
                    event = 0;
                    break;
                case "delete_order":
                    event = 6;
                    break;
                case "pay":
                    event = 8;
                    break;
                case "copy":
                    event = 1;
                    break;
                case "dial":
                    event = 2;
                    break;
                case "remind_delivery":
                    event = 7;
                    break;
                case "confirm_good":
                    event = 9;
                    break;
                default:
                    event = -1;
                    break;
            }
            // Codes are local to this method. For example, "copy" becomes 1 and builds a CopyEvent
            // from paramsObj.
            switch (event) {
                case 0:
                    return new OpenUrlEvent(paramsObj);
                case 1:
                    return new CopyEvent(paramsObj);
                case 2:
                    return new DialEvent(paramsObj);
                case 3:
                    // The checkbox event ignores paramsObj and takes its state from the item, so
                    // an item that is not an EnabledItem produces no event.
                    if (item instanceof EnabledItem) {
                        return new ContractCheckboxEvent(((EnabledItem) item).isEnabled());
                    }
                    return null;
                case 4:
                    return new CancelOrderEvent(paramsObj);
                case 5:
                    return new ConfirmAndPayEvent(paramsObj);
                case 6:
                    return new DeleteOrderEvent(paramsObj);
                case 7:
                    return new RemindDeliveryEvent(paramsObj);
                case 8:
                    return new PayEvent(paramsObj);
                case 9:
                    return new ConfirmGoodEvent(paramsObj);
                // Reached by code -1, that is, by any unlisted key.
                default:
                    return null;
            }
        }
    }
}

/*
 * Maps an order action key and its JSON payload to a trade event. A first switch turns the key
 * into an int code, and a second builds the event for that code. Depending on the code, it passes
 * the payload on, drops it, or pulls a URL out of it. Null, empty and unknown keys give null. With
 * the $ipChange hook set, the hook supplies the result instead.
 */
package app.core;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.trade.event.Event;

public class OrderEventFactory {
    public static transient volatile IpChange $ipChange;

    public static Event createEvent(String key, JSONObject param) {
        String copy;
        int event;
        IpChange change = $ipChange;
        if (change != null) {
            return (Event) change.ipc$dispatch("a.(Ljava/lang/String;Lcom/alibaba/fastjson/JSONObject;)Lcom/taobao/android/trade/event/Event;", new Object[]{key, param});
        } else if (TextUtils.isEmpty(key)) {
            return null;
        } else {
            // Map the order action key to an event type; unknown keys yield no event.
            switch (key) {
                case "append_rate":
                    event = 9;
                    break;
                case "confirm_and_pay":
                    event = 0;
                    break;
                case "cancel_order":
                    event = 7;
                    break;
                case "view_content":
                    event = 11;
                    break;
                case "view_logistic":
                    event = 10;
                    break;
                case "delete_order":
                    event = 4;
                    break;
                case "pay":
                    event = 1;
                    break;
                case "rate":
                    event = 8;
                    break;
                case "comment":
                    event = 5;
                    break;
                case "contact":
                    event = 6;
                    break;
                case "remind_delivery":
                    event = 2;
                    break;
                case "confirm_good":
                    event = 3;
                    break;
                default:
                    event = -1;
                    break;
            }
            // These codes differ from DxEventFactory's; for example, "pay" maps to 1 here but to 8
            // there.
            switch (event) {
                case 0:
                    return new ConfirmAndPayEvent(param);
                case 1:
                    // param is typed JSONObject, so the JSON constructor runs and reads
                    // "taoMainOrderId" from it.
                    return new PayEvent(param);
                case 2:
                    return new RemindDeliveryEvent(param);
                case 3:
                    return new ConfirmGoodEvent(param);
                case 4:
                    return new DeleteOrderEvent(param);
                case 5:
                    // Comment and contact events carry no parameter, so the payload is dropped.
                    return new CommentEvent();
                case 6:
                    return new ContactEvent();
                case 7:
                    return new CancelOrderEvent(param);
                // Both "rate" and "append_rate" open the link in the same "rateUrl" entry.
                case 8:
                case 9:
                    if (param != null) {
                        copy = param.getString("rateUrl");
                    } else {
                        copy = null;
                    }
                    // copy is a String, so OpenUrlEvent(String) is chosen; a null payload or a
                    // missing key gives an event whose URL is null.
                    return new OpenUrlEvent(copy);
                case 10:
                    // The logistics and content views read their own URL keys in the same way.
                    if (param != null) {
                        copy = param.getString("logisticUrl");
                    } else {
                        copy = null;
                    }
                    return new OpenUrlEvent(copy);
                case 11:
                    if (param != null) {
                        copy = param.getString("contentUrl");
                    } else {
                        copy = null;
                    }
                    return new OpenUrlEvent(copy);
                // Code -1, produced by any unlisted key.
                default:
                    return null;
            }
        }
    }
}

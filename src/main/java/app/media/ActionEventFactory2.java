/*
 * Maps an action name to the event object that carries its payload, reading any needed values from
 * the optional params object. Names it does not know, and null or empty names, give null, so
 * callers must check the result before using it.
 */
package app.media;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.trade.event.Event;

/**
 * 根据事件名创建事件
 */
public class ActionEventFactory2 {
    public static Event createEvent(String action, JSONObject params) {
        // TextUtils.isEmpty covers both null and the empty string, which also keeps the string
        // switch below from throwing on a null action.
        if (TextUtils.isEmpty(action)) {
            return null;
        }
        switch (action) {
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
            case "append_rate":
            // Both rating actions open the same URL, read from rateUrl; a null params object
            // yields an OpenUrlParam holding a null URL.
            case "rate":
                String url = params == null ? null : params.getString("rateUrl");
                return new OpenUrlParam(url);
            case "view_logistic":
                String logisticUrl = params == null ? null : params.getString("logisticUrl");
                return new OpenUrlParam(logisticUrl);
            case "view_content":
                String contentUrl = params == null ? null : params.getString("contentUrl");
                return new OpenUrlParam(contentUrl);
            case "comment":
                return new CommentParam2();
            case "contact":
                return new ContactParam();

            default:
                return null;
        }
    }

}

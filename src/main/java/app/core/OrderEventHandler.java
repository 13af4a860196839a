/*
 * Handles a view event by converting array entries into trade events through EventFactory2,
 * passing along the bound item. Any exception ends the loop silently: entries already posted stay
 * posted and the rest are dropped. When the $ipChange hook is set, it takes the call instead.
 */
package app.core;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.dinamicx.b;
import com.taobao.android.dinamicx.q;
import com.taobao.android.trade.event.EventCenter;

import java.util.Iterator;

import app.media.BaseValue;
import app.media.EventFactory2;

/**
 * Posts one event per JSON object in the single array argument, on the trade bus named
 * at construction.
 */
public class OrderEventHandler extends b {
    public static transient volatile IpChange $ipChange;
    public static final long DX_EVENT_HANDLEIHOMEEVENT = -3511835433336285360L;
    private String eventName;

    public OrderEventHandler(String eventName) {
        this.eventName = eventName;
    }

    @Override
    public void handleEvent(BaseValue item, Object[] args, q binder) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("handleEvent.(Ltb/bnh;[Ljava/lang/Object;Lcom/taobao/android/dinamicx/p;)V", new Object[]{this, item, args, binder});
        } else if (args != null && args.length == 1) {
            try {
                // If the argument is not a JSONArray, the cast throws ClassCastException, which
                // the catch below silences.
                Iterator<Object> iter = ((JSONArray) args[0]).iterator();
                while (iter.hasNext()) {
                    Object object = iter.next();
                    // Entries that are not JSON objects are skipped without stopping the loop.
                    if (object instanceof JSONObject) {
                        // The bus is looked up by name for each entry, and whatever the factory
                        // returns is posted without a null check.
                        EventCenter.getBus(this.eventName).post(EventFactory2.createEvent(item, (JSONObject) object));
                    }
                }
            } catch (Exception e) {
            }
        }
    }
}

/*
 * Handles a template event in one of two ways chosen by argument count. With one argument, a JSON
 * array of action models, each model becomes an event through EventFactory2 and is posted to the
 * bus named by eventName. With two arguments, a list of group descriptions and a map of event
 * lists, it builds groups for an OrderMorePopup and shows it. Any exception is swallowed, so bad
 * input ends handling silently, after any events already posted.
 */
package app.media;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dinamicx.b;
import com.taobao.android.dinamicx.q;
import com.taobao.android.trade.event.Event;
import com.taobao.android.trade.event.EventCenter;
import com.taobao.homeai.trade.order.widget.OrderMorePopup;

import java.util.ArrayList;

/**
 * Description: 一个参数时派发事件列表，两个参数时弹出更多操作弹窗
 */
public class ItemListEventHandler extends b {
    public static final long DX_EVENT_HANDLEIHOMEEVENT = -3511835433336285360L;
    /**
     * Name of the EventCenter bus that events are posted to; it is also passed on to the popup.
     */
    private String eventName;

    public ItemListEventHandler(String eventName) {
        this.eventName = eventName;
    }

    @Override
    public void handleEvent(BaseValue value, Object[] args, q dxRenderContext) {

        try {
            if (args != null && args.length == 1) {

                JSONArray actions = (JSONArray) args[0];
                for (Object action : actions) {
                    // Entries that are not JSON objects are skipped; value is passed along so
                    // contract checkbox events can read its state.
                    if (action instanceof JSONObject) {
                        Event event = EventFactory2.createEvent(value, (JSONObject) action);
                        EventCenter.getBus(eventName).post(event);
                    }
                }
            }
            if (args != null && args.length == 2) {
                JSONArray reportModels = (JSONArray) args[0];
                JSONObject allEvents = (JSONObject) args[1];
                ArrayList<OrderMorePopup.PopupGroup> groups = new ArrayList<>();
                for (int i = 0; i < reportModels.size(); i++) {
                    JSONObject reportModel = (JSONObject) reportModels.get(i);
                    OrderMorePopup.PopupGroup group = new OrderMorePopup.PopupGroup();
                    group.highlight = reportModel.getBoolean("highlight");
                    group.title = reportModel.getString("title");

                    // The group's event key looks up its item list in allEvents; a missing list
                    // leaves events null, and the resulting exception drops the whole popup
                    // through the catch.
                    JSONArray events = allEvents.getJSONArray(reportModel.getString("event"));
                    ArrayList<OrderMorePopup.PopupItem> items = new ArrayList<>();
                    for (int j = 0; j < events.size(); j++) {
                        OrderMorePopup.PopupItem item = new OrderMorePopup.PopupItem();
                        // Each item keeps the raw event JSON as its extras, without turning it
                        // into an event here.
                        item.extras = (JSONObject) events.get(j);
                        items.add(item);
                    }
                    group.items = items;
                    groups.add(group);
                }
                new OrderMorePopup(dxRenderContext.j(), groups, value, eventName).showAt(dxRenderContext.q());
            }
        } catch (Exception e) {
            // ignore
        }
    }
}

/*
 * Sends exposure events and page exposures to the event sink from EventSinkProvider, gated by
 * runtime switches. Event ids are built as scene.actionType.actionName. They pass only when they
 * start with the shopping cart, order list or search item list expose prefixes and the matching
 * switch is on. Nothing is sent when the sink is missing or the event carries no arguments.
 */
package app.media;

import android.text.TextUtils;

import com.taobao.android.behavix.behavixswitch.BehavixSwitch;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 曝光上报类
 */
public class ExposeReporter {

    private static ExposeReporter instance;

    private ExposeReporter() {
    }

    public static ExposeReporter getInstance() {

        if (instance == null) {
            synchronized (ExposeReporter.class) {
                if (instance == null) {
                    instance = new ExposeReporter();
                }
            }
        }

        return instance;
    }

    public void reportEvent(ActionNodeBase actionNode) {
        // For example, scene Page_ShoppingCart, actionType expose and actionName item give
        // Page_ShoppingCart.expose.item, which depends on enableTradeRecmdExpose.
        String eventId = String.format("%s.%s.%s", actionNode.scene, actionNode.actionType, actionNode.actionName);
        if (!this.isExposeEnabled(eventId)) {
            return;
        }

        EventSink2 eventSink = EventSinkProvider.getEventSink();
        if (eventSink == null) {
            return;
        }

        // A null or empty argument map produces no report.
        if (actionNode.actionArgs != null && actionNode.actionArgs.size() != 0) {
            JSONObject jsonValue = new JSONObject(actionNode.actionArgs);
            eventSink.commitExpose(eventId, jsonValue);
        }
    }

    public void reportLegacyEvent(UserActionNode userActionNode) {
        String eventId = String.format("%s.%s.%s", userActionNode.scene, userActionNode.actionType, userActionNode.actionName);
        if (!this.isExposeEnabled(eventId)) {
            return;
        }

        EventSink2 eventSink = EventSinkProvider.getEventSink();
        if (eventSink == null) {
            return;
        }

        HashMap map = userActionNode.getValueMap();
        if (map != null && map.size() != 0) {
            JSONObject jsonValue = new JSONObject(map);
            // Legacy events use the same id and gating but are committed under that id with .old
            // appended, which keeps them apart from new-style reports.
            eventSink.commitExpose(eventId + ".old", jsonValue);
        }
    }

    public void exposePage(String pageName) {
        if (pageName == null) {
            return;
        }

        // Only the three named pages can set enabled; any other page name leaves it false and
        // returns below without reporting.
        boolean enabled = false;
        if (TextUtils.equals(pageName, "Page_ShoppingCart") || TextUtils.equals(pageName, "Page_OrderList")) {
            if (BehavixSwitch.getBoolean("enableTradeRecmdExpose", false)) {
                enabled = true;
            } else {
                return;
            }
        } else if (TextUtils.equals(pageName, "Page_SearchItemList")) {
            if (BehavixSwitch.getBoolean("enableSearchExpose", false)) {
                enabled = true;
            } else {
                return;
            }
        }

        if (!enabled) {
            return;
        }

        EventSink2 eventSink = EventSinkProvider.getEventSink();
        if (eventSink == null) {
            return;
        }

        eventSink.commitPageExpose(pageName);
    }

    private boolean isExposeEnabled(String eventId) {
        // Both switches default to false when unset, so exposures stay off unless the switch is
        // turned on; a null id is rejected.
        if (eventId != null && (eventId.startsWith("Page_ShoppingCart.expose") || eventId.startsWith("Page_OrderList.expose"))) {
            return BehavixSwitch.getBoolean("enableTradeRecmdExpose", false);
        } else {
            return eventId != null && eventId.startsWith("Page_SearchItemList.expose") ? BehavixSwitch.getBoolean("enableSearchExpose", false) : false;
        }
    }
}

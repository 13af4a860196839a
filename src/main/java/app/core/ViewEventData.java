/*
 * Event data attached to a template component: its item, position, an optional bus key and an
 * event type.
 */
package app.core;

import android.text.TextUtils;

import com.taobao.android.bifrost.data.model.node.DataNode;

public class ViewEventData {

    public int position = 0;
    public DataNode.ComponentItem componentItem;
    public String eventKey;
    public String eventType;

    public ViewEventData(DataNode.ComponentItem data, int position, String key, String eventType) {
        this.componentItem = data;
        this.position = position;
        this.eventKey = key;
        // A null or empty type becomes "BIFROST_NORMAL", so ClickReporter always receives a
        // non-empty type.
        this.eventType = TextUtils.isEmpty(eventType) ? "BIFROST_NORMAL" : eventType;
    }
}

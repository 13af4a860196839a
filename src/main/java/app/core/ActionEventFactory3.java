/*
 * Contract for turning an action model, together with its node bundle, into an Event.
 */
package app.core;

import com.taobao.android.detail.sdk.model.node.NodeBundle;
import com.taobao.android.detail.datasdk.model.datamodel.template.ActionModel;
import com.taobao.android.trade.event.Event;

public interface ActionEventFactory3 {
    Event createEvent(ActionModel actionModel, NodeBundle viewContext);
}

/*
 * Turns a text-keyed request into an action event posted on a detail activity's event bus.
 * handleEvent casts the event to TextParam2 and passes it to handleAction. handleAction gets a
 * ProtocolManager from findProtocolManager, looks up the ActionModel stored under the event's
 * text, resolves that model's params against the current node data, and posts the event that
 * ActionEventFactory builds. The activity's controller supplies both the node model and the
 * view-model tree, so it must be set up before events arrive.
 */
package app.core;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.core.detail.activity.DetailCoreActivity;
import com.taobao.android.detail.core.utils.JsonTemplateUtils;
import com.taobao.android.detail.datasdk.model.datamodel.node.DataContext;
import com.taobao.android.detail.datasdk.model.datamodel.template.ActionModel;
import com.taobao.android.detail.datasdk.model.viewmodel.main.ComponentViewModel;
import com.taobao.android.trade.event.Event;
import com.taobao.android.trade.event.EventCenter;
import com.taobao.android.trade.event.EventResult;
import com.taobao.android.trade.event.Subscriber2;
import com.taobao.android.trade.event.ThreadMode;

import java.util.Iterator;
import java.util.Map;

public class ActionEventHandler implements Subscriber2 {

    /**
     * When this static hook is non-null, each method below forwards its call to it and returns its
     * answer, skipping the local logic.
     */
    public static transient volatile IpChange $ipChange;
    private DetailCoreActivity activity;

    public ActionEventHandler(DetailCoreActivity detailCoreActivity) {
        this.activity = detailCoreActivity;
    }

    @Override // com.taobao.android.trade.event.EventSubscriber
    public EventResult handleEvent(Event event) {
        // The cast throws ClassCastException for any event that is not a TextParam2, so this
        // subscriber must only receive that event type.
        return handleAction((TextParam2) event);
    }

    public EventResult handleAction(TextParam2 textParam2) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (EventResult) ipChange.ipc$dispatch("a.(Ltb/ayt;)Lcom/taobao/android/trade/event/i;", new Object[]{this, textParam2});
        }
        ProtocolManager findProtocolManager = findProtocolManager();
        DataContext nodeModel = this.activity.getController().nodeBundle.nodeModel;
        // This is the only case reported as FAILURE, because no action can be looked up without a
        // protocol manager.
        if (findProtocolManager == null) {
            return EventResult.FAILURE;
        }
        ActionModel actionModel = findProtocolManager.findAction(textParam2.getText());
        // An unknown text is not treated as an error: nothing is posted and SUCCESS is still
        // returned.
        if (actionModel != null) {
            JSONObject jSONObject = actionModel.params;
            if (jSONObject != null) {
                Iterator<Map.Entry<String, Object>> it = jSONObject.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<String, Object> next = it.next();
                    // Each value is replaced through the entry, so the params object of the
                    // returned ActionModel is modified in place with values resolved against the
                    // node data.
                    next.setValue(JsonTemplateUtils.resolveJsonValue(nodeModel.getData(), next.getValue()));
                }
            }
            Event actionEvent = ActionEventFactory.createEvent(this.activity, actionModel, nodeModel, null, null);
            // A null from the factory means nothing is posted, and the result is still SUCCESS.
            if (actionEvent != null) {
                EventCenter.getBusFor(this.activity).post(actionEvent);
            }
        }
        return EventResult.SUCCESS;
    }

    @Override // com.taobao.android.trade.event.EventSubscriber
    public ThreadMode getThreadMode() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ThreadMode) ipChange.ipc$dispatch("getThreadMode.()Lcom/taobao/android/trade/event/ThreadMode;", new Object[]{this});
        }
        return ThreadMode.MainThread;
    }

    private ProtocolManager findProtocolManager() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ProtocolManager) ipChange.ipc$dispatch("a.()Ltb/bdl;", new Object[]{this});
        }
        ProtocolManager protocolManager = null;
        DataModelHolder dataModelHolder = this.activity.getController().dataModelHolder;
        // Any missing link in the chain from holder to main view-model holder to component list to
        // model leaves the result null.
        if (!(dataModelHolder == null || dataModelHolder.mainViewModelHolder == null)) {
            MainViewModelHolder mainViewModelHolder = dataModelHolder.mainViewModelHolder;
            if (!(mainViewModelHolder.components == null || mainViewModelHolder.components.isEmpty())) {
                // Only the first component's model is asked for the protocol manager.
                ComponentViewModel componentViewModel = mainViewModelHolder.components.get(0);
                if (componentViewModel.model != null) {
                    protocolManager = componentViewModel.model.getProtocolManager();
                }
            }
        }
        return protocolManager;
    }
}

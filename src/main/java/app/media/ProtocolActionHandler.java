/*
 * Turns a text key from a TextParamHolder event into a protocol action, fills the action's params
 * from the page data and posts the resulting event on the activity's event bus. The protocol
 * manager is found through the first view model of the detail root's main section, and without one
 * the handler returns FAILURE. A key with no matching action, or an action that yields no event,
 * still returns SUCCESS.
 */
package app.media;

import com.taobao.android.detail.core.detail.activity.DetailCoreActivity;
import com.taobao.android.detail.core.utils.JsonPlaceholderUtils;
import com.taobao.android.detail.datasdk.model.datamodel.node.DataContext;
import com.taobao.android.detail.datasdk.model.datamodel.template.ActionModel;
import com.taobao.android.trade.event.Event;
import com.taobao.android.trade.event.EventCenter;
import com.taobao.android.trade.event.EventResult;
import com.taobao.android.trade.event.Subscriber2;
import com.taobao.android.trade.event.ThreadMode;

import java.util.Iterator;
import java.util.Map;

public class ProtocolActionHandler implements Subscriber2 {

    private DetailCoreActivity activity;

    public ProtocolActionHandler(DetailCoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public EventResult handleEvent(Event event) {
        return handleAction((TextParamHolder) event);
    }

    public EventResult handleAction(TextParamHolder textParamHolder) {

        ProtocolManager protocolComponent = getProtocolManager();
        // The data context is read before the manager check, so it is fetched even when the call
        // then returns FAILURE; it serves both placeholder resolution and event creation.
        DataContext mainContext = activity.getController().model.dataContext;
        if(protocolComponent == null){
            return EventResult.FAILURE;
        }
        ActionModel curAction = protocolComponent.findAction(textParamHolder.getText());
        if(curAction != null) {
            if(curAction.params != null){
                // Resolve placeholders in the action params against the main data context
                Iterator<Map.Entry<String, Object>> iter = curAction.params.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry<String, Object> entry = iter.next();
                    Object value = entry.getValue();
                    // Values are replaced in place through the map entry, so the resolved values
                    // remain in curAction.params after this call.
                    entry.setValue(JsonPlaceholderUtils.resolvePlaceholders(mainContext.getData(), value));
                }
            }
            Event event = EventFactory.createEvent(activity, curAction, mainContext, null, null);
            // Only a non-null event is posted; a null result is dropped silently and the method
            // still reports SUCCESS.
            if(event != null){
                EventCenter.getBusFor(activity).post(event);
            }
        }
        return EventResult.SUCCESS;
    }

    @Override
    public ThreadMode getThreadMode() {
        return ThreadMode.MainThread;
    }


    private ProtocolManager getProtocolManager() {
        DetailRoot dmComponent = activity.getController().detailRoot;
        // Each link of the chain is checked, so a missing root or section, a null or empty view
        // model list, or a first model without a component model yields null instead of throwing.
        if (dmComponent == null || dmComponent.mainSection == null
                || dmComponent.mainSection.viewModels == null
                || dmComponent.mainSection.viewModels.isEmpty()
                || dmComponent.mainSection.viewModels.get(0).componentModel == null) {
            return null;
        }
        return dmComponent.mainSection.viewModels.get(0).componentModel.getProtocolManager();
    }
}

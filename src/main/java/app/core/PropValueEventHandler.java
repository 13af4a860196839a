/*
 * Applies a SKU property selection from an EventParamHolder2 event on the main thread. It passes
 * the value id and selected flag to the SKU model of the activity's DetailCoreContext. When the
 * model refuses a selection, a sold-out toast is shown. The event always reports SUCCESS,
 * including when the activity, context or model is null.
 */
package app.core;

import com.taobao.android.detail.core.detail.activity.DetailCoreActivity;
import com.taobao.android.detail.core.event.params.PropValueParams;
import com.taobao.android.trade.event.Event;
import com.taobao.android.trade.event.EventResult;
import com.taobao.android.trade.event.Subscriber2;
import com.taobao.android.trade.event.ThreadMode;

public class PropValueEventHandler implements Subscriber2 {
    public DetailCoreActivity activity;

    @Override
    public EventResult handleEvent(Event event) {
        return changeProperty((EventParamHolder2) event);
    }

    public PropValueEventHandler(DetailCoreActivity activity) {
        this.activity = activity;
    }

    public EventResult changeProperty(EventParamHolder2 eventParamHolder) {

        // The cast means the holder's eventParams must be a PropValueParams, or a
        // ClassCastException is thrown.
        PropValueParams eventParams = (PropValueParams) eventParamHolder.eventParams;

        // changePropValueId runs only when the whole chain is non-null, and its false result
        // triggers the branch below.
        if (activity != null && activity.getDetailCoreContext() != null
                && activity.getDetailCoreContext().getSkuModel() != null && !activity.getDetailCoreContext().getSkuModel()
                .changePropValueId(eventParams.propValueId, eventParams.selected)){
            // Only a refused selection shows the toast; a refused deselection is silent.
            if (eventParams.selected) {
                DisplayUtils4.showToast("当前属性已卖完～");
            }
        }
        return EventResult.SUCCESS;
    }

    @Override
    public ThreadMode getThreadMode() {
        return ThreadMode.MainThread;
    }


}

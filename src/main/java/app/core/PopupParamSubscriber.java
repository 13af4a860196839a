/*
 * Handles popup-display events by unwrapping a PopupShowParams from the incoming LayoutParam. Its
 * source, target, data, options and extras go to a PopupPresenter bound to the activity. One
 * presenter serves all events for this subscriber, and init runs after show on every event.
 */
package app.core;

import com.taobao.android.detail.core.detail.activity.DetailCoreActivity;
import com.taobao.android.detail.core.event.params.PopupShowParams;
import com.taobao.android.trade.event.Event;
import com.taobao.android.trade.event.EventResult;
import com.taobao.android.trade.event.Subscriber2;
import com.taobao.android.trade.event.ThreadMode;

import static com.taobao.android.trade.event.EventResult.SUCCESS;

public class PopupParamSubscriber implements Subscriber2 {
    public DetailCoreActivity activity;

    private PopupPresenter popup;

    public PopupParamSubscriber(DetailCoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public EventResult handleEvent(Event event) {
        LayoutParam param = (LayoutParam) event;
        return showPopup(param);
    }

    @Override
    public ThreadMode getThreadMode() {
        return ThreadMode.MainThread;
    }

    public EventResult showPopup(LayoutParam param) {
        // Throws ClassCastException if the event's parameter is not a PopupShowParams.
        PopupShowParams popupParam = (PopupShowParams) param.getParam();
        // the presenter is created lazily and reused for later events
        if (popup == null) {
            popup = new PopupPresenter(activity);
        }
        // show is called before init, and both run again on each event, even with the reused
        // presenter.
        popup.show(popupParam.source, popupParam.target, popupParam.data, popupParam.options, popupParam.extras);
        popup.init();
        return SUCCESS;
    }
}

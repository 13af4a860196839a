/*
 * Handles a popup event on the main thread: it reads the PopupParams carried by the event, binds
 * their id, data, title, style and extra to a popup manager, then shows it. The manager is created
 * on the first event and reused afterwards, so each later event rebinds and reshows the same
 * instance.
 */
package app.media;

import com.taobao.android.detail.core.detail.activity.DetailCoreActivity;
import com.taobao.android.detail.core.event.params.PopupParams;
import com.taobao.android.trade.event.Event;
import com.taobao.android.trade.event.EventResult;
import com.taobao.android.trade.event.Subscriber2;
import com.taobao.android.trade.event.ThreadMode;

public class PopupEventHandler implements Subscriber2 {

    public DetailCoreActivity activity;
    private PopupManager popupManager;

    public PopupEventHandler(DetailCoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public EventResult handleEvent(Event event) {
        // The cast requires a ViewParamHolder; any other event type throws ClassCastException
        // here.
        return showPopup((ViewParamHolder) event);
    }

    public EventResult showPopup(ViewParamHolder viewParamHolder) {
        PopupParams params = (PopupParams) viewParamHolder.getParam();
        if (popupManager == null) {
            popupManager = new PopupManager(activity);
        }
        popupManager.bindData(params.id, params.data, params.title, params.style, params.extra);
        popupManager.show();
        return EventResult.SUCCESS;
    }

    @Override
    public ThreadMode getThreadMode() {
        return ThreadMode.MainThread;
    }
}

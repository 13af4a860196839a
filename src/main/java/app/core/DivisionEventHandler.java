/*
 * Handles a ButtonParam event on the main thread by popping the back stack of the detail
 * fragment's activity, then posting a LocatorEvent with locatorId "divisionDesc" to the activity's
 * event bus. The handler returns FAILURE before doing anything if the activity, its
 * DetailCoreContext or that context's detailController is null. Otherwise it returns SUCCESS, even
 * when popping the back stack fails.
 */
package app.core;

import com.taobao.android.detail.core.detail.activity.DetailCoreActivity;
import com.taobao.android.detail.core.event.basic.LocatorEvent;
import com.taobao.android.trade.event.Event;
import com.taobao.android.trade.event.EventCenter;
import com.taobao.android.trade.event.EventBus;
import com.taobao.android.trade.event.EventResult;
import com.taobao.android.trade.event.Subscriber2;
import com.taobao.android.trade.event.ThreadMode;

public class DivisionEventHandler implements Subscriber2 {

    private DetailCoreActivity activity;

    @Override
    public EventResult handleEvent(Event event) {
        // The cast means only ButtonParam events may be routed here; any other event type throws
        // ClassCastException.
        return closeDivision((ButtonParam) event);
    }

    public DivisionEventHandler(DetailCoreActivity activity) {
        this.activity = activity;
    }

    public EventResult closeDivision(ButtonParam param) {

        if (activity == null) {
            return EventResult.FAILURE;
        }

        DetailCoreContext detailCoreContext = activity.getDetailCoreContext();
        if (detailCoreContext == null) {
            return EventResult.FAILURE;
        }
        if (detailCoreContext.detailController == null) {
            return EventResult.FAILURE;
        }

        try {
            // Any exception from the pop, such as a null fragment activity, is swallowed so that
            // the locator event below is still posted.
            if (activity.k().detailFragment != null)
                activity.k().detailFragment.getActivity().getSupportFragmentManager()
                        .popBackStack();
        } catch (Exception e) {

        }
        EventBus eventManager = EventCenter.getBusFor(activity);
        // The event is built with a null argument, and only locatorId is set, which names the
        // target section.
        LocatorEvent scrollEvent = new LocatorEvent(null);
        scrollEvent.locatorId = "divisionDesc";
        eventManager.post(scrollEvent);

        return EventResult.SUCCESS;
    }

    @Override
    public ThreadMode getThreadMode() {
        return ThreadMode.MainThread;
    }
}

/*
 * Opens a tax description fragment on the main thread with the title and list carried by a
 * TaxDescEvent, returning SUCCESS only when the list is non-empty and the fragment starts without
 * throwing.
 */
package app.media;

import com.taobao.android.detail.core.detail.activity.DetailCoreActivity;
import com.taobao.android.detail.core.detail.kit.fragment.TaxDescFragment;
import com.taobao.android.detail.core.event.basic.TaxDescEvent;
import com.taobao.android.trade.event.Event;
import com.taobao.android.trade.event.EventResult;
import com.taobao.android.trade.event.Subscriber2;
import com.taobao.android.trade.event.ThreadMode;

public class TaxDescEventHandler implements Subscriber2 {

    private DetailCoreActivity activity;


    public TaxDescEventHandler(DetailCoreActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public EventResult handleEvent(Event event) {
        // The cast requires a TaxDescEvent; any other event type throws ClassCastException before
        // the null check in showTaxDesc can run.
        return showTaxDesc((TaxDescEvent) event);
    }

    public EventResult showTaxDesc(TaxDescEvent taxDescEvent){
        // A null event or a null or empty tax list gives FAILURE and opens nothing, and so does a
        // startFragment that throws.
        if (taxDescEvent != null
                && taxDescEvent.getTaxDescList() != null
                && !taxDescEvent.getTaxDescList().isEmpty()) {
            try {
                // The title is passed as it comes, with no fallback; only the list is tested
                // before opening.
                TaxDescFragment.startFragment(activity, taxDescEvent.getTaxDescTitle(), taxDescEvent.getTaxDescList());
            } catch (Exception e) {
                return EventResult.FAILURE;
            }
            return EventResult.SUCCESS;
        }
        return EventResult.FAILURE;
    }
    @Override
    public ThreadMode getThreadMode() {
        return ThreadMode.MainThread;
    }
}

/*
 * Opens the tax-description page for a detail activity when a TaxDescEvent arrives. openTaxDesc
 * rejects a null event or an empty or null description list with FAILURE. Otherwise it starts
 * TaxDescFragment with the event's title and list. Events are handled on the main thread.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.core.detail.activity.DetailCoreActivity;
import com.taobao.android.detail.core.detail.kit.fragment.TaxDescFragment;
import com.taobao.android.detail.core.event.basic.TaxDescEvent;
import com.taobao.android.trade.event.Event;
import com.taobao.android.trade.event.EventResult;
import com.taobao.android.trade.event.Subscriber2;
import com.taobao.android.trade.event.ThreadMode;

public class TaxDescEventHandler implements Subscriber2 {

    /**
     * When this static hook is non-null, each method below forwards its call to it and returns its
     * answer.
     */
    public static transient volatile IpChange $ipChange;
    private DetailCoreActivity activity;

    public TaxDescEventHandler(DetailCoreActivity detailCoreActivity) {
        this.activity = detailCoreActivity;
    }

    @Override // com.taobao.android.trade.event.EventSubscriber
    public EventResult handleEvent(Event event) {
        // Events that are not TaxDescEvent make this cast throw ClassCastException.
        return openTaxDesc((TaxDescEvent) event);
    }

    public EventResult openTaxDesc(TaxDescEvent taxDescEvent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (EventResult) ipChange.ipc$dispatch("a.(Lcom/taobao/android/detail/core/event/basic/i;)Lcom/taobao/android/trade/event/i;", new Object[]{this, taxDescEvent});
        } else if (taxDescEvent == null || taxDescEvent.getTaxDescList() == null || taxDescEvent.getTaxDescList().isEmpty()) {
            return EventResult.FAILURE;
        } else {
            try {
                // Any exception while starting the fragment is swallowed and turned into FAILURE,
                // so callers only see the result code.
                TaxDescFragment.startFragment(this.activity, taxDescEvent.getTaxDescTitle(), taxDescEvent.getTaxDescList());
            } catch (Exception ignored) {
                return EventResult.FAILURE;
            }
            // SUCCESS is reached only after startFragment returned without throwing.
            return EventResult.SUCCESS;
        }
    }

    @Override // com.taobao.android.trade.event.EventSubscriber
    public ThreadMode getThreadMode() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ThreadMode) ipChange.ipc$dispatch("getThreadMode.()Lcom/taobao/android/trade/event/ThreadMode;", new Object[]{this});
        }
        return ThreadMode.MainThread;
    }
}

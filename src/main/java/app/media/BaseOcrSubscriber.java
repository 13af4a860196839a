/*
 * Base for Subscriber2 event handlers. handleEvent casts each incoming Event to ValueParamHolder
 * and passes it to handleBusinessEvent, which subclasses override. getThreadMode asks for delivery
 * on the main thread, and subclasses supply an OcrManager through createOcrManager.
 */
package app.media;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.core.utils.ocr.OcrManager;
import com.taobao.android.trade.event.Event;
import com.taobao.android.trade.event.EventResult;
import com.taobao.android.trade.event.Subscriber2;
import com.taobao.android.trade.event.ThreadMode;

public abstract class BaseOcrSubscriber implements Subscriber2 {

    /**
     * Hook checked at the top of every method here. When it is set, the call goes to its
     * ipc$dispatch with a descriptor string and the arguments, and that result is returned instead
     * of running the body below.
     */
    public static transient volatile IpChange $ipChange;
    public static final String TAG = "BaseGetOCRManagerSubscriber";
    public Context context;

    public BaseOcrSubscriber(Context context) {
        this.context = context;
    }

    /**
     * The default returns EventResult.SUCCESS without reading the event; subclasses override it to
     * act on the holder.
     */
    public EventResult handleBusinessEvent(ValueParamHolder ocrEvent) {
        IpChange ipChange = this.$ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (EventResult) ipChange.ipc$dispatch("a.(Ltb/btb;)Lcom/taobao/android/trade/event/i;", new Object[]{this, ocrEvent});
        }
        return EventResult.SUCCESS;
    }

    @Override
    public EventResult handleEvent(Event event) {
        IpChange ipChange = this.$ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (EventResult) ipChange.ipc$dispatch("handleEvent.(Lcom/taobao/android/trade/event/Event;)Lcom/taobao/android/trade/event/i;", new Object[]{this, event});
        }
        // The cast throws ClassCastException if an event of any other type reaches this
        // subscriber.
        return handleBusinessEvent((ValueParamHolder) event);
    }

    @Override
    public ThreadMode getThreadMode() {
        IpChange ipChange = this.$ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ThreadMode) ipChange.ipc$dispatch("getThreadMode.()Lcom/taobao/android/trade/event/ThreadMode;", new Object[]{this});
        }
        // MainThread asks the event dispatcher to run handleEvent on the main thread.
        return ThreadMode.MainThread;
    }

    /**
     * Each subclass supplies the OcrManager; nothing in this class calls it.
     */
    public abstract OcrManager createOcrManager();
}

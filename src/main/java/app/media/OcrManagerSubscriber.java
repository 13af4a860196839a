/*
 * Answers the request for a detail page's OCR manager. handleEvent casts each incoming event to
 * GetOcrManagerEvent and passes it to handleBusinessEvent, which reports SUCCESS only when the
 * stored context is a DetailCoreActivity. getOcrManager applies the same check and returns that
 * activity's OcrManager, or null otherwise. Every method first reads the static $ipChange field;
 * when it holds an IpChange, the call goes to ipc$dispatch with a signature string and the
 * arguments, and the local body is skipped.
 */
package app.media;

import android.content.Context;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.core.detail.activity.DetailCoreActivity;
import com.taobao.android.detail.core.utils.ocr.OcrManager;
import com.taobao.android.trade.event.Event;
import com.taobao.android.trade.event.EventResult;
import com.taobao.android.trade.event.ThreadMode;

public class OcrManagerSubscriber extends BaseOcrManagerSubscriber {
    public static transient volatile IpChange $ipChange;
    public static final String TAG = "GetOCRManagerSubscriber";

    @Override
    public EventResult handleEvent(Event event) {
        IpChange ipChange = $ipChange;
        // Any Event that is not a GetOcrManagerEvent fails this cast with a ClassCastException
        // before handleBusinessEvent runs.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? handleBusinessEvent((GetOcrManagerEvent) event) : (EventResult) ipChange.ipc$dispatch("handleEvent.(Lcom/taobao/android/trade/event/Event;)Lcom/taobao/android/trade/event/i;", new Object[]{this, event});
    }

    public OcrManagerSubscriber(Context context) {
        super(context);
    }

    @Override
    public EventResult handleBusinessEvent(GetOcrManagerEvent ocrManagerEvent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (EventResult) ipChange.ipc$dispatch("a.(Ltb/btb;)Lcom/taobao/android/trade/event/i;", new Object[]{this, ocrManagerEvent});
        } else if (this.context == null || !(this.context instanceof DetailCoreActivity)) {
            return EventResult.FAILURE;
        } else {
            return EventResult.SUCCESS;
        }
    }

    @Override
    public ThreadMode getThreadMode() {
        IpChange ipChange = $ipChange;
        // The event bus is told to deliver to this subscriber on the main thread.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? ThreadMode.MainThread : (ThreadMode) ipChange.ipc$dispatch("getThreadMode.()Lcom/taobao/android/trade/event/ThreadMode;", new Object[]{this});
    }

    @Override
    public OcrManager getOcrManager() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (OcrManager) ipChange.ipc$dispatch("a.()Lcom/taobao/android/detail/core/utils/ocr/d;", new Object[]{this});
        } else if (this.context == null || !(this.context instanceof DetailCoreActivity)) {
            return null;
        } else {
            return ((DetailCoreActivity) this.context).getOcrManager();
        }
    }

    /**
     * Always throws InstantReloadException naming the requested method and its hash code; no super
     * call is resolved here.
     */
    public static Object ipc$super(OcrManagerSubscriber subscriber, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "tb/bub"));
    }
}

/*
 * An abstract event subscriber. handleEvent casts each incoming Event to LabelParam and hands it
 * to onEvent, and getThreadMode asks for main-thread delivery. Subclasses supply an OcrManager
 * through getOcrManager and can use the Context kept from construction. When the static $ipChange
 * hook is set, onEvent and getThreadMode return its ipc$dispatch result instead of their own
 * defaults.
 */
package app.core;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.core.utils.ocr.OcrManager;
import com.taobao.android.trade.event.Event;
import com.taobao.android.trade.event.EventResult;
import com.taobao.android.trade.event.Subscriber2;
import com.taobao.android.trade.event.ThreadMode;

/**
 * 获取OcrManager的subscriber
 *
 * @see OcrManager
 */
public abstract class BaseGetOcrManagerSubscriber implements Subscriber2 {

    public static final String TAG = "BaseGetOCRManagerSubscriber";
    public static transient volatile IpChange $ipChange;

    
    public Context context;
    
    public BaseGetOcrManagerSubscriber(Context context) {
        this.context = context;
    }

    @Override
    public EventResult handleEvent(Event event) {
        // The cast assumes only LabelParam events reach this subscriber; any other Event type
        // throws ClassCastException here.
        return onEvent((LabelParam) event);
    }

    public EventResult onEvent(LabelParam labelParam) {
        IpChange ipChange = $ipChange;
        // Without the hook the result is EventResult.SUCCESS and labelParam is never read.
        return ipChange != null ? (EventResult) ipChange.ipc$dispatch("a.(Ltb/azc;)Lcom/taobao/android/trade/event/i;", new Object[]{this, labelParam}) : EventResult.SUCCESS;
    }

    @Override
    public ThreadMode getThreadMode() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (ThreadMode) ipChange.ipc$dispatch("getThreadMode.()Lcom/taobao/android/trade/event/ThreadMode;", new Object[]{this}) : ThreadMode.MainThread;
    }

    public abstract OcrManager getOcrManager();
}

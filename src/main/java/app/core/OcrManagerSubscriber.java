/*
 * Answers event-bus requests for the OCR manager, and only succeeds when the inherited context is
 * a DetailCoreActivity. handleEvent casts the event and hands it to onEvent, which returns SUCCESS
 * or FAILURE on that check alone. getOcrManager reads the manager from that activity and returns
 * null for any other or null context. Delivery is requested on the main thread.
 */
package app.core;

import android.content.Context;

import com.taobao.android.detail.core.detail.activity.DetailCoreActivity;
import com.taobao.android.detail.core.utils.ocr.OcrManager;
import com.taobao.android.trade.event.Event;
import com.taobao.android.trade.event.EventResult;
import com.taobao.android.trade.event.ThreadMode;

import static com.taobao.android.trade.event.EventResult.FAILURE;
import static com.taobao.android.trade.event.EventResult.SUCCESS;

public class OcrManagerSubscriber extends BaseGetOcrManagerSubscriber {

    public static final String TAG = "GetOCRManagerSubscriber";

    public OcrManagerSubscriber(Context context){
        super(context);
    }

    @Override
    public EventResult handleEvent(Event event) {
        // The cast throws ClassCastException if the bus delivers an event that is not a
        // LabelParam.
        return onEvent((LabelParam)event);
    }

    @Override
    public EventResult onEvent(LabelParam param){
        if (context != null && context instanceof DetailCoreActivity) {
            return SUCCESS;
        }

        return FAILURE;
    }

    @Override
    public ThreadMode getThreadMode() {
        return ThreadMode.MainThread;
    }

    @Override
    public OcrManager getOcrManager() {
        OcrManager ocrManager = null;
        // The instanceof test is false for null, so the separate null check only repeats it.
        if (context != null && context instanceof DetailCoreActivity) {
            ocrManager = ((DetailCoreActivity)context).getOcrManager();
        }
        return ocrManager;
    }
}

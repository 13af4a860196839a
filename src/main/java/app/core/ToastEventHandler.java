/*
 * Shows a short message for a ToggleParam event on the main thread. A type of "2" uses
 * SystemToast. Any other type, including null, uses a ToastPopup that a Handler dismisses after
 * 2000 ms. Both paths pass 2 when enabled is true and 1 otherwise, and every call returns SUCCESS.
 */
package app.core;

import android.os.Handler;
import android.text.TextUtils;

import com.taobao.android.detail.core.detail.activity.DetailCoreActivity;
import com.taobao.android.detail.core.detail.widget.toast.SystemToast;
import com.taobao.android.detail.core.detail.widget.toast.ToastPopup;
import com.taobao.android.trade.event.Event;
import com.taobao.android.trade.event.EventResult;
import com.taobao.android.trade.event.Subscriber2;
import com.taobao.android.trade.event.ThreadMode;

public class ToastEventHandler implements Subscriber2 {
    public DetailCoreActivity activity;
    /**
     * Created in the constructor on the constructing thread's looper, and used only to schedule
     * the popup's delayed dismiss.
     */
    private Handler handler;

    @Override
    public EventResult handleEvent(Event event) {
        return showToast((ToggleParam) event);
    }

    public ToastEventHandler(DetailCoreActivity activity) {
        this.activity = activity;
        this.handler = new Handler();
    }

    public EventResult showToast(ToggleParam toggleParam) {
        // A finishing activity or an empty label shows nothing, but the method still reports
        // SUCCESS.
        if (activity.isFinishing() || TextUtils.isEmpty(toggleParam.label)) {
            return EventResult.SUCCESS;
        }
        // Comparing the constant to the field keeps a null type from throwing; null simply takes
        // the popup branch.
        if ("2".equals(toggleParam.type)) {
            SystemToast systemToast = new SystemToast(activity);
            systemToast.showMessage(toggleParam.label, toggleParam.enabled ? 2 : 1);
        } else {
            final ToastPopup toastPopup = new ToastPopup(activity);
            toastPopup.showMessage(toggleParam.label, toggleParam.enabled ? 2 : 1);
            // Each call schedules its own dismiss for its own popup, so overlapping messages close
            // independently, each 2 seconds after it was shown.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    toastPopup.dismiss();
                }
            }, 2000);
        }
        return EventResult.SUCCESS;
    }

    @Override
    public ThreadMode getThreadMode() {
        return ThreadMode.MainThread;
    }
}

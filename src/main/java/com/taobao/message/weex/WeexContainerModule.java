/*
 * Lets Weex JavaScript show, dismiss or set margins on its native container. Each call logs both
 * locally and remotely, then posts a WeexContainerEvent on the shared event bus, tagged with the
 * H() value of the Weex instance; the view changes themselves are left to whatever subscribes to
 * that bus. When the static $ipChange is set, each call is handed to ipc$dispatch instead.
 */
package com.taobao.message.weex;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.util.LocalLog;
import com.taobao.message.kit.util.RemoteLog;
import com.taobao.message.util.EventBusHelper;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;

public class WeexContainerModule extends WXModule {
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "WeexContainerModule";
    @JSMethod(uiThread = true)
    public void show() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) ipChange.ipc$dispatch("show.()V",new Object[]{this});
        else {
            LocalLog.e(TAG, "show");
            RemoteLog.e(TAG, "show");
            EventBusHelper.getEventBusInstance().post(new WeexContainerEvent(mWXSDKInstance.H(), WeexContainerEvent.TYPE_SHOW));
        }
    }

    @JSMethod(uiThread = true)
    public void dismiss() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) ipChange.ipc$dispatch("dismiss.()V",new Object[]{this});
        else {
            LocalLog.e(TAG, "dismiss");
            RemoteLog.e(TAG, "dismiss");
            EventBusHelper.getEventBusInstance().post(new WeexContainerEvent(mWXSDKInstance.H(), WeexContainerEvent.TYPE_DISMISS));
        }
    }

    @JSMethod(uiThread = true)
    public void margin(int left, int top, int right, int bottom) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) ipChange.ipc$dispatch("margin.(IIII)V",new Object[]{this,new Integer(left),new Integer(top),new Integer(right),new Integer(bottom)});
        else {
            // Only top is written to both logs; the other three sides are not logged.
            LocalLog.e(TAG, "margin top" + String.valueOf(top));
            RemoteLog.e(TAG, "margin top" + String.valueOf(top));
            WeexContainerEvent event = new WeexContainerEvent(mWXSDKInstance.H(), WeexContainerEvent.TYPE_MARGIN);
            // Each side is halved with integer division before it is widened to float, so odd
            // values lose the half: top = 25 becomes 12.0, not 12.5.
            event.arg0f = left / 2;
            event.arg1f = top / 2;
            event.arg2f = right / 2;
            event.arg3f = bottom / 2;
            EventBusHelper.getEventBusInstance().post(event);
        }
    }

    /**
     * Plain event carrier. type is one of the three TYPE_ constants, and arg0f to arg3f are set
     * only for TYPE_MARGIN, holding left, top, right and bottom in that order; for show and
     * dismiss they stay 0.
     */
    public static class WeexContainerEvent {
        public static transient volatile IpChange $ipChange;
        public static final int TYPE_SHOW = 0;
        public static final int TYPE_DISMISS = 1;
        public static final int TYPE_MARGIN = 2;

        public String instanceId;
        public int type;
        public float arg0f;
        public float arg1f;
        public float arg2f;
        public float arg3f;
        public WeexContainerEvent(String instanceId, int type) {
            this.instanceId = instanceId;
            this.type = type;
        }
    }
}

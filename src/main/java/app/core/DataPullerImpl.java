/*
 * Starts a data pull through the shared PullManager under a fixed identifier and passes the
 * caller's callback through unchanged. When the static $ipChange hook is set, the hook takes the
 * call instead.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.datahub.pull.PullManager;

public class DataPullerImpl implements DataPuller {
    public static transient volatile IpChange $ipChange;

    @Override
    public void requestPull(PullCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ltb/ckl;)V", new Object[]{this, callback});
        } else {
            PullManager.getInstance().requestPullData("2019042900", callback);
        }
    }
}

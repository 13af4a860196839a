/*
 * Wraps one AdapterHub made in the constructor. getModel returns it, and destroy logs and drops
 * it, so later getModel calls give null. If $ipChange is set, both methods defer to its
 * ipc$dispatch.
 */
package app.core;

import app.media.AdapterHub;

import com.android.alibaba.ip.runtime.IpChange;

public class ModelHolder {

    public static transient volatile IpChange $ipChange;

    private static final String TAG = ModelHolder.class.getSimpleName();
    private AdapterHub model;

    /**
     * Each holder creates its AdapterHub up front and keeps it until destroy.
     */
    public ModelHolder() {
        model = new AdapterHub();
    }

    public void destroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
        } else {
            DetailLog.debug(TAG, "destroy");
            // After this the holder is dead for any caller that kept it, since nothing recreates
            // the model.
            model = null;
        }
    }

    public AdapterHub getModel() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (AdapterHub) ipChange.ipc$dispatch("b.()Ltb/bfn;", new Object[]{this}) : model;
    }
}

package app.core;

import com.android.alibaba.ip.runtime.IpChange;

public class ModelHolder {

    public static transient volatile IpChange $ipChange;

    private static final String TAG = ModelHolder.class.getSimpleName();
    private AdapterRegistry model;

    /**
     * Each holder creates its AdapterRegistry up front and keeps it until destroy.
     */
    public ModelHolder() {
        model = new AdapterRegistry();
    }

    /**
     * After destroy, getModel returns null. The registry calls this when its key is removed.
     */
    public void destroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
        } else {
            LogUtils.debug(TAG, "destroy");
            model = null;
        }
    }

    public AdapterRegistry getModel() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (AdapterRegistry) ipChange.ipc$dispatch("b.()Ltb/bfn;", new Object[]{this}) : model;
    }
}

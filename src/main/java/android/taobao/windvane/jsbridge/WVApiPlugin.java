package android.taobao.windvane.jsbridge;

import android.content.Context;

/**
 * A JS-bridge plugin: the bridge makes one for each page from the class registered in
 * {@link WVPluginManager}, hands it the page's context and passes each call to execute.
 */
public abstract class WVApiPlugin {

    protected Context mContext;

    public void initialize(Context context) {
        this.mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    /** Handles one call; false when the action is not this plugin's. */
    public abstract boolean execute(String action, String params, WVCallBackContext callback);

    public void onDestroy() {
    }
}

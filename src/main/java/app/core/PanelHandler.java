package app.core;

import android.os.Handler;
import android.os.Looper;

/**
 * The mini program panel's handler: it runs the items' delayed spring-ins on the given looper, and
 * hide() drops the ones still pending.
 */
public class PanelHandler extends Handler {

    public PanelHandler(Looper looper) {
        super(looper);
    }
}

package app.core;

import java.util.ArrayList;
import java.util.List;

/**
 * The H5 SKU panel's hub: its listeners in the order added, each added once.
 */
public class DefaultSkuMessageHub implements SkuMessageHub {
    private final List<SkuEventListener> listeners = new ArrayList<SkuEventListener>();

    @Override
    public void addEventListener(SkuEventListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeEventListener(SkuEventListener listener) {
        listeners.remove(listener);
    }

    @Override
    public boolean sendMessage(int msgType, Object msgData) {
        for (SkuEventListener listener : new ArrayList<SkuEventListener>(listeners)) {
            if (listener.onEvent(msgType, msgData)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void release() {
        listeners.clear();
    }
}

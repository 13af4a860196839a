/*
 * Routes cell clicks to handlers. The first click parameter is compared, with equals, against each
 * key of the click-handler map held by the Liquid singleton, and the first match receives the
 * owning container. When nothing matches, when there are fewer than two parameters, or when the
 * map is null, the owner's configured event listener gets the click instead. Once the owner has
 * been garbage collected, clicks are dropped.
 */
package app.media;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.view.View;

import com.tmall.wireless.tangram3.structure.BaseCell;

import java.lang.ref.WeakReference;

public class EventDispatcher2 implements ClickListenerHolder.ClickListener {
    /**
     * A weak reference, so this dispatcher does not keep the container alive.
     */
    private WeakReference<FeedsContainer> ownerRef;

    public EventDispatcher2(FeedsContainer owner) {
        this.ownerRef = new WeakReference<>(owner);
    }

    @Override
    public void onClick(@NonNull View view, @NonNull Object[] params, @Nullable BaseCell cell) {
        ArrayMap<String, ClickListenerHolder.ClickEventHandler> eventMap = Liquid.requireInstance().getEventMap();
        if (ownerRef != null && ownerRef.get() != null) {
            if (eventMap != null && params.length > 1) {
                for (int i = 0; i < eventMap.size(); i++) {
                    if (eventMap.keyAt(i).equals(params[0])) {
                        eventMap.valueAt(i).onClick(ownerRef.get(), view, params, cell);
                        // Returning here stops a handled click from also reaching the fallback
                        // listener below.
                        return;
                    }
                }
            }
            if (ownerRef.get().config.eventListener != null) {
                ownerRef.get().config.eventListener.onClick(view, params, cell);
            }
        }
    }
}

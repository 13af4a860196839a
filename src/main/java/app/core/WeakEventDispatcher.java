/*
 * Handles Tangram cell clicks for one FeedsContainer, which it references only weakly, so the
 * dispatcher does not keep the container alive. Each click reads the event-handler map from the
 * Liquid singleton. Once the container has been collected, clicks are ignored.
 */
package app.core;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.tmall.wireless.tangram3.structure.BaseCell;

import java.lang.ref.WeakReference;

public class WeakEventDispatcher implements CellClickDispatcher.ClickListener {
    public static transient volatile IpChange $ipChange;

    public WeakEventDispatcher(app.media.FeedsContainer feedsManager) {
        this.listenerRef = new WeakReference<>(feedsManager);
    }

    private WeakReference<app.media.FeedsContainer> listenerRef;

    @Override
    public void onCellClick(@NonNull View clickView, @NonNull Object[] eventTypes, @Nullable BaseCell cell) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/view/View;[Ljava/lang/Object;Lcom/tmall/wireless/tangram3/structure/BaseCell;)V", new Object[]{this, clickView, eventTypes, cell});
            return;
        }
        //dispatch to the handler registered for the event type, else to the configured click listener
        ArrayMap<String, CellClickDispatcher.CellEventListener> map = Liquid.build().getEventHandlers();
        if (this.listenerRef != null && this.listenerRef.get() != null) {

            // The map is searched only when eventTypes has at least two entries, even though only
            // eventTypes[0] is compared. A one-entry array goes straight to config.eventListener.
            if (map != null && eventTypes.length > 1) {
                int i = 0;
                // Linear scan in which the first key equal to eventTypes[0] wins, and only its
                // handler is called. Example: eventTypes {"like", "42"} with a "like" key calls
                // that handler and returns, so config.eventListener is not called.
                while (i < map.size()) {
                    if (map.keyAt(i).equals(eventTypes[0])) {
                        map.valueAt(i)
                            .onCellEvent(this.listenerRef.get(), clickView, eventTypes, cell);
                        return;
                    }
                    i++;
                }
            }

            // Reached when there is no map, the eventTypes array is too short, or no key matches.
            // If eventListener is null, the click is dropped.
            if (this.listenerRef.get().config.eventListener != null) {
                this.listenerRef.get().config.eventListener.onClick(clickView, eventTypes, cell);
            }
        }
    }
}

/*
 * Base listener for cell lifecycle events from the feed: every callback is an empty hook for
 * subclasses to override, and the only state is a weak reference to the owning FeedsContainer.
 */
package app.media;

import android.support.annotation.Nullable;
import android.view.View;

import com.tmall.wireless.tangram3.structure.BaseCell;

import java.lang.ref.WeakReference;
import java.util.List;

public abstract class CellListener {

    /**
     * Held weakly so this listener does not keep the container alive; getService returns null once
     * the container has been collected.
     */
    private WeakReference<FeedsContainer> serviceRef;

    /**
     * Passing null drops the reference instead of wrapping null.
     */
    public void setService(FeedsContainer service) {
        if (service != null) {
            serviceRef = new WeakReference<>(service);
        } else {
            serviceRef = null;
        }
    }

    @Nullable
    public FeedsContainer getService() {
        if (serviceRef != null && serviceRef.get() != null) {
            return serviceRef.get();
        } else {
            return null;
        }
    }

    public void setTag(String tagID) {

    }

    public void onBind(BaseCell cell) {

    }

    @Deprecated
    public void onClick(BaseCell cell, View view) {

    }

    public void onExpose(BaseCell cell, View view) {

    }

    public void onExposeWithArgs(BaseCell baseCell, View view, Object[] args) {

    }



    public void onDisappear(BaseCell cell, View view) {

    }

    public void onUnbind(BaseCell cell, View view) {

    }

    /**
     * Told when the feed removes the cell from its list.
     */
    public void onCellRemove(BaseCell cell) {

    }

    public void onBatchBind(List<Card> cells) {

    }

    public void onBatchUnbind(List<Card> cells) {

    }

    public void attachService(FeedsContainer service) {
    }

    public void setExposeEnabled(boolean enabled) {
    }

    /**
     * Shared key name; nothing in this class reads it.
     */
    public static final String KEY_TYPE = "type";

    public void release2() {
    }
}

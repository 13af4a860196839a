/*
 * Wraps one ClickListener, checked with Preconditions3 when constructed, which the render services
 * read to forward cell clicks along with the view, an argument array and a cell that may be null.
 */
package app.media;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.tmall.wireless.tangram3.structure.BaseCell;

public class ClickListenerHolder {
    private ClickListener clickListener;

    public ClickListenerHolder(ClickListener clickListener) {
        Preconditions3.checkNotEmpty(clickListener, " clickListener can not be null");

        this.clickListener = clickListener;
    }

    public ClickListener getClickListener() {
        return clickListener;
    }

    public interface ClickListener {
        void onClick(@NonNull View view, @NonNull Object[] params, @Nullable BaseCell cell);
    }

    /**
     * Variant of the click callback that also receives the FeedsContainer the click came from.
     */
    public interface ClickEventHandler {
        void onClick(@NonNull FeedsContainer container, @NonNull View target, @NonNull Object[] extras, @Nullable BaseCell cell);
    }


}

/*
 * Wraps one ClickListener fixed at construction and exposes it through a getter; DxRenderService
 * and NativeRenderService fetch it to report taps with the view, business arguments and the cell,
 * if any.
 */
package app.core;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.tmall.wireless.tangram3.structure.BaseCell;

public class CellClickDispatcher {
    private ClickListener clickListener;

    public CellClickDispatcher(ClickListener clickListener) {
        Preconditions.checkNotNull(clickListener, " clickListener can not be null");
        this.clickListener = clickListener;
    }

    public ClickListener getClickListener() {
        return clickListener;
    }

    public interface ClickListener {
        /**
         * cell may be null; NativeRenderService passes a one-element bizArgs holding the cell's
         * component name.
         */
        void onCellClick(@NonNull View view, @NonNull Object[] bizArgs, @Nullable BaseCell cell);
    }


    public interface CellEventListener {
        void onCellEvent(@NonNull app.media.FeedsContainer manager, @NonNull View view, @NonNull Object[] bizArgs, @Nullable BaseCell cell);
    }

}

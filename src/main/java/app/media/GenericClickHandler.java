/*
 * Turns a click into a share action. onClick stores the feed container weakly. dispatchEvent then
 * hands the click arguments after the first, the cell's data and the cell to ShareEventHandler.
 * Any exception during dispatch is printed and swallowed.
 */
package app.media;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.taobao.android.cmykit.event.ShareEventHandler;
import com.tmall.wireless.tangram3.structure.BaseCell;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class GenericClickHandler implements ClickListenerHolder.ClickEventHandler {

    private WeakReference<FeedsContainer> cellRef;

    @Override
    public void onClick(@NonNull FeedsContainer feedsContainer, @NonNull View view, @NonNull Object[] args, @Nullable BaseCell cell) {
        cellRef = new WeakReference<FeedsContainer>(feedsContainer);

        dispatchEvent(view, args, cell);
    }

    private void dispatchEvent(View view, Object[] args, BaseCell cell){
        try {
            List<Object> listArgs = new ArrayList<>();
            // Index 0 is skipped, so with zero or one argument the list stays empty.
            for (int i = 1; i < args.length; i++) {
                listArgs.add(args[i]);
            }

            // The share is sent only while the weak reference still yields the container.
            if (cellRef != null && cellRef.get() != null) {
                new ShareEventHandler().handleShare(view, null, listArgs, cell != null ? cell.l : null, null, cell, cellRef.get());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}

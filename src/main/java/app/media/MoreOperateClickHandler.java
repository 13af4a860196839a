/*
 * Handles the more-operations click. After storing the container weakly, it calls
 * LoginHelper.tryLogin. Only when that returns false does dispatchEvent pass the arguments after
 * index 0, the cell's data and the cell to MoreOperateEventHandler.bind. Exceptions in dispatch
 * are printed and dropped.
 */
package app.media;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.taobao.android.cmykit.LoginHelper;
import com.taobao.android.cmykit.event.MoreOperateEventHandler;
import com.tmall.wireless.tangram3.structure.BaseCell;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MoreOperateClickHandler implements ClickListenerHolder.ClickEventHandler {

    private WeakReference<FeedsContainer> cellRef;
    @Override
    public void onClick(@NonNull FeedsContainer feedsContainer, @NonNull View view, @NonNull Object[] args, @Nullable BaseCell cell) {
        // Stored before the login check, so the reference is replaced even when the click ends
        // there.
        cellRef = new WeakReference<FeedsContainer>(feedsContainer);
        // A true result ends the click without binding the event.
        if ((LoginHelper.tryLogin())) {
            return;
        }
        dispatchEvent(view, args, cell);

    }

    private void dispatchEvent(View view, Object[] args, BaseCell cell){
        try {
            List<Object> loginArgs = new ArrayList<>();
            // Drops the first argument, as the share handler does.
            for (int i = 1; i < args.length; i++) {
                loginArgs.add(args[i]);
            }

            if (cellRef != null && cellRef.get() != null) {
                new MoreOperateEventHandler().bind(view, null, loginArgs, cell != null ? cell.l : null, null, cell, cellRef.get());
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}

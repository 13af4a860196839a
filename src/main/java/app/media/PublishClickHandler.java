/*
 * Routes a click to PraiseEventHandler.handleAction after two gates:
 * AsyncPublishEventHandler.onIntercept, then LoginHelper.tryLogin. Either gate ends the click when
 * it returns true. The container is kept weakly and passed as the action's target. Errors in
 * dispatch are printed and swallowed.
 */
package app.media;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.taobao.android.cmykit.LoginHelper;
import com.taobao.android.cmykit.event.PraiseEventHandler;
import com.taobao.homeai.publisher.AsyncPublishEventHandler;
import com.tmall.wireless.tangram3.structure.BaseCell;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PublishClickHandler implements ClickListenerHolder.ClickEventHandler {

    private WeakReference<FeedsContainer> cellRef;

    @Override
    public void onClick(@NonNull FeedsContainer feedsContainer, @NonNull View view, @NonNull Object[] args, @Nullable BaseCell cell) {
        cellRef = new WeakReference<FeedsContainer>(feedsContainer);

        // Interception is checked first, so an intercepted click never reaches the login check.
        if (AsyncPublishEventHandler.onIntercept(view, cell)) {
            return;
        }

        if (LoginHelper.tryLogin()) {
            return;
        }

        dispatchEvent(view, args, cell);

    }

    private void dispatchEvent(View view, Object[] args, BaseCell cell){
        try {
            List<Object> loginArgs = new ArrayList<>();
            // Unlike the share and more-operations handlers, every argument is copied, including
            // index 0.
            for (int i = 0; i < args.length; i++) {
                loginArgs.add(args[i]);
            }

            if (cellRef != null && cellRef.get() != null) {
                new PraiseEventHandler().handleAction(view, null, loginArgs, cell != null ? cell.l : null, null, cell, cellRef.get(), false);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}

/*
 * Opens the comment handler for a feed cell unless the asynchronous publisher claims the click
 * first. It forwards params from index 1 onward, with the cell data and container, to the comment
 * dialog handler.
 */
package app.media;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.taobao.android.cmykit.event.CommentDialogHandler;
import com.taobao.homeai.publisher.AsyncPublishEventHandler;
import com.tmall.wireless.tangram3.structure.BaseCell;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PublishEventAction implements ClickListenerHolder.ClickEventHandler {

    /**
     * Set on each click before the intercept check; sendEvent does nothing once the container has
     * been collected.
     */
    private WeakReference<FeedsContainer> eventRef;

    @Override
    public void onClick(@NonNull FeedsContainer container, @NonNull View view, @NonNull Object[] params, @Nullable BaseCell cell) {
        eventRef = new WeakReference<>(container);
        // When the publisher handles the click, no comment event is sent.
        if (AsyncPublishEventHandler.onIntercept(view, cell)) {
            return;
        }
        sendEvent(view, params, cell);
    }

    private void sendEvent(View view, Object[] params, BaseCell cell) {
        try {
            List<Object> args = new ArrayList<Object>();
            // params[0] is dropped; for example four params give three forwarded args.
            for (int i = 1; i < params.length; i++) {
                args.add(params[i]);
            }
            if (eventRef != null && eventRef.get() != null) {
                CommentDialogHandler eventHandler = new CommentDialogHandler();
                eventHandler.bindAndHandle(view, null, args, cell.l, null, cell, eventRef.get());
            }
        } catch (Exception e) {
            // 处理评论的 EventHandler 失败
            e.printStackTrace();
        }
    }
}

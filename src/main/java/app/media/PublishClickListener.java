/*
 * Handles a click on a feed cell. The click is first offered to AsyncPublishEventHandler, which
 * can consume it. Otherwise the event parameters, minus the first, go to a new
 * CommentBrowserHandler along with the view, a value read from the cell, the container and the
 * cell itself. When $ipChange is set, both methods hand off to ipc$dispatch.
 */
package app.media;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.cmykit.event.CommentBrowserHandler;
import com.taobao.homeai.publisher.AsyncPublishEventHandler;
import com.tmall.wireless.tangram3.structure.BaseCell;

import java.util.ArrayList;
import java.util.List;

public class PublishClickListener implements ClickListenerHolder.ClickEventHandler {
    public static transient volatile IpChange $ipChange;

    @Override
    public void onClick(@NonNull FeedsContainer container, @NonNull View view, @NonNull Object[] eventParams, @Nullable BaseCell cell) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // A true result means the click was handled there, and nothing else is dispatched.
            if (AsyncPublishEventHandler.onIntercept(view, cell)) {
                return;
            }
            dispatchEvent(view, eventParams, cell, container);
        } else {
            ipChange.ipc$dispatch("a.(Ltb/eaa;Landroid/view/View;[Ljava/lang/Object;Lcom/tmall/wireless/tangram3/structure/BaseCell;)V", new Object[]{this, container, view, eventParams, cell});
        }
    }

    private void dispatchEvent(View view, Object[] eventParams, BaseCell cell, FeedsContainer container) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Any exception, including one from a null cell or a null eventParams, is printed and
            // the click is dropped.
            try {
                // 跳过第一个参数
                List<Object> params = new ArrayList<>();
                // Starting at index 1, ["x","a","b"] forwards ["a","b"], and an empty or
                // one-element array forwards an empty list.
                for (int idx = 1; idx < eventParams.length; idx++) {
                    params.add(eventParams[idx]);
                }
                // A new handler is created for each click, so no handler state carries over
                // between clicks.
                CommentBrowserHandler commentBrowserHandler = new CommentBrowserHandler();
                commentBrowserHandler.bindAndHandle(view, null, params, cell.l, null,  container, cell);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ipChange.ipc$dispatch("a.(Landroid/view/View;[Ljava/lang/Object;Lcom/tmall/wireless/tangram3/structure/BaseCell;Ltb/eaa;)V", new Object[]{this, view, eventParams, cell, container});
        }
    }

}

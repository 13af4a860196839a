/*
 * Sends a tracking report for the current item whenever its subscribed event fires. Delivery
 * happens on the main thread, where it reads the item id, title, price text, image URL and seller
 * id from the activity's node bundle. The report itself is sent on a background thread through
 * AsyncTask. The event's own contents are never read, and every path reports SUCCESS.
 */
package app.media;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.taobao.android.detail.core.detail.activity.DetailCoreActivity;
import com.taobao.android.detail.datasdk.model.datamodel.node.NodeBundle;
import com.taobao.android.trade.event.Event;
import com.taobao.android.trade.event.EventResult;
import com.taobao.android.trade.event.Subscriber2;
import com.taobao.android.trade.event.ThreadMode;

public class TrackEventHandler2 implements Subscriber2 {
    private DetailCoreActivity activity;
    @Override
    public ThreadMode getThreadMode() {
        return ThreadMode.MainThread;
    }

    @Override
    public EventResult handleEvent(Event event) {
        // The cast means only ParamsMapHolder events may be routed here; any other Event type
        // throws ClassCastException.
        return track((ParamsMapHolder) event);
    }

    public TrackEventHandler2(DetailCoreActivity activity) {
        this.activity = activity;
    }

    public EventResult track(ParamsMapHolder event) {
        // With no activity or a closed page, it skips tracking and still reports success.
        if (activity == null || activity.isPageClosed()) {
            return EventResult.SUCCESS;
        }
        NodeBundle node = activity.getController().nodeBundle;
        String id = node.getItemId();
        // Argument order maps eventType to "", args to the item id, arg1 to the title, arg2 to the
        // price text, arg3 to the image URL and arg4 to the seller id.
        sendTrack(activity, "", TextUtils.isEmpty(id) ? "" : id,
                node.getTitle(), DetailNodes.getPriceNode(node.data).price.priceText,
                node.getImageUrl(), node.getSellerId());
        return EventResult.SUCCESS;
    }

    private void sendTrack(final Context context, String eventType, final String args, final String arg1,
                           final String arg2, final String arg3, final String arg4) {
        // A report goes out if any one of the five values is non-empty, and is skipped when all
        // are empty or null.
        if (!TextUtils.isEmpty(args) || !TextUtils.isEmpty(arg1) || !TextUtils.isEmpty(arg2)
                || !TextUtils.isEmpty(arg3) || !TextUtils.isEmpty(arg4)) {
            // Since track always passes "", safeCategory is always the empty string on this path.
            final String safeCategory = orEmpty(eventType);
            final String safeAction = orEmpty(args);
            final String safeExtra = orEmpty(arg3);
            // 对参数做下encode
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    // Only arg1 (the title) is URL-encoded as UTF-8; arg2 and arg4 are passed
                    // through unchanged and may be null.
                    new TrackReporter(context).report(safeCategory, safeAction,
                            UrlCodec.encode(arg1, "UTF-8"), arg2, safeExtra, arg4);
                }
            });
        }
    }

    private String orEmpty(String args) {
        return TextUtils.isEmpty(args) ? "" : args;
    }
}

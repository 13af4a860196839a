package app.media;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.taobao.phenix.intf.PhenixTicket;

import java.lang.ref.WeakReference;

import app.core.EventHandler;
import app.core.SuccessEvent;

/**
 * The task WeexImageLoader makes for one image request: the final bitmap of a load, or null for a
 * failure, goes to ImageLoadDispatcher with the request. The fetch's ticket is handed
 * over but not kept: nothing reads it.
 */
public class ImageSuccessListener implements ImageTask, EventHandler<SuccessEvent> {
    private ImageRequest request;

    public ImageSuccessListener(ImageRequest request) {
        this.request = request;
    }

    @Override
    public ImageRequest getRequest() {
        return request;
    }

    /** A page that takes over the request: later results are counted for the new page. */
    @Override
    public void setInstanceId(String instanceId) {
        ImageRequest old = request;
        request = new ImageRequest(instanceId, old.getImageUrl(), old.getViewWidth(), old.getViewHeight(),
                old.getLimitWidth(), old.getLimitHeight(), old.isCached(), old.getCallbackId());
        request.setState(old.getState());
        request.setBitmap(old.getBitmap());
    }

    public void setTicket(WeakReference<PhenixTicket> ticket) {
    }

    /** Intermediate frames and empty drawables are skipped; only the final bitmap is delivered. */
    @Override
    public boolean onHappen(SuccessEvent event) {
        BitmapDrawable drawable = event.getDrawable();
        if (drawable == null || event.isIntermediate()) {
            return false;
        }
        Bitmap bitmap = drawable.getBitmap();
        ImageLoadDispatcher.dispatchResult(bitmap, request);
        return false;
    }

    public boolean onFailure(ErrorEvent2 event) {
        ImageLoadDispatcher.dispatchResult(null, request);
        return false;
    }
}

/*
 * Loads images into Weex drawable targets through Phenix. setDrawable posts its work to the UI
 * thread. There, an empty url clears a static target, and any other case starts a size-limited
 * Phenix fetch. The fetch's success listener, DrawableSuccListener, sets the final bitmap with
 * fill gravity on static targets. Each method first reads its class's $ipChange field; when that
 * holds an IpChange, the call and its arguments are forwarded to it instead of running the
 * method's own body.
 */
package app.media;

import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.phenix.intf.Phenix;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.adapter.DrawableStrategy;
import com.taobao.weex.adapter.IDrawableLoader;
import tb.ImageEvent;

public class WeexDrawableLoader implements IDrawableLoader {
    public static transient volatile IpChange $ipChange;

    public static class DrawableSuccListener implements ResultListener<ImageEvent> {
        public static transient volatile IpChange $ipChange;
        /**
         * Receives the fetched drawable; only StaticTarget instances are actually updated.
         */
        private DrawableTarget target;

        public DrawableSuccListener(DrawableTarget target) {
            this.target = target;
        }

        public boolean applyDrawable(ImageSuccessEvent imageSuccessEvent) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                BitmapDrawable drawable = imageSuccessEvent.getDrawable();
                // Intermediate results are skipped so only the final image is set; a null drawable
                // also leaves the target unchanged.
                if (drawable != null && !imageSuccessEvent.isIntermediate()) {
                    drawable.setGravity(Gravity.FILL);
                    if (target instanceof StaticTarget) {
                        ((StaticTarget) target).setDrawable(drawable, true);
                    }
                }
                // Reports true whether or not the target was updated.
                return true;
            }

            return ((Boolean) ipChange.ipc$dispatch("a.(Ltb/ema;)Z", new Object[]{this, imageSuccessEvent})).booleanValue();
        }

        @Override
        public boolean onHappen(ImageEvent imageEvent) {
            IpChange ipChange = $ipChange;
            // The event is cast to ImageSuccessEvent without a check, since this listener is
            // registered only through succListener.
            return (ipChange == null || !(ipChange instanceof IpChange)) ? applyDrawable((ImageSuccessEvent) imageEvent) : ((Boolean) ipChange.ipc$dispatch("onHappen.(Ltb/elx;)Z", new Object[]{this, imageEvent})).booleanValue();
        }
    }

    @Override
    public void setDrawable(final String url, final DrawableTarget target, final DrawableStrategy strategy) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setDrawable.(Ljava/lang/String;Lcom/taobao/weex/adapter/IDrawableLoader$DrawableTarget;Lcom/taobao/weex/adapter/DrawableStrategy;)V", new Object[]{this, url, target, strategy});
            return;
        }
        try {
            // Posted with zero delay so the target is always touched on the UI thread, whatever
            // thread called setDrawable.
            WXSDKManager.getInstance().postOnUiThread(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                        ipChange2.ipc$dispatch("run.()V", new Object[]{this});
                    } else if (target != null) {
                        // A null or empty url clears a static target instead of fetching; a
                        // non-static target with an empty url still falls through to a fetch.
                        if (TextUtils.isEmpty(url) && (target instanceof StaticTarget)) {
                            ((StaticTarget) target).setDrawable(null, false);
                        } else {
                            // strategy must be non-null on this path, since its width and height
                            // are read here to limit the decoded size.
                            Phenix.instance().load(url).limitSize(null, strategy.width, strategy.height).notSharedDrawable(true).succListener(new DrawableSuccListener(target)).fetch();
                        }
                    }
                }
            }, 0L);
        } catch (Throwable th) {
            // A failure while posting is only printed, and the target is left as it was.
            th.printStackTrace();
        }
    }
}

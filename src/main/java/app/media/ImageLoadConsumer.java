/*
 * Holds one page's arguments so that a drawable result can be routed back into ImageSynthesizer.
 * All four fields are final and set once, so each instance serves a single index and page item.
 * When $ipChange is set, accept goes to its ipc$dispatch instead.
 */
package app.media;

import android.graphics.drawable.BitmapDrawable;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.image.edit.fragment.ImageMultipleEditFragment;

/**
 * Passes a loaded drawable on to ImageSynthesizer.applyFilter, together with the source,
 * index, page item and listener captured at construction.
 */
public class ImageLoadConsumer implements ResultConsumer {
    public static transient volatile IpChange $ipChange;
    private final ImageMultipleEditFragment.PageItem bitmapCallback;
    private final int index;
    /**
     * optionsHolder is an OnBitmapReadyListener and is passed third to applyFilter; bitmapCallback
     * is the page item and is passed second.
     */
    private final ImageSynthesizer.OnBitmapReadyListener optionsHolder;
    private final ImageSynthesizer source;

    public ImageLoadConsumer(ImageSynthesizer source, int index, ImageMultipleEditFragment.PageItem bitmapCallback, ImageSynthesizer.OnBitmapReadyListener optionsHolder) {
        this.source = source;
        this.index = index;
        this.bitmapCallback = bitmapCallback;
        this.optionsHolder = optionsHolder;
    }

    @Override // app.media.ResultConsumer
    public void accept(Object drawable) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.source.applyFilter(this.index, this.bitmapCallback, this.optionsHolder, (BitmapDrawable) drawable);
        } else {
            ipChange.ipc$dispatch("accept.(Ljava/lang/Object;)V", new Object[]{this, drawable});
        }
    }
}

package com.alibaba.triver.kit.alibaba.proxy;

import android.widget.ImageView;

import com.alibaba.triver.kit.api.proxy.IImageProxy;
import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.intf.PhenixCreator;

import app.core.EventHandler;
import app.media.ImageSuccessEvent;

/**
 * The mini-app kit's image proxy on the app's image loader (Phenix): a picture shown in a view, or
 * loaded and handed to a callback.
 */
public class ImageProxyImpl implements IImageProxy {

    @Override
    public void setImageUrl(ImageView imageView, String url, ImageOptions options) {
        if (imageView == null) {
            return;
        }
        PhenixCreator creator = Phenix.instance().load(url);
        if (options != null && "HEIGHT_LIMIT".equals(options.sizeLimit)) {
            creator.limitSize(imageView);
        }
        creator.into(imageView);
    }

    @Override
    public void loadImage(String url, ImageOptions options, final ImageLoadCallback callback) {
        Phenix.instance().load(url).succListener(new EventHandler<ImageSuccessEvent>() {
            @Override
            public boolean onHappen(ImageSuccessEvent event) {
                if (callback != null) {
                    callback.onImageLoaded(event.getDrawable());
                }
                return true;
            }
        }).fetch();
    }
}

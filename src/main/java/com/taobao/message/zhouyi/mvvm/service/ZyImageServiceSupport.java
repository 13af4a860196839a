package com.taobao.message.zhouyi.mvvm.service;

import android.content.Context;
import android.widget.ImageView;

import com.taobao.message.zhouyi.mvvm.shell.ZyLazyInitService;
import com.taobao.message.zhouyi.mvvm.support.image.ImageService;
import com.taobao.phenix.intf.Phenix;

import java.util.HashMap;

import app.core.EventHandler;
import tb.ImageSuccessEvent;

/**
 * The zhouyi image service: shows the image at a url in an image view, through the image loader;
 * the default resource is shown until it comes.
 */
public class ZyImageServiceSupport extends ZyLazyInitService implements ImageService {

    @Override
    public void bindImage(ImageView imageView, String url, int width, int height) {
        bindImage(imageView, url, width, height, 0, null);
    }

    @Override
    public void bindImage(final ImageView imageView, String url, int width, int height, int defaultResId, HashMap<String, String> extra) {
        if (imageView == null) {
            return;
        }
        if (defaultResId != 0) {
            imageView.setImageResource(defaultResId);
        }
        if (url == null || url.length() == 0) {
            return;
        }
        Phenix.instance().with(imageView.getContext()).load(url).succListener(new EventHandler<ImageSuccessEvent>() {
            @Override
            public boolean onHappen(ImageSuccessEvent event) {
                imageView.setImageDrawable(event.getDrawable());
                return true;
            }
        }).fetch();
    }

    @Override
    public void init(Context context) {
    }

    @Override
    public void doLazyInit() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void stop() {
    }

    @Override
    public void destory() {
    }
}

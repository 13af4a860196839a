package com.taobao.homeai.trade.detail.adapter.core;

import android.widget.ImageView;

import com.taobao.android.AliImageInterface;
import com.taobao.android.detail.datasdk.protocol.adapter.core.PrimaryAdapter;

/**
 * The detail pages' image loading, on the adapter layer's image loader made for the application.
 */
public class SceneAdapter implements PrimaryAdapter {
    private final AliImageInterface imageLoader;

    public SceneAdapter(AliImageInterface imageLoader) {
        this.imageLoader = imageLoader;
    }

    @Override
    public void loadImage(String url, ImageView view) {
        imageLoader.load(url).into(view);
    }
}

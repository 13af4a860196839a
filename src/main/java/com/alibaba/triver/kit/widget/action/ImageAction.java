/*
 * Lazily creates one ImageView for the navigation bar and fills it either from a URL through the
 * image proxy or from a ready drawable. createView must run before loadImage or setImage, because
 * both skip their work when the view is null. Each fill call also makes the view visible and
 * replaces its click listener.
 */
package com.alibaba.triver.kit.widget.action;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.triver.kit.api.proxy.IImageProxy;
import com.alibaba.triver.kit.api.utils.TriverUtils;

import app.core.NavBarAction;

/**
 * render图片
 */
public class ImageAction extends NavBarAction {

    private ImageView image;

    @Override
    public View createView(Context context) {
        // The view is cached, so repeated createView calls return the same instance.
        if (image == null) {
            image = new ImageView(context);
            // The frame is 45x48dp, and the 11dp side and 12.5dp top and bottom padding leave a
            // 23x23dp area for the picture.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    TriverUtils.dip2px(context, 45),
                    TriverUtils.dip2px(context, 48)
            );
            image.setLayoutParams(lp);
            image.setPadding(
                    TriverUtils.dip2px(context, 11),
                    TriverUtils.dip2px(context, 12.5f),
                    TriverUtils.dip2px(context, 11),
                    TriverUtils.dip2px(context, 12.5f)
            );
        }
        return image;
    }

    /**
     * 加载图片资源
     */
    public void loadImage(String url, View.OnClickListener onClickListener) {
        // This does nothing before createView has run or when the url is empty. An empty url does not
        // hide an image shown earlier.
        if (image == null || TextUtils.isEmpty(url)) {
            return;
        }
        // Visibility is forced on for every load, so a view hidden elsewhere shows again.
        image.setVisibility(View.VISIBLE);
        // Fetching and decoding are handed to the proxy found through RVProxy; this method only
        // passes the view and the url.
        IImageProxy imageProxy = RVProxy.get(IImageProxy.class);
        imageProxy.setImageUrl(image, url, null);
        // The listener replaces any earlier one, and passing null removes the click handling.
        image.setOnClickListener(onClickListener);
    }

    /**
     * Before createView has run, the drawable and listener are dropped.
     */
    public void setImage(Drawable drawable, View.OnClickListener onClickListener){
        if(image != null){
            image.setVisibility(View.VISIBLE);
            image.setImageDrawable(drawable);
            image.setOnClickListener(onClickListener);
        }
    }
}

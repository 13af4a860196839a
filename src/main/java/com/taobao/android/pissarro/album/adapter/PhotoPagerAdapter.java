/*
 * Pager adapter that shows each MediaImage as a full-screen, zoomable PhotoView, one page per list
 * entry. instantiateItem builds the view, adds it to the container, starts loading the image path
 * through the configured loader and returns the view itself as the page key. isViewFromObject
 * matches that key by identity, and destroyItem removes it. A tap listener is attached only to
 * pages created after it is set. getItemPosition makes every live page rebuild on
 * notifyDataSetChanged.
 */
package com.taobao.android.pissarro.album.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.taobao.android.pissarro.PissarroSettings;
import com.taobao.android.pissarro.album.entities.MediaImage;
import com.taobao.android.pissarro.photoview.PhotoView;
import com.taobao.android.pissarro.photoview.PhotoViewAttacher;

import java.util.List;

import app.media.ImageOptions;

public class PhotoPagerAdapter extends PagerAdapter {

    /**
     * Held by reference; getCount reads its size on each call, so changes to the list need
     * notifyDataSetChanged.
     */
    private List<MediaImage> images;
    private Context context;

    private ImageOptions imageOptions = new ImageOptions.Builder()
            .setPlaceholder(0)
            .build();

    private PhotoViewAttacher.OnViewTapListener tapListener;

    public PhotoPagerAdapter(Context context, List<MediaImage> list) {
        this.context = context;
        this.images = list;
    }

    /**
     * Pages that already exist keep their old listener or none; only pages instantiated later get
     * this one.
     */
    public void setTapListener(PhotoViewAttacher.OnViewTapListener tapListener) {
        this.tapListener = tapListener;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        String path = images.get(position).getPath();

        PhotoView photoView = new PhotoView(context);
        photoView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The view is added before the load starts, so the loader fills a view that is already
        // attached.
        container.addView(photoView);

        PissarroSettings.getImageLoader().loadInto(path, imageOptions, photoView);
        if (tapListener != null) {
            photoView.setOnViewTapListener(tapListener);
        }

        return photoView;
    }

    /**
     * Always recreate pages when the data set changes.
     */
    @Override
    public int getItemPosition(Object object) {
        // Rebuilding every live page also reloads its image from the path.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity works because the key returned by instantiateItem is the page view itself.
        return view == object;
    }

}

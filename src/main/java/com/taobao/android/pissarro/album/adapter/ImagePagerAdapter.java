/*
 * Shows one page per PageItem in a ViewPager, reusing each item's own prebuilt view instead of
 * inflating a new one. A page either shows the bitmap the item already holds, or loads the item's
 * media path, bounded by the screen size, through the shared image loader. In both cases the
 * bitmap's aspect ratio and a scale type are set on the item's GPU image view, and the bitmap is
 * passed to the optional listener. Pages are keyed by their view, so instantiateItem, destroyItem
 * and isViewFromObject depend on each other.
 */
package com.taobao.android.pissarro.album.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.android.pissarro.PissarroSettings;
import com.taobao.android.pissarro.album.fragment.ImageMultipleEditFragment;
import com.taobao.taopai.business.image.external.BitmapSize;
import com.taobao.android.pissarro.util.SizeUtils;
import com.taobao.android.pissarro.view.FeatureGPUImageView;

import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import app.media.ImageCallback;
import app.media.ImageOptions;
import app.media.ImageResult2;

public class ImagePagerAdapter extends PagerAdapter {

    private List<ImageMultipleEditFragment.PageItem> images;
    private Context context;
    private int currentPosition = -1;
    private OnBitmapLoadedListener listener;

    public ImagePagerAdapter(Context context, List<ImageMultipleEditFragment.PageItem> images) {
        this.context = context;
        this.images = images;
    }

    public void setListener(OnBitmapLoadedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final ImageMultipleEditFragment.PageItem image = images.get(position);

        // The view belongs to the PageItem and is added again each time the page is created, so
        // destroyItem must have removed it first; Android refuses to add a view that already has a
        // parent.
        View view = image.itemView;

        final FeatureGPUImageView imageView = image.getGPUImageView();
        container.addView(view);

        if (image.mediaImage == null) {
            // No source to load: show the bitmap already held by the item
            if (image.bitmap != null) {
                // Multiplying by 1f forces float division, so a 1080x1920 bitmap gives a ratio of
                // 0.5625 rather than 0.
                imageView.setRatio(image.bitmap.getWidth() * 1f / image.bitmap.getHeight());
                // A held bitmap is fitted whole with CENTER_INSIDE, while a loaded one below fills
                // the view with CENTER_CROP.
                imageView.setScaleType(GPUImage.ScaleType.CENTER_INSIDE);
                imageView.setImage(image.bitmap);

                if (listener != null) {
                    listener.onBitmapLoaded(image.bitmap);
                }
            }
        } else {
            String loadImage = image.mediaImage.getPath();
            // The decode is bounded by the screen size so a large source file is not loaded at
            // full resolution.
            BitmapSize size = SizeUtils.getScreenSize(context);
            ImageOptions options = new ImageOptions.Builder().setSize(size.getWidth(), size.getHeight()).build();
            PissarroSettings.getImageLoader().loadWithCallback(loadImage, options, new ImageCallback() {
                @Override
                public void onSuccess(ImageResult2 imageResult) {

                    Bitmap bitmap = ((BitmapDrawable)imageResult.getDrawable()).getBitmap();
                    // If there is no bitmap, the callback stops before the listener is told and
                    // before the view changes.
                    if (bitmap == null) {
                        return;
                    }

                    // In this path the listener hears about the bitmap before the view is updated;
                    // in the held-bitmap path it hears after.
                    if (listener != null) {
                        listener.onBitmapLoaded(bitmap);
                    }
                    imageView.setRatio(bitmap.getWidth() * 1f / bitmap.getHeight());
                    imageView.setScaleType(GPUImage.ScaleType.CENTER_CROP);
                    imageView.setImage(bitmap);
                }

                @Override
                public void onFailure() {
                }
            });
        }

        // The view itself is the page key, which is what lets isViewFromObject compare with ==.
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public interface OnBitmapLoadedListener {
        void onBitmapLoaded(Bitmap bitmap);
    }
}

/*
 * Supplies a ViewPager with pages built from a list of PageItem objects, each of which already
 * owns its page view and GPU image view. When a page is created, its view is attached and its
 * picture comes from one of two sources: an in-memory bitmap shown fitted inside the view, or the
 * media image's path loaded asynchronously at screen size through the settings delegate and shown
 * cropped to fill. In both cases the optional listener receives the bitmap. The page view itself
 * is the key object, so removing a page just detaches that view.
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
import app.core.DisplayOptions2;
import app.core.ImageResult;
import app.core.LoadCallback2;

public class ImageEditPagerAdapter extends PagerAdapter {

  private Context context;
  private List<ImageMultipleEditFragment.PageItem> items;
  private OnBitmapLoadedListener listener;
  private int currentPosition = -1;

  public ImageEditPagerAdapter(Context context, List<ImageMultipleEditFragment.PageItem> items) {
    this.context = context;
    this.items = items;
  }

  public void setListener(OnBitmapLoadedListener listener) {
    this.listener = listener;
  }

  @Override public int getCount() {
    // The list must be non-null; its size is read directly.
    return items.size();
  }

  @Override public boolean isViewFromObject(View view, Object object) {
    // Matches the key that instantiateItem returns, which is the page view itself.
    return view == object;
  }

  @Override public Object instantiateItem(ViewGroup container, int position) {
    final ImageMultipleEditFragment.PageItem item = items.get(position);
    final View view = item.itemView;
    FeatureGPUImageView gpuImageView = item.getGPUImageView();

    // The same view object is reused for its position, so it must have been removed by destroyItem
    // before this add, or Android throws because the view still has a parent.
    container.addView(view);
    if (item.mediaImage == null) {
      if (item.bitmap != null) {
        // The float cast avoids integer division; a 1080x1920 bitmap gives a ratio of 0.5625
        // instead of 0.
        gpuImageView.setRatio((float) item.bitmap.getWidth() / item.bitmap.getHeight());
        gpuImageView.setScaleType(GPUImage.ScaleType.CENTER_INSIDE);
        gpuImageView.setImage(item.bitmap);

        if (listener != null) {
          // Called synchronously here, whereas the loaded branch notifies asynchronously and
          // before setting the image.
          listener.onBitmapLoaded(item.bitmap);
        }
      }
    } else {
      final FeatureGPUImageView view1 = gpuImageView;
      String path = item.mediaImage.getPath();
      BitmapSize screenSize = SizeUtils.getScreenSize(context);

      // Bounds the decoded image to the screen size.
      DisplayOptions2 displayOptions =
          new DisplayOptions2.Builder().setSize(screenSize.getWidth(), screenSize.getHeight())
              .build();

      PissarroSettings.getDelegate().loadImage(path, displayOptions, new LoadCallback2() {
        @Override public void onSuccess(ImageResult result) {
          // The delegate must return a BitmapDrawable; any other drawable type throws
          // ClassCastException here.
          BitmapDrawable drawable = (BitmapDrawable) result.getDrawable();
          Bitmap bitmap = drawable.getBitmap();

          if (bitmap != null) {
            if (listener != null) {
              listener.onBitmapLoaded(bitmap);
            }

            view1.setRatio((float) bitmap.getWidth() / bitmap.getHeight());
            view1.setScaleType(GPUImage.ScaleType.CENTER_CROP);
            view1.setImage(bitmap);
          }
        }

        // On failure the page stays without an image and the listener is not called.
        @Override public void onError() {

        }
      });
    }

    return view;
  }

  @Override public void destroyItem(ViewGroup container, int position, Object object) {
    container.removeView((View) object);
  }

  public interface OnBitmapLoadedListener {
    void onBitmapLoaded(Bitmap bitmap);
  }
}

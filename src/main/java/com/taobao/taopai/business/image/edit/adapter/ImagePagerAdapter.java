/*
 * Supplies ViewPager pages from a list of page items, each already holding its own view and image
 * editor view. When a page is instantiated, its view is added to the container and its image is
 * shown. The image comes either straight from an in-memory bitmap or from a callback-driven load
 * of the media file's path, sized to the display. In both cases the editor's aspect ratio is set
 * from the bitmap before the image, and an optional listener receives the bitmap. Destroying a
 * page only detaches its view, and the view object itself serves as the page key.
 */
package com.taobao.taopai.business.image.edit.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.image.edit.fragment.ImageMultipleEditFragment;
import com.taobao.taopai.business.image.edit.view.FeatureGPUImageView;
import com.taobao.taopai.business.image.external.BitmapSize;
import com.taobao.taopai.business.image.util.ScreenSize;

import java.util.List;

import app.core.ImageConfigManager;
import app.core.ImageLoadCallback;
import app.core.ImageLoadResult;
import app.core.ImageOptions;

public class ImagePagerAdapter extends PagerAdapter {
    /**
     * When this field is non-null, each method passes its arguments to ipc$dispatch and returns
     * that result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;

    private Context context;

    /**
     * Kept as given and indexed directly by position, so every position the pager asks for must be
     * within the list's size.
     */
    private List<ImageMultipleEditFragment.PageItem> items;

    private OnBitmapLoadedListener listener;

    public interface OnBitmapLoadedListener {
        void onBitmapLoaded(Bitmap bitmap);
    }

    private int selectedPosition = -1;

    public ImagePagerAdapter(Context context, List<ImageMultipleEditFragment.PageItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        if (null != $ipChange) {
            return ((Number) $ipChange.ipc$dispatch("getCount.()I", new Object[]{this})).intValue();
        }

        return items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (null != $ipChange) {
            return $ipChange.ipc$dispatch("instantiateItem.(Landroid/view/ViewGroup;I)Ljava/lang/Object;", new Object[]{this, container, new Integer(position)});
        }

        ImageMultipleEditFragment.PageItem pageItem = items.get(position);
        View view = pageItem.itemView;

        // 获取每个条目的图片编辑器。
        final FeatureGPUImageView gpuImageView = pageItem.getGpuImageView();
        // The item's prebuilt view is reused rather than inflated, so it must not already have a
        // parent when added here.
        container.addView(view);

        // With neither mediaImage nor bitmap set, the page view is added but no image is given to
        // the editor.
        if (pageItem.mediaImage == null) {
            /*使用内存中的Bitmap*/
            if (pageItem.bitmap != null) {
                // Ratio is width over height, so a 1080x1920 bitmap gives 0.5625.
                gpuImageView.setRatio((float) pageItem.bitmap.getWidth() / pageItem.bitmap.getHeight());
                gpuImageView.setImage(pageItem.bitmap);

                if (listener != null) {
                    /*通知位图已加载*/
                    listener.onBitmapLoaded(pageItem.bitmap);
                }
            }
        } else {
            String path = pageItem.mediaImage.getRegularPath();
            BitmapSize size = ScreenSize.getDisplaySize(context);

            ImageOptions options = new ImageOptions.Builder().size(size.getWidth(), size.getHeight()).build();

            // The result arrives through the callback, possibly after the view has been returned;
            // the captured gpuImageView ties it to this page's editor.
            ImageConfigManager.getEditor().load(path, options, new ImageLoadCallback() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onResult(ImageLoadResult result) {
                    if (null != $ipChange) {
                        $ipChange.ipc$dispatch("a.(Ltb/drd;)V", new Object[]{this, result});
                    } else {
                        // The cast assumes the loader delivers a BitmapDrawable. Unlike the
                        // in-memory branch, the listener is told before the image is set.
                        BitmapDrawable bitmapDrawable = (BitmapDrawable) result.getDrawable();
                        Bitmap bitmap = bitmapDrawable.getBitmap();
                        if (null != bitmap) {
                            if (listener != null) {
                                listener.onBitmapLoaded(bitmap);
                            }

                            gpuImageView.setRatio((float) bitmap.getWidth() / bitmap.getHeight());
                            gpuImageView.setImage(bitmap);
                        }
                    }
                }
            });
        }

        // Returning the view itself matches the identity check in isViewFromObject and the cast in
        // destroyItem.
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("destroyItem.(Landroid/view/ViewGroup;ILjava/lang/Object;)V", new Object[]{this, container, new Integer(position), object});
            return;
        }

        // Only detaches the view; the item keeps it, so the same view can be added again later.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        if (null != $ipChange) {
            return ((Boolean) $ipChange.ipc$dispatch("isViewFromObject.(Landroid/view/View;Ljava/lang/Object;)Z", new Object[]{this, view, object})).booleanValue();
        }

        return view == object;
    }
}

package com.taobao.homeai.trade.detail.gallery;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.taobao.android.detail.core.detail.kit.utils.DetailImageLoader;
import com.taobao.android.detail.datasdk.model.viewmodel.main.GalleryItem;
import com.taobao.android.detail.datasdk.model.viewmodel.main.GalleryViewModel2;
import com.taobao.android.detail.datasdk.model.viewmodel.main.Indexable;
import com.taobao.android.detail.datasdk.protocol.image.DetailImageView;

/**
 * The item's gallery on the detail page: a row of its images that scrolls sideways, in the order
 * of the gallery's entries; the page's pause, resume and destroy steps are passed on to it.
 */
public class MultiMediaViewModel {
    protected final Context context;
    private final ViewHolder viewHolder;
    private GalleryViewModel2 model;
    private boolean paused;

    public MultiMediaViewModel(Context context) {
        this.context = context;
        this.viewHolder = new ViewHolder(context);
    }

    public ViewHolder getViewHolder() {
        return viewHolder;
    }

    /** Shows the gallery's images, one view an image entry. */
    public void bindModel(GalleryViewModel2 model) {
        this.model = model;
        viewHolder.row.removeAllViews();
        if (model == null) {
            return;
        }
        for (Indexable entry : model.items) {
            if (entry instanceof GalleryItem && ((GalleryItem) entry).imageUrl != null) {
                DetailImageView image = new DetailImageView(context);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                int size = context.getResources().getDisplayMetrics().widthPixels;
                viewHolder.row.addView(image, new LinearLayout.LayoutParams(size, size));
                DetailImageLoader.getInstance(context).loadImage(image, ((GalleryItem) entry).imageUrl, null);
            }
        }
    }

    public GalleryViewModel2 getModel() {
        return model;
    }

    public boolean isPaused() {
        return paused;
    }

    public void onPause(boolean stopped, boolean hidden) {
        paused = true;
    }

    public void onResume() {
        paused = false;
    }

    public void onDestroy() {
        viewHolder.row.removeAllViews();
        model = null;
    }

    /** The gallery's views: its root, which scrolls, and the row of images in it. */
    public static class ViewHolder {
        private final HorizontalScrollView root;
        final LinearLayout row;

        ViewHolder(Context context) {
            root = new HorizontalScrollView(context);
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            root.addView(row, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        public View getRootView() {
            return root;
        }
    }
}

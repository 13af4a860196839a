/*
 * Retry handler that showFailedState attaches to the overlay's action button. A click re-fetches
 * the page's image at display size, subscribing RetryBitmapConsumer for success and
 * LoadErrorConsumer for failure. On success, applyBitmap records the size, expands the item,
 * notifies the adapter's listener, updates the preview and posts a HideLayoutRunnable. Failure
 * handling lives in onBitmapError, reached through the static onBitmapFetchFailed bridge; it
 * restores the failed overlay, which installs a fresh listener of this class. Both static bridges
 * let callers reach the private methods and rethrow their checked exceptions unchecked.
 */
package com.taobao.taopai.business.image.edit.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.RelativeLayout;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.image.edit.fragment.ImageMultipleEditFragment;
import com.taobao.taopai.business.image.edit.view.FeatureGPUImageView;
import com.taobao.taopai.business.image.external.BitmapSize;
import com.taobao.taopai.business.image.util.DisplayUtils2;

import app.media.ImageLoader8;
import app.media.DisplayOptions2;

public class RetryClickListener implements View.OnClickListener {
    public static transient volatile IpChange $ipChange;
    /**
     * These public final fields are read by the helper classes; for example, HideLayoutRunnable
     * reaches the adapter through adapter.
     */
    public final ImageEditPagerAdapter adapter;
    public final ImageMultipleEditFragment.PageItem item;
    public final FeatureGPUImageView preview;
    public final RelativeLayout layout;

    public void onClick(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
            return;
        }
        // The overlay is not switched back to the loading state, so it keeps the failed icon and
        // button until a result arrives, and each further click starts a separate fetch.
        RelativeLayout relativeLayout = this.layout;
        String regularPath = this.item.image.getRegularPath();
        // The display size comes from the adapter's context, matching the size option of the first
        // fetch in instantiateItem.
        BitmapSize displaySize = DisplayUtils2.getDisplaySize(ImageEditPagerAdapter.getContext(this.adapter));
        ImageLoader8.fetchBitmap(regularPath, new DisplayOptions2.Builder().setSizeLegacy(displaySize.getWidth(), displaySize.getHeight()).build()).subscribe(new RetryBitmapConsumer(this, this.item, this.preview, relativeLayout), new LoadErrorConsumer(this, relativeLayout, this.item));
    }

    private void applyBitmap(ImageMultipleEditFragment.PageItem pageItem, FeatureGPUImageView gPUImageView, RelativeLayout relativeLayout, BitmapDrawable bitmapDrawable) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/image/edit/fragment/ImageMultipleEditFragment$a;Lcom/taobao/taopai/business/image/edit/view/FeatureGPUImageView;Landroid/widget/RelativeLayout;Landroid/graphics/drawable/BitmapDrawable;)V", new Object[]{this, pageItem, gPUImageView, relativeLayout, bitmapDrawable});
            return;
        }
        Bitmap bitmap = bitmapDrawable.getBitmap();
        // A null bitmap returns early, leaving the failed overlay and button in place and the
        // listener uninformed.
        if (bitmap == null) {
            return;
        }
        pageItem.image.setWidth(bitmap.getWidth());
        pageItem.image.setHeight(bitmap.getHeight());
        pageItem.setExpanded(true);
        // The listener is told before the preview is updated, with the position found by indexOf
        // (-1 if the item has left the adapter's list); the first-load path instead notifies from
        // a posted runnable after setImage.
        if (ImageEditPagerAdapter.getBitmapListener(this.adapter) != null) {
            ImageEditPagerAdapter.getBitmapListener(this.adapter).onBitmapLoaded(bitmap, ImageEditPagerAdapter.getItems(this.adapter).indexOf(pageItem));
        }
        // Uses the same width-over-height ratio as the first load; for example, 800×600 gives
        // about 1.333.
        gPUImageView.setRatio(((float) bitmap.getWidth()) / ((float) bitmap.getHeight()));
        gPUImageView.setImage(bitmap);
        // Hiding the overlay is posted on the preview, so it runs after the image has been set.
        gPUImageView.post(new HideLayoutRunnable(this, pageItem, relativeLayout));
    }

    private void onBitmapError(RelativeLayout relativeLayout, ImageMultipleEditFragment.PageItem pageItem, Throwable fetchError) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/widget/RelativeLayout;Lcom/taobao/taopai/business/image/edit/fragment/ImageMultipleEditFragment$a;Ljava/lang/Throwable;)V", new Object[]{this, relativeLayout, pageItem, fetchError});
            return;
        }
        // Goes through the adapter, so the overlay is shown again only for non-local images with a
        // layout, and a new RetryClickListener replaces this one on the button.
        ImageEditPagerAdapter.showFailedStateFor(this.adapter, relativeLayout, pageItem);
        pageItem.setExpanded(false);
        if (ImageEditPagerAdapter.getBitmapListener(this.adapter) != null) {
            ImageEditPagerAdapter.getBitmapListener(this.adapter).onBitmapLoadFailed(ImageEditPagerAdapter.getItems(this.adapter).indexOf(pageItem));
        }
    }

    /**
     * Bridge for the failure path: the checked Exception from onBitmapError is rethrown unchanged
     * via rethrow$.
     */
    public static void onBitmapFetchFailed(RetryClickListener listener, RelativeLayout relativeLayout, ImageMultipleEditFragment.PageItem pageItem, Throwable fetchError) {
        try {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/image/edit/adapter/a$3;Landroid/widget/RelativeLayout;Lcom/taobao/taopai/business/image/edit/fragment/ImageMultipleEditFragment$a;Ljava/lang/Throwable;)V", new Object[]{listener, relativeLayout, pageItem, fetchError});
                return;
            }
            listener.onBitmapError(relativeLayout, pageItem, fetchError);
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Entry point used by RetryBitmapConsumer, wrapping applyBitmap with the same unchecked
     * rethrow.
     */
    public static void onBitmapFetched(RetryClickListener listener, ImageMultipleEditFragment.PageItem pageItem, FeatureGPUImageView gPUImageView, RelativeLayout relativeLayout, BitmapDrawable bitmapDrawable) {
        try {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/image/edit/adapter/a$3;Lcom/taobao/taopai/business/image/edit/fragment/ImageMultipleEditFragment$a;Lcom/taobao/taopai/business/image/edit/view/FeatureGPUImageView;Landroid/widget/RelativeLayout;Landroid/graphics/drawable/BitmapDrawable;)V", new Object[]{listener, pageItem, gPUImageView, relativeLayout, bitmapDrawable});
                return;
            }
            listener.applyBitmap(pageItem, gPUImageView, relativeLayout, bitmapDrawable);
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public RetryClickListener(ImageEditPagerAdapter imageEditPagerAdapter, ImageMultipleEditFragment.PageItem pageItem, FeatureGPUImageView gPUImageView, RelativeLayout relativeLayout) {
        this.adapter = imageEditPagerAdapter;
        this.item = pageItem;
        this.preview = gPUImageView;
        this.layout = relativeLayout;
    }
}

/*
 * Backs a pager of image-edit pages: instantiateItem attaches the item's own itemView, binds its
 * preview to a new preview stage, posts the loading overlay and starts a display-sized bitmap
 * fetch. Results arrive in BitmapSuccessConsumer or BitmapErrorConsumer, which call the static
 * bridges onBitmapFetched and onBitmapFetchFailed to run applyBitmap or onBitmapError. Success
 * sizes and fills the preview and then hides the overlay; failure shows, for non-local images, a
 * failed overlay whose button starts a RetryClickListener fetch. The retry helpers reach this
 * adapter's items, context, listener and overlay methods through its public static accessors. When
 * the static $ipChange holds an IpChange, most methods forward to ipc$dispatch.
 */
package com.taobao.taopai.business.image.edit.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.taopai.business.image.edit.fragment.ImageMultipleEditFragment;
import com.taobao.taopai.business.image.edit.view.FeatureGPUImageView;
import com.taobao.taopai.business.image.external.BitmapSize;
import com.taobao.taopai.business.image.util.DisplayUtils2;
import com.taobao.taopai.business.session.Session;
import com.taobao.taopai.business.session.SessionComponents;
import com.taobao.taopai.stage.StageController;

import java.util.List;

import app.media.ImageLoader8;
import app.media.DisplayOptions2;

public class ImageEditPagerAdapter extends PagerAdapter {

    /**
     * Optional observer of per-page load progress; positions are page indexes, and on failure or
     * retry success they come from indexOf, so -1 appears when the item is no longer in the list.
     */
    public interface BitmapLoadListener {
        void onBitmapLoadFailed(int position);

        void onBitmapLoaded(Bitmap bitmap, int position);

        void onBitmapLoading(int position);
    }

    public static transient volatile IpChange $ipChange;
    private BitmapLoadListener bitmapListener;
    private int selectedPosition = -1;
    private Context context;
    /**
     * Pages in pager order; getCount, instantiateItem and the indexOf lookups all read this same
     * list reference, which the constructor stores without copying.
     */
    private List<ImageMultipleEditFragment.PageItem> items;

    private Session editSession;
    /**
     * Used in instantiateItem to build a new preview stage for editSession on every page
     * instantiation.
     */
    private SessionComponents stageFactory;

    /**
     * Static accessors such as this one let the helper classes in this package reach private
     * fields and methods; each one just reads the field or forwards the call.
     */
    public static BitmapLoadListener getBitmapListener(ImageEditPagerAdapter adapter) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (BitmapLoadListener) ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/image/edit/adapter/a;)Lcom/taobao/taopai/business/image/edit/adapter/a$a;", new Object[]{adapter});
        }
        return adapter.bitmapListener;
    }

    public static void showFailedStateFor(ImageEditPagerAdapter adapter, RelativeLayout layout, ImageMultipleEditFragment.PageItem item) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/image/edit/adapter/a;Landroid/widget/RelativeLayout;Lcom/taobao/taopai/business/image/edit/fragment/ImageMultipleEditFragment$a;)V", new Object[]{adapter, layout, item});
            return;
        }
        adapter.showFailedState(layout, item);
    }

    public static void showLoadingStateFor(ImageEditPagerAdapter adapter, ImageMultipleEditFragment.PageItem item, RelativeLayout layout) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/image/edit/adapter/a;Lcom/taobao/taopai/business/image/edit/fragment/ImageMultipleEditFragment$a;Landroid/widget/RelativeLayout;)V", new Object[]{adapter, item, layout});
            return;
        }
        adapter.showLoadingState(item, layout);
    }

    public static Context getContext(ImageEditPagerAdapter adapter) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Context) ipChange.ipc$dispatch("b.(Lcom/taobao/taopai/business/image/edit/adapter/a;)Landroid/content/Context;", new Object[]{adapter});
        }
        return adapter.context;
    }

    public static void hideLayoutFor(ImageEditPagerAdapter adapter, ImageMultipleEditFragment.PageItem item, RelativeLayout layout) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Lcom/taobao/taopai/business/image/edit/adapter/a;Lcom/taobao/taopai/business/image/edit/fragment/ImageMultipleEditFragment$a;Landroid/widget/RelativeLayout;)V", new Object[]{adapter, item, layout});
            return;
        }
        adapter.hideLayout(item, layout);
    }

    public static List getItems(ImageEditPagerAdapter adapter) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("c.(Lcom/taobao/taopai/business/image/edit/adapter/a;)Ljava/util/List;", new Object[]{adapter});
        }
        return adapter.items;
    }

    public ImageEditPagerAdapter(Context context2, List<ImageMultipleEditFragment.PageItem> items2, Session editSession2, SessionComponents stageFactory2) {
        this.context = context2;
        this.items = items2;
        this.editSession = editSession2;
        this.stageFactory = stageFactory2;
    }

    /**
     * Passing null clears the listener; every notification checks for null before calling it.
     */
    public void setBitmapListener(BitmapLoadListener bitmapListener2) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/image/edit/adapter/a$a;)V", new Object[]{this, bitmapListener2});
            return;
        }
        this.bitmapListener = bitmapListener2;
    }

    public int getCount() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getCount.()I", new Object[]{this})).intValue();
        }
        return this.items.size();
    }

    /**
     * Pages are keyed by their own view because instantiateItem returns the item's itemView, so an
     * identity comparison is enough.
     */
    public boolean isViewFromObject(View view, Object object) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("isViewFromObject.(Landroid/view/View;Ljava/lang/Object;)Z", new Object[]{this, view, object})).booleanValue();
        }
        return view == object;
    }

    public Object instantiateItem(ViewGroup container, final int position) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ipChange.ipc$dispatch("instantiateItem.(Landroid/view/ViewGroup;I)Ljava/lang/Object;", new Object[]{this, container, new Integer(position)});
        }
        // The position comes from the pager and must lie within items; getCount reports
        // items.size() for that.
        final ImageMultipleEditFragment.PageItem item = this.items.get(position);
        View itemContainerView = item.itemView;
        final FeatureGPUImageView preview = item.getGPUImageView();

        // A new preview stage is created on each instantiation and is handed, together with the
        // shared edit session, to the page's preview as its compositor.
        StageController editStage = this.stageFactory.createPreviewStage(this.editSession);
        editStage.setMode(-131073);
        preview.setCompositor(this.editSession, editStage);

        // The info overlay is looked up once here; the fetch callbacks and the overlay helpers all
        // receive this same reference.
        final RelativeLayout layout = (RelativeLayout) itemContainerView.findViewById(R.id.rl_info_container);
        container.addView(itemContainerView);

        // The page starts collapsed; applyBitmap, here or in RetryClickListener, expands it only
        // once a non-null bitmap arrives.
        item.setExpanded(false);
        // The loading overlay and onBitmapLoading are posted to the container's queue, so they run
        // later on its thread, after instantiateItem has returned.
        container.post(new Runnable() {

            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }
                ImageEditPagerAdapter.showLoadingStateFor(ImageEditPagerAdapter.this, item, layout);
                if (ImageEditPagerAdapter.getBitmapListener(ImageEditPagerAdapter.this) != null) {
                    ImageEditPagerAdapter.getBitmapListener(ImageEditPagerAdapter.this).onBitmapLoading(position);
                }
            }
        });

        // Requests the image at the item's regular path, with the size option taken from the
        // display size. Results arrive in the two consumers subscribed below, which capture the
        // item, preview, layout and position.
        String filePathStr = item.image.getRegularPath();
        BitmapSize displaySize = DisplayUtils2.getDisplaySize(this.context);
        ImageLoader8.fetchBitmap(filePathStr, new DisplayOptions2.Builder()
                .setSizeLegacy(displaySize.getWidth(), displaySize.getHeight())
                .build())
                .subscribe(new BitmapSuccessConsumer(this, item, preview, layout, position),
                        new BitmapErrorConsumer(this, layout, item));

        // Returning the item view itself is what isViewFromObject and destroyItem rely on.
        return itemContainerView;
    }

    private void applyBitmap(ImageMultipleEditFragment.PageItem item, FeatureGPUImageView preview, RelativeLayout layout, int position, BitmapDrawable bitmapDrawable) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/image/edit/fragment/ImageMultipleEditFragment$a;Lcom/taobao/taopai/business/image/edit/view/FeatureGPUImageView;Landroid/widget/RelativeLayout;ILandroid/graphics/drawable/BitmapDrawable;)V", new Object[]{this, item, preview, layout, new Integer(position), bitmapDrawable});
            return;
        }
        // A null bitmap ends the method with no change: the loading overlay stays visible, the
        // page stays collapsed and the listener hears nothing.
        Bitmap bitmap = bitmapDrawable.getBitmap();
        if (bitmap != null) {
            item.setExpanded(true);
            // The item's stored image width and height are replaced with the decoded bitmap's
            // dimensions.
            item.image.setWidth(bitmap.getWidth());
            item.image.setHeight(bitmap.getHeight());

            // The ratio is width over height in float; for example, a 1080×1920 bitmap gives
            // 0.5625.
            preview.setRatio(((float) bitmap.getWidth()) / ((float) bitmap.getHeight()));
            preview.setImage(bitmap);
            // Hiding the overlay and calling onBitmapLoaded are posted on the preview, so they run
            // after the current task in which setImage was called.
            preview.post(new Runnable() {

                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("run.()V", new Object[]{this});
                        return;
                    }
                    ImageEditPagerAdapter.hideLayoutFor(ImageEditPagerAdapter.this, item, layout);
                    if (ImageEditPagerAdapter.getBitmapListener(ImageEditPagerAdapter.this) != null) {
                        ImageEditPagerAdapter.getBitmapListener(ImageEditPagerAdapter.this).onBitmapLoaded(bitmap, position);
                    }
                }
            });
        }
    }

    /**
     * Reports the failed position by looking the item up with indexOf, which gives -1 when the
     * item is gone from items and the first match if it appears twice.
     */
    private void onBitmapError(RelativeLayout layout, ImageMultipleEditFragment.PageItem item, Throwable fetchError) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/widget/RelativeLayout;Lcom/taobao/taopai/business/image/edit/fragment/ImageMultipleEditFragment$a;Ljava/lang/Throwable;)V", new Object[]{this, layout, item, fetchError});
            return;
        }
        // showFailedState only changes remote images; for a local image only the collapse and the
        // listener call take effect.
        showFailedState(layout, item);
        item.setExpanded(false);
        if (this.bitmapListener != null) {
            this.bitmapListener.onBitmapLoadFailed(this.items.indexOf(item));
        }
    }

    /**
     * Shows the overlay with a failure icon, a retry button and an error title, but only when a
     * layout exists and the image is not local; otherwise nothing happens.
     */
    private void showFailedState(RelativeLayout layout, ImageMultipleEditFragment.PageItem item) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/widget/RelativeLayout;Lcom/taobao/taopai/business/image/edit/fragment/ImageMultipleEditFragment$a;)V", new Object[]{this, layout, item});
        } else if (layout != null && !item.image.isLocal()) {
            layout.setVisibility(View.VISIBLE);
            TextView actionBtn = (TextView) layout.findViewById(R.id.tv_action_btn);
            actionBtn.setVisibility(View.VISIBLE);
            ((ImageView) layout.findViewById(R.id.tiv_icon)).setImageResource(R.drawable.taopai_image_edit_dowload_failed);

            final FeatureGPUImageView preview = item.getGPUImageView();
            // Each call installs a new RetryClickListener, replacing the button's previous one, so
            // the retry targets this item, its preview and this layout.
            actionBtn.setOnClickListener(new RetryClickListener(this, item, preview, layout));

            TextView tvTitle = (TextView) layout.findViewById(R.id.tv_title);
            tvTitle.setText("图片加载失败，请重试");
            tvTitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Uses the same guard as showFailedState; the action button is set to GONE so no retry can be
     * started while the fetch is pending.
     */
    private void showLoadingState(ImageMultipleEditFragment.PageItem item, RelativeLayout layout) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/image/edit/fragment/ImageMultipleEditFragment$a;Landroid/widget/RelativeLayout;)V", new Object[]{this, item, layout});
        } else if (layout != null && !item.image.isLocal()) {
            layout.setVisibility(View.VISIBLE);
            ((TextView) layout.findViewById(R.id.tv_action_btn)).setVisibility(View.GONE);
            ((ImageView) layout.findViewById(R.id.tiv_icon)).setImageResource(R.drawable.taopai_image_edit_downloading);

            TextView tvTitle = (TextView) layout.findViewById(R.id.tv_title);
            tvTitle.setText("图片加载中，请稍等");
            tvTitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the overlay after a successful load, under the same guard as the other overlay
     * helpers: a non-null layout and a non-local image.
     */
    private void hideLayout(ImageMultipleEditFragment.PageItem item, RelativeLayout layout) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Lcom/taobao/taopai/business/image/edit/fragment/ImageMultipleEditFragment$a;Landroid/widget/RelativeLayout;)V", new Object[]{this, item, layout});
        } else if (layout != null && !item.image.isLocal()) {
            layout.setVisibility(View.GONE);
        }
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("destroyItem.(Landroid/view/ViewGroup;ILjava/lang/Object;)V", new Object[]{this, container, new Integer(position), object});
            return;
        }
        // Only the page view is removed from the container; this method does not touch the item,
        // its preview or its fetch.
        container.removeView((View) object);
    }

    /**
     * Public bridge for BitmapErrorConsumer: onBitmapError declares Exception, so the call is
     * wrapped and any throwable is rethrown unchecked through rethrow$, with its type unchanged.
     */
    public static void onBitmapFetchFailed(ImageEditPagerAdapter adapter, RelativeLayout layout, ImageMultipleEditFragment.PageItem item, Throwable fetchError) {
        try {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/image/edit/adapter/a;Landroid/widget/RelativeLayout;Lcom/taobao/taopai/business/image/edit/fragment/ImageMultipleEditFragment$a;Ljava/lang/Throwable;)V", new Object[]{adapter, layout, item, fetchError});
                return;
            }
            adapter.onBitmapError(layout, item, fetchError);
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Public bridge for BitmapSuccessConsumer, with the same unchecked rethrow around applyBitmap.
     */
    public static void onBitmapFetched(ImageEditPagerAdapter adapter, ImageMultipleEditFragment.PageItem item, FeatureGPUImageView preview, RelativeLayout layout, int position, BitmapDrawable bitmapDrawable) {
        try {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/image/edit/adapter/a;Lcom/taobao/taopai/business/image/edit/fragment/ImageMultipleEditFragment$a;Lcom/taobao/taopai/business/image/edit/view/FeatureGPUImageView;Landroid/widget/RelativeLayout;ILandroid/graphics/drawable/BitmapDrawable;)V", new Object[]{adapter, item, preview, layout, new Integer(position), bitmapDrawable});
                return;
            }
            adapter.applyBitmap(item, preview, layout, position, bitmapDrawable);
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * No method name is matched, so every call ends by throwing an InstantReloadException that
     * reports the name, its hash code and the class path given in the message.
     */
    public static Object ipc$super(ImageEditPagerAdapter adapter, String methodName, Object... args) {
        try {
            // A null methodName fails here with NullPointerException before the message is built.
            methodName.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/taopai/business/image/edit/adapter/a"));
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is unchecked, so the same throwable object is thrown as it is; the
        // RuntimeException return type only lets callers write throw rethrow$(...).
        throw (T) thrown;
    }
}

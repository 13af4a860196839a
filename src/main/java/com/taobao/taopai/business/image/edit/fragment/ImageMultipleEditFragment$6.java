/*
 * Reacts to a sticker choice from the paster picker: it checks the sticker limit, records the
 * sticker URL, loads the bitmap asynchronously and adds the sticker view once the bitmap arrives.
 * The loaded bitmap flows through PasterLoadConsumer, while load errors go to NoOpConsumer and are
 * dropped. The view is added inline when the objects from access$1100 and access$1400 already
 * share a size, otherwise later through a posted ImageMultipleEditFragment$6$1. Each method first
 * forwards to an installed $ipChange handler if there is one.
 */
package com.taobao.taopai.business.image.edit.fragment;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.taopai.business.image.edit.adapter.PasterGroupPagerAdapter;
import com.taobao.taopai.business.image.edit.entities.Paster;
import com.taobao.taopai.business.util.ConfigUtil;
import com.taobao.taopai.business.util.ToastUtil;

import app.media.DisplayOptions2;
import app.media.ImageLoader8;

public class ImageMultipleEditFragment$6 implements PasterGroupPagerAdapter.PasterSelectionListener {
    public static transient volatile IpChange $ipChange;
    /**
     * Owning fragment; every access$ helper here is called with it.
     */
    public final ImageMultipleEditFragment fragment;

    public ImageMultipleEditFragment$6(ImageMultipleEditFragment imageMultipleEditFragment) {
        this.fragment = imageMultipleEditFragment;
    }

    @Override // com.taobao.taopai.business.image.edit.adapter.PasterGroupPagerAdapter.PasterSelectionListener
    public void onPasterSelected(Paster paster) {
        IpChange change = $ipChange;
        if (change == null || !(change instanceof IpChange)) {
            // Compares the sticker count for the layer with the configured maximum; with a maximum
            // of 10, a count of 10 shows the toast and stops, while 9 goes on to loading.
            if (ImageMultipleEditFragment.access$1500(this.fragment, ImageMultipleEditFragment.access$1400(this.fragment)) >= ImageMultipleEditFragment.access$1600(this.fragment).getMaxPasterCount()) {
                Context context = this.fragment.getContext();
                // getContext is null when the fragment is not attached, and then the limit is hit
                // silently.
                if (context != null) {
                    ToastUtil.showToast(context, R.string.taopai_pissarro_maximum_sticker, Integer.valueOf(ImageMultipleEditFragment.access$1600(this.fragment).getMaxPasterCount()));
                    return;
                }
                return;
            }
            ConfigUtil.recordPasterUrl(ImageMultipleEditFragment.access$400(this.fragment), paster.getImgUrl());
            DisplayOptions2 options = new DisplayOptions2.Builder().build();
            // Errors from the fetch go to NoOpConsumer, so a failed load adds nothing and shows no
            // message.
            ImageLoader8.fetchBitmap(paster.getImgUrl(), options).subscribe(new PasterLoadConsumer(this, paster), NoOpConsumer.INSTANCE);
            return;
        }
        change.ipc$dispatch("a.(Lcom/taobao/taopai/business/image/edit/entities/Paster;)V", new Object[]{this, paster});
    }

    private void addPasterView(final Paster paster, BitmapDrawable bitmapDrawable) throws Exception {
        IpChange change = $ipChange;
        if (change == null || !(change instanceof IpChange)) {
            ImageMultipleEditFragment.access$100(this.fragment);
            // With equal sizes, e.g. both 1080 by 1440, the layer already lines up and the sticker
            // is added inline; with different sizes, such as one still at 0 by 0, alignment and
            // adding wait for the posted task.
            if (ImageMultipleEditFragment.access$1100(this.fragment).getWidth() == ImageMultipleEditFragment.access$1400(this.fragment).getWidth() && ImageMultipleEditFragment.access$1100(this.fragment).getHeight() == ImageMultipleEditFragment.access$1400(this.fragment).getHeight()) {
                View imageStickerView = ImageMultipleEditFragment.access$1700(this.fragment, ImageMultipleEditFragment.access$1400(this.fragment), bitmapDrawable.getBitmap());
                if (imageStickerView != null) {
                    imageStickerView.setTag(paster);
                    return;
                }
                return;
            }
            ImageMultipleEditFragment.access$1100(this.fragment).post(new ImageMultipleEditFragment$6$1(this, bitmapDrawable, paster));
            return;
        }
        change.ipc$dispatch("a.(Lcom/taobao/taopai/business/image/edit/entities/Paster;Landroid/graphics/drawable/BitmapDrawable;)V", new Object[]{this, paster, bitmapDrawable});
    }

    /**
     * Static entry point that calls the private addPasterView and rethrows anything it throws
     * unchanged, so callers need not handle the declared Exception.
     */
    public static void addPasterViewSafely(ImageMultipleEditFragment$6 _this, Paster paster, BitmapDrawable bitmapDrawable) {
        IpChange change = $ipChange;
        if (change == null || !(change instanceof IpChange)) {
            try {
                _this.addPasterView(paster, bitmapDrawable);
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        } else {
            change.ipc$dispatch("a.(Lcom/taobao/taopai/business/image/edit/fragment/ImageMultipleEditFragment$6;Lcom/taobao/taopai/business/image/edit/entities/Paster;Landroid/graphics/drawable/BitmapDrawable;)V", new Object[]{_this, paster, bitmapDrawable});
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased, so the original throwable propagates as-is; the
        // RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}

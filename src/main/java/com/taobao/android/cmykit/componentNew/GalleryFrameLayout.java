/*
 * Wraps an image gallery and listens on the shared StateHub for the "contentFeedsBack" key while
 * it is shown. On that update it hides the gallery's labels and indicator and reloads the current
 * page's image with the watermark hidden. It registers when attached or when this view or its
 * window becomes visible (0 is View.VISIBLE). It unregisters on detach or on any other visibility,
 * so registration can be requested several times in a row, for example on attach and again on
 * window visibility. When the static $ipChange field holds a handler, it takes over each
 * overridden method through ipc$dispatch and reaches the framework versions through ipc$super.
 */
package com.taobao.android.cmykit.componentNew;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.homeai.view.widgets.TPImageView;

import app.media.StateHub;
import app.media.StateUpdateListener;

public class GalleryFrameLayout extends FrameLayout implements StateUpdateListener {
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "GalleryFrameLayout";

    public GalleryFrameLayout(@NonNull Context context) {
        super(context);
    }

    public GalleryFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GalleryFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * This callback also fires when an ancestor's visibility changes. Both INVISIBLE and GONE
     * unregister.
     */
    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (visibility == 0) {
                registerStateListener();
            } else {
                unRegisterStateListener();
            }
            super.onVisibilityChanged(changedView, visibility);
            return;
        }
        ipChange.ipc$dispatch("onVisibilityChanged.(Landroid/view/View;I)V", new Object[]{this, changedView, new Integer(visibility)});
    }

    /**
     * super runs first, then registration. A window becoming visible may register again for the
     * same showing.
     */
    @Override
    public void onAttachedToWindow() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onAttachedToWindow();
            registerStateListener();
            return;
        }
        ipChange.ipc$dispatch("onAttachedToWindow.()V", new Object[]{this});
    }

    /**
     * Unregisters after super so the hub stops calling back into a view that has left the window.
     */
    @Override
    public void onDetachedFromWindow() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onDetachedFromWindow();
            unRegisterStateListener();
            return;
        }
        ipChange.ipc$dispatch("onDetachedFromWindow.()V", new Object[]{this});
    }

    /**
     * Window visibility follows the same rule: 0 registers, and any other value unregisters.
     */
    @Override
    public void onWindowVisibilityChanged(int visibility) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onWindowVisibilityChanged(visibility);
            if (visibility == 0) {
                registerStateListener();
            } else {
                unRegisterStateListener();
            }
        } else {
            ipChange.ipc$dispatch("onWindowVisibilityChanged.(I)V", new Object[]{this, new Integer(visibility)});
        }
    }

    // On feedback, hide the gallery's labels and indicator and reload the current image without watermark.
    @Override
    public void onStateUpdate(String key, Object value) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Only the "contentFeedsBack" key acts, and a null or empty key is ignored. The
            // ViewPager with id view_pager_image must exist in this layout, since it is used
            // without a null check.
            if (!TextUtils.isEmpty(key) && key.equals("contentFeedsBack")) {
                ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager_image);
                // Labels are hidden only for a PhotoGalleryAdapter, but the indicator below is
                // hidden whatever the adapter is.
                if (viewPager.getAdapter() != null && (viewPager.getAdapter() instanceof PhotoGalleryAdapter)) {
                    ((PhotoGalleryAdapter) viewPager.getAdapter()).hideLabels();
                }
                View indicator = findViewById(R.id.indicator_image_gallery);
                if (indicator != null) {
                    indicator.setVisibility(View.INVISIBLE);
                }
                // Any failure here, such as a null or other adapter type, no page at the current
                // position, or no tiv_image view, is caught and ignored. The labels and indicator
                // stay hidden even if the image is not reloaded.
                try {
                    int position = viewPager.getCurrentItem();
                    TPImageView imageView = (TPImageView) ((PhotoGalleryAdapter) viewPager.getAdapter()).getPageViews().get(position).findViewById(R.id.tiv_image);
                    imageView.setHideWatermark(true);
                    // Setting the same url again requests the image anew, now with the
                    // hide-watermark flag set.
                    imageView.setImageUrl(imageView.getImageUrl());
                } catch (Throwable th) {
                }
            }
        } else {
            ipChange.ipc$dispatch("onStateUpdate.(Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, key, value});
        }
    }

    /**
     * The listener name is this instance's hashCode as a decimal string, so hashCode 12345
     * registers as "12345" under the "contentFeedsBack" key.
     */
    public void registerStateListener() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            StateHub.getInstance().registerListener(String.valueOf(hashCode()), "contentFeedsBack", this);
        } else {
            ipChange.ipc$dispatch("registerStateListener.()V", new Object[]{this});
        }
    }

    /**
     * Uses the same name and key as registerStateListener, so it removes only this view's
     * registration.
     */
    public void unRegisterStateListener() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            StateHub.getInstance().removeListenerByName(String.valueOf(hashCode()), "contentFeedsBack");
        } else {
            ipChange.ipc$dispatch("unRegisterStateListener.()V", new Object[]{this});
        }
    }

    /**
     * Each case matches the hash of a method name and calls the matching super$ helper, unboxing
     * int arguments from Number. An unmatched name throws InstantReloadException.
     */
    public static Object ipc$super(GalleryFrameLayout layout, String methodName, Object... args) throws InstantReloadException {
        switch (methodName.hashCode()) {
            case -461309207:
                layout.super$onWindowVisibilityChanged(((Number) args[0]).intValue());
                return null;
            case 348684699:
                layout.super$onVisibilityChanged((View) args[0], ((Number) args[1]).intValue());
                return null;
            case 949399698:
                layout.super$onDetachedFromWindow();
                return null;
            case 1626033557:
                layout.super$onAttachedToWindow();
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/android/cmykit/componentNew/GalleryFrameLayout"));
        }
    }

    /**
     * A static method cannot call super, so these private helpers give ipc$super a way to reach
     * the FrameLayout versions.
     */
    private void super$onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
    }

    private void super$onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    private void super$onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    private void super$onAttachedToWindow() {
        super.onAttachedToWindow();
    }
}

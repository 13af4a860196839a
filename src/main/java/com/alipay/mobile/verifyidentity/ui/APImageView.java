/*
 * ImageView subclass that keeps the displayed flag of APRecyclingBitmapDrawable instances in step
 * with what the view shows. setImageDrawable flags the incoming drawable, including recycling
 * layers inside LayerDrawables, as displayed and the outgoing one as not displayed. Detaching
 * routes through setImageDrawable(null), so the last drawable shown is unflagged. Click listeners
 * pass through APViewEventHelper.wrapClickListener before reaching ImageView. Each public override
 * first checks the static $ipChange and, when it is set, forwards the call there instead of
 * running its own body; ipc$super and the super$ bridges reach the ImageView implementations by
 * method name.
 */
package com.alipay.mobile.verifyidentity.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.alipay.android.hackbyte.ClassVerifier;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class APImageView extends ImageView implements APViewInterface {
    public static transient volatile IpChange $ipChange;

    public APImageView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            ClassVerifier.class.toString();
        }
    }

    public APImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public APImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnClickListener(final OnClickListener l) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setOnClickListener.(Landroid/view/View$OnClickListener;)V", new Object[]{this, l});
            return;
        }
        super.setOnClickListener(APViewEventHelper.wrapClickListener(l));
    }

    public void onDetachedFromWindow() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onDetachedFromWindow.()V", new Object[]{this});
            return;
        }
        // Swapping in null unflags a recycling drawable, or the recycling layers of a layer drawable,
        // before detach; a null or other drawable is left in place.
        if (holdsRecyclingDrawable(getDrawable())) {
            setImageDrawable(null);
        }
        // Runs after the swap, so ImageView detaches with no recycling drawable still set.
        super.onDetachedFromWindow();
    }

    /**
     * Searches nested LayerDrawables depth-first and stops at the first recycling layer. For
     * example, layers [plain, recycling] return true at i = 1. A null drawable matches no
     * instanceof check and yields false. Unlike the other methods, it has no $ipChange check.
     */
    private static boolean holdsRecyclingDrawable(Drawable drawable) {
        if (drawable instanceof LayerDrawable) {
            LayerDrawable layerDrawable = (LayerDrawable) drawable;
            for (int i = 0; i < layerDrawable.getNumberOfLayers(); i++) {
                if (holdsRecyclingDrawable(layerDrawable.getDrawable(i))) {
                    return true;
                }
            }
        }
        return drawable instanceof APRecyclingBitmapDrawable;
    }

    public void setImageDrawable(Drawable drawable) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setImageDrawable.(Landroid/graphics/drawable/Drawable;)V", new Object[]{this, drawable});
            return;
        }
        // Read before the swap, because afterwards getDrawable returns the new drawable.
        Drawable previousDrawable = getDrawable();
        super.setImageDrawable(drawable);
        // The new drawable is flagged before the old one is unflagged. Passing the drawable that
        // is already shown therefore leaves it flagged as not displayed, because the false call
        // runs last.
        setDisplayedRecursive(drawable, true);
        setDisplayedRecursive(previousDrawable, false);
    }

    private static void setDisplayedRecursive(Drawable drawable, boolean displayed) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // There is no return here: the else-if chain alone keeps a forwarded call from
            // touching the drawable. Null and plain drawables match no branch and are left alone,
            // while LayerDrawables are walked to any depth.
            ipChange.ipc$dispatch("a.(Landroid/graphics/drawable/Drawable;Z)V", new Object[]{drawable, new Boolean(displayed)});
        } else if (drawable instanceof APRecyclingBitmapDrawable) {
            ((APRecyclingBitmapDrawable) drawable).setIsDisplayed(displayed);
        } else if (drawable instanceof LayerDrawable) {
            LayerDrawable layerDrawable = (LayerDrawable) drawable;
            int layerCount = layerDrawable.getNumberOfLayers();
            for (int i = 0; i < layerCount; i++) {
                setDisplayedRecursive(layerDrawable.getDrawable(i), displayed);
            }
        }
    }

    // Lets hotfix patches reach the superclass implementations.
    public static Object ipc$super(APImageView view, String name, Object... args) throws InstantReloadException {
        // Matches name by its hashCode, and each known hash calls one super$ bridge. Any other
        // name throws InstantReloadException, with the name, its hash and this class in the
        // message. The method always returns null because every bridged method is void.
        switch (name.hashCode()) {
            case -2079798281:
                view.super$setOnClickListener((OnClickListener) args[0]);
                break;
            case -1150258430:
                view.super$setImageDrawable((Drawable) args[0]);
                break;
            case 949399698:
                view.super$onDetachedFromWindow();
                break;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        name, Integer.valueOf(name.hashCode()), "com/alipay/mobile/verifyidentity/ui/APImageView"));
        }
        return null;
    }

    /**
     * Calls ImageView directly, which skips the listener wrapping, the display flagging and the
     * $ipChange check in this class's overrides.
     */
    private void super$setOnClickListener(OnClickListener listener) {
        super.setOnClickListener(listener);
    }

    private void super$setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
    }

    private void super$onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}

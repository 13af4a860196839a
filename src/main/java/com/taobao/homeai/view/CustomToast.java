/*
 * Shows a short text message either as a custom view added to the current Activity's content frame
 * or, when the Context is not an Activity, as a centered platform Toast. The constructor picks the
 * mode, and show() sends the call to showCustomView or showSystemToast. In custom mode,
 * showCustomView builds and measures the view, creates fade-in and fade-out animators from this
 * object, fills in the default duration and hands the toast to the shared ToastManager. The
 * getters expose the view, container, root, duration and animators. When $ipChange is set, every
 * method except the constructors forwards its call to it instead of running its own body.
 */
package com.taobao.homeai.view;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

import app.core.AnimationHelper;
import app.core.ToastManager;

public class CustomToast {
    /**
     * Static, so once set it redirects the calls of all instances and returns whatever it produces
     * in place of the local result.
     */
    public static transient volatile IpChange $ipChange;
    private String message;
    private int textColor = Color.WHITE;
    private int duration;
    private Context context;
    private LayoutInflater inflater;
    private TextView messageView;
    private GradientDrawable background;
    private int textSize = 14;

    private Toast systemToast = null;
    /**
     * Only the constructor clears this, when the Context is not an Activity. Once it is false,
     * show() always takes the platform Toast path.
     */
    private boolean useCustomView = true; //是否使用自定义View
    private View contentView;
    private ViewGroup container;
    private ViewGroup rootView;
    /**
     * createView applies this only when it is non-zero, so 0 keeps the color of the layout's own
     * background drawable.
     */
    private int backgroundColor;
    /**
     * Both makeText factories pass this value, and showCustomView substitutes it when duration is
     * still 0.
     */
    public static final int TOAST_DURATION = 1820;
    private ToastManager displayer;
    private AnimatorSet showAnimator;
    private AnimatorSet hideAnimator;

    public CustomToast(Context context) {
        // Starts with an empty message and duration 0. If the custom path is used, the 0 is
        // replaced by TOAST_DURATION in showCustomView.
        this(context, "", 0);
    }

    public CustomToast(Context context, String message, int duration) {
        this.context = context;
        this.message = message;
        this.duration = duration;
        inflater = LayoutInflater.from(context);
        // The custom view is attached to an Activity's content frame, so any other Context falls
        // back to the platform Toast.
        if (useCustomView && !(context instanceof Activity)) {
            useCustomView = false;
        }

        if (!useCustomView) {
            // The platform toast is built only in fallback mode. In custom mode systemToast stays
            // null, which showSystemToast guards against.
            systemToast = Toast.makeText(context, message, duration);
        }
    }

    public static CustomToast makeText(Context context, String message) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (CustomToast) ipChange.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/String;)Lcom/taobao/homeai/view/c;", new Object[]{context, message});
        } else {
            return new CustomToast(context, message, TOAST_DURATION);
        }
    }


    public static CustomToast makeText(Context context, String message, int duration) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (CustomToast) ipChange.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/String;I)Lcom/taobao/homeai/view/c;", new Object[]{context, message, new Integer(duration)});
        } else {
            return new CustomToast(context, message, TOAST_DURATION);
        }
    }

    public View getView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (View) ipChange.ipc$dispatch("a.()Landroid/view/View;", new Object[]{this});
        } else {
            // Stays null until the first custom show, and always in system-toast mode.
            return contentView;
        }
    }

    public ViewGroup getContainer() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ViewGroup) ipChange.ipc$dispatch("b.()Landroid/view/ViewGroup;", new Object[]{this});
        } else {
            return container;
        }
    }

    public ViewGroup getRootView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ViewGroup) ipChange.ipc$dispatch("c.()Landroid/view/ViewGroup;", new Object[]{this});
        } else {
            return rootView;
        }
    }

    public int getDuration() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("d.()I", new Object[]{this})).intValue();
        } else {
            return duration;
        }
    }

    public AnimatorSet getShowAnimator() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (AnimatorSet) ipChange.ipc$dispatch("e.()Landroid/animation/AnimatorSet;", new Object[]{this});
        } else {
            return showAnimator;
        }
    }

    public AnimatorSet getHideAnimator() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (AnimatorSet) ipChange.ipc$dispatch("f.()Landroid/animation/AnimatorSet;", new Object[]{this});
        } else {
            return hideAnimator;
        }
    }

    public void show() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("g.()V", new Object[]{this});
        } else {
            if (useCustomView) {
                showCustomView();
            } else {
                showSystemToast();
            }
        }
    }

    public boolean isShowing() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("h.()Z", new Object[]{this})).booleanValue();
        } else {
            // Is false in system-toast mode because contentView is never created. isShown also
            // requires the view and all its ancestors to be visible and attached to a window.
            return contentView != null && contentView.isShown();
        }
    }

    private void attachToActivity() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("i.()V", new Object[]{this});
        } else {
            // The Activity's content FrameLayout becomes the parent of the container that
            // createView adds on each call.
            rootView = (ViewGroup) (((Activity) context)).findViewById(android.R.id.content);
            createView();

            // (1 << 30) - 1 is the largest size a MeasureSpec can encode, because the top two bits
            // hold the mode. With AT_MOST, the view is measured to its wrap-content size with
            // effectively no bound.
            int screenWidth = View.MeasureSpec.makeMeasureSpec((1 << 30) - 1,
                    View.MeasureSpec.AT_MOST);
            int screenHeight = View.MeasureSpec.makeMeasureSpec((1 << 30) - 1,
                    View.MeasureSpec.AT_MOST);

            // Measuring here makes the measured width and height available before the first layout
            // pass.
            contentView.measure(screenWidth, screenHeight);
        }
    }

    private void createView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("j.()V", new Object[]{this});
        } else {
            // A new wrapper is created on every call and centered in the root frame through
            // FrameLayout gravity.
            container = new LinearLayout(context);
            FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            containerParams.gravity = Gravity.CENTER;
            container.setLayoutParams(containerParams);

            rootView.addView(container);

            // The inflated content is kept for later calls, so the text, color, size and
            // background are applied only the first time.
            if (contentView == null) {
                // Passing false uses container only to build layout params; the view is not added
                // to it by this call.
                contentView = inflater.inflate(R.layout.ihome_toast_normal,
                        container, false);
                // The cast requires the layout's background to be a GradientDrawable; any other
                // drawable type throws ClassCastException.
                background = (GradientDrawable) contentView.getBackground();
                messageView = (TextView) contentView.findViewById(R.id.message);
                messageView.setTextColor(textColor);
                // The size is in dp, 14 by default, so it scales with screen density rather than
                // the user's font scale.
                messageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
                messageView.setText(message);
                if (backgroundColor != 0) {
                    background.setColor(backgroundColor);
                }
            }
        }
    }

    private void showCustomView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("k.()V", new Object[]{this});
        } else {
            // The view must exist before the animators are built from this object and before the
            // toast is passed to the manager.
            attachToActivity();

            showAnimator = AnimationHelper.fadeIn(this);
            hideAnimator = AnimationHelper.fadeOut(this);
            // A toast created by the one-argument constructor reaches this point with 0 and gets
            // TOAST_DURATION.
            if (duration == 0) {
                duration = TOAST_DURATION;
            }

            displayer = ToastManager.getInstance();
            displayer.addToast(this);
        }
    }

    private void showSystemToast() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("l.()V", new Object[]{this});
        } else {
            // The field is null whenever the custom path was chosen, so this returns without
            // showing anything.
            if (systemToast == null) {
                return;
            }
            // An empty or null message keeps the text already given to Toast.makeText.
            if (!TextUtils.isEmpty(message)) {
                systemToast.setText(message);
            }
            // Centers the toast with no offset, overriding the platform's default position.
            systemToast.setGravity(Gravity.CENTER, 0, 0);
            systemToast.show();
        }
    }
}

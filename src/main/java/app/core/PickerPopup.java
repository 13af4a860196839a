/*
 * Shows picker content inside a dialog or as an overlay added to a root container, with slide
 * animations and dismissal by back key or outside touch. Callers assign options, then call show()
 * to inflate the layout and wire the key listener, initAnimations() to load animations, and
 * showOrDismiss() to attach. dismiss() animates out, and removeRootView() detaches on a later
 * pass. The flags isAddedToRoot and isDismissing, shared with the posted runnable, keep isShowing
 * current and block overlapping dismissals. Every method except the constructor, listeners
 * included, forwards to its class's static $ipChange hook when one is set.
 */
package app.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

public class PickerPopup {
    public static transient volatile IpChange $ipChange;

    /**
     * Holds the content_container view from whichever layout show() inflated. findViewById
     * searches it, and the animations play on it.
     */
    public ViewGroup contentContainer;
    private Context context;
    private Dialog dialog;
    private ViewGroup dialogContentView;
    /**
     * Passed to AnimationResolver, where only bottom gravity resolves to animation resources.
     */
    public int gravity = Gravity.BOTTOM;
    private Animation inAnimation;
    /**
     * Set before the view is attached so isShowing reports true at once. Only the posted removal
     * clears it.
     */
    private boolean isAddedToRoot;
    /**
     * Private and never reassigned, so attaching and dismissing always animate.
     */
    private boolean isAnimated = true;
    /**
     * Keeps dismiss() from restarting while an exit animation or a posted removal is pending.
     */
    private boolean isDismissing;
    /**
     * Consumes a back-key press (key code 4, action down) by dismissing while the overlay is
     * showing. Anything else returns false so the key goes on to other handlers. isShowing is
     * false in dialog mode, so there the dialog's own back handling applies.
     */
    private View.OnKeyListener keyListener = new View.OnKeyListener() {
        public static transient volatile IpChange $ipChange;

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return ((Boolean) ipChange.ipc$dispatch("onKey.(Landroid/view/View;ILandroid/view/KeyEvent;)Z", new Object[]{this, v, new Integer(keyCode), event})).booleanValue();
            } else if (keyCode != 4 || event.getAction() != 0 || !PickerPopup.this.isShowing()) {
                return false;
            } else {
                PickerPopup.this.dismiss();
                return true;
            }
        }
    };
    /**
     * Must be assigned before show(), which reads rootContainer and backgroundColor from it.
     */
    public PickerOptions options;
    private Animation outAnimation;
    /**
     * Overlay root inflated by show() on the non-dialog path; it stays null in dialog mode.
     */
    private ViewGroup rootView;
    public View outmostView;

    /**
     * Dismisses on the first touch-down but returns false, so the touch is not consumed and other
     * views still get it. It is attached only through setTouchListenerEnabled.
     */
    private final View.OnTouchListener touchListener = new View.OnTouchListener() {
        public static transient volatile IpChange $ipChange;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return ((Boolean) ipChange.ipc$dispatch("onTouch.(Landroid/view/View;Landroid/view/MotionEvent;)Z", new Object[]{this, v, event})).booleanValue();
            } else if (event.getAction() != 0) {
                return false;
            } else {
                PickerPopup.this.dismiss();
                return false;
            }
        }
    };

    /**
     * Stores the context only; no views exist until show().
     */
    public PickerPopup(Context context2) {
        context = context2;
    }

    public void show() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        // Full width and wrapped height (-1 and -2), anchored to the bottom of the parent frame.
        FrameLayout.LayoutParams contentLp = new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Dialog path: the layout is inflated with no parent, made transparent and inset 30 px on
        // each side, then wrapped in a Dialog. A tap on the area around the content dismisses.
        if (isDialogMode()) {
            dialogContentView = (ViewGroup) inflater.inflate(R.layout.layout_basepickerview, null, false);
            dialogContentView.setBackgroundColor(0);
            contentContainer = (ViewGroup) dialogContentView.findViewById(R.id.content_container);
            contentLp.leftMargin = 30;
            contentLp.rightMargin = 30;
            contentContainer.setLayoutParams(contentLp);
            initDialog();
            dialogContentView.setOnClickListener(new View.OnClickListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onClick(View v) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    } else {
                        dismiss();
                    }
                }
            });
        } else {
            // With no container given, the Activity's decor view is used, so context must be an
            // Activity here or the cast fails.
            if (options.rootContainer == null) {
                options.rootContainer = (ViewGroup) ((Activity) context).getWindow().getDecorView();
            }
            // With attachToRoot false the view stays detached until showOrDismiss(). Its layout
            // params are then replaced with match_parent in both directions.
            rootView = (ViewGroup) inflater.inflate(R.layout.layout_basepickerview, options.rootContainer, false);
            rootView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
            // -1 keeps the layout's own background. Because -1 is also opaque white as an int
            // color, white cannot be applied through this option.
            if (options.backgroundColor != -1) {
                rootView.setBackgroundColor(options.backgroundColor);
            }
            contentContainer = (ViewGroup) rootView.findViewById(R.id.content_container);
            contentContainer.setLayoutParams(contentLp);
        }
        // Makes the active root focusable and installs keyListener. The overlay also needs the
        // requestFocus in showOrDismiss() before key events reach it.
        setKeyListenerEnabled(true);
    }

    public void initAnimations() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }
        // Must run after show() and before showOrDismiss() or dismiss(), which play these
        // animations on contentContainer. outAnimation gets the slide-in resource and plays on
        // attach; inAnimation gets the slide-out resource and plays in dismiss().
        outAnimation = createShowAnimation();
        inAnimation = createDismissAnimation();
    }

    public void showOrDismiss() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("c.()V", new Object[]{this});
        } else if (isDialogMode()) {
            showDialog();
        } else if (!isShowing()) {
            isAddedToRoot = true;
            // rootView exists only after show(), so this path needs show() to have run.
            addToRoot(rootView);
            // Focus lets keyListener receive the back key.
            rootView.requestFocus();
        }
    }

    private void addToRoot(View rootPickerView) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/view/View;)V", new Object[]{this, rootPickerView});
            return;
        }
        // The entry animation plays on the content container only, so the surrounding background
        // appears without sliding.
        options.rootContainer.addView(rootPickerView);
        if (isAnimated) {
            contentContainer.startAnimation(outAnimation);
        }
    }

    public boolean isShowing() {
        IpChange ipChange = $ipChange;
        boolean z = false;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("d.()Z", new Object[]{this})).booleanValue();
        }
        // Dialog mode always reports not showing, which also keeps keyListener from acting there.
        if (isDialogMode()) {
            return false;
        }
        // The parent and the flag both stay set until the posted removal runs, so an overlay still
        // playing its exit animation counts as showing.
        if (rootView.getParent() != null || isAddedToRoot) {
            z = true;
        }
        return z;
    }

    public void dismiss() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("e.()V", new Object[]{this});
        } else if (isDialogMode()) {
            dismissDialog();
        } else if (!isDismissing) {
            if (isAnimated) {
                // Each dismiss installs a fresh listener that replaces any earlier one. Only its
                // end callback acts, calling removeRootView() so the view stays until the
                // slide-out finishes.
                inAnimation.setAnimationListener(new Animation.AnimationListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onAnimationStart(Animation animation) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("onAnimationStart.(Landroid/view/animation/Animation;)V", new Object[]{this, animation});
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("onAnimationEnd.(Landroid/view/animation/Animation;)V", new Object[]{this, animation});
                        } else {
                            removeRootView();
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("onAnimationRepeat.(Landroid/view/animation/Animation;)V", new Object[]{this, animation});
                        }
                    }
                });
                contentContainer.startAnimation(inAnimation);
            } else {
                removeRootView();
            }
            // Set after the animation starts or the removal is posted. The posted runnable clears
            // it, which enables dismiss again once the view is gone.
            isDismissing = true;
        }
    }

    public void removeRootView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("f.()V", new Object[]{this});
            return;
        }
        // The removal and flag resets run later from the container's message queue rather than in
        // the current call, so isShowing stays true until then.
        options.rootContainer.post(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }
                // Clearing both flags lets a later showOrDismiss() attach again and a later
                // dismiss() run.
                options.rootContainer.removeView(rootView);
                isAddedToRoot = false;
                isDismissing = false;
            }
        });
    }

    /**
     * Reads gravity when called, so a gravity change takes effect only after initAnimations() runs
     * again.
     */
    private Animation createShowAnimation() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Animation) ipChange.ipc$dispatch("j.()Landroid/view/animation/Animation;", new Object[]{this});
        }
        return AnimationUtils.loadAnimation(context, AnimationResolver.getAnimationRes(gravity, true));
    }

    private Animation createDismissAnimation() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Animation) ipChange.ipc$dispatch("k.()Landroid/view/animation/Animation;", new Object[]{this});
        }
        return AnimationUtils.loadAnimation(context, AnimationResolver.getAnimationRes(gravity, false));
    }

    public void setKeyListenerEnabled(boolean enabled) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Z)V", new Object[]{this, new Boolean(enabled)});
            return;
        }
        // Targets dialogContentView in dialog mode, otherwise rootView. Both are built in show(),
        // so this must come after it.
        ViewGroup targetView = rootView;
        if (isDialogMode()) {
            targetView = dialogContentView;
        }
        // A view must be focusable to hold focus and receive key events through its OnKeyListener.
        // Disabling removes both the focusability and the listener.
        targetView.setFocusable(enabled);
        targetView.setFocusableInTouchMode(enabled);
        if (enabled) {
            targetView.setOnKeyListener(keyListener);
        } else {
            targetView.setOnKeyListener(null);
        }
    }

    public PickerPopup setTouchListenerEnabled(boolean enabled) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (PickerPopup) ipChange.ipc$dispatch("b.(Z)Ltb/ckw;", new Object[]{this, new Boolean(enabled)});
        }
        // Does nothing before show() or in dialog mode, where rootView stays null. It returns this
        // either way so calls can chain.
        if (rootView != null) {
            // The listener goes on outmost_container inside the overlay, so touches there dismiss.
            View contentView = rootView.findViewById(com.taobao.homeai.R.id.outmost_container);
            if (enabled) {
                contentView.setOnTouchListener(touchListener);
            } else {
                contentView.setOnTouchListener(null);
            }
        }
        return this;
    }

    /**
     * Only the dialog reads cancelable. Call this after changing options.cancelable to push the
     * new value to an existing dialog.
     */
    public void updateCancelable() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("g.()V", new Object[]{this});
        } else if (dialog != null) {
            dialog.setCancelable(options.cancelable);
        }
    }

    /**
     * Searches only the content container's subtree, so it needs show() first and cannot reach
     * views outside the content.
     */
    public View findViewById(int id) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (View) ipChange.ipc$dispatch("a.(I)Landroid/view/View;", new Object[]{this, new Integer(id)});
        }
        return contentContainer.findViewById(id);
    }

    public void initDialog() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("h.()V", new Object[]{this});
        } else if (dialogContentView != null) {
            dialog = new Dialog(context, com.taobao.homeai.R.style.custom_dialog2);
            dialog.setCancelable(options.cancelable);
            dialog.setContentView(dialogContentView);
            Window window = dialog.getWindow();
            if (window != null) {
                // Adds a scale window animation and center gravity (17). cancelable is read from
                // options when the dialog is created.
                window.setWindowAnimations(com.taobao.homeai.R.style.picker_view_scale_anim);
                window.setGravity(17);
            }
            // This dismiss listener does nothing unless its hook is set.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onDismiss(DialogInterface dialog) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onDismiss.(Landroid/content/DialogInterface;)V", new Object[]{this, dialog});
                    }
                }
            });
        }
    }

    private void showDialog() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("l.()V", new Object[]{this});
        } else if (dialog != null) {
            dialog.show();
        }
    }

    private void dismissDialog() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("m.()V", new Object[]{this});
        } else if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Without the hook this always returns false, so the dialog branches run only when the hook
     * answers true.
     */
    public boolean isDialogMode() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Boolean) ipChange.ipc$dispatch("i.()Z", new Object[]{this})).booleanValue() : false;
    }

}

/*
 * Shows content as a bottom sheet inside a full-screen PopupWindow, whose root FrameLayout holds a
 * dimming mask and a rounded container anchored at the bottom and sized to a fraction of the
 * screen height. show places a loading layout in the container. showWithContent places a
 * BasePopupView's view there and registers that view's ContainerAdapter with the
 * DetailBusinessContext for this context; the adapter is removed again on dismiss. Showing fades
 * the mask in and slides the container up; hide plays the reverse, and the end of the fade-out
 * dismisses the window. The PopupWindow is created on the first show and reused, so showing again
 * while visible swaps the content without replaying the entry animation.
 */
package com.taobao.android.detail.core.detail.popup;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.core.detail.kit.view.widget.RoundRelativeLayout;
import com.taobao.android.detail.core.open.ContainerAdapter;
import com.taobao.android.detail.core.open.DetailBusinessContext;
import com.taobao.android.detail.core.open.DetailBusinessRegistry;
import com.taobao.homeai.R;

public class FloatPopupWindow {
    public static transient volatile IpChange $ipChange;
    /**
     * Share of the screen height used when no config ratio above 0 is given; a 2000 px screen
     * gives a 1200 px sheet.
     */
    private static float defaultHeightRatio = 0.6f;

    private Context context;
    /**
     * Null until the first showView and then kept for later shows.
     */
    private PopupWindow popupWindow;

    private FrameLayout rootLayout;
    private View maskView;
    private RoundRelativeLayout containerLayout;
    /**
     * The view currently inside containerLayout; replaced on each showView.
     */
    private View contentView;

    private AlphaAnimation fadeInAnimation;
    private AlphaAnimation fadeOutAnimation;
    private TranslateAnimation slideInAnimation;
    private TranslateAnimation slideOutAnimation;
    private DismissCallback dismissCallback;
    /**
     * Adapter registered by the latest showView, or null. It is removed when new content replaces
     * it while the window is showing.
     */
    private ContainerAdapter shownAdapter;
    /**
     * Written only by hide. When true, the dismiss listener skips DismissCallback. A mask tap and
     * a BACK press both pass false, so dismissals the user starts reach the callback.
     */
    private boolean hiding = false;

    /**
     * These static accessors let the anonymous listeners read private state.
     */
    public static PopupWindow getPopupWindow(FloatPopupWindow window) {
        return window.popupWindow;
    }

    public static View getMaskView(FloatPopupWindow window) {
        return window.maskView;
    }

    public static AlphaAnimation getFadeOutAnimation(FloatPopupWindow window) {
        return window.fadeOutAnimation;
    }

    public static DismissCallback getDismissCallback(FloatPopupWindow window) {
        return window.dismissCallback;
    }

    public static boolean isHiding(FloatPopupWindow window) {
        return window.hiding;
    }

    /**
     * initViews must come before initListeners, which attach to maskView and rootLayout.
     */
    public FloatPopupWindow(Context context) {
        this.context = context;
        initViews();
        initListeners();
        initAnimations();
    }

    private void initViews() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }
        rootLayout = new FrameLayout(context);

        maskView = new View(context);
        // ARGB with alpha 0x7F, so black at about half opacity dims what lies behind the sheet.
        maskView.setBackgroundColor(Color.parseColor("#7F000000"));
        rootLayout.addView(maskView);

        containerLayout = new RoundRelativeLayout(context);
        containerLayout.setBackgroundResource(R.drawable.shape_float_bg);
        // Bottom gravity keeps the container at the foot of the full-height root. The height is
        // 0.6 of the screen height at construction, and showView may change it.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (int) (getScreenHeight(context) * defaultHeightRatio), Gravity.BOTTOM);
        rootLayout.addView(containerLayout, layoutParams);

        // Focusable in touch mode so the root receives key events, which the BACK listener depends
        // on.
        rootLayout.setFocusable(true);
        rootLayout.setFocusableInTouchMode(true);
    }

    private void initAnimations() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("c.()V", new Object[]{this});
            return;
        }
        fadeInAnimation = new AlphaAnimation(0f, 1f);
        fadeInAnimation.setDuration(200L);

        fadeOutAnimation = new AlphaAnimation(1f, 0f);
        fadeOutAnimation.setDuration(200L);
        // Only the fade-out's end dismisses the window. The slide-out has the same 200 ms
        // duration, so both finish together.
        fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onAnimationStart(Animation animation) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onAnimationStart.(Landroid/view/animation/Animation;)V",
                        new Object[]{this, animation});
                    return;
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onAnimationEnd.(Landroid/view/animation/Animation;)V",
                        new Object[]{this, animation});
                    return;
                }
                FloatPopupWindow.getPopupWindow(FloatPopupWindow.this).dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onAnimationRepeat.(Landroid/view/animation/Animation;)V",
                        new Object[]{this, animation});
                    return;
                }
            }
        });

        // Y goes from 1.0 of the container's own height to 0. Because the container sits at the
        // bottom, it rises from just below the screen edge; slide-out reverses this.
        slideInAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0f);
        slideInAnimation.setDuration(200L);

        slideOutAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1.0f);
        slideOutAnimation.setDuration(200L);
    }

    private void initListeners() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("d.()V", new Object[]{this});
            return;
        }

        maskView.setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }
                // Disabling the mask stops further taps during the 200 ms fade-out from restarting
                // hide; showView re-enables it.
                FloatPopupWindow.getMaskView(FloatPopupWindow.this).setEnabled(false);
                FloatPopupWindow.this.hide(false);
            }
        });

        rootLayout.setOnKeyListener(new View.OnKeyListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    return ((Boolean) ipChange.ipc$dispatch("onKey.(Landroid/view/View;ILandroid/view/KeyEvent;)Z",
                            new Object[]{this, v, new Integer(keyCode), event})).booleanValue();
                }
                // BACK is ignored while the fade-out runs, so repeated presses do not restart
                // it. Returns false in every case, so the event is never consumed here.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (FloatPopupWindow.getPopupWindow(FloatPopupWindow.this).isShowing()
                            && (!FloatPopupWindow.getFadeOutAnimation(FloatPopupWindow.this).hasStarted()
                            || FloatPopupWindow.getFadeOutAnimation(FloatPopupWindow.this).hasEnded())) {
                        FloatPopupWindow.this.hide(false);
                    }
                }
                return false;
            }
        });
    }

    /**
     * Inflates a new loading layout on each call and passes no popup view. No adapter is
     * registered, and one shown earlier is removed if the window is visible.
     */
    public void show(PopupConfig config) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/detail/core/detail/popup/g$b;)V", new Object[]{this, config});
            return;
        }
        final View loading = LayoutInflater.from(context).inflate(R.layout.x_taodetail_loading_mask, null);
        showView(config, loading, null);
    }

    /**
     * If the view or its getView is null, nothing changes, and any popup already shown stays as it
     * is.
     */
    public void showWithContent(PopupConfig config, BasePopupView contentView) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/detail/core/detail/popup/g$b;Lcom/taobao/android/detail/core/detail/popup/b;)V",
                    new Object[]{this, config, contentView});
            return;
        }
        if (contentView == null || contentView.getView() == null) {
            return;
        }
        showView(config, contentView.getView(), contentView);
    }

    private void showView(PopupConfig config, View contentView, BasePopupView popupView) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/detail/core/detail/popup/g$b;Landroid/view/View;Lcom/taobao/android/detail/core/detail/popup/b;)V",
                new Object[]{this, config, contentView, popupView});
            return;
        }
        // Full-screen width and height let the mask cover the whole screen. Being focusable lets
        // the window take key events, and ADJUST_RESIZE resizes it for the soft keyboard.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(context);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
        }
        this.contentView = contentView;
        this.contentView.setClickable(true);
        // The content first gets the default-ratio height. With a config ratio above 0, content
        // and container are both resized: a 2000 px screen with ratio 0.5 gives 1000 px. Without
        // such a ratio, the container keeps whatever height it had before.
        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT
                , (int) (getScreenHeight(context) * defaultHeightRatio)
        );
        containerLayout.removeAllViews();
        containerLayout.addView(this.contentView, layoutParams);

        if (config != null && PopupConfig.getHeightRatio(config) > 0f) {
            RelativeLayout.LayoutParams customLayoutParams = (RelativeLayout.LayoutParams) this.contentView.getLayoutParams();
            customLayoutParams.height = (int)(getScreenHeight(context) * PopupConfig.getHeightRatio(config));
            this.contentView.setLayoutParams(customLayoutParams);

            containerLayout.getLayoutParams().height = customLayoutParams.height;
            containerLayout.setLayoutParams(containerLayout.getLayoutParams());
        }

        // Re-enables the mask in case a tap disabled it during an earlier hide.
        this.maskView.setEnabled(true);
        popupWindow.setContentView(rootLayout);

        final DetailBusinessContext detailSdk = DetailBusinessRegistry.get(context);
        // getContainerAdapter runs twice when it returns non-null; the second result is the one
        // registered and tracked.
        final ContainerAdapter containerAdapter = popupView == null || popupView.getContainerAdapter() == null ? null : popupView.getContainerAdapter();
        // The previous adapter is removed here because its dismiss listener, which captured it, is
        // replaced below and will not run for it.
        if (isShowing() && detailSdk != null && shownAdapter != null) {
            detailSdk.removeContainerAdapter(shownAdapter);
        }
        shownAdapter = containerAdapter;
        if (detailSdk != null && containerAdapter != null) {
            detailSdk.addContainerAdapter(containerAdapter);
        }

        // Replaced on every showView and captures this call's adapter and detailSdk. On dismiss it
        // unregisters that adapter and fires the callback unless the last hide passed true.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onDismiss() {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onDismiss.()V", new Object[]{this});
                    return;
                }
                if (containerAdapter != null && detailSdk != null) {
                    detailSdk.removeContainerAdapter(containerAdapter);
                }
                if (FloatPopupWindow.getDismissCallback(FloatPopupWindow.this) != null
                        && !FloatPopupWindow.isHiding(FloatPopupWindow.this)) {
                    FloatPopupWindow.getDismissCallback(FloatPopupWindow.this).onPopupDismissed();
                }
            }
        });
        // The entry animation and showAtLocation run only when the window is not already visible;
        // otherwise the new content appears in place. A null config places the window with
        // NO_GRAVITY.
        if (!isShowing()) {
            maskView.startAnimation(fadeInAnimation);
            containerLayout.startAnimation(slideInAnimation);
            popupWindow.showAtLocation(rootLayout, config == null ? Gravity.NO_GRAVITY : PopupConfig.getGravity(config), 0, 0);
        }
    }

    /**
     * Only starts the outgoing animations; the dismiss follows when the fade-out ends 200 ms
     * later. The flag keeps its value until the next hide.
     */
    public void hide(boolean hiding) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Z)V", new Object[]{this, new Boolean(hiding)});
            return;
        }
        this.hiding = hiding;
        maskView.startAnimation(fadeOutAnimation);
        containerLayout.startAnimation(slideOutAnimation);
    }

    public void setDismissCallback(DismissCallback dismissCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/detail/core/detail/popup/g$a;)V", new Object[]{this, dismissCallback});
            return;
        }
        this.dismissCallback = dismissCallback;
    }

    /**
     * False before the first show, when popupWindow is still null.
     */
    public boolean isShowing(){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("a.()Z", new Object[]{this})).booleanValue();
        }
        if (popupWindow == null || !popupWindow.isShowing()) {
            return false;
        }
        return true;
    }

    /**
     * Returns heightPixels in portrait and widthPixels in any other orientation, including
     * undefined, and 0 for a null context. A portrait screen of 1080 x 2340 gives 2340.
     */
    public static int getScreenHeight(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("a.(Landroid/content/Context;)I", new Object[]{context})).intValue();
        }
        int mobileHeight = 0;
        if (context != null) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            int w_screen = metrics.widthPixels;
            int h_screen = metrics.heightPixels;
            int miss = context.getResources().getConfiguration().orientation;
            if (miss == Configuration.ORIENTATION_PORTRAIT) {
                mobileHeight = h_screen;
            } else {
                mobileHeight = w_screen;
            }
        }
        return mobileHeight;
    }

    /**
     * gravity starts at 0, the value of Gravity.NO_GRAVITY, so an unset gravity places the window
     * the same way as a null config.
     */
    public static class PopupConfig {
        public static transient volatile IpChange $ipChange;
        private float heightRatio;
        private int padding;
        private int gravity;

        public PopupConfig() {
            this.heightRatio = 0.6f;
            this.padding = 0;
        }

        public static float getHeightRatio(PopupConfig config) {
            return config.heightRatio;
        }

        public static int getGravity(PopupConfig config) {
            return config.gravity;
        }

        /**
         * 设置popupWindow的高度占屏幕高度的比例，默认为0.6
         * @param heightRatio 高度比例
         */
        public void setHeightRatio(float heightRatio) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("a.(F)V", new Object[]{this, new Float(heightRatio)});
                return;
            }
            // Not range-checked: a value of 0 or below makes showView keep the default sizing, and
            // a value above 1 makes the sheet taller than the screen height.
            this.heightRatio = heightRatio;
        }

        /**
         * 设置popupWindow显示的位置
         * @param gravity 显示位置的 gravity
         */
        public void setGravity(int gravity) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(gravity)});
                return;
            }
            this.gravity = gravity;
        }
    }

    /**
     * Invoked from the dismiss listener only when the last hide passed false or no hide was
     * called.
     */
    public interface DismissCallback {
        /**
         * popup消失时的回调，注意区分hide的区别
         */
        void onPopupDismissed();
    }
}

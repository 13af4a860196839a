/*
 * Shows a bottom-sheet popup: a full-screen PopupWindow whose root FrameLayout holds a
 * half-transparent mask and a rounded content container pinned to the bottom. The constructor
 * builds the views, listeners and animations once. Each show call puts a new content view into the
 * container, can resize it, and moves DetailSdk registration to the ContainerAdapter of the
 * current handler. The window opens only if it is not already showing. Closing runs through
 * hideWithAnimation: the end of the fade-out dismisses the window, and the dismiss listener then
 * unregisters the adapter and calls the callback unless the hide was started with dismiss=true.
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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.taobao.android.detail.core.detail.kit.view.widget.RoundRelativeLayout;
import com.taobao.android.detail.core.open.ContainerAdapter;
import com.taobao.android.detail.core.open.DetailSdk;
import com.taobao.android.detail.core.open.MergeConfig;
import com.taobao.homeai.R;

public class DetailPopupWindow {

    /**
     * Per-call options for show: heightRatio scales the screen height for the content area, and
     * values of 0 or below keep the default; gravity is passed to showAtLocation.
     */
    public static class PopupParams {

        private float heightRatio = 0.6f;
        private int gravity;
        private int offset = 0;

        public void setHeightRatio(float heightRatio) {
            this.heightRatio = heightRatio;
        }

        public void setGravity(int gravity) {
            this.gravity = gravity;
        }
    }

    /**
     * Default share of the screen height used by both the content container and the content view;
     * a 2000-pixel portrait screen gives (int)(2000 * 0.6) = 1200 pixels.
     */
    private static float HEIGHT_RATIO = 0.6f;

    private Context               context;
    private FrameLayout           rootLayout;
    private View                  maskView;
    private RoundRelativeLayout   contentLayout;
    private AlphaAnimation        fadeInAnimation;
    private AlphaAnimation        fadeOutAnimation;
    private TranslateAnimation    slideInAnimation;
    private TranslateAnimation    slideOutAnimation;
    private PopupWindow           popupWindow;
    private View                  contentView;
    private OnDismissCallback     dismissCallback;
    private ContainerAdapter      registeredAdapter;

    /**
     * Written by every hideWithAnimation call and read by the dismiss listener: while true,
     * dismissCallback is not invoked. It keeps its value until the next hideWithAnimation.
     */
    private boolean               dismissing        = false;

    public interface OnDismissCallback {
        void onDismiss();
    }

    /**
     * initMask must run first, because initListeners attaches to maskView and rootLayout, which it
     * creates.
     */
    public DetailPopupWindow(Context context) {
        this.context = context;

        initMask();
        initListeners();
        initAnimations();
    }

    private void initMask() {
        rootLayout = new FrameLayout(context);
        maskView = new View(context);
        // Semi-transparent black that dims the screen behind the content.
        maskView.setBackgroundColor(Color.parseColor("#7F000000"));
        rootLayout.addView(maskView);

        contentLayout = new RoundRelativeLayout(context);
        contentLayout.setBackgroundResource(R.drawable.shape_float_bg);
        // The container starts at full width and the default ratio of the screen height, anchored
        // to the bottom of the root; showInternal may later resize it.
        FrameLayout.LayoutParams contentLayoutParams =
            new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (getScreenHeight(context)
                * HEIGHT_RATIO), Gravity.BOTTOM);
        rootLayout.addView(contentLayout, contentLayoutParams);

        // The root must be focusable to receive key events, otherwise the back-key listener set in
        // initListeners never fires.
        rootLayout.setFocusable(true);
        rootLayout.setFocusableInTouchMode(true);
    }

    private void initAnimations() {
        fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
        fadeInAnimation.setDuration(200);

        fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
        fadeOutAnimation.setDuration(200);
        // The window is dismissed only when the 200 ms fade-out ends, so the slide-out stays
        // visible until the window closes.
        fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                popupWindow.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // The Y start value of 1.0 relative to self places the container one full height below its
        // final spot, so it rises from the bottom edge; slideOut reverses this.
        slideInAnimation =
            new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        slideInAnimation.setDuration(200);

        slideOutAnimation =
            new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        slideOutAnimation.setDuration(200);
    }

    private void initListeners() {
        maskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling the mask stops repeated taps from restarting the fade-out;
                // showInternal enables it again.
                maskView.setEnabled(false);
                // Passing false leaves dismissing unset, so the dismiss callback still runs.
                hideWithAnimation(false);
            }
        });

        rootLayout.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Skipped while the fade-out is running, so repeated back presses do not
                    // restart it. Returning false leaves the event unconsumed.
                    if (popupWindow.isShowing()
                        && !(fadeOutAnimation.hasStarted() && !fadeOutAnimation.hasEnded())) {

                        hideWithAnimation(false);
                    }
                }
                return false;
            }
        });
    }

    /**
     * Shows a loading placeholder with no handler, so any adapter registered by an earlier show is
     * removed from the DetailSdk and none is added.
     */
    public void show(PopupParams params) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View loadingView = inflater.inflate(R.layout.x_taodetail_loading_mask, null);

        showInternal(params, loadingView, null);

    }

    /**
     * Does nothing when the handler is null or has no view.
     */
    public void show(PopupParams params, DataHandler dataHandler) {

        if (dataHandler != null && dataHandler.getView() != null) {
            showInternal(params, dataHandler.getView(), dataHandler);
        }

    }

    /**
     * 显示弹窗.
     */
    private void showInternal(PopupParams params, View contentView, DataHandler dataHandler) {
        /**
         * 设置默认变量
         */
        if (popupWindow == null) {
            // Created lazily on the first show and reused. The transparent background and
            // MATCH_PARENT size let rootLayout cover the whole screen, and focusability lets the
            // back key reach rootLayout's listener.
            popupWindow = new PopupWindow(context);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
        }

        // Making the content clickable consumes taps on it, so they do not fall through to the
        // mask and close the popup.
        this.contentView = contentView;
        this.contentView.setClickable(true);

        /**
         * 添加并布局
         */
        RelativeLayout.LayoutParams layoutParams =
            new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (getScreenHeight(context) * HEIGHT_RATIO));
        // Clearing first keeps only the current content view in the container, even when show is
        // called repeatedly.
        contentLayout.removeAllViews();
        contentLayout.addView(this.contentView, layoutParams);

        /**
         * 传了params且高度比例大于0时，按比例设置高度；否则使用默认高度。
         */
        if ((params != null) && (params.heightRatio > 0)) {
            // This cast is valid because the view was just added with RelativeLayout.LayoutParams.
            // Example: heightRatio 0.8 on a 2000-pixel screen sets 1600 pixels on both the content
            // view and the container.
            RelativeLayout.LayoutParams contentViewParams = (RelativeLayout.LayoutParams) this.contentView.getLayoutParams();
            contentViewParams.height = (int) (getScreenHeight(context) * params.heightRatio);
            this.contentView.setLayoutParams(contentViewParams);
            android.view.ViewGroup.LayoutParams layoutParams2 = contentLayout.getLayoutParams();
            layoutParams2.height = contentViewParams.height;
            // The same modified params object is set again so the container lays out with the new
            // height.
            contentLayout.setLayoutParams(contentLayout.getLayoutParams());
        }

        /**
         * 显示
         */
        maskView.setEnabled(true);
        // rootLayout is set as the content on every call; the same root is reused across shows.
        popupWindow.setContentView(rootLayout);

        // At most one adapter from this window is registered with the DetailSdk at a time: the
        // previous one is removed before the new one is added.
        final DetailSdk detailSdk = MergeConfig.getDetailSdk(context);
        ContainerAdapter adapter = null;
        if (dataHandler != null && dataHandler.getContainerAdapter() != null) {
            adapter = dataHandler.getContainerAdapter();
        }
        if (detailSdk != null && registeredAdapter != null) {
            detailSdk.removeContainerAdapter(registeredAdapter);
        }
        registeredAdapter = null;
        if (detailSdk != null && adapter != null) {
            detailSdk.addContainerAdapter(adapter);
            registeredAdapter = adapter;
        }
        final ContainerAdapter containerAdapter = adapter;

        // The listener is replaced on each show and captures this show's adapter, so dismissing
        // unregisters exactly that adapter.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                if (containerAdapter != null && detailSdk != null) {
                    detailSdk.removeContainerAdapter(containerAdapter);
                }
                registeredAdapter = null;

                // Skipped when the hide was started with dismiss=true.
                if (dismissCallback != null && !dismissing) {
                    dismissCallback.onDismiss();
                }
            }
        });

        // If the window is already visible, only the content is swapped: no animations run and
        // showAtLocation is not called again.
        if (!isShowing()) {
            maskView.startAnimation(fadeInAnimation);
            contentLayout.startAnimation(slideInAnimation);
            // With null params the window uses NO_GRAVITY; params whose gravity was never set also
            // pass 0, the same value.
            popupWindow.showAtLocation(rootLayout, params != null ? params.gravity : Gravity.NO_GRAVITY, 0, 0);
        }
    }

    /**
     * Starts the fade-out and slide-out; the window closes when the fade ends. dismiss=true
     * suppresses the dismiss callback for this close.
     */
    public void hideWithAnimation(boolean dismiss) {
        dismissing = dismiss;
        maskView.startAnimation(fadeOutAnimation);
        contentLayout.startAnimation(slideOutAnimation);
    }

    public void setDismissCallback(OnDismissCallback cb) {
        dismissCallback = cb;
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    /**
     * 获取屏幕高度.
     *
     * @return 竖屏时返回高度像素，否则返回宽度像素
     */
    public static int getScreenHeight(Context context) {
        // A null context gives 0, which makes every derived content height 0.
        if (null == context) {
            return 0;
        }

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        Configuration configuration = context.getResources().getConfiguration();

        // In portrait this returns heightPixels; in any other orientation it returns widthPixels.
        if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            return dm.heightPixels;
        }

        return dm.widthPixels;
    }
}

/*
 * Drives the photo-capture screen: it binds the header and bottom bar controls, the preview
 * surface and several overlay views, and forwards taps and touches to the presenter. Entry
 * animations run in a set order. On first create the root fades in and its end starts the mask
 * reveal, and on each later resume the reveal runs directly, with fadeInPending deciding which
 * path runs. Capture feedback runs in two steps: showFlashEffect shows a white mask at full
 * brightness, and showCapturedPhoto clears it and hides the bars. A main-thread Handler hides the
 * focus marker after a delay, and onDestroy drops its pending work.
 */
package com.taobao.android.publisher.modules.camera;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.constraint.ConstraintLayout;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.base.BaseActivity;
import com.taobao.android.publisher.base.BaseUI;
import com.taobao.homeai.R;
import com.taobao.homeai.view.TextToast;

import tb.AppGlobals;
import tb.VibrationHelper;

public class UGCPhotoTakeUI extends BaseUI<UGCPhotoTakePresenter> implements View.OnClickListener {
    /**
     * When this static hook is non-null, every method in the class hands its call to ipc$dispatch
     * with a signature string and its arguments, then returns without running its own body.
     */
    public static transient volatile IpChange $ipChange;
    private SurfaceView previewSurface;
    // header bar
    private View headerBar;
    private ImageView switchCameraView;
    private ImageView flashView;
    private ImageView flashStateView;
    // bottom bar
    private View bottomBar;
    private ImageView selectPicView;
    /**
     * Time of the last accepted camera-switch tap, in System.currentTimeMillis units; it starts at
     * 0, so the first tap always passes the 500 ms gate.
     */
    private long lastClickTime;
    // focus
    private View focusView;
    private View focusIconLayout;
    /**
     * Bound to the main looper so posted runnables touch views on the UI thread; the focusView
     * token lets showFocusAt cancel only its own hide task.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    // flash effect
    private View flashMask;
    // preview animation
    private View previewMask;
    private View rootView;
    private View previewContainer;
    private Toast toast;
    /**
     * Set by playFadeIn during onCreate and cleared by the first onResume, so that resume skips
     * startEntryAnimation and leaves it to the fade's end.
     */
    private boolean fadeInPending = false;
    /**
     * Number of times the shot tip has been shown, seeded from getPresenter().getRatio() and
     * written back through setRatio after each showing.
     */
    private int shotTipCount = 0;
    // 延后到预览区域揭幕动画结束后再展示拍摄提示
    private boolean shotTipPending = true;

    public UGCPhotoTakeUI(BaseActivity activity) {
        super(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A non-null hook takes over the whole lifecycle call, including the superclass onCreate.
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        initViews();

        // Must follow initViews, because the fade animates rootView and its end reaches
        // startEntryAnimation, which uses the bars, mask and presenter found there.
        playFadeIn();
    }

    /**
     * 初始化各UI元素控件
     */
    private void initViews() {
        // Must run after super.onCreate so the activity's views exist; every later method
        // dereferences the fields set here without null checks, apart from the few noted.
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("j.()V", new Object[]{this});
            return;
        }
        ImageView backView = activity.findViewById(R.id.camera_back_iv);
        switchCameraView = activity.findViewById(R.id.camera_switch_iv);
        flashView = activity.findViewById(R.id.camera_flash_iv);
        flashStateView = activity.findViewById(R.id.camera_flash_state_iv);
        selectPicView = activity.findViewById(R.id.camera_select_pic_iv);
        ImageView shotView = activity.findViewById(R.id.camera_shot_iv);
        flashMask = activity.findViewById(R.id.camera_flash_mask);
        previewMask = activity.findViewById(R.id.camera_preview_mask);
        headerBar = activity.findViewById(R.id.camera_header_bar);
        bottomBar = activity.findViewById(R.id.camera_bottom_bar);
        focusView = activity.findViewById(R.id.camera_focus_view);
        // Force-dark only exists from API 29, so older releases skip these calls.
        if (Build.VERSION.SDK_INT >= 29) {
            flashView.setForceDarkAllowed(false);
            flashStateView.setForceDarkAllowed(false);
            switchCameraView.setForceDarkAllowed(false);
        }
        backView.setOnClickListener(this);
        selectPicView.setOnClickListener(this);
        shotView.setOnClickListener(this);
        flashView.setOnClickListener(this);
        switchCameraView.setOnClickListener(this);
        previewSurface = activity.findViewById(R.id.camera_preview_sv);
        previewSurface.getHolder().setType(3);
        previewSurface.getHolder().setFixedSize(480, 640);
        // touchListener is a field initializer, so it is already built when this runs, because
        // initializers run before the constructor body.
        previewSurface.setOnTouchListener(touchListener);

        focusIconLayout = activity.findViewById(R.id.focus_ic_layout);

        rootView = activity.findViewById(R.id.photo_take_root);

        previewContainer = activity.findViewById(R.id.camera_preview_container);
        // Posted so the code runs after layout, when getWidth returns the measured size rather
        // than 0.
        previewContainer.post(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                } else if (previewContainer == null || activity == null) {
                } else {
                    // The activity may be gone by the time the post runs, so nothing is resized
                    // then.
                    if (!activity.isDestroyed()) {
                        int containerWidth = previewContainer.getWidth();
                        float screenWidth = (float) activity.getResources().getDisplayMetrics().widthPixels;
                        // Only a container at least as wide as the display gets the new ratio
                        // string; narrower containers keep the layout's own constraint.
                        if (((float) containerWidth) >= screenWidth) {
                            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) previewContainer.getLayoutParams();
                            layoutParams.B = "H,1:1.37";
                            previewContainer.setLayoutParams(layoutParams);
                        }
                        // Padding is applied in both cases: a 1080 px wide container gets 1080 /
                        // 12 = 90 px on the left and right.
                        previewContainer.setPadding((int) (((float) containerWidth) / ((float) 12)), 0, (int) (((float) containerWidth) / ((float) 12)), 0);
                    }
                }
            }
        });

        // The mask starts out covering the preview; startEntryAnimation later slides it off, or
        // leaves it in place when the camera permission is missing.
        previewMask.setVisibility(View.VISIBLE);

        // The icon reflects the presenter's current camera, and onClick refreshes it the same way
        // after each switch.
        switchCameraView.setImageResource(getPresenter().isRearCamera() ? R.drawable.ic_front_camera_on : R.drawable.ic_front_camera_off);
        // Read once per create; showShotTip compares it against 2 and increments it.
        shotTipCount = getPresenter().getRatio();
    }

    /**
     * x and y are in preview-surface coordinates, and width and height are that surface's size, as
     * passed by touchListener.
     */
    private void showFocusAt(final float x, final float y, int width, int height) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(FFII)V", new Object[]{this, new Float(x), new Float(y), new Integer(width), new Integer(height)});
            return;
        }
        // Size in pixels used to offset the marker from the touch point and to keep it inside the
        // surface.
        int focusViewSize = 100;

        // Example: a tap at x = 50 on a 480 px surface gives 50 - 100 = -50, clamped to 0; a tap
        // at x = 470 gives 370, under the 380 limit, so it stays.
        int focusViewLeft = clamp((int) (x - (float) focusViewSize), 0, width - focusViewSize);
        int focusViewTop = clamp((int) (y - (float) focusViewSize), 0, height - focusViewSize);
        focusView.setVisibility(View.VISIBLE);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) focusView.getLayoutParams();
        layoutParams.leftMargin = focusViewLeft;
        layoutParams.topMargin = focusViewTop;
        focusView.setLayoutParams(layoutParams);

        focusIconLayout.setVisibility(View.VISIBLE);
        // Removes any earlier hide task posted with the focusView token, so a new tap restarts the
        // one-second timer instead of being hidden early.
        handler.removeCallbacksAndMessages(focusView);
        // Scheduled against uptimeMillis with focusView as token, so it runs one second after this
        // call and onDestroy can still drop it.
        handler.postAtTime(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                } else if (activity == null || activity.isDestroyed()) {
                } else {
                    focusView.setVisibility(View.GONE);

                    focusIconLayout.setVisibility(View.GONE);
                }
            }
        }, focusView, SystemClock.uptimeMillis() + 1000);
    }

    /**
     * Returns the surface's top edge in screen coordinates, or 0 when initViews has not yet found
     * the surface.
     */
    public int getPreviewScreenY() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("g.()I", new Object[]{this})).intValue();
        }
        int[] location = {0, 0};

        if (previewSurface != null) {
            previewSurface.getLocationOnScreen(location);
        }
        return location[1];
    }

    public void showFlashEffect() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("h.()V", new Object[]{this});
            return;
        }
        flashMask.setVisibility(View.VISIBLE);
        // Forces the window to full brightness while the mask is shown. showCapturedPhoto undoes
        // this whenever the mask is visible.
        setScreenBrightness(1.0f);
    }

    /**
     * Loads the image at path into the gallery button, limited to that view's size.
     */
    public void showPhotoThumbnail(String path) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;)V", new Object[]{this, path});
            return;
        }
        com.taobao.phenix.intf.b.g().a(path).limitSize(selectPicView).into(selectPicView);
    }

    /**
     * A destroyed activity or a null or recycled bitmap makes this a no-op, so the flash mask and
     * brightness override then stay as showFlashEffect left them.
     */
    public void showCapturedPhoto(Bitmap capturedBmp) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Landroid/graphics/Bitmap;)V", new Object[]{this, capturedBmp});
            return;
        }
        if (activity != null && !activity.isDestroyed() && capturedBmp != null && !capturedBmp.isRecycled()) {
            selectPicView.setImageBitmap(capturedBmp);
            // Brightness is reset only when the mask is showing, so a capture without
            // showFlashEffect leaves the window setting alone.
            if (flashMask.getVisibility() == View.VISIBLE) {
                flashMask.setVisibility(View.GONE);
                setScreenBrightness(-1.0f);
            }
            // The bars are made INVISIBLE, not GONE, so the layout keeps its space;
            // startEntryAnimation makes them VISIBLE again on the next resume.
            headerBar.setVisibility(View.INVISIBLE);
            bottomBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Changes only this activity's window; -1.0f, as used by showCapturedPhoto, sets a negative
     * value, which the window treats as no override.
     */
    private void setScreenBrightness(float value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(F)V", new Object[]{this, new Float(value)});
            return;
        }
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The attributes must be set back with setAttributes for the new brightness to take
        // effect.
        lp.screenBrightness = value;
        window.setAttributes(lp);
    }

    /**
     * Returns null before initViews has run, so callers must check for it.
     */
    public SurfaceHolder getPreviewHolder() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (SurfaceHolder) ipChange.ipc$dispatch("i.()Landroid/view/SurfaceHolder;", new Object[]{this});
        } else if (previewSurface != null) {
            return previewSurface.getHolder();
        } else {
            return null;
        }
    }

    /**
     * When max is below min, as with a surface narrower than 100 px, values at or above min come
     * back as max.
     */
    private int clamp(int value, int min, int max) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("a.(III)I", new Object[]{this, new Integer(value), new Integer(min), new Integer(max)})).intValue();
        } else if (value < min) {
            return min;
        } else {
            return value > max ? max : value;
        }
    }

    @Override
    public void onResume() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("d.()V", new Object[]{this});
            return;
        }
        // slideInBars runs on every resume, while the mask reveal depends on fadeInPending.
        super.onResume();
        slideInBars();
        // On the first resume after onCreate the flag is true, so the reveal waits for the fade's
        // end; on later resumes it is false and the reveal starts here.
        if (!fadeInPending) {
            startEntryAnimation();
        }
        // Cleared every time so only that first resume is skipped.
        fadeInPending = false;
    }

    @Override
    public void onPause() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("e.()V", new Object[]{this});
            return;
        }
        super.onPause();
        // The toast is set only by showShotTip, so it may still be null here.
        if (toast != null) {
            toast.cancel();
        }
    }

    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("f.()V", new Object[]{this});
            return;
        }
        super.onDestroy();
        // A null token removes every pending callback, including a focus-hide task that would
        // otherwise touch views after destroy.
        handler.removeCallbacksAndMessages(null);

    }

    /**
     * Fades rootView in over 800 ms, then starts the mask reveal.
     */
    private void playFadeIn() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("k.()V", new Object[]{this});
            return;
        }
        // Set before the animation starts so that onResume, which follows onCreate, sees it.
        fadeInPending = true;
        AnimationSet animationSet = new AnimationSet(true);
        AlphaAnimation mAlphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        mAlphaAnimation.setDuration(800);
        animationSet.addAnimation(mAlphaAnimation);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onAnimationStart(Animation animation) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("onAnimationStart.(Landroid/view/animation/Animation;)V", new Object[]{this, animation});
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("onAnimationEnd.(Landroid/view/animation/Animation;)V", new Object[]{this, animation});
                } else if (!(activity == null || activity.isDestroyed())) {
                    if (!activity.isFinishing()) {
                        // A finishing or destroyed activity skips the reveal, since the animation
                        // can end after the user has left.
                        startEntryAnimation();
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("onAnimationRepeat.(Landroid/view/animation/Animation;)V", new Object[]{this, animation});
                }
            }
        });
        // Animating the root fades in the whole screen, bars and preview included.
        rootView.startAnimation(animationSet);
    }

    /**
     * Runs each bar's slide over 500 ms, the header from its negative start offset and the bottom
     * bar from its positive one, each ending at its own position.
     */
    private void slideInBars() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("l.()V", new Object[]{this});
            return;
        }
        TranslateAnimation headAnim = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, -1.0f, 1, 0.0f);
        headAnim.setDuration(500);
        headerBar.startAnimation(headAnim);
        TranslateAnimation footAnim = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 1.0f, 1, 0.0f);
        footAnim.setDuration(500);
        bottomBar.startAnimation(footAnim);
    }

    /**
     * Makes the bars and mask visible, then slides the mask off the preview over 600 ms, and at
     * the end hides it and may show the shot tip.
     */
    private void startEntryAnimation() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("m.()V", new Object[]{this});
            return;
        }
        headerBar.setVisibility(View.VISIBLE);
        bottomBar.setVisibility(View.VISIBLE);
        previewMask.setVisibility(View.VISIBLE);
        // Without the camera permission only the denial toast appears, and the mask stays over the
        // preview because no animation starts.
        if (!getPresenter().hasPermission("android.permission.CAMERA")) {
            TextToast.make(AppGlobals.getContext(), activity.getString(R.string.tm_imlab_permission_camera_denied)).show();
            return;
        }
        // The y offset moves from 0 to -1, taking the mask off its own position.
        TranslateAnimation translateAnimation = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 0.0f, 1, -1.0f);
        translateAnimation.setDuration(600);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onAnimationStart(Animation animation) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("onAnimationStart.(Landroid/view/animation/Animation;)V", new Object[]{this, animation});
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("onAnimationEnd.(Landroid/view/animation/Animation;)V", new Object[]{this, animation});
                } else if (!activity.isFinishing()) {
                    if (!activity.isDestroyed()) {
                        // The mask must be set GONE here, because the translate animation alone
                        // does not change its visibility, so the view would return to cover the
                        // preview.
                        previewMask.setVisibility(View.GONE);
                        // The tip is tried only after the first completed reveal in this instance;
                        // later resumes skip it.
                        if (shotTipPending) {
                            showShotTip();
                            shotTipPending = false;
                        }
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("onAnimationRepeat.(Landroid/view/animation/Animation;)V", new Object[]{this, animation});
                }
            }
        });
        previewMask.startAnimation(translateAnimation);
    }

    /**
     * Covers the preview with the mask and uncovers it again while the camera switches.
     */
    private void blinkPreviewMask() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("n.()V", new Object[]{this});
            return;
        }
        previewMask.setVisibility(View.VISIBLE);
        TranslateAnimation translateAnimation = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, -1.0f, 1, 0.0f);
        translateAnimation.setDuration(500);
        // A repeat count of 1 plays the 500 ms slide twice, so with the repeat mode set here the
        // whole blink takes about a second before onAnimationEnd.
        translateAnimation.setRepeatCount(1);
        translateAnimation.setRepeatMode(2);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onAnimationStart(Animation animation) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("onAnimationStart.(Landroid/view/animation/Animation;)V", new Object[]{this, animation});
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("onAnimationEnd.(Landroid/view/animation/Animation;)V", new Object[]{this, animation});
                } else if (!activity.isFinishing() && !activity.isDestroyed()) {
                    // Hides the mask only after both passes, and only while the activity is still
                    // alive.
                    previewMask.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("onAnimationRepeat.(Landroid/view/animation/Animation;)V", new Object[]{this, animation});
                }
            }
        });
        previewMask.startAnimation(translateAnimation);
    }

    /**
     * Shows the tip only while the count is below 2. Starting from 0 it appears on counts 0 and 1,
     * after which the presenter is given 1 and then 2.
     */
    private void showShotTip() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("o.()V", new Object[]{this});
            return;
        }
        if (shotTipCount < 2) {
            toast = IconToast.show(activity, "", R.drawable.camera_shot_tip);
            // The pre-increment hands the new count to setRatio, so the value passed on is the
            // number of showings so far.
            getPresenter().setRatio(++shotTipCount);
        }
    }

    @Override
    public void onClick(View v) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
        } else if (v.getId() == R.id.camera_back_iv) {
            // The 100 ms vibration is requested after finish, which still uses the same activity
            // object.
            activity.finish();
            VibrationHelper.vibrate(activity, 100L);
        } else if (v.getId() == R.id.camera_shot_iv) {
            // The shot button does no work here beyond calling the presenter; showFlashEffect and
            // showCapturedPhoto are public entry points for the presenter side.
            getPresenter().takePicture2();
        } else if (v.getId() == R.id.camera_switch_iv) {
            long currentTime = System.currentTimeMillis();
            // Taps within 500 ms of the last accepted switch are dropped without updating
            // lastClickTime, so fast repeated taps cannot chain switches.
            if (currentTime - lastClickTime < 500) {
                return;
            }
            lastClickTime = currentTime;

            // Started before switchCamera so the mask is already moving while the camera changes.
            blinkPreviewMask();

            getPresenter().switchCamera();
            // The icon is read back from the presenter after the switch, so it follows the
            // presenter's state rather than flipping locally.
            switchCameraView.setImageResource(getPresenter().isRearCamera() ? R.drawable.ic_front_camera_on : R.drawable.ic_front_camera_off);
        } else if (v.getId() == R.id.camera_select_pic_iv) {
            getPresenter().pickImage();
        } else if (v.getId() == R.id.camera_flash_iv) {
            // Both flash icons are refreshed from isFlashOn after the toggle, keeping the two in
            // step with the presenter.
            getPresenter().toggleFlash();
            flashView.setImageResource(getPresenter().isFlashOn() ? R.drawable.ic_camera_flash_on : R.drawable.ic_camera_flash_off);
            flashStateView.setImageResource(getPresenter().isFlashOn() ? R.drawable.ic_camera_flash_state_on : R.drawable.ic_camera_flash_state_off);
        }
    }

    /**
     * Attached to the preview surface in initViews; each touch both asks the presenter to focus
     * and draws the marker.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        public static transient volatile IpChange $ipChange;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return ((Boolean) ipChange.ipc$dispatch("onTouch.(Landroid/view/View;Landroid/view/MotionEvent;)Z", new Object[]{this, v, event})).booleanValue();
            }
            float x = event.getX();
            float y = event.getY();
            // The surface size goes with the point, so the presenter and showFocusAt see the same
            // coordinates and bounds.
            int width = previewSurface.getWidth();
            int height = previewSurface.getHeight();
            getPresenter().focusAt(x, y, width, height);
            showFocusAt(x, y, width, height);
            // Returning false leaves the event unconsumed, so on the surface it fires for every
            // touch action the view receives.
            return false;
        }
    };

    /**
     * Lets code outside the class run one of the four superclass lifecycle methods. It picks the
     * method by the hash code of the name string and passes objArr[0] as the Bundle for onCreate.
     */
    public static Object ipc$super(UGCPhotoTakeUI uGCPhotoTakeUI, String str, Object... objArr) throws InstantReloadException {
        int hashCode = str.hashCode();
        if (hashCode == 93762283) {
            uGCPhotoTakeUI.super$onResume();
        } else if (hashCode == 94685804) {
            uGCPhotoTakeUI.super$onPause();
        } else if (hashCode == 95609325) {
            uGCPhotoTakeUI.super$onDestroy();
        } else if (hashCode == 1265012588) {
            uGCPhotoTakeUI.super$onCreate((Bundle) objArr[0]);
        } else {
            // Any unrecognized name throws InstantReloadException, with the name, its hash code
            // and the class path in the message.
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str, Integer.valueOf(str.hashCode()), "com/taobao/android/publisher/modules/camera/UGCPhotoTakeUI"));
        }
        return null;
    }

    /**
     * These four private methods let the static ipc$super reach the superclass versions, which it
     * cannot call through super itself.
     */
    private void super$onResume() {
        super.onResume();
    }

    private void super$onPause() {
        super.onPause();
    }

    private void super$onDestroy() {
        super.onDestroy();
    }

    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}

/*
 * Drives the camera shooting screen's views, while a presenter holds the camera, flash, permission
 * and tip-count state. restoreState binds the views and starts an 800 ms fade-in of the root.
 * onResume slides the header and bottom bars in and, unless that fade-in is still pending, reveals
 * the controls: the preview mask slides away and a shot tip may appear. Taps on the preview ask
 * the presenter to focus and draw a focus box that hides after one second. Button clicks dispatch
 * back, shoot, camera switch, album and flash actions, and showFlashMask and showPhoto raise and
 * restore window brightness.
 */
package com.taobao.android.publisher.modules.camera.shoot;

import android.Manifest;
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

import com.taobao.android.publisher.base.BaseActivity;
import com.taobao.android.publisher.base.BaseUI;
import com.taobao.homeai.R;
import com.taobao.homeai.view.HomeToast;
import com.taobao.phenix.intf.Phenix;

import app.media.AppContextHolder;
import app.media.ToastUtils;
import app.media.VibrationUtils;

public class UGCPhotoTakeUI extends BaseUI<UGCPhotoTakePresenter> implements View.OnClickListener {
    private ImageView switchCameraIv;   //前后摄像头
    private ImageView flashIv;          //闪光灯
    private ImageView flashStateIv;    // flashState
    private ImageView selectPicIv;      //相册选择图
    private View flashMask;             //闪光遮罩层
    private View previewMask;           //预览遮罩层
    private View headerBar;
    private View bottomBar;
    private SurfaceView previewSurfaceView;  //相机预览View
    /**
     * Wall-clock time of the last accepted camera-switch tap; taps within 500 ms of it are
     * ignored.
     */
    private long lastClickTime;
    /**
     * Main-looper handler; the focus-hide runnable is posted with focusView as its token so it can
     * be cancelled on its own, and onDestroy clears everything queued here.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Most recent shot-tip toast, kept so onPause can cancel it.
     */
    private Toast toast;
    private View focusView;       // 聚焦框
    private View focusIcLayout; //聚焦框图标容器
    private View photoTakeRoot;
    private View previewContainer;

    public UGCPhotoTakeUI(BaseActivity activity) {
        super(activity);
    }

    @Override
    public void restoreState(Bundle bundle) {
        super.restoreState(bundle);
        // initViews must run before playEntryAnimation, because the animation starts on
        // photoTakeRoot, which initViews looks up.
        initViews();
        playEntryAnimation();
    }

    private void initViews() {
        ImageView cameraBackIv = activity.findViewById(R.id.camera_back_iv);
        switchCameraIv = activity.findViewById(R.id.camera_switch_iv);
        flashIv = activity.findViewById(R.id.camera_flash_iv);
        flashStateIv = activity.findViewById(R.id.camera_flash_state_iv);
        ImageView shootIv = activity.findViewById(R.id.camera_shot_iv);
        selectPicIv = activity.findViewById(R.id.camera_select_pic_iv);
        flashMask = activity.findViewById(R.id.camera_flash_mask);
        previewMask = activity.findViewById(R.id.camera_preview_mask);
        headerBar = activity.findViewById(R.id.camera_header_bar);
        bottomBar = activity.findViewById(R.id.camera_bottom_bar);
        focusView = activity.findViewById(R.id.camera_focus_view);

        // setForceDarkAllowed exists only from API 29, so the icons opt out of force-dark
        // recoloring there and are left alone on older devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            flashIv.setForceDarkAllowed(false);
            flashStateIv.setForceDarkAllowed(false);
            switchCameraIv.setForceDarkAllowed(false);
        }
        cameraBackIv.setOnClickListener(this);
        selectPicIv.setOnClickListener(this);
        shootIv.setOnClickListener(this);
        flashIv.setOnClickListener(this);
        switchCameraIv.setOnClickListener(this);


        previewSurfaceView = activity.findViewById(R.id.camera_preview_sv);
        previewSurfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // The surface buffer is fixed at 480x640 whatever the view's size, so its content is
        // scaled to fit the view.
        previewSurfaceView.getHolder().setFixedSize(480, 640);
        previewSurfaceView.setOnTouchListener(previewTouchListener);
        focusIcLayout = activity.findViewById(R.id.focus_ic_layout);
        photoTakeRoot = activity.findViewById(R.id.photo_take_root);
        previewContainer = activity.findViewById(R.id.camera_preview_container);
        // Posting defers the work until after layout, so getWidth returns the measured width
        // instead of 0.
        previewContainer.post(new Runnable() {
            @Override
            public void run() {
                if(previewContainer != null && activity != null && !activity.isDestroyed()){
                    int width = previewContainer.getWidth();
                    float totalWidth = activity.getResources().getDisplayMetrics().widthPixels;
                    // Example: container width 1080 on a 1080 px screen gives ratio "H,1:1.37", so
                    // the height is computed from the width, about 1480, and the padding below is
                    // 1080/12 = 90 px on each side.
                    if (width >= totalWidth){
                        //预览区域占满屏宽时按 1:1.37 比例显示
                        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams)previewContainer.getLayoutParams();
                        layoutParams.dimensionRatio = "H,1:1.37";
                        previewContainer.setLayoutParams(layoutParams);
                    }
                    previewContainer.setPadding((int)(width / 12f), 0, (int)(width / 12f), 0);
                }
            }
        });

        // The mask covers the preview until showControls slides it away.
        previewMask.setVisibility(View.VISIBLE);
        switchCameraIv.setImageResource(getPresenter().isRearCamera() ? R.drawable.ic_front_camera_on : R.drawable.ic_front_camera_off);

        //拍摄提示次数
        shotTipCount = getPresenter().getCaptureMode();
    }

    /**
     * There is no check on the event action, so each delivered touch event refocuses; returning
     * false leaves the event to the view's own handling.
     */
    private View.OnTouchListener previewTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            int totalWidth = previewSurfaceView.getWidth();
            int totalHeight = previewSurfaceView.getHeight();
            //聚焦点坐标
            float evX = motionEvent.getX();
            float evY = motionEvent.getY();
            //聚焦
            getPresenter().focusAt(evX, evY, totalWidth, totalHeight);
            //显示聚焦框
            showFocusView(evX, evY, totalWidth, totalHeight);

            return false;
        }
    };
    //在触摸点显示聚焦框，位置限制在预览区域内
    private void showFocusView(float evX, float evY, int totalWidth, int totalHeight){
        // The box's top-left corner is put 100 px above and left of the touch, then clamped into
        // the preview. Example: touch (50, 900) in 1080x1440 gives x = clamp(-50, 0, 980) = 0 and
        // y = clamp(800, 0, 1340) = 800.
        int x = clamp((int)(evX - 100), 0, totalWidth - 100);
        int y = clamp((int) (evY - 100), 0, totalHeight - 100);
        focusView.setVisibility(View.VISIBLE);
        ConstraintLayout.LayoutParams lpF = (ConstraintLayout.LayoutParams)focusView.getLayoutParams();
        lpF.leftMargin = x;
        lpF.topMargin = y;
        focusView.setLayoutParams(lpF);
        focusIcLayout.setVisibility(View.VISIBLE);

        //一秒后隐藏
        mainHandler.removeCallbacksAndMessages(focusView);
        mainHandler.postAtTime(new Runnable() {
            @Override
            public void run() {
                // The delayed run can fire after the activity is gone, so it checks first.
                if(activity != null && !activity.isDestroyed()){
                    focusView.setVisibility(View.GONE);
                    focusIcLayout.setVisibility(View.GONE);
                }
            }
        }, focusView, SystemClock.uptimeMillis() + 1000);
    }

    /**
     * Screen Y of the preview's top edge; 0 when the preview view has not been looked up yet.
     */
    public int getPreviewLocationY(){
        int[] location = {0, 0};
        if(previewSurfaceView != null){
            previewSurfaceView.getLocationOnScreen(location);
        }
        return location[1];
    }

    public void showFlashMask() {
        flashMask.setVisibility(View.VISIBLE);
        // 1.0 overrides the window to full brightness; showPhoto restores the system setting.
        setScreenBrightness(1.0F);
    }

    public void loadPhoto(String path){
        // limitSize bounds the decoded image to the thumbnail view's size.
        Phenix.instance().load(path).limitSize(selectPicIv).into(selectPicIv);
    }

    public void showPhoto(Bitmap bitmap){
        // Destroyed activities and null or recycled bitmaps are ignored, so no recycled bitmap
        // reaches the view.
        if(activity == null || activity.isDestroyed() || bitmap == null || bitmap.isRecycled()){
            return;
        }
        selectPicIv.setImageBitmap(bitmap);
        //隐藏闪光灯效果和顶部状态栏
        if(flashMask.getVisibility() == View.VISIBLE){
            flashMask.setVisibility(View.GONE);
            setScreenBrightness(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE);
        }
        headerBar.setVisibility(View.INVISIBLE);
        bottomBar.setVisibility(View.INVISIBLE);
    }

    private void setScreenBrightness(float brightness) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.screenBrightness = brightness;
        // Changing lp alone has no effect; setAttributes is what makes the window apply the new
        // brightness.
        window.setAttributes(lp);
    }

    public SurfaceHolder getPreviewHolder() {
        // Null until initViews has found the preview view.
        return previewSurfaceView != null ? previewSurfaceView.getHolder() : null;
    }

    /**
     * Set by playEntryAnimation, so when restoreState ran just before, the first onResume skips
     * showControls and leaves it to the fade-in's end. The reset lets later resumes reveal the
     * controls directly.
     */
    private boolean fadeInRunning = false;

    @Override
    public void onResume() {
        super.onResume();
        playSlideAnimations();
        if (!fadeInRunning) {
            showControls();
        }
        fadeInRunning = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        if(toast != null){
            toast.cancel();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback, including a queued focus hide.
        mainHandler.removeCallbacksAndMessages(null);
    }

    private void playEntryAnimation() {
        fadeInRunning = true;
        AnimationSet set = new AnimationSet(true);
        Animation alpha = new AlphaAnimation(0.0F, 1.0F);
        alpha.setDuration(800L);
        set.addAnimation(alpha);
        set.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                // The listener can fire after the screen is leaving, so controls are shown only
                // while the activity is live and not finishing.
                if (UGCPhotoTakeUI.this.activity != null && !UGCPhotoTakeUI.this.activity.isDestroyed() && !UGCPhotoTakeUI.this.activity.isFinishing()) {
                    showControls();
                }
            }
        });
        photoTakeRoot.startAnimation(set);
    }

    private void playSlideAnimations() {
        // The header slides down from one of its own heights above into place, and the bottom bar
        // slides up from one height below, each over 500 ms.
        Animation slideUndock = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, -1.0F, Animation.RELATIVE_TO_SELF, 0.0F);
        slideUndock.setDuration(500L);
        headerBar.startAnimation(slideUndock);
        Animation slideDock = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 1.0F, Animation.RELATIVE_TO_SELF, 0.0F);
        slideDock.setDuration(500L);
        bottomBar.startAnimation(slideDock);
    }

    private void showControls() {
        headerBar.setVisibility(View.VISIBLE);
        bottomBar.setVisibility(View.VISIBLE);
        previewMask.setVisibility(View.VISIBLE);
        // Without camera permission the mask stays up, a toast explains why, and tipPending stays
        // true, so no tip is shown.
        if (!getPresenter().hasPermission(Manifest.permission.CAMERA)) {
            HomeToast.makeText(AppContextHolder.getContext(), activity.getString(R.string.tm_imlab_permission_camera_denied)).show();
            return;
        }
        // The mask slides up by its full height over 600 ms and is set GONE at the end.
        Animation slideDock = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, -1.0F);
        slideDock.setDuration(600L);
        slideDock.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    previewMask.setVisibility(View.GONE);
                    // The tip is tried only on the first successful reveal; clearing the flag
                    // stops later resumes from showing it again.
                    if(tipPending){
                        showShotTip();
                        tipPending = false;
                    }
                }
            }
        });
        previewMask.startAnimation(slideDock);
    }

    private void playPreviewMaskPulse() {
        previewMask.setVisibility(View.VISIBLE);
        Animation slideDock = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, -1.0F, Animation.RELATIVE_TO_SELF, 0.0F);
        slideDock.setDuration(500L);
        // One repeat in REVERSE mode slides the mask down over the preview and back up, 1000 ms in
        // total, covering the preview while the camera switches.
        slideDock.setRepeatCount(1);
        slideDock.setRepeatMode(Animation.REVERSE);
        slideDock.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    previewMask.setVisibility(View.GONE);
                }
            }
        });
        previewMask.startAnimation(slideDock);
    }

    /****************相机拍摄提示*************/
    private int shotTipCount = 0;       //提示拍摄提示次数
    /**
     * True until the first completed mask reveal tries to show the tip.
     */
    private boolean tipPending = true;  //相机界面显示推延的提示状态

    private void showShotTip(){
        // The count starts from the presenter's getCaptureMode and is written back with each tip,
        // so the tip is shown only while the count is below 2. Example: a stored 1 shows the tip
        // once and stores 2, and later calls do nothing.
        if(shotTipCount < 2){
            toast = ToastUtils.showToast(activity, "", R.drawable.camera_shot_tip);
            shotTipCount++;
            getPresenter().setCaptureMode(shotTipCount);
        }
    }

    private int clamp(int value, int min, int max){
        return value < min ? min : value > max ? max : value;
    }


    /****************点击事件*********/
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id ==  R.id.camera_back_iv) {//返回
            // The activity is finished first, then a 100 ms vibration is given.
            activity.finish();
            VibrationUtils.vibrate(activity, 100L);
        } else if(id == R.id.camera_shot_iv){//拍摄
            getPresenter().takePicture2();
        } else if(id == R.id.camera_switch_iv){//前后摄像头切换
            long currTime = System.currentTimeMillis();
            long diffTime = currTime - lastClickTime;
            // Debounce example: a tap at 1000 ms is accepted and one at 1300 ms is ignored (diff
            // 300). A tap at 1600 ms is accepted, because ignored taps leave lastClickTime at
            // 1000, giving a diff of 600.
            if(diffTime < 500){
                return;
            }
            lastClickTime = currTime;
            playPreviewMaskPulse();
            getPresenter().switchCamera();
            // The icon is set after switchCamera so it shows the camera the presenter now reports.
            switchCameraIv.setImageResource(getPresenter().isRearCamera() ? R.drawable.ic_front_camera_on : R.drawable.ic_front_camera_off);
        } else if(id == R.id.camera_select_pic_iv){//相册选择
            getPresenter().selectImage();
        } else if(id == R.id.camera_flash_iv){//闪光灯
            getPresenter().toggleFlash();
            // Both flash icons read isFlashOn after the toggle, so they follow the presenter's new
            // state.
            flashIv.setImageResource(getPresenter().isFlashOn() ? R.drawable.ic_camera_flash_on : R.drawable.ic_camera_flash_off);
            flashStateIv.setImageResource(getPresenter().isFlashOn() ? R.drawable.ic_camera_flash_state_on : R.drawable.ic_camera_flash_state_off);
        }
    }
}

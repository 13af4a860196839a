/*
 * Camera shooting screen's view layer: it binds the header and bottom bars, the preview surface
 * and its masks, and forwards button taps and preview touches to the presenter, which owns the
 * camera, flash, album and focus logic. restoreState binds views and then starts an 800 ms
 * fade-in. onResume slides the bars in and calls showControls only when the fade-in is not
 * running; otherwise the fade-in's end calls it. showControls checks camera permission, slides the
 * preview mask away and, on first completion, shows the shot tip. A main-looper handler schedules
 * hiding of the focus box and is cleared on destroy.
 */
package com.taobao.android.publisher.modules.camera.shoot;

import android.Manifest;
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

import app.media.AppContextHolder;
import app.media.ToastUtils;
import app.media.VibrationUtils;

/**
 * 拍照页面的View层，负责所有View的展示及交互
 */

public class UGCPhotoTakeMagazineUI extends BaseUI<UGCPhotoTakePresenter> implements View.OnClickListener{
    private ImageView flashView;
    private ImageView flashStateView;
    private ImageView switchCameraView;
    private SurfaceView previewSurface;
    private View rootLayout;
    private View headerBar;
    private View bottomBar;
    private View previewMask;
    private View flashMask;
    private ImageView selectPicView;

    private View focusView;//聚焦框
    private View focusIcLayout;//点击聚焦View

    /**
     * Time of the last accepted camera-switch tap, used for a 500 ms debounce; dropped taps do not
     * update it.
     */
    private long lastSwitchClickTime;
    /**
     * True from the start of the entrance fade until the next onResume, so showControls runs once
     * from the fade's end instead of twice.
     */
    private boolean entering = false;
    /**
     * Seeded from the presenter's capture mode and written back after each tip, so the tip appears
     * only while this is below 2.
     */
    private int shotTipCount = 0;
    /**
     * Limits the tip to the first completed mask slide of this UI instance.
     */
    private boolean shotTipPending = true;
    /**
     * Last tip toast, kept so onPause can cancel it.
     */
    private Toast toast;
    /**
     * Focus-hide runnables are posted with focusView as token so they can be cancelled
     * selectively.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public UGCPhotoTakeMagazineUI(BaseActivity activity) {
        super(activity);
    }

    @Override
    public void restoreState(Bundle saved) {
        // Views must be bound before the entrance animation, which starts on rootLayout.
        super.restoreState(saved);
        initViews();
        playEntranceAnimation();
    }

    private void initViews() {
        View.inflate(activity, R.layout.activity_photo_take, null);
        //关闭按钮
        ImageView backView = (ImageView) activity.findViewById(R.id.camera_back_iv);
        //前后置切换按钮
        switchCameraView = (ImageView) activity.findViewById(R.id.camera_switch_iv);
        //闪光灯按钮
        flashView = (ImageView) activity.findViewById(R.id.camera_flash_iv);
        flashStateView = (ImageView) activity.findViewById(R.id.camera_flash_state_iv);
        //拍摄按钮
        ImageView shotView = (ImageView) activity.findViewById(R.id.camera_shot_iv);
        //相册按钮
        selectPicView = (ImageView) activity.findViewById(R.id.camera_select_pic_iv);
        //闪光灯蒙版
        flashMask = activity.findViewById(R.id.camera_flash_mask);
        //预览蒙版
        previewMask = activity.findViewById(R.id.camera_preview_mask);
        //头部bar
        headerBar = activity.findViewById(R.id.camera_header_bar);
        //底部bar
        bottomBar = activity.findViewById(R.id.camera_bottom_bar);
        //聚焦框
        focusView = activity.findViewById(R.id.camera_focus_view);

        //关闭“深色模式”,关闭后背景图才不会变色
        if(Build.VERSION.SDK_INT >= 29){
            flashView.setForceDarkAllowed(false);
            flashStateView.setForceDarkAllowed(false);
            switchCameraView.setForceDarkAllowed(false);
        }

        backView.setOnClickListener(this);
        selectPicView.setOnClickListener(this);
        shotView.setOnClickListener(this);
        flashView.setOnClickListener(this);
        switchCameraView.setOnClickListener(this);

        previewSurface = (SurfaceView) activity.findViewById(R.id.camera_preview_sv);
        previewSurface.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // The surface buffer is fixed at 480x640 pixels, independent of the view's laid-out size.
        previewSurface.getHolder().setFixedSize(480, 640);
        previewSurface.setOnTouchListener(touchListener);
        focusIcLayout = activity.findViewById(R.id.focus_ic_layout);
        //root根布局
        rootLayout = activity.findViewById(R.id.photo_take_root);
        //预览窗口
        previewContainer = activity.findViewById(R.id.camera_preview_container);
        //取窗口宽度除以系数得到左右边距
        previewContainer.post(new Runnable() {
            @Override
            public void run() {
                // The post can run after the screen is gone, so it bails out then.
                if(previewContainer == null || activity == null || activity.isDestroyed()) {
                    return;
                }
                int px = previewContainer.getWidth();
                float screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
                //如果不小于屏幕宽度，设为1:1.37
                if(px >= screenWidth){
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) previewContainer.getLayoutParams();
                    params.dimensionRatio = "H,1:1.37";
                    previewContainer.setLayoutParams(params);
                }
                //取窗口宽度除以系数得到左右边距
                previewContainer.setPadding((int)(px / 12f), 0, (int)(px / 12f), 0);
            }
        });

        previewMask.setVisibility(View.VISIBLE);

        // The icon is read from the presenter's current camera, so it matches whatever camera the
        // presenter opened.
        switchCameraView.setImageResource(getPresenter().isRearCamera() ? R.drawable.ic_front_camera_on : R.drawable.ic_front_camera_off);
        shotTipCount = getPresenter().getCaptureMode();
    }

    /**
     * Places the focus box 100 px up and left of the touch, clamped so its corner stays between 0
     * and size minus 100. A touch at (50, 700) on a 1080x1440 preview gives left -50, clamped to
     * 0, and top 600.
     */
    private void showFocusIndicator(float x, float y, int width, int height) {
        // 将焦点坐标转换为 View 的边界内
        int left = (int) (x - 100);
        int top = (int) (y - 100);
        left = clampToRange(left, 0, width - 100);
        top = clampToRange(top, 0, height - 100);

        focusView.setVisibility(View.VISIBLE);
        ConstraintLayout.LayoutParams layoutParams;
        layoutParams = (ConstraintLayout.LayoutParams) focusView.getLayoutParams();
        layoutParams.leftMargin = left;
        layoutParams.topMargin = top;
        focusView.setLayoutParams(layoutParams);
        focusIcLayout.setVisibility(View.VISIBLE);

        // 1秒后隐藏聚焦框
        handler.removeCallbacksAndMessages(focusView);
        handler.postAtTime(new Runnable() {
            @Override
            public void run() {
                if(activity == null || activity.isDestroyed()){
                    return;
                }
                focusView.setVisibility(View.GONE);
                focusIcLayout.setVisibility(View.GONE);
            }
        }, focusView, SystemClock.uptimeMillis() + 1000);
    }

    /**
     * Checks min before max, so when max is below min a value under min returns min.
     */
    private int clampToRange(int value, int min, int max) {
        if (value < min) {
            value = min;
        } else if (value > max) {
            value = max;
        }
        return value;
    }

    @Override
    public void onResume(){
        super.onResume();
        // The bars slide in on every resume, including returns from the album or other screens.
        playBarSlideAnimation();
        // During the entrance fade, showControls is left to the fade's end listener.
        if(!entering){
            showControls();
        }
        entering = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels the tip so it does not linger over another screen.
        if(toast != null){
            toast.cancel();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null token removes every pending runnable, including the focus-box hide.
        handler.removeCallbacksAndMessages(null);
    }

    private void playEntranceAnimation() {
        // Set before the animation starts so the onResume that follows restoreState sees it.
        entering = true;
        AnimationSet set = new AnimationSet(true);
        //透明度动画
        AlphaAnimation aa = new AlphaAnimation(0f, 1f);
        aa.setDuration(800);
        set.addAnimation(aa);

        //添加动画监听
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The fade can finish after the activity starts closing; showControls then must
                // not touch the screen.
                if(activity == null || activity.isDestroyed() || activity.isFinishing() ){
                    return;
                }
                showControls();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        rootLayout.startAnimation(set);
    }

    private void playBarSlideAnimation() {
        //头部bar从上方滑入
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(500);
        headerBar.startAnimation(animation);

        //底部bar从下方滑入
        animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(500);
        bottomBar.startAnimation(animation);
    }

    private void showControls() {
        headerBar.setVisibility(View.VISIBLE);
        bottomBar.setVisibility(View.VISIBLE);
        //预览蒙版
        previewMask.setVisibility(View.VISIBLE);
        // Without camera permission, the mask stays visible over the preview and only a toast is
        // shown.
        if(!getPresenter().hasPermission(Manifest.permission.CAMERA)){
            HomeToast.makeText(AppContextHolder.getContext(), activity.getString(R.string.tm_imlab_permission_camera_denied)).show();
            return;
        }
        // 向上滑动动画
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f
        );
        animation.setDuration(600); // 设置动画时长
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if(activity.isFinishing() || activity.isDestroyed() ){
                    return;
                }
                // GONE after the slide, otherwise the mask would snap back and cover the preview
                // when the animation clears.
                previewMask.setVisibility(View.GONE);
                if(shotTipPending){
                    showShotTip();
                    shotTipPending = false;
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // 启动动画
        previewMask.startAnimation(animation);

    }

    /**
     * Slides the mask down over 500 ms and, with one reverse repeat, back up over another 500 ms,
     * covering the preview while the camera switches.
     */
    private void playPreviewMaskAnimation() {
        previewMask.setVisibility(View.VISIBLE);
        //预览蒙版从上方滑入，再反向滑出
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(500);
        //重复一次
        animation.setRepeatCount(1);
        //反转
        animation.setRepeatMode(Animation.REVERSE);
        //添加动画监听
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if(activity.isFinishing() || activity.isDestroyed() ){
                    return;
                }
                // Hidden only after both halves finish, about 1000 ms after the start.
                previewMask.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        previewMask.startAnimation(animation);
    }

    private void showShotTip(){
        if(shotTipCount < 2) {
            //显示提示
            toast = ToastUtils.showToast(activity, "", R.drawable.camera_shot_tip);
            // Pre-increment stores the new count, so the second shown tip stores 2 and no further
            // tips appear once initViews reads it back.
            getPresenter().setCaptureMode(++shotTipCount);
        }
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if(id == R.id.camera_back_iv){
            activity.finish();
            // The screen is finished first; the 100 ms vibration follows on the same tap.
            VibrationUtils.vibrate(activity, 100L);
        }else if(id == R.id.camera_shot_iv){
            getPresenter().takePicture2();
        }else if(id == R.id.camera_switch_iv){
            long current = System.currentTimeMillis();
            // Taps within 500 ms of the last accepted one are ignored; taps at 1000 ms and 1300 ms
            // keep only the first.
            if(current - lastSwitchClickTime < 500){
                return;
            }
            lastSwitchClickTime = current;
            // The mask animation starts before the switch so the preview is covered while the
            // camera changes.
            playPreviewMaskAnimation();
            getPresenter().switchCamera();
            // The icon is refreshed after switchCamera so it reflects the new camera.
            switchCameraView.setImageResource(getPresenter().isRearCamera() ? R.drawable.ic_front_camera_on : R.drawable.ic_front_camera_off);
        }else if(id == R.id.camera_select_pic_iv){
            //选择相册
            getPresenter().selectImage();
        }else if(id == R.id.camera_flash_iv){
            //切换闪光灯
            getPresenter().toggleFlash();
            //刷新闪光灯图标
            flashView.setImageResource(getPresenter().isFlashOn() ? R.drawable.ic_camera_flash_on : R.drawable.ic_camera_flash_off);
            // Both flash icons are read from the same presenter state right after toggling,
            // keeping them in step.
            flashStateView.setImageResource(getPresenter().isFlashOn() ? R.drawable.ic_camera_flash_state_on : R.drawable.ic_camera_flash_state_off);
        }
    }

    /**
     * Assigned in initViews and read by the posted layout runnable.
     */
    private View previewContainer;

    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Touch coordinates are relative to the surface, so they share a frame with its width
            // and height.
            int previewWidth = previewSurface.getWidth();  // 获取 Preview 的宽度
            int previewHeight = previewSurface.getHeight(); // 获取 Preview 的高度

            // 获取点击当前控件的坐标，使用同一套坐标系统
            float x = event.getX();
            float y = event.getY();

            // Focus is requested on every touch event delivered here, not only the first.
            getPresenter().focusAt(x, y, previewWidth, previewHeight); // 调用聚焦方法
            showFocusIndicator(x, y, previewWidth, previewHeight);
            // Returning false leaves the event unconsumed, so the view's own touch handling still
            // runs.
            return false;
        }
    };
}

/*
 * Runs a themed still-photo capture screen. onCreate reads a Style from the launching Intent and
 * picks a TakePhotoPlugin that supplies the layout, page names and exit animation. It then binds
 * the views and builds a CameraShootHelper whose LiveData fields (crop result, loading, flash,
 * front camera, captured bitmap) are observed to drive the flash mask, screen brightness, focus
 * indicator, icons and preview image. The action* handlers call the helper and then vibrate and
 * play a sound chosen by style. Each method first checks the static $ipChange and, when it holds
 * an IpChange, hands the call to ipc$dispatch instead of running its own body.
 */
package com.taobao.android.publisher.modules.camera.shoot;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.base.BaseActivity;
import com.taobao.android.publisher.modules.camera.theme.UGCPublishThemeHandler;
import com.taobao.android.publisher.modules.camera.theme.UGCPublishThemeHandler.SoundType;
import com.taobao.android.publisher.modules.camera.theme.UGCPublishThemeHandler.Style;
import com.taobao.android.publisher.modules.camera.uiplugin.MagazineCameraPlugin;
import com.taobao.android.publisher.modules.camera.uiplugin.PolaroidCameraPlugin;
import com.taobao.android.publisher.modules.camera.uiplugin.TakePhotoPlugin;
import com.taobao.android.publisher.modules.sound.SoundManager;
import com.taobao.homeai.R;

import app.media.AnalyticsTracker;
import app.media.PermissionRequester2;
import app.media.VibrationUtils;

/**
 * The view fields below are filled by initViews during onCreate. Every observer, posted runnable
 * and touch handler reads them through the static accessors, so they rely on onCreate having run
 * in full first.
 */
public class UGCPhotoTakeActivity2 extends BaseActivity {
    /**
     * When this holds an IpChange, each method passes a signature string and an Object array
     * (this, then the arguments) to ipc$dispatch and returns that result instead of running its
     * own code. When it is null, the local body runs.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Starts as Record, but onCreate overwrites it whenever an Intent is present. If the
     * theme_style extra is absent it is overwritten with null.
     */
    private UGCPublishThemeHandler.Style style = UGCPublishThemeHandler.Style.Record;

    private SurfaceView previewSurface;
    private ImageView flashIcon;
    private ImageView switchIcon;
    private View previewContainer;
    private View bottomBar;
    private ImageView selectPicIcon;
    private View flashMask;
    private View focusView;
    private ImageView shotPicture;
    /**
     * Assigned once in onCreate from style. finish and getFirstValue check it for null because
     * they can run before or without that assignment.
     */
    private TakePhotoPlugin cameraPlugin;
    /**
     * Created in onCreate after the views are bound. The lifecycle methods and action handlers use
     * it without a null check.
     */
    private CameraShootHelper cameraHelper;
    private View focusIconLayout;

    /**
     * Used only in onCreate, to decide whether the latest gallery image can be read for the picker
     * thumbnail.
     */
    private PermissionRequester2 permissionRequester = new PermissionRequester2();

    // Moves the focus indicator to the touch point and focuses the camera there
    private View.OnTouchListener previewTouchListener = new View.OnTouchListener() {
        // Each anonymous class has its own static dispatch field, checked the same way as the
        // outer class's field.
        public static transient volatile IpChange $ipChange;

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                // The surface size is read at touch time, so focusAt gets the touch point together
                // with the area it is measured against.
                int width = UGCPhotoTakeActivity2.getPreviewSurface(UGCPhotoTakeActivity2.this).getWidth();
                int height = UGCPhotoTakeActivity2.getPreviewSurface(UGCPhotoTakeActivity2.this).getHeight();
                float x = event.getX();
                float y = event.getY();
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) UGCPhotoTakeActivity2.getFocusView(UGCPhotoTakeActivity2.this).getLayoutParams();
                // Centres the indicator on the finger by subtracting half the indicator's size.
                // For example, a touch at x=500 with a 120px-wide indicator gives leftMargin 440.
                // Near the left or top edge the margin goes negative.
                params.leftMargin = (int) x - UGCPhotoTakeActivity2.getFocusView(UGCPhotoTakeActivity2.this).getWidth() / 2;
                params.topMargin = (int) y - UGCPhotoTakeActivity2.getFocusView(UGCPhotoTakeActivity2.this).getHeight() / 2;
                // Reassigning the layout params makes the parent lay the indicator out again at
                // the new margins.
                UGCPhotoTakeActivity2.getFocusView(UGCPhotoTakeActivity2.this).setLayoutParams(params);
                UGCPhotoTakeActivity2.getCameraHelperOf(UGCPhotoTakeActivity2.this).focusAt(x, y, width, height);
                // Returning false leaves the event unconsumed, so the view's own touch handling
                // still gets it.
                return false;
            }
            return ((Boolean) ipChange.ipc$dispatch("onTouch.(Landroid/view/View;Landroid/view/MotionEvent;)Z", new Object[]{this, view, event})).booleanValue();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The status bar style and activity registration are applied before the layout is
            // inflated.
            super.onCreate(savedInstanceState);
            applyStatusBarStyle();
            registerActivity();
            Intent intent = getIntent();
            if (intent != null) {
                // getSerializableExtra returns null when the extra is missing, and the cast passes
                // null through. A null style falls to the final else branch.
                style = (Style) intent.getSerializableExtra("theme_style");
            }
            if (style == Style.Magazine) {
                cameraPlugin = new MagazineCameraPlugin();
            } else if (style == Style.Record) {
                cameraPlugin = new PolaroidCameraPlugin(this);
            } else {
                cameraPlugin = new PolaroidCameraPlugin(this);
            }
            // The plugin must exist before this point because it supplies the layout id and page
            // names. initViews must follow setContentView because findViewById only finds views in
            // the inflated layout.
            int contentViewId = cameraPlugin.getLayoutId();
            setValues(cameraPlugin.getPageName(), cameraPlugin.getPageAlias());
            setContentView(contentViewId);
            initViews();
            // The helper is created after initViews because every observer registered below writes
            // to the bound views.
            this.cameraHelper = new CameraShootHelper(this, style);
            // The observers are registered with this activity as LifecycleOwner. LiveData
            // therefore delivers changes only while the activity is at least started, and removes
            // the observers when it is destroyed.
            this.cameraHelper.cropSuccess.observe(this, new Observer<Boolean>() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onChanged(@Nullable Boolean aBoolean) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        // A null value is treated like false: the mask is hidden and brightness -1
                        // hands control back to the user's brightness setting. True shows the mask
                        // and forces full brightness, 1.0.
                        if (aBoolean == null || !aBoolean) {
                            UGCPhotoTakeActivity2.getFlashMask(UGCPhotoTakeActivity2.this).setVisibility(View.GONE);
                            UGCPhotoTakeActivity2.setActivityBrightness(UGCPhotoTakeActivity2.this, -1.0f);
                            return;
                        }
                        UGCPhotoTakeActivity2.getFlashMask(UGCPhotoTakeActivity2.this).setVisibility(View.VISIBLE);
                        UGCPhotoTakeActivity2.setActivityBrightness(UGCPhotoTakeActivity2.this, 1.0f);
                        return;
                    }
                    ipChange.ipc$dispatch("a.(Ljava/lang/Boolean;)V", new Object[]{this, aBoolean});
                }
            });
            this.cameraHelper.loading.observe(this, new Observer<Boolean>() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onChanged(@Nullable Boolean aBoolean) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        // The focus view and the focus icon layout are always shown or hidden
                        // together, following the loading value, with null counting as not
                        // loading.
                        if (aBoolean == null || !aBoolean) {
                            UGCPhotoTakeActivity2.getFocusView(UGCPhotoTakeActivity2.this).setVisibility(View.GONE);
                            UGCPhotoTakeActivity2.getFocusIconLayout(UGCPhotoTakeActivity2.this).setVisibility(View.GONE);
                            return;
                        }
                        UGCPhotoTakeActivity2.getFocusView(UGCPhotoTakeActivity2.this).setVisibility(View.VISIBLE);
                        UGCPhotoTakeActivity2.getFocusIconLayout(UGCPhotoTakeActivity2.this).setVisibility(View.VISIBLE);
                        return;
                    }
                    ipChange.ipc$dispatch("a.(Ljava/lang/Boolean;)V", new Object[]{this, aBoolean});
                }
            });
            this.cameraHelper.flashOn.observe(this, new Observer<Boolean>() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onChanged(@Nullable Boolean aBoolean) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        // A null value is ignored. Otherwise the icon's selected state mirrors the
                        // flash flag, so a selector drawable can show on or off.
                        if (aBoolean != null) {
                            UGCPhotoTakeActivity2.getFlashIcon(UGCPhotoTakeActivity2.this).setSelected(aBoolean);
                            return;
                        }
                        return;
                    }
                    ipChange.ipc$dispatch("a.(Ljava/lang/Boolean;)V", new Object[]{this, aBoolean});
                }
            });
            this.cameraHelper.frontCamera.observe(this, new Observer<Boolean>() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onChanged(@Nullable Boolean aBoolean) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        // Mirrors the front-camera flag into the switch icon's selected state,
                        // with null ignored, the same way as the flash icon.
                        if (aBoolean != null) {
                            UGCPhotoTakeActivity2.getSwitchIcon(UGCPhotoTakeActivity2.this).setSelected(aBoolean);
                            return;
                        }
                        return;
                    }
                    ipChange.ipc$dispatch("a.(Ljava/lang/Boolean;)V", new Object[]{this, aBoolean});
                }
            });
            this.cameraHelper.bitmapResult.observe(this, new Observer<Bitmap>() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onChanged(@Nullable Bitmap bitmap) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        // Skipped once the activity is destroyed or the view is missing. A null or
                        // recycled bitmap clears the image, because drawing a recycled bitmap
                        // throws at draw time.
                        if (!UGCPhotoTakeActivity2.this.isDestroyed() && UGCPhotoTakeActivity2.getShotPicture(UGCPhotoTakeActivity2.this) != null) {
                            if (bitmap == null || bitmap.isRecycled()) {
                                UGCPhotoTakeActivity2.getShotPicture(UGCPhotoTakeActivity2.this).setImageDrawable(null);
                            } else {
                                UGCPhotoTakeActivity2.getShotPicture(UGCPhotoTakeActivity2.this).setImageBitmap(bitmap);
                            }
                        }
                    } else {
                        ipChange.ipc$dispatch("a.(Landroid/graphics/Bitmap;)V", new Object[]{this, bitmap});
                    }
                }
            });
            // Posted so it runs after the first layout pass, when getWidth and getHeight return
            // measured sizes. The isDestroyed check covers an activity that is finished before the
            // runnable runs.
            this.previewContainer.post(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        if (!UGCPhotoTakeActivity2.this.isDestroyed()) {
                            int total = UGCPhotoTakeActivity2.getPreviewContainer(UGCPhotoTakeActivity2.this).getWidth();
                            int total2 = UGCPhotoTakeActivity2.getPreviewContainer(UGCPhotoTakeActivity2.this).getHeight();
                            // When the preview overlaps the bottom bar, constrain it to a fixed aspect ratio
                            if (UGCPhotoTakeActivity2.getStyle(UGCPhotoTakeActivity2.this) == Style.Magazine) {
                                // Padding is a fraction of the container size. For 1080x1440 it
                                // gives left/right 72, top 72 and bottom 80.
                                UGCPhotoTakeActivity2.getPreviewContainer(UGCPhotoTakeActivity2.this).setPadding(total / 15, total2 / 20, total / 15, total2 / 18);
                                if (UGCPhotoTakeActivity2.getPreviewContainer(UGCPhotoTakeActivity2.this).getBottom() > UGCPhotoTakeActivity2.getBottomBar(UGCPhotoTakeActivity2.this).getTop()) {
                                    android.support.constraint.ConstraintLayout.LayoutParams params = (android.support.constraint.ConstraintLayout.LayoutParams) UGCPhotoTakeActivity2.getPreviewContainer(UGCPhotoTakeActivity2.this).getLayoutParams();
                                    // In ConstraintLayout, the "W," prefix means the width is
                                    // derived from the height, at width:height 3:4.
                                    params.dimensionRatio = "W,3:4";
                                    UGCPhotoTakeActivity2.getPreviewContainer(UGCPhotoTakeActivity2.this).setLayoutParams(params);
                                }
                            } else if (UGCPhotoTakeActivity2.getStyle(UGCPhotoTakeActivity2.this) == Style.Record) {
                                // The float division is truncated to int. For 1080x1440 it gives
                                // left/right 74 (1080/14.5=74.48), top 96 and bottom 110
                                // (1440/13=110.77).
                                UGCPhotoTakeActivity2.getPreviewContainer(UGCPhotoTakeActivity2.this).setPadding((int) (((float) total) / 14.5f), total2 / 15, (int) (((float) total) / 14.5f), (int) (((float) total2) / 13.0f));
                                if (UGCPhotoTakeActivity2.getPreviewContainer(UGCPhotoTakeActivity2.this).getBottom() > UGCPhotoTakeActivity2.getBottomBar(UGCPhotoTakeActivity2.this).getTop()) {
                                    android.support.constraint.ConstraintLayout.LayoutParams params = (android.support.constraint.ConstraintLayout.LayoutParams) UGCPhotoTakeActivity2.getPreviewContainer(UGCPhotoTakeActivity2.this).getLayoutParams();
                                    // Record uses a square ratio, again deriving the width from
                                    // the height.
                                    params.dimensionRatio = "W,1:1";
                                    UGCPhotoTakeActivity2.getPreviewContainer(UGCPhotoTakeActivity2.this).setLayoutParams(params);
                                }
                            }
                        }
                    } else {
                        ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    }
                }
            });
            // The surface buffer is fixed at 640x640 for Record and 480x640 for every other style,
            // including a null style.
            int camheraPreviewW = 480;
            if (style == Style.Record) {
                camheraPreviewW = 640;
            }
            // 3 is SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS, the type older platform versions
            // required for camera preview surfaces. Newer versions set the type automatically.
            this.previewSurface.getHolder().setType(3);
            this.previewSurface.getHolder().setFixedSize(camheraPreviewW, 640);
            this.previewSurface.setOnTouchListener(this.previewTouchListener);
            // Also deferred until after layout. Only Record with a non-null preview size has the
            // surface ratio adjusted; other styles keep the layout's sizing.
            this.previewSurface.post(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        if (!UGCPhotoTakeActivity2.this.isDestroyed() && UGCPhotoTakeActivity2.getPreviewSurface(UGCPhotoTakeActivity2.this) != null && UGCPhotoTakeActivity2.getCameraHelperOf(UGCPhotoTakeActivity2.this) != null) {
                            int[] previewSize = UGCPhotoTakeActivity2.getCameraHelperOf(UGCPhotoTakeActivity2.this).getPreviewSize();
                            if (previewSize != null && UGCPhotoTakeActivity2.getStyle(UGCPhotoTakeActivity2.this) == Style.Record) {
                                UGCPhotoTakeActivity2.getCameraHelperOf(UGCPhotoTakeActivity2.this).adjustViewRatio(UGCPhotoTakeActivity2.getPreviewSurface(UGCPhotoTakeActivity2.this), previewSize);
                            }
                        }
                    } else {
                        ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    }
                }
            });
            // Runs after the holder's type, size and touch listener are set. It receives
            // savedInstanceState so the helper can see any restored state.
            this.cameraHelper.startPreview(savedInstanceState, this.previewSurface);
            // Without storage read permission, no thumbnail is loaded and the picker icon keeps
            // the drawable from the layout.
            if (this.permissionRequester.hasPermission(this, "android.permission.READ_EXTERNAL_STORAGE")) {
                loadImage(this.cameraHelper.getLatestImagePath(this));
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
    }

    /**
     * Binds all views by id and then lets the plugin set up its own views. The plugin's initView
     * therefore runs only after this activity's fields are bound.
     */
    private void initViews() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.previewSurface = (SurfaceView) findViewById(R.id.camera_preview_sv);
            this.flashIcon = (ImageView) findViewById(R.id.camera_flash_iv);
            this.switchIcon = (ImageView) findViewById(R.id.camera_switch_iv);
            this.previewContainer = findViewById(R.id.camera_preview_container);
            this.bottomBar = findViewById(R.id.camera_bottom_bar);
            this.selectPicIcon = (ImageView) findViewById(R.id.camera_select_pic_iv);
            this.flashMask = findViewById(R.id.camera_flash_mask);
            this.focusView = findViewById(R.id.camera_focus_view);
            this.focusIconLayout = findViewById(R.id.focus_ic_layout);
            this.shotPicture = (ImageView) findViewById(R.id.camera_shot_picture);
            // Always non-null when called from onCreate, because the plugin is chosen before
            // setContentView.
            if (this.cameraPlugin != null) {
                this.cameraPlugin.initView();
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("o.()V", new Object[]{this});
    }

    /**
     * The public method with a single View parameter is the signature an android:onClick layout
     * attribute requires, as are the other action* methods. The call to finish comes first, and
     * then the 100 ms vibration and the Button sound for the current style.
     */
    public void actionGoBack(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            finish();
            VibrationUtils.vibrate(getApplicationContext(), 100L);
            SoundManager.getInstance().playResource(getApplicationContext(), UGCPublishThemeHandler.getSoundResource(this.style, SoundType.Button));
            return;
        }
        ipChange.ipc$dispatch("actionGoBack.(Landroid/view/View;)V", new Object[]{this, view});
    }

    public void actionShot(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The helper does the capture. This method gives only the immediate feedback: a 100 ms
            // vibration and the Shot sound for the current style.
            this.cameraHelper.takePicture();
            VibrationUtils.vibrate(getApplicationContext(), 100L);
            SoundManager.getInstance().playResource(getApplicationContext(), UGCPublishThemeHandler.getSoundResource(this.style, SoundType.Shot));
            return;
        }
        ipChange.ipc$dispatch("actionShot.(Landroid/view/View;)V", new Object[]{this, view});
    }

    public void actionToggleFlash(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Flash toggling and camera switching share the Switch sound type; going back and
            // picking an image use Button.
            this.cameraHelper.toggleFlash();
            VibrationUtils.vibrate(getApplicationContext(), 100L);
            SoundManager.getInstance().playResource(getApplicationContext(), UGCPublishThemeHandler.getSoundResource(this.style, SoundType.Switch));
            return;
        }
        ipChange.ipc$dispatch("actionToggleFlash.(Landroid/view/View;)V", new Object[]{this, view});
    }

    public void actionSwitchCamera(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The switch icon's selected state is not set here; it follows the helper's
            // frontCamera value through the observer registered in onCreate.
            this.cameraHelper.switchCamera();
            VibrationUtils.vibrate(getApplicationContext(), 100L);
            SoundManager.getInstance().playResource(getApplicationContext(), UGCPublishThemeHandler.getSoundResource(this.style, SoundType.Switch));
            return;
        }
        ipChange.ipc$dispatch("actionSwitchCamera.(Landroid/view/View;)V", new Object[]{this, view});
    }

    public void actionSelectPic(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Any result from an activity the helper starts comes back through onActivityResult,
            // which forwards it to the helper.
            this.cameraHelper.selectImage();
            VibrationUtils.vibrate(getApplicationContext(), 100L);
            SoundManager.getInstance().playResource(getApplicationContext(), UGCPublishThemeHandler.getSoundResource(this.style, SoundType.Button));
            return;
        }
        ipChange.ipc$dispatch("actionSelectPic.(Landroid/view/View;)V", new Object[]{this, view});
    }

    /**
     * Called from onCreate with the helper's latest image path, and only when storage read
     * permission is held. The load is bounded by selectPicIcon and delivered into it.
     */
    public void loadImage(String path) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            com.taobao.phenix.intf.b.g().a(path).limitSize(this.selectPicIcon).into(this.selectPicIcon);
        } else {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, path});
        }
    }

    /**
     * Same dispatch check as elsewhere, written in inverted form. In WindowManager.LayoutParams,
     * -1 restores the user's brightness and values 0 to 1 override it. The change is skipped when
     * there is no window or the activity is destroyed.
     */
    private void setScreenBrightness(float brightness) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(F)V", new Object[]{this, Float.valueOf(brightness)});
            return;
        }
        Window window = getWindow();
        if (window != null && !isDestroyed()) {
            WindowManager.LayoutParams layout = window.getAttributes();
            layout.screenBrightness = brightness;
            window.setAttributes(layout);
        }
    }

    /**
     * Returns whatever onCreate stored, which is null before onCreate runs.
     */
    public TakePhotoPlugin getCameraPlugin() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.cameraPlugin;
        }
        return (TakePhotoPlugin) ipChange.ipc$dispatch("m.()Lcom/taobao/android/publisher/modules/camera/uiplugin/b;", new Object[]{this});
    }

    /**
     * Returns the helper built in onCreate, or null before that.
     */
    public CameraShootHelper getCameraHelper() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.cameraHelper;
        }
        return (CameraShootHelper) ipChange.ipc$dispatch("n.()Lcom/taobao/android/publisher/modules/camera/shoot/b;", new Object[]{this});
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Every request code is forwarded to the helper after the base class has handled it,
            // so the helper must ignore codes that are not its own.
            super.onActivityResult(requestCode, resultCode, data);
            this.cameraHelper.onActivityResult(requestCode, resultCode, data);
            return;
        }
        ipChange.ipc$dispatch("onActivityResult.(IILandroid/content/Intent;)V", new Object[]{this, Integer.valueOf(requestCode), Integer.valueOf(resultCode), data});
    }

    @Override
    public void onResume() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onResume();
            // The page appearance is reported with the plugin's page name from getFirstValue and
            // the second value from the base class.
            AnalyticsTracker.trackPageAppear(this, getFirstValue(), getSecondValue());
            this.cameraHelper.releaseCamera();
            return;
        }
        ipChange.ipc$dispatch("onResume.()V", new Object[]{this});
    }

    @Override
    public void onPause() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onPause();
            this.cameraHelper.resumeCamera();
            return;
        }
        ipChange.ipc$dispatch("onPause.()V", new Object[]{this});
    }

    @Override
    public void onStart() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onStart();
            this.cameraHelper.pauseCamera();
            return;
        }
        ipChange.ipc$dispatch("onStart.()V", new Object[]{this});
    }

    @Override
    public void onStop() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onStop();
        } else {
            ipChange.ipc$dispatch("onStop.()V", new Object[]{this});
        }
    }

    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onDestroy();
            // The camera is closed here on destroy. LiveData has by now detached the observers
            // registered with this activity.
            this.cameraHelper.closeCamera();
            return;
        }
        ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
    }

    /**
     * Back navigation ends here, through actionGoBack.
     */
    @Override
    public void finish() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.finish();
            if (this.cameraPlugin != null) {
                Pair<Integer, Integer> pair = this.cameraPlugin.getTransitionAnim();
                // overridePendingTransition must be called straight after finish to affect this
                // exit. The pair's first value is the enter animation for the screen shown next,
                // and the second is this screen's exit animation.
                overridePendingTransition(pair.first.intValue(), pair.second.intValue());
                return;
            }
            // With no plugin, there is no enter animation (0) and this screen slides out with the
            // fallback animation.
            overridePendingTransition(0, R.anim.lc_slide_from_bottom_out);
            return;
        }
        ipChange.ipc$dispatch("finish.()V", new Object[]{this});
    }

    @Override
    public void applyStatusBarStyle() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The vendor-specific status bar calls get the same light flag as the standard flags
            // below.
            setMiuiDarkStatusBar(getWindow(), isLightStatusBar());
            setMeizuDarkStatusBar(getWindow(), isLightStatusBar());
            int i = 4866;
            // isLightStatusBar returns false in this class, so the alternative flag value is
            // applied only when a dispatched implementation returns true on API 23 or later.
            if (Build.VERSION.SDK_INT >= 23 && isLightStatusBar()) {
                i = 13058;
            }
            getWindow().getDecorView().setSystemUiVisibility(i);
            // The status bar colour follows the same flag: getLightStatusColor when light,
            // otherwise the fixed colour literal.
            getWindow().setStatusBarColor(isLightStatusBar() ? getLightStatusColor() : -16777216);
            return;
        }
        ipChange.ipc$dispatch("g.()V", new Object[]{this});
    }

    @Override
    public String getFirstValue() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Gives the plugin's page name, or an empty string when no plugin has been chosen.
            // onResume passes this to the page-appearance tracking.
            return this.cameraPlugin == null ? "" : this.cameraPlugin.getPageName();
        }
        return (String) ipChange.ipc$dispatch("d.()Ljava/lang/String;", new Object[]{this});
    }

    @Override
    public boolean isLightStatusBar() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Fixed at false, which selects the dark status bar branch in applyStatusBarStyle.
            return false;
        }
        return ((Boolean) ipChange.ipc$dispatch("f.()Z", new Object[]{this})).booleanValue();
    }

    /**
     * The static accessors below let the anonymous listeners, observers and runnables read the
     * private fields. Each one just returns the field unless the call is dispatched, and none
     * checks the activity argument for null.
     */
    public static SurfaceView getPreviewSurface(UGCPhotoTakeActivity2 activity) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return activity.previewSurface;
        }
        return (SurfaceView) ipChange.ipc$dispatch("a.(Lcom/taobao/android/publisher/modules/camera/shoot/UGCPhotoTakeActivity2;)Landroid/view/SurfaceView;", new Object[]{activity});
    }

    public static View getFocusView(UGCPhotoTakeActivity2 activity) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return activity.focusView;
        }
        return (View) ipChange.ipc$dispatch("b.(Lcom/taobao/android/publisher/modules/camera/shoot/UGCPhotoTakeActivity2;)Landroid/view/View;", new Object[]{activity});
    }

    public static CameraShootHelper getCameraHelperOf(UGCPhotoTakeActivity2 activity) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return activity.cameraHelper;
        }
        return (CameraShootHelper) ipChange.ipc$dispatch("c.(Lcom/taobao/android/publisher/modules/camera/shoot/UGCPhotoTakeActivity2;)Lcom/taobao/android/publisher/modules/camera/shoot/b;", new Object[]{activity});
    }

    public static View getFlashMask(UGCPhotoTakeActivity2 activity) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return activity.flashMask;
        }
        return (View) ipChange.ipc$dispatch("d.(Lcom/taobao/android/publisher/modules/camera/shoot/UGCPhotoTakeActivity2;)Landroid/view/View;", new Object[]{activity});
    }

    public static View getFocusIconLayout(UGCPhotoTakeActivity2 activity) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return activity.focusIconLayout;
        }
        return (View) ipChange.ipc$dispatch("e.(Lcom/taobao/android/publisher/modules/camera/shoot/UGCPhotoTakeActivity2;)Landroid/view/View;", new Object[]{activity});
    }

    public static ImageView getFlashIcon(UGCPhotoTakeActivity2 activity) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return activity.flashIcon;
        }
        return (ImageView) ipChange.ipc$dispatch("f.(Lcom/taobao/android/publisher/modules/camera/shoot/UGCPhotoTakeActivity2;)Landroid/widget/ImageView;", new Object[]{activity});
    }

    public static ImageView getSwitchIcon(UGCPhotoTakeActivity2 activity) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return activity.switchIcon;
        }
        return (ImageView) ipChange.ipc$dispatch("g.(Lcom/taobao/android/publisher/modules/camera/shoot/UGCPhotoTakeActivity2;)Landroid/widget/ImageView;", new Object[]{activity});
    }

    public static ImageView getShotPicture(UGCPhotoTakeActivity2 activity) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return activity.shotPicture;
        }
        return (ImageView) ipChange.ipc$dispatch("h.(Lcom/taobao/android/publisher/modules/camera/shoot/UGCPhotoTakeActivity2;)Landroid/widget/ImageView;", new Object[]{activity});
    }

    public static View getPreviewContainer(UGCPhotoTakeActivity2 activity) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return activity.previewContainer;
        }
        return (View) ipChange.ipc$dispatch("i.(Lcom/taobao/android/publisher/modules/camera/shoot/UGCPhotoTakeActivity2;)Landroid/view/View;", new Object[]{activity});
    }

    /**
     * It can return null when the theme_style extra was missing, in which case the Magazine and
     * Record comparisons in the posted runnables both fail.
     */
    public static Style getStyle(UGCPhotoTakeActivity2 activity) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return activity.style;
        }
        return (Style) ipChange.ipc$dispatch("j.(Lcom/taobao/android/publisher/modules/camera/shoot/UGCPhotoTakeActivity2;)Lcom/taobao/android/publisher/modules/camera/theme/UGCPublishThemeHandler$Style;", new Object[]{activity});
    }

    public static View getBottomBar(UGCPhotoTakeActivity2 activity) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return activity.bottomBar;
        }
        return (View) ipChange.ipc$dispatch("k.(Lcom/taobao/android/publisher/modules/camera/shoot/UGCPhotoTakeActivity2;)Landroid/view/View;", new Object[]{activity});
    }

    /**
     * Static entry point used by the cropSuccess observer to reach the private
     * setScreenBrightness.
     */
    public static void setActivityBrightness(UGCPhotoTakeActivity2 photoTakeActivity2, float brightness) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            photoTakeActivity2.setScreenBrightness(brightness);
        } else {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/publisher/modules/camera/shoot/UGCPhotoTakeActivity2;F)V", new Object[]{photoTakeActivity2, Float.valueOf(brightness)});
        }
    }

    /**
     * Maps the hashCode of a method name to the matching super$ wrapper, so dispatched code can
     * call the superclass version. Numeric arguments are unboxed through Number. Any unknown name
     * throws InstantReloadException carrying the name, its hash and the class path.
     */
    public static Object ipc$super(UGCPhotoTakeActivity2 activity, String name, Object... args) throws InstantReloadException {
        // Only the hash is compared, so two names with the same hashCode would select the same
        // case.
        switch (name.hashCode()) {
            case -1512649357:
                activity.super$onResume();
                return null;
            case -1504501726:
                activity.super$onDestroy();
                return null;
            case -641568046:
                activity.super$onCreate((Bundle) args[0]);
                return null;
            case 188604040:
                activity.super$onStop();
                return null;
            case 797441118:
                activity.super$onPause();
                return null;
            case 1150324634:
                activity.super$finish();
                return null;
            case 1257714799:
                activity.super$onActivityResult(((Number) args[0]).intValue(), ((Number) args[1]).intValue(), (Intent) args[2]);
                return null;
            case 2133689546:
                activity.super$onStart();
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name, Integer.valueOf(name.hashCode()), "com/taobao/android/publisher/modules/camera/shoot/UGCPhotoTakeActivity2"));
        }
    }

    /**
     * Each super$ method calls the superclass version directly. This skips this class's override
     * and its dispatch check, so forwarded code can reach the parent without calling back into
     * itself.
     */
    private void super$onResume() {
        super.onResume();
    }

    private void super$onDestroy() {
        super.onDestroy();
    }

    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void super$onStop() {
        super.onStop();
    }

    private void super$onPause() {
        super.onPause();
    }

    private void super$finish() {
        super.finish();
    }

    private void super$onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void super$onStart() {
        super.onStart();
    }
}

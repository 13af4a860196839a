/*
 * Hosts a full-screen image crop screen: it loads an image from the input URI in the launch
 * intent, lets the user scale it inside a crop frame, pick an aspect ratio from a row of cells,
 * rotate it with a horizontal wheel or reset everything, then crops and returns the geometry as
 * result extras. onCreate first reads style extras and builds the toolbar and crop views, then
 * loadInputImage applies the crop options and hands the URIs to the crop view, whose
 * TransformImageListener callbacks drive the rest of the UI. The loading flag decides which menu
 * item is shown, the scrolling flag changes how wheel offsets become angles, and aspectRatioIndex
 * tracks the selected cell and is returned to the caller. A successful crop sets RESULT_OK with
 * extras; any failure sets result code 1003 with the throwable, and both paths then finish.
 */
package com.taobao.android.publisher.modules.newedit.image.crop.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.transition.AutoTransition;
import android.support.transition.Transition;
import android.support.transition.TransitionManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.android.publisher.common.widget.bottomdialog.BottomDialog;
import com.taobao.android.publisher.modules.newedit.image.crop.model.AspectRatio;
import com.taobao.android.publisher.modules.newedit.image.crop.model.CropResult;
import com.taobao.android.publisher.modules.newedit.image.crop.view.image.LCImageCropContainer;
import com.taobao.android.publisher.modules.newedit.image.crop.view.image.LCImageCropGestureImageView;
import com.taobao.android.publisher.modules.newedit.image.crop.view.image.LCImageOverlayView;
import com.taobao.android.publisher.modules.newedit.image.crop.view.image.LCImageTransformImageView;
import com.taobao.android.publisher.modules.newedit.image.crop.view.wheel.WheelHorizontalScrollView;
import com.taobao.android.publisher.modules.newedit.image.crop.view.wheel.WheelScrollListener;
import com.taobao.android.publisher.modules.newedit.image.crop.view.wheel.WheelViewChooser;
import com.taobao.android.publisher.modules.newedit.image.crop.view.widget.AspectRatioTextView;
import com.taobao.android.publisher.modules.newedit.image.crop.view.widget.SelectedColorDrawable;
import com.taobao.homeai.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.media.AnalyticsBridge;
import app.media.AnalyticsTracker;
import app.media.CropCallback;
import app.media.DensityUtil3;

/**
 * 方案，裁剪区域专注于图片编辑，放大，旋转，移动得处理
 * 其它功能都靠覆盖层处理，比如背景色被遮住
 * 裁剪比例，专注于得更多是图片编辑，ImageView比例的调整，高度宽度的调整
 */
@SuppressWarnings("ALL")
public class LCCropActivity extends AppCompatActivity {
    /**
     * Values the cropFrom extra is compared against in onResume; each value is paired with the
     * page name reported to AnalyticsTracker for that source.
     */
    public static final String SMP_B_FORM_CAMERA = "lightcameracrop";
    public static final String PAGE_NAME_FROM_CAMERA = "Page_iHomeAPP_LightCamera_Crop";

    public static final String SMP_B_FORM_CAMERA_RECORD = "polaroidcameracrop";
    public static final String PAGE_NAME_FROM_CAMERA_RECORD = "Page_iHomeAPP_PolaroidCamera_Crop";

    public static final String SMP_B_FORM_CAMERA_COVER = "covercameracrop";;
    public static final String PAGE_NAME_FROM_CAMERA_COVER = "Page_iHomeAPP_CoverCamera_Crop";

    /**
     * Intent extra key read in onCreate into cropFrom, which only affects page-appear tracking.
     */
    public static final String KEY_UGC_PIC_CROP_FROM = "ugc_pic_crop_from";

    static {
        // Runs once at class load, before any instance inflates its layout, so vector drawables
        // from resources can be used by the AppCompat views and menus here.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Defaults used when the intent carries no compression extras; both are passed straight to
     * cropAndSaveImage.
     */
    public static final Bitmap.CompressFormat DEFAULT_COMPRESS_FORMAT = Bitmap.CompressFormat.JPEG;
    public static final int DEFAULT_COMPRESS_QUALITY = 100;
    /**
     * Gesture constants that the GestureTypes IntDef below restricts values to.
     */
    public static final int NONE = 0;
    public static final int SCALE = 1;
    public static final int ROTATE = 2;
    public static final int ALL = 3;

    /**
     * Replaced in applyIntentOptions only when the AllowedGestures extra has exactly three
     * entries.
     */
    private int[] allowedGestures = {SCALE, ROTATE, ALL};

    private LCImageCropContainer cropContainer;
    private LCImageCropGestureImageView cropImageView;
    private LCImageOverlayView overlayView;
    private TextView resetButton;
    private TextView rotateTextView;

    /**
     * Position in aspectRatioViews of the selected cell; seeded from the CropAspectRatioIndex
     * extra, updated by cell clicks, read by resetCrop and returned in the result.
     */
    private int aspectRatioIndex;
    private int activeControlsColor;
    private int toolbarColor;
    private int rootViewBackgroundColor;
    private int statusBarColor;
    private int logoColor;
    private int toolbarWidgetColor;
    /**
     * Inverse of the HideBottomControls extra; gates the ratio row, rotate wheel, reset button,
     * transition and the crop frame's bottom margin.
     */
    private boolean bottomControlsVisible;

    private String toolbarTitle;

    /**
     * Created only when bottom controls are visible and consumed by animateControlsIn.
     */
    private Transition layoutTransition;
    private WheelViewChooser wheelViewChooser;
    /**
     * Full-size clickable view that swallows touches while an image is loading or being cropped.
     */
    private View touchBlocker;
    // 比例选择区域
    private ViewGroup aspectRatioLayout;
    // 转动区域
    private ViewGroup rotateWheelLayout;
    /**
     * Cells in the same order as the aspect ratio list, so an index here matches the list entry;
     * resetCrop treats index 0 as the original-ratio cell.
     */
    private List<ViewGroup> aspectRatioViews = new ArrayList<ViewGroup>();

    /**
     * True between onScrollStarted and onScrollEnded of the wheel; while set, small offsets are
     * turned into angles directly in onScrolled.
     */
    private boolean scrolling;
    /**
     * Starts true so the menu shows the spinning loader until onLoadComplete; cropAndSave sets it
     * again for the duration of the crop.
     */
    private boolean loading = true;
    private String cropFrom;
    private Bitmap.CompressFormat compressFormat = DEFAULT_COMPRESS_FORMAT;
    private int compressQuality = DEFAULT_COMPRESS_QUALITY;

    /**
     * Callbacks from the crop image view that keep the rotate label, wheel, container visibility
     * and menu in step with the image state.
     */
    private LCImageTransformImageView.TransformImageListener transformImageListener = new LCImageTransformImageView.TransformImageListener() {
        @Override
        public void onRotate(float currentAngle) {
            // The angle is rounded for the label only, e.g. 12.6 becomes 13; the view keeps the
            // exact float.
            int angle = Math.round(currentAngle);
            cropImageView.setImageToWrapCropBounds(false);
            setRotateValueText(angle);
        }

        @Override
        public void onScale(float currentScale) {
            onRotationChanged(LCCropActivity.this, currentScale);
        }

        @Override
        public void onRestoreTransform() {
            // 如果有旋转，则重新设置旋转前的角度
            if (cropImageView.isTransformBefore()) {
                // 上一个角度
                float lastAngle = cropImageView.getMatrixAngle(cropImageView.mLastCropMatrix);

                wheelViewChooser.selectValue(Math.round(lastAngle));
            }
        }

        @Override
        public void onLoadComplete() {
            // Reveals the container with a 300 ms fade, releases the touch blocker, clears loading
            // and rebuilds the menu so onPrepareOptionsMenu swaps the loader for the crop item;
            // the expose event reports state 1.
            cropContainer.animate().alpha(1).setDuration(300).setInterpolator(new AccelerateInterpolator());
            touchBlocker.setClickable(false);
            loading = false;
            supportInvalidateOptionsMenu();

            trackPageExpose(true);
        }

        @Override
        public void onLoadFailure(@NonNull Exception e) {
            // The error result is stored before finish so the caller receives code 1003 with the
            // exception; the expose event reports state 0.
            setErrorResult(e);
            trackPageExpose(false);
            finish();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.layout_lc_image_crop_activity);
        Intent intent = getIntent();
        // Must run before loadInputImage: applyStyleFromIntent calls setupCropViews, which assigns
        // cropImageView and overlayView that applyIntentOptions and setImageUri use.
        applyStyleFromIntent(intent);
        loadInputImage(intent);
        // These depend on views inflated in applyStyleFromIntent; setupAspectRatios also clicks
        // the initial cell, which overrides the target ratio chosen in applyIntentOptions.
        if (bottomControlsVisible) {
            setupAspectRatios(intent);
            setupRotateWheel();
            animateControlsIn();
            setupResetButton();
        }
        // Leaves scaling on and rotation gestures off, so rotation only comes from the wheel.
        initGestureMode();
        // Added after everything else, so as the last child of the photobox it sits on top and
        // receives touches first until onLoadComplete makes it non-clickable.
        addTouchBlocker();

        // Read here and used in onResume, which runs after onCreate.
        cropFrom = getIntent().getStringExtra(KEY_UGC_PIC_CROP_FROM);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The loader icon is mutated before tinting so the color filter does not change other
        // users of the same drawable, then started as an Animatable so it spins while loading.
        getMenuInflater().inflate(R.menu.lccrop_menu_activity, menu);
        MenuItem item = menu.findItem(R.id.menu_loader);
        Drawable drawable = item.getIcon();
        if (drawable != null) {
            try {
                drawable.mutate();
                drawable.setColorFilter(toolbarWidgetColor, PorterDuff.Mode.SRC_ATOP);
                item.setIcon(drawable);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            ((Animatable) item.getIcon()).start();
        }

        MenuItem cropItem = menu.findItem(R.id.menu_crop);
        // The confirm icon gets the same toolbar widget tint as the loader and the navigation
        // icon.
        Drawable cropDrawable = ContextCompat.getDrawable(this, R.drawable.icon_image_crop_toolbar_confirm_btn);
        if (cropDrawable != null) {
            cropDrawable.mutate();
            cropDrawable.setColorFilter(toolbarWidgetColor, PorterDuff.Mode.SRC_ATOP);
            cropItem.setIcon(cropDrawable);
        }

        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Exactly one of the two items is visible: the loader while loading is true, the crop item
        // otherwise; supportInvalidateOptionsMenu calls re-run this.
        menu.findItem(R.id.menu_crop).setVisible(!loading);
        menu.findItem(R.id.menu_loader).setVisible(loading);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The crop item starts cropAndSave; the home item is the tinted close icon set in
        // setupToolbar, which records a cancel event and goes back.
        if (item.getItemId() == R.id.menu_crop) {
            cropAndSave();
            return true;
        } else if (item.getItemId() == android.R.id.home) {
            AnalyticsBridge.trackEvent("Button-LCSCrop_Cancel", null);
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Calling equals on the constant handles a null cropFrom; a value matching none of the
        // three sources reports no page appear.
        if (SMP_B_FORM_CAMERA.equals(cropFrom)) {
            AnalyticsTracker.trackPageAppear(this, PAGE_NAME_FROM_CAMERA,  SMP_B_FORM_CAMERA);
        } else if (SMP_B_FORM_CAMERA_COVER.equals(cropFrom)) {
            AnalyticsTracker.trackPageAppear(this, PAGE_NAME_FROM_CAMERA_COVER, SMP_B_FORM_CAMERA_COVER);
        } else if (SMP_B_FORM_CAMERA_RECORD.equals(cropFrom)) {
            AnalyticsTracker.trackPageAppear(this, PAGE_NAME_FROM_CAMERA_RECORD, SMP_B_FORM_CAMERA_RECORD);
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // The null check covers a stop after onDestroy has cleared the field; pending view
        // animations are cancelled so they do not run while the screen is hidden.
        if (cropImageView != null) {
            cropImageView.cancelAllAnimations();
        }
    }

    /**
     * This method extracts input and output {@link Uri} of the image to crop
     * and optional parameters from the {@link Intent}'s extras.
     *
     * @param intent crop intent
     *
     */
    private void loadInputImage(@NonNull Intent intent) {
        // applyIntentOptions runs before setImageUri so size limits, aspect ratio and any saved
        // matrix are in place before the image is loaded.
        Uri inputUri = intent.getParcelableExtra("com.taobao.android.publisher.InputUri");
        Uri outputUri = intent.getParcelableExtra("com.taobao.android.publisher.OutputUri");
        applyIntentOptions(intent);
        if (inputUri != null && outputUri != null) {
            try {
                // Only exceptions thrown synchronously by setImageUri land here; load failures
                // reported later arrive through onLoadFailure.
                cropImageView.setImageUri(inputUri, outputUri);
            } catch (Exception e) {
                setErrorResult(e);
                finish();
            }
        } else {
            // Either URI missing ends the screen with an error result that wraps the localized
            // message in a NullPointerException.
            setErrorResult(new NullPointerException(getString(R.string.lccrop_error_input_data_is_absent)));
            finish();
        }
    }

    /**
     * Sets optional cropping params.
     *
     * @param intent crop intent
     */
    private void applyIntentOptions(@NonNull Intent intent) {
        //region 图片参数
        String compressText = intent.getStringExtra("com.taobao.android.publisher.CompressionFormatName");
        Bitmap.CompressFormat compressFormat = null;
        if (!TextUtils.isEmpty(compressText)) {
            // The name goes through Enum.valueOf, so it must match a CompressFormat constant
            // exactly, such as JPEG or PNG.
            compressFormat = Bitmap.CompressFormat.valueOf(compressText);
        }
        this.compressFormat = (compressFormat == null) ? DEFAULT_COMPRESS_FORMAT : compressFormat;
        this.compressQuality = intent.getIntExtra("com.taobao.android.publisher.CompressionQuality", DEFAULT_COMPRESS_QUALITY);
        int[] gesture = intent.getIntArrayExtra("com.taobao.android.publisher.AllowedGestures");
        // Any other length, or a missing extra, keeps the default of SCALE, ROTATE, ALL.
        if (gesture != null && gesture.length == 3) {
            allowedGestures = gesture;
        }

        //endregion
        //region 其他参数，最大缩放，平滑移动的时间
        cropImageView.setMaxBitmapSize(intent.getIntExtra("com.taobao.android.publisher.MaxBitmapSize", 0));
        cropImageView.setMaxScaleMultiplier(intent.getFloatExtra("com.taobao.android.publisher.MaxScaleMultiplier", 200.0F));
        cropImageView.setImageToWrapCropBoundsAnimDuration(intent.getIntExtra("com.taobao.android.publisher.ImageToCropBoundsAnimDuration", 250));
        //endregion

        //region Overlay参数
        overlayView.setFreestyleCropEnabled(intent.getBooleanExtra("com.taobao.android.publisher.FreeStyleCrop", false));
        // Overlay colors and widths default to resource values; the grid row and column counts
        // here are later forced to 5 during wheel scrolling and back to 2 afterwards.
        overlayView.setDimmedColor(intent.getIntExtra("com.taobao.android.publisher.DimmedLayerColor", getResources().getColor(R.color.lccrop_color_default_dimmed)));
        overlayView.setCircleDimmedLayer(intent.getBooleanExtra("com.taobao.android.publisher.CircleDimmedLayer", false));
        overlayView.setShowCropFrame(intent.getBooleanExtra("com.taobao.android.publisher.ShowCropFrame", true));
        overlayView.setCropFrameColor(intent.getIntExtra("com.taobao.android.publisher.CropFrameColor", getResources().getColor(R.color.lccrop_color_default_crop_frame)));
        overlayView.setCropFrameStrokeWidth(intent.getIntExtra("com.taobao.android.publisher.CropFrameStrokeWidth",
                getResources().getDimensionPixelSize(R.dimen.lccrop_default_crop_frame_stoke_width)));
        overlayView.setShowCropGrid(intent.getBooleanExtra("com.taobao.android.publisher.ShowCropGrid", true));
        overlayView.setCropGridRowCount(intent.getIntExtra("com.taobao.android.publisher.CropGridRowCount", 2));
        overlayView.setCropGridColumnCount(intent.getIntExtra("com.taobao.android.publisher.CropGridColumnCount", 2));
        overlayView.setCropGridColor(intent.getIntExtra("com.taobao.android.publisher.CropGridColor", getResources().getColor(R.color.lccrop_color_default_crop_grid)));
        overlayView.setCropGridCornerColor(intent.getIntExtra("com.taobao.android.publisher.CropGridCornerColor", getResources().getColor(R.color.lccrop_color_default_crop_grid)));
        overlayView.setCropGridStrokeWidth(intent.getIntExtra("com.taobao.android.publisher.CropGridStrokeWidth",
                getResources().getDimensionPixelSize(R.dimen.lccrop_default_crop_grid_stoke_width)));

        //endregion
        //region 宽高比例
        // Aspect ratio options
        float aspectRatioX = intent.getFloatExtra("com.taobao.android.publisher.AspectRatioX", 0);
        float aspectRatioY = intent.getFloatExtra("com.taobao.android.publisher.AspectRatioY", 0);
        int aspectRationSelectedByDefault = intent.getIntExtra("com.taobao.android.publisher.AspectRatioSelectedByDefault", 0);
        ArrayList<AspectRatio> aspectRatioList = intent.getParcelableArrayListExtra("com.taobao.android.publisher.AspectRatioOptions");
        // 如果有设置宽高比例
        if (aspectRatioX > 0 && aspectRatioY > 0) {
            cropImageView.setTargetAspectRatio(aspectRatioX / aspectRatioY);
        } else if (aspectRatioList != null && aspectRationSelectedByDefault < aspectRatioList.size()) {
            float ax = aspectRatioList.get(aspectRationSelectedByDefault).getAspectRatioX();
            float ay = aspectRatioList.get(aspectRationSelectedByDefault).getAspectRatioY();
            cropImageView.setTargetAspectRatio(ax / ay);
        } else {
            cropImageView.setTargetAspectRatio(0);
        }
        // Result bitmap max size options
        int maxSizeX = intent.getIntExtra("com.taobao.android.publisher.MaxSizeX", 0);
        int maxSizeY = intent.getIntExtra("com.taobao.android.publisher.MaxSizeY", 0);
        if (maxSizeX > 0 && maxSizeY > 0) {
            cropImageView.setMaxResultImageSizeX(maxSizeX);
            cropImageView.setMaxResultImageSizeY(maxSizeY);
        }
        //endregion
        //region 图像坐标数据 Matrix values
        // Image Matrix values
        float[] matrixValues = intent.getFloatArrayExtra("com.taobao.android.publisher.Matrix");
        if (matrixValues != null && matrixValues.length > 0) {
            Matrix matrix = new Matrix();
            matrix.setValues(matrixValues);
            cropImageView.setTransformMatrix(matrix);
        }
        //endregion
    }

    /**
     * This method extracts all data from the incoming intent and setups views properly.
     */
    private void applyStyleFromIntent(@NonNull Intent intent) {
        // Each style color falls back to a resource color; the title falls back to a string
        // resource.
        statusBarColor = intent.getIntExtra("com.taobao.android.publisher.StatusBarColor",
                ContextCompat.getColor(this, R.color.lccrop_color_statusbar));
        toolbarColor = intent.getIntExtra("com.taobao.android.publisher.ToolbarColor",
                ContextCompat.getColor(this, R.color.lccrop_color_black));
        activeControlsColor = intent.getIntExtra("com.taobao.android.publisher.ColorControlsWidgetActive",
                ContextCompat.getColor(this, R.color.lccrop_color_active_controls_color));
        toolbarWidgetColor = intent.getIntExtra("com.taobao.android.publisher.ToolbarWidgetColor",
                ContextCompat.getColor(this, R.color.lccrop_color_white));
        toolbarTitle = intent.getStringExtra("com.taobao.android.publisher.ToolbarTitleText");
        toolbarTitle = toolbarTitle == null ? getResources().getString(R.string.lccrop_label_edit_photo)
                : toolbarTitle;
        logoColor = intent.getIntExtra("com.taobao.android.publisher.LogoColor",
                ContextCompat.getColor(this, R.color.lccrop_color_default_logo));
        bottomControlsVisible = !intent.getBooleanExtra("com.taobao.android.publisher.HideBottomControls", false);
        rootViewBackgroundColor = intent.getIntExtra("com.taobao.android.publisher.RootViewBackgroundColor",
                ContextCompat.getColor(this, R.color.lccrop_color_crop_background));

        // Both setup calls read the fields assigned above, so the order of reads then setup
        // matters.
        setupToolbar();
        setupCropViews();

        if (bottomControlsVisible) {
            // The tool controls are inflated into controls_wrapper; the ratio and wheel layouts
            // only exist after this, so the lookups must follow the inflate.
            ViewGroup viewGroup = findViewById(R.id.lccrop_photobox);
            viewGroup = viewGroup.findViewById(R.id.controls_wrapper);
            viewGroup.setVisibility(View.VISIBLE);
            LayoutInflater.from(this).inflate(R.layout.layout_lc_image_crop_tool_controls, viewGroup, true);
            layoutTransition = new AutoTransition();
            // Short 50 ms transition used when animateControlsIn makes the two control rows
            // visible.
            layoutTransition.setDuration(50);

            aspectRatioLayout = findViewById(R.id.layout_aspect_ratio);
            rotateWheelLayout = findViewById(R.id.layout_rotate_wheel);

            // A clickable background consumes taps on the controls area so they do not fall
            // through to views beneath.
            findViewById(R.id.wrapper_controls_bg).setClickable(true);
        }
    }

    /**
     * Configures and styles Toolbar.
     */
    private void setupToolbar() {
        // Colors the status bar, toolbar background, title and close icon, then installs the
        // toolbar as the action bar with its title hidden.
        setStatusBarColor(statusBarColor);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(toolbarColor);
        toolbar.setTitleTextColor(toolbarWidgetColor);

        // Color buttons inside the Toolbar
        Drawable stateButtonDrawable =  getDrawable(R.drawable.icon_image_crop_toolbar_close_btn)
                .mutate();
        stateButtonDrawable.setColorFilter(toolbarWidgetColor, PorterDuff.Mode.SRC_ATOP);
        toolbar.setNavigationIcon(stateButtonDrawable);

        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    /**
     * Finds and configures the crop container, crop image view and overlay view.
     */
    private void setupCropViews() {
        // The listener is registered here, before loadInputImage starts loading, so load callbacks
        // reach this activity.
        cropContainer = findViewById(R.id.lccrop_container);
        cropImageView = cropContainer.getCropImageView();
        overlayView = cropContainer.getOverlayView();
        cropImageView.setTransformImageListener(transformImageListener);
        ((ImageView) findViewById(R.id.image_view_logo)).setColorFilter(logoColor, PorterDuff.Mode.SRC_ATOP);
        findViewById(R.id.lccrop_frame).setBackgroundColor(rootViewBackgroundColor);

        // Without bottom controls the frame's bottom margin is removed so it reaches the bottom;
        // this relies on the frame having RelativeLayout params.
        if (!bottomControlsVisible) {
            ((RelativeLayout.LayoutParams) findViewById(R.id.lccrop_frame).getLayoutParams()).bottomMargin = 0;
            findViewById(R.id.lccrop_frame).requestLayout();
        }
    }

    /**
     * Reports the estimated source size by multiplying the decoded bitmap by inSampleSize, e.g. a
     * 1000x750 bitmap with sample size 4 reports 4000x3000; with no bitmap only loadState is sent.
     */
    private void trackPageExpose(boolean loadState) {
        Map<String, String> params = new HashMap<>();
        Bitmap bitmap = cropImageView.getViewBitmap();
        if (bitmap != null) {
            int scale = cropImageView.getInSampleSize();
            params.put("imageWidth", String.valueOf(bitmap.getWidth() * scale));
            params.put("imageHeight", String.valueOf(bitmap.getHeight() * scale));
        }
        params.put("loadState", loadState ? "1" : "0");
        AnalyticsBridge.track("Expose-LCSCrop_Page", params);
    }

    /**
     * Sets status-bar color for L devices.
     *
     * @param color - status-bar color
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void setStatusBarColor(@ColorInt int color) {
        // Status bar coloring needs API 21; FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for
        // setStatusBarColor to take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            if (window != null) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(color);
            }
        }
    }

    /**
     * Configures and styles aspect ratio options.
     */
    private void setupAspectRatios(@NonNull Intent intent) {
        // Reads the same options list as applyIntentOptions; with none given, a default list of
        // six is built: original (0, 0), 1:1, 3:4, 9:16, 4:3 and 16:9.
        int aspectRationSelectedByDefault = intent.getIntExtra("com.taobao.android.publisher.AspectRatioSelectedByDefault", 0);
        ArrayList<AspectRatio> aspectRatioList = intent.getParcelableArrayListExtra("com.taobao.android.publisher.AspectRatioOptions");

        if (aspectRatioList == null || aspectRatioList.isEmpty()) {
            aspectRatioList = new ArrayList<>();
            aspectRatioList.add(new AspectRatio(getString(R.string.lccrop_label_original).toUpperCase(), 0, 0, R.drawable.icon_image_crop_ratio_origin_0_0));
            aspectRatioList.add(new AspectRatio(null, 1, 1, R.drawable.icon_image_crop_ratio_1_1));
            aspectRatioList.add(new AspectRatio(null, 3, 4, R.drawable.icon_image_crop_ratio_3_4));
            aspectRatioList.add(new AspectRatio(null, 9, 16, R.drawable.icon_image_crop_ratio_9_16));
            aspectRatioList.add(new AspectRatio(null, 4, 3, R.drawable.icon_image_crop_ratio_4_3));
            aspectRatioList.add(new AspectRatio(null, 16, 9, R.drawable.icon_image_crop_ratio_16_9));
        }

        LinearLayout aspectRatiosLinearLayout = findViewById(R.id.layout_aspect_ratio);

        // One shared params object with zero width and weight 1 gives every cell an equal share of
        // the row, e.g. one sixth each for the default list.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.weight = 1;
        lp.gravity = Gravity.CENTER;
        for (AspectRatio aspectRatio : aspectRatioList) {
            LinearLayout wrap_view = (LinearLayout)
                    getLayoutInflater().inflate(R.layout.layout_lc_image_crop_aspect_ratio_item, null);
            wrap_view.setLayoutParams(lp);

            // Relies on the item layout placing the AspectRatioTextView at child index 1; the
            // click listener reads the same child.
            AspectRatioTextView aspectRatioTextView = (AspectRatioTextView) wrap_view.getChildAt(1);
            aspectRatioTextView.setActiveColor(activeControlsColor);
            aspectRatioTextView.setAspectRatio(aspectRatio);

            ImageView iv_radio_icon_item = (ImageView) wrap_view.findViewById(R.id.lcc_radio_icon_item);
            Drawable icon = getDrawable(aspectRatio.getAspectRatioIconId());
            // The cell icon is wrapped with the active controls color, and selecting the cell
            // changes its state.
            Drawable drawable = new SelectedColorDrawable(icon, activeControlsColor);
            iv_radio_icon_item.setBackgroundDrawable(drawable);

            aspectRatiosLinearLayout.addView(wrap_view);
            aspectRatioViews.add(wrap_view);
        }

        // A click applies the cell's ratio and re-wraps the image; the selection loop runs only if
        // the tapped cell was not already selected, then records its index and marks only that
        // cell selected.
        for (ViewGroup aspectRatioView : aspectRatioViews) {
            aspectRatioView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    float ratioX = ((AspectRatioTextView) ((ViewGroup) v).getChildAt(1)).getAspectRatio(false);
                    cropImageView.setTargetAspectRatio(ratioX);
                    cropImageView.setImageToWrapCropBounds();
                    if (!v.isSelected()) {
                        int i = 0;
                        for (ViewGroup cell : aspectRatioViews) {
                            boolean selected = cell == v;
                            if (selected) {
                                aspectRatioIndex = i;
                            }
                            i++;
                            cell.setSelected(selected);
                        }
                    }
                }
            });
        }

        // Initial selection comes from CropAspectRatioIndex, the key finishWithResult also writes;
        // an index past the end selects no cell and keeps the ratio set in applyIntentOptions.
        aspectRatioIndex = intent.getIntExtra("com.taobao.android.publisher.CropAspectRatioIndex", 0);

        if (aspectRatioIndex < aspectRatioViews.size()) {
            ViewGroup selectedAspect = aspectRatioViews.get(aspectRatioIndex);
            if (selectedAspect != null) {
                selectedAspect.performClick();
            }
        }
    }

    /**
     * Configures and styles horizontal scroll wheel picker
     */
    private void setupRotateWheel() {
        // The wheel starts at 0, or at the previous crop angle truncated by the int cast, e.g.
        // 12.7 becomes 12.
        rotateTextView = findViewById(R.id.text_view_rotate);
        wheelViewChooser = findViewById(R.id.wheelViewChooser);
        if (!cropImageView.isTransformBefore()) {
            wheelViewChooser.selectValue(0);
        } else {
            float lastAngle = cropImageView.getMatrixAngle(cropImageView.mLastCropMatrix);
            wheelViewChooser.selectValue((int) lastAngle, true);
        }

        wheelViewChooser.setValuePickerListener(new WheelScrollListener() {
            @Override
            public void onPositionChanged(int position) {
                // Landing on 0 rotates back by exactly the current angle so the image ends at 0,
                // e.g. a current angle of -0.4 gives postRotate(0.4).
                if (position == 0) {
                    float lastAngle = 0 - cropImageView.getCurrentAngle();
                    cropImageView.postRotate(lastAngle);
                }

                cropImageView.setImageToWrapCropBounds(true);

            }

            @Override
            public void onScrolled(int position, float offset) {
                // The position is clamped to the wheel's range before it is compared with the
                // image angle.
                if (position >= wheelViewChooser.getMaxValue()) {
                    position = wheelViewChooser.getMaxValue();
                }

                if (position <= wheelViewChooser.getMinValue()) {
                    position = wheelViewChooser.getMinValue();
                }

                // Normally the step is the distance from the current angle to the wheel position,
                // e.g. position 15 and angle 12.5 give 2.5.
                float lastAngle = cropImageView.getCurrentAngle();
                float delta = position - lastAngle;
                // 如果处于滑动中，并且偏移值在5到10之间
                if (scrolling && Math.abs(offset) >= 5 && Math.abs(offset) <= 10) {

                    // 将10的距离分为1个刻度，将距离转化为角度
                    delta = offset / DensityUtil3.dip2px(getApplicationContext(), 10);
                }

                // A step is applied only if the resulting angle stays within the wheel's min and
                // max; otherwise it is dropped.
                float tempAngle = lastAngle + delta;

                // 角度超出范围，则不需要在进行旋转
                if (tempAngle >= wheelViewChooser.getMinValue()
                        && tempAngle <= wheelViewChooser.getMaxValue()) {
                    cropImageView.postRotate(delta);
                }
            }
        });

        // While scrolling, the overlay shows a denser 5x5 grid and animations are cancelled; at
        // the end the grid returns to 2x2, the image is re-wrapped to the crop bounds, and
        // scrolling is cleared last.
        wheelViewChooser.setScrollCallback(new WheelHorizontalScrollView.ScrollingListener() {
            @Override
            public void onScrollStarted() {

                scrolling = true;

                cropImageView.setImageToWrapCropBounds(false);
                overlayView.setCropGridColumnCount(5);
                overlayView.setCropGridRowCount(5);
                overlayView.invalidate();
                cropImageView.cancelAllAnimations();
            }

            @Override
            public void onScrollEnded() {

                overlayView.setCropGridColumnCount(2);
                overlayView.setCropGridRowCount(2);

                cropImageView.setImageToWrapCropBounds();
                overlayView.invalidate();

                scrolling = false;
            }
        });

        // The reset-rotate control rotates the image back to 0 and moves the wheel to match.
        findViewById(R.id.wrapper_reset_rotate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetRotation();
                wheelViewChooser.selectValue(0);
            }
        });

        setRotateTextColor(Color.WHITE);
    }

    /**
     * beginDelayedTransition must come before the visibility changes so the 50 ms transition
     * animates them.
     */
    private void animateControlsIn() {
        ViewGroup viewGroup = findViewById(R.id.lccrop_photobox);
        TransitionManager.beginDelayedTransition(viewGroup, layoutTransition);
        aspectRatioLayout.setVisibility(View.VISIBLE);
        rotateWheelLayout.setVisibility(View.VISIBLE);
    }

    /**
     * if not cropped,not show the reset button
     */
    private void setupResetButton() {
        // Shown only when the crop view reports an earlier transform; confirming in the bottom
        // dialog runs resetCrop and records the source aspect ratio.
        resetButton = findViewById(R.id.lcc_reset_btn);

        if (cropImageView.isTransformBefore()) {
            resetButton.setVisibility(View.VISIBLE);
            // 曝光
            AnalyticsBridge.track("Expose-LCSCrop_ResetButton", null);
        } else {
            resetButton.setVisibility(View.GONE);
        }
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The clicked view's context is cast to AppCompatActivity to get the fragment
                // manager that hosts the dialog.
                final BottomDialog dialog = BottomDialog.create(((AppCompatActivity) v.getContext()).getSupportFragmentManager());
                dialog.setStyle(1, R.style.ResetBottomDialog);
                dialog.setViewListener(new BottomDialog.ViewListener() {
                    @Override
                    public void bindView(View v) {
                        View viewById = v.findViewById(R.id.reset_dialog_confirm_btn);
                        View cancelBtn = v.findViewById(R.id.reset_dialog_cancel_btn);
                        viewById.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                resetCrop();
                                dialog.dismiss();
                                Map<String, String> params = new HashMap<>();
                                params.put("aspecRatio", String.valueOf(cropImageView.getSourceAspectRatio()));
                                AnalyticsBridge.trackEvent("Button-LCSCrop_Reset_Confirm", params);
                            }
                        });

                        cancelBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });

                    }
                })
                    .setLayoutRes(R.layout.layout_lccrop_reset_confirm_dialog)
                    .setDimAmount(0.5f)
                    .setTag("BottomDialog_Reset")
                    .show();

                // 曝光
                AnalyticsBridge.track("Expose-LCSCrop_ResetPanel", null);
            }
        });
    }

    /**
     * Clears the matrix and target ratio, re-lays out the image, then scales by minScale divided
     * by the current scale, e.g. 0.8 / 2.4 = 0.333 returns it to minimum scale.
     */
    private void resetCrop() {
        cropImageView.setTransformMatrix(null);
        cropImageView.setTargetAspectRatio(0);
        cropImageView.onImageLaidOut();

        float scale = cropImageView.getCurrentScale();
        float minScale = cropImageView.getMinScale();
        float scaleDelta = minScale / scale;
        cropImageView.restoreScale(scaleDelta);
        // 预览区域设置成原始
        if (aspectRatioIndex != 0) {
            aspectRatioViews.get(0).performClick();
        }
        cropImageView.setImageToWrapCropBounds(true);
        wheelViewChooser.selectValue(0, true);
        cropImageView.post(new Runnable() {
            @Override
            public void run() {
                aspectRatioViews.get(0).performClick();
                cropImageView.postInvalidate();
            }
        });
    }

    /**
     * rotateTextView is set only in setupRotateWheel, which runs only with bottom controls, while
     * onRotate can fire either way, hence the null check.
     */
    private void setRotateValueText(int text) {
        if (null != rotateTextView) {
            rotateTextView.setText(String.valueOf(text));
        }
    }

    private void setRotateTextColor(int color) {
        if (null != rotateTextView) {
            rotateTextView.setTextColor(color);
        }
    }

    private void resetRotation() {
        cropImageView.postRotate(-cropImageView.getCurrentAngle());
        cropImageView.setImageToWrapCropBounds();
    }

    /**
     * Source-only annotation restricting int parameters to the four gesture constants.
     */
    @SuppressWarnings("unused")
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({NONE, SCALE, ROTATE, ALL})
    public @interface GestureTypes {
    }

    /**
     * Adds view that covers everything below the Toolbar.
     * When it's clickable - user won't be able to click/touch anything below the Toolbar.
     * Need to block user input while loading and cropping an image.
     */
    private void addTouchBlocker() {
        // Created once and reused; it covers the photobox except the lowest 50 dp, and being
        // clickable makes it consume touches until onLoadComplete turns that off.
        if (touchBlocker == null) {
            touchBlocker = new View(this);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            lp.bottomMargin = DensityUtil3.dip2px(getApplicationContext(), 50);
            touchBlocker.setLayoutParams(lp);
            touchBlocker.setClickable(true);
        }

        ((ViewGroup) findViewById(R.id.lccrop_photobox)).addView(touchBlocker);
    }


    /**
     * 初始化状态
     */
    private void initGestureMode() {
        // Sets the starting gesture mode, with scaling on and rotation off.
        enableScaleOnly(0);
    }


    /**
     * Both switch branches leave the defaults, so every argument gives scaling on and rotation
     * off.
     */
    private void enableScaleOnly(int num) {
        boolean enableScale = true;
        boolean enableRotate = false;
        switch (num) {
            case 0:
                break;
            default:
                break;
        }
        cropImageView.setScaleEnabled(enableScale);
        cropImageView.setRotateEnabled(enableRotate);
    }


    /**
     * 裁剪并保存图片
     */
    public void cropAndSave() {
        // 裁剪的时候，block
        touchBlocker.setClickable(true);
        loading = true;
        supportInvalidateOptionsMenu();
        cropImageView.cropAndSaveImage(compressFormat, compressQuality, new CropCallback() {

            @Override
            public void onBitmapCropped(@NonNull Uri intentUri, @Nullable Uri cropResultUri, CropResult cropResult) {
                // Target ratio, sample size and selected index are read when the callback runs,
                // after the crop has completed.
                float aspectRatio = cropImageView.getTargetAspectRatio();
                int inSampleSize = cropImageView.getInSampleSize();
                int aspectRatioIndex = LCCropActivity.this.aspectRatioIndex;

                final int offsetX = cropResult.offsetX;
                final int offsetY = cropResult.offsetY;
                // 裁剪后的真实图片宽度
                int imageWidth = cropResult.imageWidth;
                int imageHeight = cropResult.imageHeight;
                // Matrix.getValues fills exactly nine floats, matching the array the Matrix extra
                // restores in applyIntentOptions.
                float[] matrixVals = new float[9];
                Matrix outMatrix = cropResult.matrix;
                outMatrix.getValues(matrixVals);

                final float cropScale = cropResult.scale;
                final float cropRotate = cropResult.rotate;

                final RectF cropRectF = cropResult.cropRect;
                // Crop rectangle flattened as "left,top,right,bottom", e.g.
                // "0.0,120.5,1080.0,1560.5".
                final String cropRectStr = cropRectF.left + "," + cropRectF.top + "," + cropRectF.right + "," + cropRectF.bottom;
                // The result is set before finish so the caller receives it.
                finishWithResult(intentUri, cropResultUri, offsetX, offsetY, imageWidth, imageHeight, aspectRatio, matrixVals,
                        cropScale, cropRotate, cropRectStr, aspectRatioIndex, inSampleSize);
                String info = "onBitmapCropped: " + aspectRatio + " " + offsetX;
                info += " " + offsetY + " " + imageWidth + " " + imageHeight;
                trackCropSuccess(aspectRatio, imageWidth, imageHeight, cropScale, cropRotate);
                finish();
            }

            @Override
            public void onCropFailure(@NonNull Throwable t) {
                setErrorResult(t);
                trackCropError(t);
                finish();
            }
        });
    }

    /**
     * Failure shares the confirm event name with success, distinguished by crop_result "0" and the
     * error message.
     */
    private void trackCropError(@NonNull Throwable t) {
        Map<String, String> params = new HashMap<>();
        params.put("crop_result", "0");
        params.put("error_info", t.getMessage());
        AnalyticsBridge.trackEvent("Button-LCSCrop_Confirm", params);
    }

    private void trackCropSuccess(float aspectRatio, int imageWidth, int imageHeight, float cropScale, float cropRotate) {
        Map<String, String> params = new HashMap<>();
        params.put("rotation", String.valueOf(cropRotate));
        // The ratio is formatted to two decimals, e.g. 0.5625 becomes "0.56".
        params.put("cropAspectRatio", new DecimalFormat("0.00").format(aspectRatio));
        Bitmap vb = cropImageView.getViewBitmap();
        if (vb != null) {
            // Compares result size to the scaled view bitmap, e.g. a 1000 px bitmap at scale 0.5
            // is 500 px, so a 2000 px result gives 4.0; the positive check avoids dividing by
            // zero.
            int vw = (int) (vb.getWidth() * cropScale);
            int vh = (int) (vb.getHeight() * cropScale);
            if (vw > 0 && vh > 0) {
                params.put("widthScaleRatio", String.valueOf((float) imageWidth / vw));
                params.put("heightScaleRatio", String.valueOf((float) imageHeight / vh));
            }
        }
        params.put("crop_result", "1");
        AnalyticsBridge.trackEvent("Button-LCSCrop_Confirm", params);
    }

    /**
     * 返回裁剪结果
     */
    public void finishWithResult(Uri intentUri, Uri cropResultUri, int offsetX, int offsetY, int imageWidth, int imageHeight,
                                 float aspectRatio, float[] matrixVals, float cropScale, float cropRotate, String cropRectStr, int aspectRationIndex, int inSampleSize) {
        // Uses the same extra keys as the input for URIs, matrix and ratio index, so a caller can
        // pass the result back in to reopen the crop.
        setResult(RESULT_OK, new Intent()
                .putExtra("com.taobao.android.publisher.InputUri", intentUri)

                .putExtra("com.taobao.android.publisher.OutputUri", cropResultUri)

                .putExtra("com.taobao.android.publisher.CropAspectRatio", aspectRatio)
                .putExtra("com.taobao.android.publisher.CropAspectRatioIndex", aspectRationIndex)
                // 裁剪后图片真实图片的宽高
                .putExtra("com.taobao.android.publisher.ImageWidth", imageWidth)
                .putExtra("com.taobao.android.publisher.ImageHeight", imageHeight)
                .putExtra("com.taobao.android.publisher.OffsetX", offsetX)

                .putExtra("com.taobao.android.publisher.OffsetY", offsetY)

                .putExtra("com.taobao.android.publisher.Matrix", matrixVals)

                .putExtra("com.taobao.android.publisher.Scale", cropScale)

                .putExtra("com.taobao.android.publisher.Rotate", cropRotate)

                .putExtra("com.taobao.android.publisher.CropRectInfo", cropRectStr)

                .putExtra("com.taobao.android.publisher.CropSampleSize", inSampleSize)
        );
    }

    /**
     * Errors use result code 1003 instead of RESULT_OK, with the throwable stored as a
     * Serializable extra.
     */
    public void setErrorResult(Throwable t) {
        setResult(1003, new Intent()
                .putExtra("com.taobao.android.publisher.Error", t));
    }

    @Override
    public void onDestroy() {
        // The crop view is released and nulled so the null check in onStop holds; the analytics
        // tracker is cleared last.
        super.onDestroy();
        if (cropImageView != null) {
            cropImageView.onDestroy();
            cropImageView = null;
        }

        AnalyticsBridge.clearTracker();
    }

    /**
     * Called from onScale on every scale change; its empty body means scale changes do not update
     * this screen.
     */
    public static void onRotationChanged(LCCropActivity activity, float currentScale) {
        // 缩放变化时不做处理
    }

}

/*
 * Lets the user crop a photo, whose path arrives in the launching Intent, to a centred square and
 * returns the cropped file's path. On create, the path is read and the screen closes with a toast
 * if it is empty. Otherwise the crop container is sized to a 3:4 width-to-height area, the square
 * crop rectangle is fixed and the rotated image is loaded into the CropImageView. While touched,
 * the mask dims to half alpha and fades back when released. Done maps the crop rectangle into
 * source-bitmap pixels, saves a JPEG and returns RESULT_OK with its path; Back returns
 * RESULT_CANCELED.
 */
package com.taobao.android.publisher.modules.preview.avatar;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.taobao.android.publisher.base.BaseActivity;
import com.taobao.android.publisher.util.RotateFilter;
import com.taobao.android.publisher.util.ScreenUtils;
import com.taobao.android.publisher.util.UiUtils2;
import com.taobao.android.publisher.util.UtTracker;
import com.taobao.homeai.R;
import com.taobao.homeai.view.CustomToast;
import com.taobao.phenix.intf.b;

public class AvatarCropActivity extends BaseActivity implements View.OnClickListener {
    public static final String KEY_UGC_PIC_PATH = "ugc_pic";
    public static final String KEY_CROP_PHOTO_PATH = "photoPath";

    private CropImageView cropImageView;
    private String photoPath;
    private View maskView;

    private ValueAnimator animator;

    /**
     * Crop square in the crop view's coordinates, set once in initUgcPost and read again by
     * cropBitmap.
     */
    private RectF cropRect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_avatar_crop);
        createConfig();
        // finish() in createConfig does not stop onCreate, so this still runs with an empty path;
        // the image load below is guarded for that case.
        initUgcPost();
    }

    private void createConfig() {
        photoPath = getIntent().getStringExtra(KEY_UGC_PIC_PATH);
        if (TextUtils.isEmpty(photoPath)) {
            CustomToast.makeText(this, getString(R.string.gallery_empty_photos_tip)).show();
            finish();
        }
    }

    private void initUgcPost() {
        View actionBack = findViewById(R.id.action_back);
        View actionDone = findViewById(R.id.action_done);

        actionBack.setOnClickListener(this);
        actionDone.setOnClickListener(this);

        View cropContainer = findViewById(R.id.fl_crop_container);

        int screenWidth = ScreenUtils.getScreenWidth(this);
        // Container height is four thirds of the screen width, e.g. width 1080 gives height 1440.
        int screenHeight = screenWidth * 4 / 3;
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) cropContainer.getLayoutParams();
        layoutParams.height = screenHeight;
        cropContainer.setLayoutParams(layoutParams);
        maskView = findViewById(R.id.iv_mask);
        // 居中的正方形裁剪区域
        cropRect = new RectF(0, (screenHeight - screenWidth) / 2, screenWidth, (screenWidth + screenHeight) / 2);
        cropImageView = (CropImageView) findViewById(R.id.iv_photo);
        cropImageView.setImageRestriction(cropRect);
        cropImageView.mStateListener = new CropImageView.StateListener() {
            @Override
            public void onTouchStart() {
                // Stops a fade still in progress so it cannot overwrite the dimmed alpha set next.
                if (animator != null && animator.isRunning()) {
                    animator.cancel();
                }
                maskView.setAlpha(0.5f);
            }

            @Override
            public void onTouchEnd() {
                // A new animator is built on every release; keeping it in the field lets the next
                // touch start cancel it.
                animator = ValueAnimator.ofFloat(0.5f, 1f);
                animator.setDuration(200);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float value = (float) animation.getAnimatedValue();
                        maskView.setAlpha(value);
                    }
                });
                animator.start();
            }
        };

        // Skips loading when no path was passed.
        if (!TextUtils.isEmpty(photoPath)) {
            b.g()
                    .a(photoPath)
                    .bitmapProcessors(new RotateFilter())
                    .into(cropImageView);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        UtTracker.trackPageAppear(this, "Page_iHomeAPP_Publish_Avator_Crop", "a212qk.13006833");
        applyStatusBarStyle();
    }

    @Override
    public boolean isLightStatusBar() {
        return false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.action_back) {
            UtTracker.trackControlEvent("Page_iHomeAPP_Publish_Avator_Crop", "Button", "Back", null);
            confirmCancel();
        } else if (id == R.id.action_done) {
            UtTracker.trackControlEvent("Page_iHomeAPP_Publish_Avator_Crop", "Button", "Done", null);
            confirmCrop();
        }
    }

    private void confirmCancel() {
        // Cancelling returns an empty Intent with no photo path.
        setResult(Activity.RESULT_CANCELED, new Intent());
        finish();
    }

    private void confirmCrop() {
        // Falls back to the original photo path if saving the cropped bitmap returns null.
        String filePath = photoPath;

        Bitmap bitmap = cropBitmap(cropImageView);

        String bitmapFilePath = UiUtils2.saveBitmap(bitmap, this, Bitmap.CompressFormat.JPEG, 90);
        if (bitmapFilePath != null) {
            filePath = bitmapFilePath;
        }

        Intent data = new Intent();
        data.putExtra(KEY_CROP_PHOTO_PATH, filePath);
        setResult(Activity.RESULT_OK, data);

        finish();
    }

    /**
     * Scales the crop rectangle's offset and size, relative to the on-screen image bounds, into
     * source pixels. Example: bounds left -100 and width 2160 with a 4000-pixel-wide source give x
     * = 100/2160*4000 ≈ 185 and width = 1080/2160*4000 = 2000. Any exception, such as a region
     * outside the source or a null drawable, is swallowed and null is returned.
     */
    public Bitmap cropBitmap(CropImageView cropImageView) {
        Bitmap cropBitmap = null;
        try {
            Bitmap sourceBitmap = drawableToBitmap(cropImageView.getDrawable());
            RectF imageBounds = new RectF();
            cropImageView.getImageBound(imageBounds);
            cropBitmap = Bitmap.createBitmap(sourceBitmap,
                    (int) ((cropRect.left - imageBounds.left) / imageBounds.width() * sourceBitmap.getWidth()),
                    (int) ((cropRect.top - imageBounds.top) / imageBounds.height() * sourceBitmap.getHeight()),
                    (int) (cropRect.width() / imageBounds.width() * sourceBitmap.getWidth()),
                    (int) (cropRect.height() / imageBounds.height() * sourceBitmap.getHeight()));
        } catch (Throwable ignored) { }
        return cropBitmap;
    }

    private static Bitmap drawableToBitmap(Drawable drawable) {
        // Renders the drawable at its intrinsic size, which is the pixel size that cropBitmap
        // scales against; a non-positive intrinsic size makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return bitmap;
    }
}

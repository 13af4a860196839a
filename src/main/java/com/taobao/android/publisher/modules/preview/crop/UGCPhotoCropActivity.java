/*
 * Lets the user position a photo under a fixed crop window and returns the path of the cropped
 * JPEG. The photo path, the crop shape and an optional target width and height come from the
 * intent. The crop container is sized to a 3:4 area of the screen width, and CropMaskView is set
 * up to outline the crop window. The same window is computed here as cropRect and given to
 * CropImageView as the bound it must cover. While the user drags, the mask is dimmed and then
 * faded back in. Done crops the displayed drawable to cropRect, saves it, and finishes with
 * RESULT_OK. Back finishes with RESULT_CANCELED.
 */
package com.taobao.android.publisher.modules.preview.crop;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.jsbridge.IJsApiFailedCallBack;
import android.taobao.windvane.jsbridge.IJsApiSucceedCallBack;
import android.taobao.windvane.jsbridge.f;
import android.taobao.windvane.jsbridge.j;
import android.taobao.windvane.jsbridge.m;
import android.taobao.windvane.jsbridge.n;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.base.BaseActivity;
import com.taobao.homeai.R;
import com.taobao.homeai.view.HomeToast;
import com.taobao.phenix.intf.Phenix;

import app.media.AnalyticsTracker;
import app.media.ImageFileUtils;
import app.media.RotateTransformation;
import app.media.ScreenUtils2;

public class UGCPhotoCropActivity extends BaseActivity implements View.OnClickListener {
    /**
     * When this is set, every method that checks it forwards its call here and skips its own body.
     */
    public static volatile transient IpChange $ipChange;

    public static final String KEY_CROP_PHOTO_PATH = "photoPath";
    public static final String KEY_UGC_PIC_CROP_HEIGHT = "ugc_pic_crop_height";
    public static final String KEY_UGC_PIC_CROP_SHAPE = "ugc_pic_crop_shape";
    public static final String KEY_UGC_PIC_CROP_WIDTH = "ugc_pic_crop_width";
    public static final String KEY_UGC_PIC_PATH = "ugc_pic";
    public static final int SHAPE_CIRCLE = 0;
    public static final int SHAPE_RECT = 1;

    private String photoPath;
    private CropImageView cropImageView;
    private CropMaskView maskView;
    /**
     * The crop window in crop-container coordinates, built in parseUgcPost. cropBitmap reads it to
     * map the window onto bitmap pixels.
     */
    private RectF cropRect;
    /**
     * -1 means the caller gave no size. Both values must be given for a custom ratio to be used.
     */
    private int cropWidth = -1;
    private int cropHeight = -1;
    private int cropShape = SHAPE_CIRCLE;
    /**
     * Holds the latest fade-in animator so the next adjustment can cancel it.
     */
    private ValueAnimator animator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_crop);
        // This must run before parseUgcPost, which reads photoPath, cropShape, cropWidth and
        // cropHeight.
        createPickConfig();
        parseUgcPost();
        // Picks which pair of tracking strings to use from the crop shape. SHAPE_CIRCLE gets the
        // first pair, and every other shape gets the second.
        if (cropShape == SHAPE_CIRCLE) {
            setValues("Page_iHomeAPP_Publish_Avator_Crop", "a212qk.13006833");
        } else {
            setValues("Page_iHomeAPP_NewPostVideo_CoverSelect", "a212qk.14593933");
        }
    }

    private void createPickConfig() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("m.()V", new Object[]{this});
            return;
        }
        photoPath = getIntent().getStringExtra(KEY_UGC_PIC_PATH);
        cropShape = getIntent().getIntExtra(KEY_UGC_PIC_CROP_SHAPE, -1);
        // A missing path or a missing shape extra shows a toast and finishes the activity.
        // finish() does not return, so the rest of this method and onCreate still run.
        if (TextUtils.isEmpty(photoPath) || cropShape == -1) {
            HomeToast.makeText(this, getString(R.string.gallery_empty_photos_tip)).show();
            finish();
        }
        cropWidth = getIntent().getIntExtra(KEY_UGC_PIC_CROP_WIDTH, -1);
        cropHeight = getIntent().getIntExtra(KEY_UGC_PIC_CROP_HEIGHT, -1);
    }

    private void parseUgcPost() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("n.()V", new Object[]{this});
            return;
        }
        View backView = findViewById(R.id.action_back);
        View doneView = findViewById(R.id.action_done);
        backView.setOnClickListener(this);
        doneView.setOnClickListener(this);

        View cropContainer = findViewById(R.id.fl_crop_container);
        int screenWidth = ScreenUtils2.getScreenWidth(this);
        // The container is 3:4 (width:height). For example, a 1080 px wide screen gives 1080*4/3 =
        // 1440.
        int screenHeight = screenWidth * 4 / 3;
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) cropContainer.getLayoutParams();
        layoutParams.height = screenHeight;
        cropContainer.setLayoutParams(layoutParams);

        maskView = (CropMaskView) findViewById(R.id.iv_mask);
        // SHAPE_RECT and the mask's rectangle constant share the value 1, but the mapping is done
        // explicitly.
        if (cropShape == SHAPE_CIRCLE) {
            maskView.setMaskShape(CropMaskView.SHAPE_CIRCLE);
        } else {
            maskView.setMaskShape(CropMaskView.SHAPE_RETANGLE);
        }
        float defaultWidth = screenWidth;
        float defaultHeight = screenHeight;
        if (cropWidth != -1 && cropHeight != -1) {
            // The mask gets the same ratio. Its own fitting uses its measured size, so it matches
            // cropRect only when the mask is laid out at screenWidth x screenHeight.
            maskView.setMaskRatio((float) cropWidth / cropHeight);
            float ratio = cropWidth / (float) cropHeight;
            // 0.75 is the width/height ratio of the 3:4 crop container
            if (0.75f <= ratio) {
                // Examples for a 1080x1440 container: 16:9 gives 1.777 >= 0.75, so the height is
                // 1080/1.777 ≈ 607.5 and y ≈ 416.25. 9:16 gives 0.5625, so the width is
                // 1440*0.5625 = 810 and x = 135.
                defaultHeight = defaultWidth / ratio;
            } else {
                defaultWidth = defaultHeight * ratio;
            }
            float x = (screenWidth - defaultWidth) / 2;
            float y = (screenHeight - defaultHeight) / 2;
            cropRect = new RectF(x, y, x + defaultWidth, y + defaultHeight);
        } else {
            // With no size given, the window is a centred square as wide as the screen. For
            // 1080x1440 the top is (1440-1080)/2 = 180 and the bottom is 1260, which matches the
            // mask's default ratio of 1.
            cropRect = new RectF(0f, (screenHeight - screenWidth) / 2, screenWidth, (screenHeight + screenWidth) / 2);
        }
        cropImageView = (CropImageView) findViewById(R.id.iv_photo);
        // The window is handed to CropImageView as its restriction, so the same rectangle is later
        // used to cut the bitmap.
        cropImageView.setImageRestriction(cropRect);
        cropImageView.mStateListener = new CropImageView.ImageStateListener() {
            public static volatile transient IpChange $ipChange;

            @Override
            public void onAdjustStart() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a.()V", new Object[]{this});
                    return;
                }
                // A fade still running from the previous adjustment is cancelled, otherwise it
                // would keep raising the alpha above the 0.5 set next.
                if (UGCPhotoCropActivity.getAnimator(UGCPhotoCropActivity.this) != null && UGCPhotoCropActivity.getAnimator(UGCPhotoCropActivity.this).isRunning()) {
                    UGCPhotoCropActivity.getAnimator(UGCPhotoCropActivity.this).cancel();
                }
                UGCPhotoCropActivity.getMaskView(UGCPhotoCropActivity.this).setAlpha(0.5f);
            }

            @Override
            public void onAdjustEnd() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("b.()V", new Object[]{this});
                    return;
                }
                // Each adjustment end builds a new 0.5 to 1 animator over 200 ms and stores it, so
                // onAdjustStart can cancel it.
                UGCPhotoCropActivity.setAnimator(UGCPhotoCropActivity.this, ValueAnimator.ofFloat(0.5f, 1f));
                UGCPhotoCropActivity.getAnimator(UGCPhotoCropActivity.this).setDuration(200);
                UGCPhotoCropActivity.getAnimator(UGCPhotoCropActivity.this).addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    public static volatile transient IpChange $ipChange;

                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("onAnimationUpdate.(Landroid/animation/ValueAnimator;)V", new Object[]{this, animation});
                            return;
                        }
                        float value = (float) animation.getAnimatedValue();
                        UGCPhotoCropActivity.getMaskView(UGCPhotoCropActivity.this).setAlpha(value);
                    }
                });
                UGCPhotoCropActivity.getAnimator(UGCPhotoCropActivity.this).start();
            }
        };
        // This skips the load when createPickConfig found no path, since this method still runs in
        // that case.
        if (!TextUtils.isEmpty(photoPath)) {
            Phenix.instance().load(photoPath).bitmapProcessors(new RotateTransformation()).into(cropImageView);
        }
    }

    @Override
    public void onResume() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onResume.()V", new Object[]{this});
            return;
        }
        super.onResume();
        // Reports the page with the values that onCreate chose by crop shape.
        AnalyticsTracker.trackPageAppear(this, getFirstValue(), getSecondValue());
        applyStatusBarStyle();
    }

    @Override
    public boolean isLightStatusBar() {
        IpChange ipChange = $ipChange;
        // Without a dispatch target this always returns false.
        return ipChange instanceof IpChange ? ((Boolean) ipChange.ipc$dispatch("f.()Z", new Object[]{this})).booleanValue() : false;
    }

    @Override
    public void onClick(View v) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
            return;
        }
        int viewId = v.getId();
        if (viewId == R.id.action_back) {
            AnalyticsTracker.commitControlEvent(getFirstValue(), "Button", "Back", null);
            // Back finishes with RESULT_CANCELED and an empty intent, with no path.
            noActivitiesAlive();
        } else if (viewId == R.id.action_done) {
            AnalyticsTracker.commitControlEvent(getFirstValue(), "Button", "Done", null);
            confirmCrop();
        }
    }

    private void noActivitiesAlive() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("o.()V", new Object[]{this});
            return;
        }
        setResult(RESULT_CANCELED, new Intent());
        finish();
    }

    private void confirmCrop() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("p.()V", new Object[]{this});
            return;
        }
        // If n.a returns null for "confirmDialog", the photo is saved at once. Otherwise the save
        // waits for the success callback below.
        if (n.a("confirmDialog") == null) {
            saveCroppedPhoto();
        } else {
            m mContext = new m(this, null);
            f apiInfo = new f();
            apiInfo.d = "confirmDialog";
            apiInfo.e = "show";
            apiInfo.a = new WVUCWebView(this);
            JSONObject param = new JSONObject();
            apiInfo.f = param.toJSONString();
            // Only the success callback leads to saveCrop. When not dispatched, the failure
            // callback does nothing, so the activity stays open.
            j.b().a(mContext, apiInfo, new IJsApiFailedCallBack() {
                public static volatile transient IpChange $ipChange;

                @Override
                public void fail(String callbackContext) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("fail.(Ljava/lang/String;)V", new Object[]{this, callbackContext});
                    }
                }
            }, new IJsApiSucceedCallBack() {
                public static volatile transient IpChange $ipChange;

                @Override
                public void succeed(String callbackContext) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("succeed.(Ljava/lang/String;)V", new Object[]{this, callbackContext});
                        return;
                    }
                    // The anonymous class cannot call the private saveCroppedPhoto directly, so it
                    // goes through the static saveCrop.
                    UGCPhotoCropActivity.saveCrop(UGCPhotoCropActivity.this);
                }
            });
        }
    }

    private void saveCroppedPhoto() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("q.()V", new Object[]{this});
            return;
        }
        String originalPath = photoPath;

        // JPEG at quality 90. cropBitmap returns null when cropping throws.
        String path = ImageFileUtils.saveBitmap(cropBitmap(cropImageView), this, Bitmap.CompressFormat.JPEG, 90);

        // If saving yields no path, the caller gets the original uncropped photo path instead.
        if (path == null) {
            path = originalPath;
        }

        Intent intent = new Intent();
        intent.putExtra(KEY_CROP_PHOTO_PATH, path);
        setResult(RESULT_OK, intent);
        finish();
    }

    public Bitmap cropBitmap(CropImageView imageView) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Bitmap) ipChange.ipc$dispatch("a.(Lcom/taobao/android/publisher/modules/preview/crop/CropImageView;)Landroid/graphics/Bitmap;", new Object[]{this, imageView});
        }
        try {
            Bitmap bm = drawableToBitmap(imageView.getDrawable());
            RectF imageBound = new RectF();
            imageView.getImageBound(imageBound);
            // cropRect is mapped from view coordinates into bitmap pixels through the displayed
            // image bound, and each value is truncated to int. For example, with imageBound left
            // -540 and width 2160 and a 3000 px bitmap, a window at left 0 and width 1080 gives x
            // = 540/2160*3000 = 750 and width = 1080/2160*3000 = 1500.
            return Bitmap.createBitmap(bm,
                    (int) ((cropRect.left - imageBound.left) / imageBound.width() * bm.getWidth()),
                    (int) ((cropRect.top - imageBound.top) / imageBound.height() * bm.getHeight()),
                    (int) (cropRect.width() / imageBound.width() * bm.getWidth()),
                    (int) (cropRect.height() / imageBound.height() * bm.getHeight()));
        } catch (Throwable e) {
            // any failure falls back to the uncropped photo
        }
        // Reached when drawing or cropping throws, for example when the mapped region falls
        // outside the bitmap.
        return null;
    }

    private static Bitmap drawableToBitmap(Drawable drawable) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Bitmap) ipChange.ipc$dispatch("a.(Landroid/graphics/drawable/Drawable;)Landroid/graphics/Bitmap;", new Object[]{drawable});
        }
        // The drawable is rendered at its intrinsic size, so the result is independent of the
        // on-screen scale. A drawable without an intrinsic size makes createBitmap throw, which
        // cropBitmap catches.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * These static accessors give the anonymous listeners access to private fields. Each can also
     * be forwarded through $ipChange.
     */
    public static ValueAnimator getAnimator(UGCPhotoCropActivity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ValueAnimator) ipChange.ipc$dispatch("a.(Lcom/taobao/android/publisher/modules/preview/crop/UGCPhotoCropActivity;)Landroid/animation/ValueAnimator;", new Object[]{activity});
        }
        return activity.animator;
    }

    public static ValueAnimator setAnimator(UGCPhotoCropActivity activity, ValueAnimator animator) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ValueAnimator) ipChange.ipc$dispatch("a.(Lcom/taobao/android/publisher/modules/preview/crop/UGCPhotoCropActivity;Landroid/animation/ValueAnimator;)Landroid/animation/ValueAnimator;", new Object[]{activity, animator});
        }
        activity.animator = animator;
        return animator;
    }

    public static CropMaskView getMaskView(UGCPhotoCropActivity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (CropMaskView) ipChange.ipc$dispatch("b.(Lcom/taobao/android/publisher/modules/preview/crop/UGCPhotoCropActivity;)Lcom/taobao/android/publisher/modules/preview/crop/CropMaskView;", new Object[]{activity});
        }
        return activity.maskView;
    }

    /**
     * When dispatched, the save is replaced by the forwarded call.
     */
    public static void saveCrop(UGCPhotoCropActivity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c.(Lcom/taobao/android/publisher/modules/preview/crop/UGCPhotoCropActivity;)V", new Object[]{activity});
        } else {
            activity.saveCroppedPhoto();
        }
    }

    /**
     * Calls the superclass onCreate or onResume chosen by the hash of methodName, and throws
     * InstantReloadException for any other name.
     */
    public static Object ipc$super(UGCPhotoCropActivity activity, String methodName, Object... args) throws InstantReloadException {
        int hashCode = methodName.hashCode();
        if (hashCode != -1512649357) {
            if (hashCode != -641568046) {
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodName, Integer.valueOf(methodName.hashCode()),
                        "com/taobao/android/publisher/modules/preview/crop/UGCPhotoCropActivity"));
            }
            activity.super$onCreate((Bundle) args[0]);
            return null;
        }
        activity.super$onResume();
        return null;
    }

    /**
     * These wrappers expose BaseActivity's implementations to the static ipc$super.
     */
    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void super$onResume() {
        super.onResume();
    }
}

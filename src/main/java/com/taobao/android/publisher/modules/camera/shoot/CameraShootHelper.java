/*
 * Runs one camera screen for UGCPhotoTakeActivity2 by wrapping a CameraPresenter for preview,
 * capture, flash and facing, and a PictureCropFlow for picking an existing gallery image. A shot
 * travels from takePicture through the presenter to onImageCaptured, which square-crops it for the
 * 1:1 ratio. saveCapturedBitmap then writes it to a file and, on the UI thread, either hands it to
 * a PolaroidCameraPlugin or opens the picture editor. State reaches the UI only through the public
 * MutableLiveData fields, and the chosen facing is remembered through CameraPreferences. Captures
 * reach this class only after startPreview has initialised the presenter and installed the capture
 * listener.
 */
package com.taobao.android.publisher.modules.camera.shoot;

import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.mediapick.media.ImageMedia;
import com.taobao.android.mediapick.media.Media;
import com.taobao.android.mediapick.media.MediaBucket;
import com.taobao.android.nav.Nav;
import com.taobao.android.publisher.modules.camera.edit.ImageRatio;
import com.taobao.android.publisher.modules.camera.edit.PictureCropFlow;
import com.taobao.android.publisher.modules.camera.theme.UGCPublishThemeHandler;
import com.taobao.android.publisher.modules.camera.uiplugin.PolaroidCameraPlugin;
import com.taobao.android.publisher.modules.camera.uiplugin.TakePhotoPlugin;
import com.taobao.android.publisher.sdk.editor.data.Crop;

import java.util.HashMap;

import app.media.AnalyticsTracker;
import app.media.CameraPresenter;
import app.media.ImageFileWriter;
import app.media.MediaBucketHelper;

public class CameraShootHelper {
    public static transient volatile IpChange $ipChange;
    /**
     * Set true when the presenter reports facing true, and reset to false when the next image is
     * captured.
     */
    public MutableLiveData<Boolean> cropSuccess = new MutableLiveData<>();
    public MutableLiveData<Boolean> flashOn = new MutableLiveData<>();
    public MutableLiveData<Boolean> frontCamera = new MutableLiveData<>();
    /**
     * Posted true when a tap-to-focus starts, and set false on any readiness change the presenter
     * reports.
     */
    public MutableLiveData<Boolean> loading = new MutableLiveData<>();
    /**
     * Holds the shot handed to a PolaroidCameraPlugin. releaseCamera posts null to clear it.
     */
    public MutableLiveData<Bitmap> bitmapResult = new MutableLiveData<>();
    private UGCPhotoTakeActivity2 activity;
    private UGCPublishThemeHandler.Style style;
    private CameraPreferences preferences;
    private CameraPresenter cameraController;
    private PictureCropFlow cropController;
    /**
     * Last two-element preview size reported by the presenter. It is null until the first report
     * and is read back through getPreviewSize.
     */
    private int[] previewSize;

    /**
     * Static accessors so the anonymous listeners below can reach private state and methods of the
     * enclosing helper.
     */
    public static UGCPhotoTakeActivity2 getActivity(CameraShootHelper helper) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (UGCPhotoTakeActivity2) ipChange.ipc$dispatch("a.(Lcom/taobao/android/publisher/modules/camera/shoot/b;)Lcom/taobao/android/publisher/modules/camera/shoot/UGCPhotoTakeActivity2;", new Object[]{helper}) : helper.activity;
    }

    public static void setCapturedBitmap(CameraShootHelper helper, Bitmap bitmap) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/publisher/modules/camera/shoot/b;Landroid/graphics/Bitmap;)V", new Object[]{helper, bitmap});
        } else {
            helper.saveCapturedBitmap(bitmap);
        }
    }

    /**
     * Stores the array reference itself, not a copy, and returns it unchanged.
     */
    public static int[] setPreviewSize(CameraShootHelper helper, int[] iArr) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (int[]) ipChange.ipc$dispatch("a.(Lcom/taobao/android/publisher/modules/camera/shoot/b;[I)[I", new Object[]{helper, iArr});
        }
        helper.previewSize = iArr;
        return iArr;
    }

    public static String getCropPageName(CameraShootHelper helper) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("b.(Lcom/taobao/android/publisher/modules/camera/shoot/b;)Ljava/lang/String;", new Object[]{helper}) : helper.buildCropPageName();
    }

    public CameraShootHelper(UGCPhotoTakeActivity2 ugcPhotoTakeActivity2, UGCPublishThemeHandler.Style style2) {
        this.activity = ugcPhotoTakeActivity2;
        this.style = style2;
        this.preferences = new CameraPreferences();
        this.cameraController = new CameraPresenter(ugcPhotoTakeActivity2);
        // Record style gives the crop flow the record theme's ratio list. Every other style,
        // Magazine included, gets the magazine list.
        ImageRatio[] imageRatioArr = style2 == UGCPublishThemeHandler.Style.Record
                ? UGCPublishThemeHandler.Themes.RecordTheme.ratios
                : UGCPublishThemeHandler.Themes.MagazineTheme.magazineRatios;
        this.cropController = new PictureCropFlow(ugcPhotoTakeActivity2, imageRatioArr);
        this.cropController.setCropFrom("covercameracrop");
    }

    /**
     * Posts the stored facing to the UI, then initialises the presenter with that facing and a
     * ratio of 1:1 for Record style or 3:4 otherwise. Finally it installs the listener that
     * receives size, facing, readiness and capture events.
     */
    public void startPreview(Bundle bundle, SurfaceView surfaceView) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/os/Bundle;Landroid/view/SurfaceView;)V", new Object[]{this, bundle, surfaceView});
            return;
        }
        this.frontCamera.postValue(this.preferences.getLastFrontCamera());
        ImageRatio imageRatio = ImageRatio.RATIO_3_4;
        if (this.style == UGCPublishThemeHandler.Style.Record) {
            imageRatio = ImageRatio.RATIO_1_1;
        }
        this.cameraController.initialize(bundle, surfaceView, this.preferences.getLastFrontCamera(), imageRatio);
        // A final copy is needed so the anonymous listener can read the chosen ratio.
        final ImageRatio imageRatio2 = imageRatio;
        this.cameraController.setCaptureListener(new CameraPresenter.CaptureListener() {
            public transient volatile IpChange $ipChange;

            @Override
            public void onPreviewSizeChanged(int[] iArr) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a.([I)V", new Object[]{this, iArr});
                } else if (iArr != null && surfaceView != null && !CameraShootHelper.getActivity(CameraShootHelper.this).isDestroyed()) {
                    CameraShootHelper.setPreviewSize(CameraShootHelper.this, iArr);
                    if (imageRatio2 == ImageRatio.RATIO_1_1) {
                        CameraShootHelper.this.adjustViewRatio(surfaceView, iArr);
                    }
                }
            }

            @Override
            public void onFacingChanged(boolean z) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a.(Z)V", new Object[]{this, Boolean.valueOf(z)});
                } else if (z) {
                    CameraShootHelper.this.cropSuccess.setValue((Boolean) true);
                }
            }

            @Override
            public void onReadyChanged(boolean z) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("b.(Z)V", new Object[]{this, Boolean.valueOf(z)});
                } else {
                    // Any readiness change, true or false, ends the loading state started in
                    // focusAt.
                    CameraShootHelper.this.loading.setValue((Boolean) false);
                }
            }

            @Override
            public void onImageCaptured(Bitmap bitmap) {
                IpChange ipChange = $ipChange;
                Boolean bool = false;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a.(Landroid/graphics/Bitmap;)V", new Object[]{this, bitmap});
                    return;
                }
                // A pending true cropSuccess is cleared before the new shot is handled.
                if (CameraShootHelper.this.cropSuccess.getValue() != null && CameraShootHelper.this.cropSuccess.getValue().booleanValue()) {
                    CameraShootHelper.this.cropSuccess.setValue(bool);
                    CameraShootHelper.this.cropSuccess.setValue(bool);
                }
                // The square is cut from the centre of the longer side. A 4000x3000 bitmap becomes
                // 3000x3000 starting at x = (4000-3000)/2 = 500. A bitmap with equal sides is
                // passed on as it is.
                if (imageRatio2 == ImageRatio.RATIO_1_1) {
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    if (width > height) {
                        bitmap = Bitmap.createBitmap(bitmap, (width - height) / 2, 0, height, height);
                    } else if (width < height) {
                        bitmap = Bitmap.createBitmap(bitmap, 0, (height - width) / 2, width, width);
                    }
                }
                // The file write and the routing to a plugin or the editor happen in
                // saveCapturedBitmap, which checks that the activity is still alive.
                CameraShootHelper.setCapturedBitmap(CameraShootHelper.this, bitmap);
            }
        });
    }

    /**
     * Sets the view height to width * iArr[1] / iArr[0]. For a 1080-wide view and size {1440,
     * 1080}, f = 0.75, |0.75-1| = 0.25 > 0.1, so the height becomes 810. Anything other than a
     * non-null view and a two-element array is ignored.
     */
    public void adjustViewRatio(View view, int[] iArr) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/view/View;[I)V", new Object[]{this, view, iArr});
        } else if (view != null && iArr != null && iArr.length == 2) {
            int i = iArr[0];
            int i2 = iArr[1];
            int width = view.getWidth();
            int height = view.getHeight();
            // The guard avoids dividing by a zero size and setting a zero height on a view that
            // has not been laid out yet.
            if (i != 0 && width != 0) {
                float f = (((float) i2) * 1.0f) / ((float) i);
                // Ratios within 0.1 of square leave the layout alone, which avoids needless
                // relayouts.
                if (Math.abs(f - 1.0f) > 0.1) {
                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    layoutParams.height = (int) (f * ((float) width));
                    view.setLayoutParams(layoutParams);
                }
            }
        }
    }

    public int[] getPreviewSize() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (int[]) ipChange.ipc$dispatch("a.()[I", new Object[]{this});
        }
        return this.previewSize;
    }

    /**
     * Analytics reads facing and flash from the presenter after the capture call, so the event
     * records the state the shot was taken in.
     */
    public void takePicture() {
        IpChange ipChange = $ipChange;
        String str = "Shoot";
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }
        this.cameraController.takePicture3();
        HashMap hashMap = new HashMap();
        hashMap.put("isRearCamera", String.valueOf(!this.cameraController.isFrontFacing()));
        hashMap.put("isFlashOn", String.valueOf(this.cameraController.isFlashOn()));
        AnalyticsTracker.commitControlEvent(buildPageName(), "Button", str, hashMap);
    }

    /**
     * Facing is read back after the switch, so the LiveData and the stored preference both hold
     * the camera now in use, and the next startPreview opens it.
     */
    public void switchCamera() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c.()V", new Object[]{this});
            return;
        }
        this.cameraController.switchCamera();
        MutableLiveData<Boolean> hVar = this.frontCamera;
        hVar.postValue(Boolean.valueOf(this.cameraController.isFrontFacing()));
        this.preferences.setLastFrontCamera(this.cameraController.isFrontFacing());
        AnalyticsTracker.commitControlEvent(buildPageName(), "Button", "SwitchCamera", null);
    }

    /**
     * The UI flag follows the presenter's flash state after the toggle rather than a locally
     * flipped value.
     */
    public void toggleFlash() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d.()V", new Object[]{this});
            return;
        }
        this.cameraController.toggleFlash();
        MutableLiveData<Boolean> hVar = this.flashOn;
        hVar.postValue(Boolean.valueOf(this.cameraController.isFlashOn()));
        AnalyticsTracker.commitControlEvent(buildPageName(), "Button", "Flash", null);
    }

    /**
     * Opens the gallery picker through the crop flow. onActivityResult below forwards successful
     * results back to that same flow, and onCropped is the callback that receives a crop.
     */
    public void selectImage() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e.()V", new Object[]{this});
            return;
        }
        this.cropController.launchPicker(new PictureCropFlow.CropResultCallback() {
            public transient volatile IpChange $ipChange;

            @Override
            public void onCropped(String str, Crop crop) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a.(Ljava/lang/String;Lcom/taobao/android/publisher/sdk/editor/data/Crop;)V", new Object[]{this, str, crop});
                } else if (CameraShootHelper.getActivity(CameraShootHelper.this) != null && !CameraShootHelper.getActivity(CameraShootHelper.this).isDestroyed()) {
                    ImageRatio ratioFromIndex = PictureCropFlow.ratioFromIndex(crop.aspectRadioIndex);
                    CameraShootHelper.this.openImageEditor(str, ratioFromIndex, crop);
                    CameraShootHelper.getActivity(CameraShootHelper.this).overridePendingTransition(0, 0);
                    // Any ratio other than 1:1 or 4:3 is logged as 3:4.
                    String str2 = ratioFromIndex == ImageRatio.RATIO_1_1 ? "1:1" : ratioFromIndex == ImageRatio.RATIO_4_3 ? "4:3" : "3:4";
                    HashMap hashMap = new HashMap();
                    hashMap.put("aspectRatio", str2);
                    AnalyticsTracker.commitControlEvent(CameraShootHelper.getCropPageName(CameraShootHelper.this), "Button", "Confirm", hashMap);
                }
            }
        }, true);
        // Logged when the picker opens, whether or not a crop follows.
        AnalyticsTracker.commitControlEvent(buildPageName(), "Button", "SelectImage", null);
    }

    /**
     * The caller must pass a non-zero view width and height.
     */
    public void focusAt(float f, float f2, int i, int i2) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(FFII)V", new Object[]{this, Float.valueOf(f), Float.valueOf(f2), Integer.valueOf(i), Integer.valueOf(i2)});
            return;
        }
        // The tap becomes a fraction of the view size: tapping (540, 960) on a 1080x1920 view
        // gives (0.5, 0.5). The raw size is passed along as well.
        this.cameraController.focusAt(f / ((float) i), f2 / ((float) i2), i, i2);
        this.loading.postValue(true);
    }

    /**
     * The analytics page depends on style: Magazine and Record each have their own page, and every
     * other style shares the light camera page.
     */
    private String buildPageName() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("j.()Ljava/lang/String;", new Object[]{this});
        } else if (this.style == UGCPublishThemeHandler.Style.Magazine) {
            return "Page_iHomeAPP_CoverCamera";
        } else {
            return this.style == UGCPublishThemeHandler.Style.Record ? "Page_iHomeAPP_PolaroidCamera" : "Page_iHomeAPP_LightCamera";
        }
    }

    /**
     * Uses the same style mapping as buildPageName, with a _Crop suffix, for events raised from
     * the crop step.
     */
    private String buildCropPageName() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("k.()Ljava/lang/String;", new Object[]{this});
        } else if (this.style == UGCPublishThemeHandler.Style.Magazine) {
            return "Page_iHomeAPP_CoverCamera_Crop";
        } else {
            return this.style == UGCPublishThemeHandler.Style.Record ? "Page_iHomeAPP_PolaroidCamera_Crop" : "Page_iHomeAPP_LightCamera_Crop";
        }
    }

    public void releaseCamera() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f.()V", new Object[]{this});
            return;
        }
        // Clears any shot held for a preview plugin before the presenter's resume call.
        this.bitmapResult.postValue(null);
        this.cameraController.resume();
    }

    public void resumeCamera() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("g.()V", new Object[]{this});
            return;
        }
        this.cameraController.pause();
    }

    public void pauseCamera() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("h.()V", new Object[]{this});
            return;
        }
        this.cameraController.finishSession();
    }

    public void closeCamera() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("i.()V", new Object[]{this});
            return;
        }
        this.cameraController.release();
    }

    public void onActivityResult(int i, int i2, Intent intent) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(IILandroid/content/Intent;)V", new Object[]{this, Integer.valueOf(i), Integer.valueOf(i2), intent});
        } else if (i2 == -1 && this.cropController != null) {
            this.cropController.onActivityResult(i, i2, intent);
        }
    }

    private void saveCapturedBitmap(Bitmap bitmap) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/graphics/Bitmap;)V", new Object[]{this, bitmap});
        } else if (this.activity != null && !this.activity.isDestroyed()) {
            final String saveBitmap = saveBitmap(bitmap);
            this.activity.runOnUiThread(new Runnable() {
                public transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("run.()V", new Object[]{this});
                        return;
                    }
                    if (CameraShootHelper.getActivity(CameraShootHelper.this) != null && !CameraShootHelper.getActivity(CameraShootHelper.this).isDestroyed()) {
                        TakePhotoPlugin plugin = CameraShootHelper.getActivity(CameraShootHelper.this).getCameraPlugin();
                        // Plugins that preview the shot in place keep the photo instead of opening the editor
                        if (plugin instanceof PolaroidCameraPlugin) {
                            plugin.onPhotoTaken(saveBitmap);
                            CameraShootHelper.this.bitmapResult.postValue(bitmap);
                            return;
                        }
                        // Camera shots always open the editor at 3:4 with no crop, whatever ratio
                        // the preview used.
                        CameraShootHelper.this.openImageEditor(saveBitmap, ImageRatio.RATIO_3_4, null);
                        CameraShootHelper.getActivity(CameraShootHelper.this).overridePendingTransition(0, 0);
                    }
                }
            });
        }
    }

    private String saveBitmap(Bitmap bitmap) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("b.(Landroid/graphics/Bitmap;)Ljava/lang/String;", new Object[]{this, bitmap});
        }
        // The file name is the helper's hashCode plus the current time in milliseconds, summed as
        // longs. For example, 12345 + 1000 gives "13345".
        return ImageFileWriter.saveBitmap(this.activity.getApplicationContext(), bitmap, String.valueOf(((long) hashCode()) + System.currentTimeMillis()));
    }

    public void openImageEditor(String str, ImageRatio imageRatio, Crop crop) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Lcom/taobao/android/publisher/modules/camera/edit/ImageRatio;Lcom/taobao/android/publisher/sdk/editor/data/Crop;)V", new Object[]{this, str, imageRatio, crop});
        } else if (this.activity != null && !this.activity.isFinishing() && !this.activity.isDestroyed()) {
            Bundle bundle = new Bundle();
            bundle.putString("IMAGE_PATH", str);
            if (imageRatio != null) {
                bundle.putSerializable("IMAGE_RATIO", imageRatio);
            }
            if (crop != null) {
                bundle.putParcelable("IMAGE_CROP", crop);
            }
            bundle.putSerializable("theme_style", this.style);
            Nav.from(this.activity).withExtras(bundle).toUri("http://m.app.example/ihome/picture_edit.html");
        }
    }

    /**
     * Returns the path of the first media item in the device's default bucket. It returns null
     * when there is no bucket, when that item is not an image, or when its path is empty.
     */
    public String getLatestImagePath(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a.(Landroid/content/Context;)Ljava/lang/String;", new Object[]{this, context});
        }
        MediaBucket defaultBucket = MediaBucketHelper.getDefaultBucket(context.getApplicationContext());
        if (defaultBucket == null) {
            return null;
        }
        Media mediaAt = MediaBucketHelper.queryMedia(context.getApplicationContext(), defaultBucket, 0);
        if (mediaAt instanceof ImageMedia) {
            String str = ((ImageMedia) mediaAt).path;
            if (!TextUtils.isEmpty(str)) {
                return str;
            }
        }
        return null;
    }
}

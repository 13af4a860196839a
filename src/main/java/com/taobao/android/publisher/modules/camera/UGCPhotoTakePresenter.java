/*
 * Runs a photo-capture screen: it sets up a capture session and a camera client, ties them to the
 * activity lifecycle, and turns each shot into a filtered still that opens a preview page. On a
 * shutter press, takePicture2 applies the flash state and posts a delayed takePicture on the
 * main-thread handler. The camera hands the frame to imageCaptureListener, which decodes it into a
 * bitmap. handleOriginalImage then exports it on the UI thread with the project's filter, beauty,
 * shape and effect, and the result passes through exportCallback and bitmapCallback to
 * showPreview, which saves it and navigates. A gallery pick goes through ImageCropper to the same
 * preview page with its crop, and initCamera, run from onCreate, must come before the other calls
 * because it sets session, submission, project, camera and imageCropper.
 */
package com.taobao.android.publisher.modules.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.media.Image;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.mediapick.media.ImageMedia;
import com.taobao.android.mediapick.media.Media;
import com.taobao.android.mediapick.media.MediaBucket;
import com.taobao.android.nav.Nav;
import com.taobao.android.publisher.base.BaseActivity;
import com.taobao.android.publisher.base.BasePresenter;
import com.taobao.android.publisher.modules.sound.SoundManager;
import com.taobao.android.publisher.sdk.editor.data.Crop;
import com.taobao.homeai.R;
import com.taobao.homeai.view.AppToast;
import com.taobao.taopai.business.project.Project;
import com.taobao.taopai.business.project.ProjectUtil;
import com.taobao.taopai.business.session.SessionClient;
import com.taobao.taopai.business.session.SessionFactory;
import com.taobao.taopai.business.session.SessionHost;
import com.taobao.taopai.business.session.SubMission;
import com.taobao.taopai.business.util.CameraSizeUtil;
import com.taobao.taopai.media.MediaSample;
import com.taobao.tixel.android.camera.OutputSizeMap;
import com.taobao.tixel.android.camera.StreamConfiguration;
import com.taobao.tixel.api.android.camera.CameraClient;
import com.taobao.tixel.api.media.PictureCaptureObserver;
import com.taobao.tixel.api.session.SessionUsage;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tb.AppGlobals;
import tb.BitmapFiles;
import tb.ImageExporter;
import tb.Logger;
import tb.MediaBuckets;
import tb.MediaQuery;
import tb.PermissionHelper;
import tb.UsageTracker;
import tb.VibrationHelper;

/**
 * Presenter for the capture screen, and also the camera client's state and focus callback, so the
 * camera reports open, configure, stop, preview and error events here.
 */
public class UGCPhotoTakePresenter extends BasePresenter<UGCPhotoTakeUI, UGCPhotoTakeModel> implements CameraClient.Callback, CameraClient.FocusCallback {
    /**
     * When this static hook is set, every method forwards its call and arguments to it and skips
     * its own body, and methods that return a value return what the hook returns.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Checks permissions at create time and receives the results forwarded from
     * onRequestPermissionsResult.
     */
    private PermissionHelper permissionHelper = new PermissionHelper();
    private boolean initialized = false;
    private ImageCropper imageCropper;

    private SessionHost session;
    private Project project;
    private SessionClient submission;
    private CameraClient camera;

    private boolean rearCamera;
    private boolean flashOn;

    /**
     * Bound to the main looper, so the delayed takePicture runnable runs on the UI thread;
     * onDestroy and each new shot clear it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public UGCPhotoTakePresenter(BaseActivity activity, UGCPhotoTakeUI ui, UGCPhotoTakeModel model) {
        super(activity, ui, model);
        // The model's last-front-camera flag seeds rearCamera, and switchCamera writes rearCamera
        // back through setLastFrontCamera, so the same value makes the round trip between visits.
        this.rearCamera = getModel().isLastFrontCamera();
    }

    @Override
    public void onCreate(Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/os/Bundle;)V", new Object[]{this, bundle});
        } else {
            super.onCreate(bundle);
            initCamera(bundle);
        }
    }

    /**
     * The order matters: the client is prepared before its project is read, and the camera gets
     * its facing, preview target and capture observer before onResume starts it.
     */
    private void initCamera(Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Landroid/os/Bundle;)V", new Object[]{this, bundle});
            return;
        }
        // The session is built from the saved-instance bundle, and the client it creates is the
        // submission that the exporter and the lifecycle methods use.
        session = SessionFactory.createSession(activity, bundle);
        submission = this.session.createClient();
        submission.prepare();
        submission.setSubMission(SubMission.RECORE);
        project = submission.getProject();
        // This presenter is passed as the camera's callback, so onOpen reaches configureStreams
        // once the device opens.
        camera = SessionFactory.createCameraClient(activity.getApplicationContext(), this, false, false);
        // The camera starts out marked as without permission, and it is switched to granted only
        // when the check below passes; if it fails, a toast tells the user camera access was
        // denied.
        this.camera.setPermissionGranted(false);
        // With rearCamera true, facing is 0, and with it false, facing is 1, the same mapping
        // switchCamera uses.
        this.camera.setFacing(!rearCamera ? 1 : 0);
        this.camera.addOutputTarget(getUI().getPreviewHolder());
        this.camera.setPictureCaptureObserver(imageCaptureListener);
        submission.setUsage(SessionUsage.IMAGE_CAPTURE);
        if (permissionHelper.checkPermission(activity, "android.permission.CAMERA")) {
            this.camera.setPermissionGranted(true);
        } else {
            AppToast.makeText(AppGlobals.getApplication(), activity.getString(R.string.tm_imlab_permission_camera_denied)).show();
        }
        // The gallery thumbnail is loaded only when storage can be read, because loadLastImage
        // queries the device's media.
        if (permissionHelper.checkPermission(activity, "android.permission.READ_EXTERNAL_STORAGE")) {
            loadLastImage();
        }
        // The cropper serves pickImage and receives forwarded activity results, and its source tag
        // is fixed for this screen.
        imageCropper = new ImageCropper(activity);
        imageCropper.setSource("lightcameracrop");
    }

    /**
     * Turns the camera's raw capture into a Bitmap and passes it on, together with the sample, so
     * its orientation can be read later.
     */
    private final PictureCaptureObserver imageCaptureListener = new PictureCaptureObserver() {
        public static transient volatile IpChange $ipChange;

        @Override
        public void onCaptured(@NonNull MediaSample<?> capture, @Nullable Object extension) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/media/aw;Ljava/lang/Object;)V", new Object[]{this, capture, extension});
                return;
            }
            Logger.debug("UGCPhotoTakePresenter", "onImageCaptured->" + capture);

            Bitmap bitmap;
            byte[] imageData = null;
            // Two payload types are handled; for any other type imageData stays null and the
            // capture is dropped without notice.
            if (capture.get() instanceof ByteBuffer) {
                // This takes the buffer's whole backing array, not just its remaining bytes.
                imageData = ((ByteBuffer) capture.get()).array();
            } else if (capture.get() instanceof Image) {
                Image image = (Image) capture.get();
                // Only plane 0 is copied, which holds the full encoded data for a JPEG image, and
                // the Image is closed once its bytes are copied out so the camera can reuse it.
                ByteBuffer byteBuffer = image.getPlanes()[0].getBuffer();
                imageData = new byte[byteBuffer.remaining()];
                byteBuffer.get(imageData);
                image.close();
            }

            if (null == imageData) {
                return;
            }

            // decodeByteArray returns null for bytes it cannot decode, and handleOriginalImage
            // then stops at its null check.
            bitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.length);

            handleOriginalImage(capture, bitmap);
        }
    };

    /**
     * The exporter is built and started on the UI thread. Each capture gets its own exporter, which
     * its own callback releases before exportCallback runs.
     */
    private void handleOriginalImage(final MediaSample<?> capture, final Bitmap bitmap) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/media/aw;Landroid/graphics/Bitmap;)V", new Object[]{this, capture, bitmap});
            return;
        }

        // Moves the rest of the work to the UI thread, because the capture observer may call in on
        // a camera thread.
        activity.runOnUiThread(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange1 = $ipChange;
                if (ipChange1 != null && ipChange1 instanceof IpChange) {
                    ipChange1.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }
                Logger.debug("UGCPhotoTakePresenter", "onOriginalImageTaken-> bitmap : " + bitmap);
                // The null check sits inside the runnable, so a failed decode still costs one
                // UI-thread post.
                if (capture == null || bitmap == null) {
                    return;
                }

                int w;
                int h;
                // orientations 5 to 8 are turned by 90 degrees, so width and height swap
                if (capture.getOrientation() == 5 || capture.getOrientation() == 6 || capture.getOrientation() == 7 || capture.getOrientation() == 8) {
                    // For example, a 4000x3000 bitmap with orientation 6 gives w=3000 and h=4000,
                    // the upright size.
                    w = bitmap.getHeight();
                    h = bitmap.getWidth();
                } else {
                    w = bitmap.getWidth();
                    h = bitmap.getHeight();
                }
                // Input and output sizes are the same, so the exporter applies the project's
                // effects with no scaling; the timestamp is the export time, not the time of the
                // frame.
                final ImageExporter current = buildExporter()
                        .setOrientation(capture.getOrientation())
                        .setInputSize(w, h)
                        .setOutputSize(w, h)
                        .setBitmap(bitmap)
                        .setOutputFormat(-1)
                        .setTimestamp(System.currentTimeMillis())
                        .build(session, submission);
                // The per-capture callback frees this exporter first and then hands the result to
                // the shared exportCallback.
                current.setCallback(new ImageExporter.Callback() {
                    @Override
                    public void onExported(Bitmap result) {
                        current.release();
                        exportCallback.onExported(result);
                    }
                });
                current.start();
                Logger.debug("UGCPhotoTakePresenter", "onOriginalImageTaken-> mImageExporter start");
            }
        });
    }

    /**
     * The builder reads filter, beauty, shape and effect from the project on each call, so it uses
     * whatever the project holds at the moment of capture; project must already be set by
     * initCamera.
     */
    private ImageExporter.Builder buildExporter() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (ImageExporter.Builder) ipChange.ipc$dispatch("n.()Ltb/fiz$a;", new Object[]{this});
        }

        return new ImageExporter.Builder()
                .setFilter(ProjectUtil.getFilter(project))
                .setBeauty(ProjectUtil.getBeauty(project))
                .setShape(ProjectUtil.getShape(project))
                .setEffect(ProjectUtil.getEffect(project));
    }

    /**
     * The exporter has already been released by its own callback, so it is freed even when the
     * export yields no bitmap. A null bitmap ends the flow with no preview.
     */
    private ImageExporter.Callback exportCallback = new ImageExporter.Callback() {
        public static transient volatile IpChange $ipChange;

        @Override
        public void onExported(final Bitmap bitmap) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("a.(Landroid/graphics/Bitmap;)V", new Object[]{this, bitmap});
                return;
            }
            Logger.debug("UGCPhotoTakePresenter", "mImageExportCallback-> bitmap : " + bitmap);

            if (null == bitmap) {
                return;
            }

            if (null != bitmapCallback) {
                bitmapCallback.onBitmap(bitmap);
            }
        }
    };

    /**
     * The last step before the UI, and it only forwards the bitmap to showPreview.
     */
    private BitmapCallback bitmapCallback = new BitmapCallback() {
        public static transient volatile IpChange $ipChange;

        @Override
        public void onBitmap(final Bitmap bitmap) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("a.(Landroid/graphics/Bitmap;)V", new Object[]{this, bitmap});
                return;
            }

            showPreview(bitmap);
        }
    };

    /**
     * The activity is checked before posting and again inside the runnable, because it can finish
     * or be destroyed while the post waits.
     */
    private void showPreview(final Bitmap bitmap) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/graphics/Bitmap;)V", new Object[]{this, bitmap});
            return;
        }

        if (activity != null && !activity.isDestroyed()) {
            activity.runOnUiThread(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange1 = $ipChange;
                    if (ipChange1 != null && ipChange1 instanceof IpChange) {
                        ipChange1.ipc$dispatch("run.()V", new Object[]{this});
                        return;
                    }

                    if (null == UGCPhotoTakePresenter.this.activity || UGCPhotoTakePresenter.this.activity.isFinishing() || UGCPhotoTakePresenter.this.activity.isDestroyed()) {
                        return;
                    }

                    // The captured photo is shown in place first, so the screen does not go blank
                    // while the file is written and the next page opens.
                    UGCPhotoTakePresenter.this.getUI().showCapturedPhoto(bitmap);
                    Bundle bundle = new Bundle();
                    // saveBitmap writes the file here on the UI thread, and its returned path is
                    // what the preview page receives.
                    bundle.putString("IMAGE_PATH", saveBitmap(bitmap));
                    // Camera shots always pass the fixed 3:4 ratio, while gallery picks pass the
                    // ratio of their crop.
                    bundle.putSerializable("IMAGE_RATIO", ImageRatio.RATIO_3_4);
                    bundle.putInt("LAST_PAGE_CAMERA_TOP", UGCPhotoTakePresenter.this.getUI().getPreviewScreenY());
                    Nav.from(UGCPhotoTakePresenter.this.activity).withExtras(bundle).toUri("http://m.shop.example/ihome/flipped_photopreview_v2.html");
                    // Passing 0 for both animations turns off the activity transition, so the
                    // preview appears at once.
                    UGCPhotoTakePresenter.this.activity.overridePendingTransition(0, 0);
                }
            });
        }
    }

    /**
     * Returns the path that BitmapFiles.save gives back for the stored bitmap.
     */
    private String saveBitmap(Bitmap bitmap) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("b.(Landroid/graphics/Bitmap;)Ljava/lang/String;", new Object[]{this, bitmap});
        }
        // The time and hashCode are added as numbers, not joined as text; for example, 1000 plus
        // 42 gives the name "1042", so two saves in the same millisecond by one presenter get the
        // same name.
        String fileName = String.valueOf(System.currentTimeMillis()+ hashCode());
        return BitmapFiles.save(activity.getApplicationContext(), bitmap, fileName);
    }

    /**
     * The submission resumes before the camera starts, the reverse of the order in onPause.
     */
    @Override
    public void onResume() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("w_.()V", new Object[]{this});
            return;
        }

        super.onResume();
        // The null checks cover calls made after onDestroy has cleared submission, or before
        // initCamera has set it.
        if (null != submission) {
            submission.resume();
        }
        if (null != camera) {
            camera.start();
        }
    }

    /**
     * Stops the camera and pauses the session whenever the activity leaves the foreground, and
     * onResume brings both back.
     */
    @Override
    public void onPause() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e.()V", new Object[]{this});
            return;
        }
        super.onPause();
        if (null != submission) {
            submission.pause();
        }
        if (null != camera) {
            camera.stop();
        }
    }

    @Override
    public void onStart() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c.()V", new Object[]{this});
            return;
        }
        super.onStart();
        if (null != submission) {
            submission.start();
        }
    }

    /**
     * The submission is closed and set to null, so later lifecycle calls skip it instead of using
     * a closed client.
     */
    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f.()V", new Object[]{this});
            return;
        }
        super.onDestroy();
        if (null != submission) {
            submission.close();
            submission = null;
        }
        // Cancels a takePicture still waiting in the 130 ms delay, so no shot fires on a destroyed
        // screen.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(IILandroid/content/Intent;)V", new Object[]{this, new Integer(requestCode), new Integer(resultCode), data});
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancel, stop here and never reach the cropper.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        if (null != imageCropper) {
            imageCropper.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Called from onOpen to choose the picture and preview sizes closest to 1440x1080 and commit
     * them before preview starts; any failure is logged and the camera keeps its current setup.
     */
    private void configureStreams(CameraClient camera) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/tixel/api/android/camera/a;)V", new Object[]{this, camera});
            return;
        }

        if (camera == null) {
            return;
        }

        try {
            StreamConfiguration config = camera.getActiveStreamConfiguration();
            // No active configuration means there is nothing to change, so the method returns
            // without committing.
            if (config == null) {
                return;
            }
            // A wrong type here throws ClassCastException, and a missing entry leads to
            // NullPointerException on the next line, both of which the catch below logs.
            OutputSizeMap cs = (OutputSizeMap) camera.getActiveCameraCharacteristicSet().get(5);
            List<int[]> sizes = new ArrayList<>();
            // High-resolution JPEG sizes are listed first and the standard JPEG sizes are added
            // after them, so both sets compete in the choice.
            int[][] srcs = cs.getHighResolutionOutputSizes(ImageFormat.JPEG);
            if (srcs != null) {
                for (int[] size : srcs) {
                    sizes.add(new int[]{size[0], size[1]});
                }
            }

            int[][] jpegs = cs.getOutputSizes(ImageFormat.JPEG);
            if (jpegs != null) {
                for (int[] size : jpegs) {
                    sizes.add(new int[]{size[0], size[1]});
                }
            }
            // The list is copied into an int[n][2] array because chooseSize takes arrays.
            int[][] is = sizes.toArray(new int[sizes.size()][2]);

            // The target is 1440x1080, and its ratio 1440/1080 = 1.333 is passed as the aspect
            // ratio to match.
            int st[] = new int[]{1440, 1080};
            final int targetSize[] = CameraSizeUtil.chooseSize(is, st, (float) st[0] / st[1]);
            config.setPictureSize(targetSize);
            config.setRecordingHint(false);
            // The preview size is chosen from SurfaceTexture outputs against the same target, so
            // the preview and the still share an aspect ratio.
            final int previewSize[] = CameraSizeUtil.chooseSize(cs.getOutputSizesForClass(SurfaceTexture.class), st, (float) st[0] / st[1]);
            config.setPreviewSize(previewSize);
            // Nothing takes effect until commit, so an exception thrown before this line leaves
            // the camera configuration unchanged.
            config.commit();
        } catch (Exception e) {
            Logger.error("LcCamera", "record error: " + e.getMessage());
        }
    }

    /**
     * Empty apart from the hook, as are onPreviewStart, onAutoFocus, onConfigure and onError, so
     * camera stops, focus results and errors bring no reaction here.
     */
    @Override
    public void onStop(CameraClient camera) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onStop.(Lcom/taobao/tixel/api/android/camera/a;)V", new Object[]{this, camera});
            return;
        }
    }

    @Override
    public void onPreviewStart(CameraClient camera) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onPreviewStart.(Lcom/taobao/tixel/api/android/camera/a;)V", new Object[]{this, camera});
            return;
        }
    }

    @Override
    public void onAutoFocus(boolean succeeded, CameraClient camera) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(ZLcom/taobao/tixel/api/android/camera/a;)V", new Object[]{this, new Boolean(succeeded), camera});
            return;
        }
    }

    @Override
    public void onOpen(final CameraClient camera) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onOpen.(Lcom/taobao/tixel/api/android/camera/a;)V", new Object[]{this, camera});
            return;
        }
        // Opening the device is the point where stream sizes are set, through the camera passed in
        // rather than the field.
        configureStreams(camera);
    }

    @Override
    public void onConfigure(CameraClient camera) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onConfigure.(Lcom/taobao/tixel/api/android/camera/a;)V", new Object[]{this, camera});
            return;
        }
    }

    @Override
    public void onError(CameraClient camera, int errorCode, @NonNull Exception exception) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onError.(Lcom/taobao/tixel/api/android/camera/a;ILjava/lang/Exception;)V", new Object[]{this, camera, new Integer(errorCode), exception});
            return;
        }
    }

    /**
     * Applies flashOn just before a shot. If isRearCamera is true, a flash-on state only starts
     * the on-screen flash effect; otherwise the camera flashlight is set with one pair of
     * arguments for on and another for off.
     */
    private void updateFlash() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("o.()V", new Object[]{this});
            return;
        }

        if (null == camera) {
            return;
        }
        if (this.isRearCamera()) {
            if (flashOn) {
                getUI().showFlashEffect();
            }
        } else {
            if (flashOn) {
                camera.setFlashlight(3, 1);
            } else {
                camera.setFlashlight(1, 0);
            }
        }
    }

    /**
     * Shutter handler: it applies the flash, waits 130 ms, then calls takePicture on the main
     * thread, while vibration, sound and tracking run at once.
     */
    public void takePicture2() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("g.()V", new Object[]{this});
            return;
        }

        // No shot is taken before initCamera, or once the activity is destroyed.
        if (null == camera || null == activity || activity.isDestroyed()) {
            return;
        }
        Logger.debug("UGCPhotoTakePresenter", "onClick-> takePicture");
        updateFlash();
        // Clearing pending runnables first means several taps within 130 ms give one capture, the
        // last one scheduled.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }
                camera.takePicture();
            }
        }, 130);
        VibrationHelper.vibrate(this.activity, 100);
        SoundManager.getInstance().play(activity, SoundManager.Sound.second);

        // The tracking event records the camera side and flash state at the moment of the tap.
        Map<String, String> map = new HashMap<>();
        map.put("isRearCamera", String.valueOf(!rearCamera));
        map.put("isFlashOn", String.valueOf(flashOn));
        UsageTracker.trackClick("Page_iHomeAPP_LightCamera", "Button", "Shoot", map);
    }

    /**
     * Flips rearCamera, updates the camera facing and saves the choice in the model; the tracking
     * click runs even when camera is null.
     */
    public void switchCamera() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("h.()V", new Object[]{this});
            return;
        }

        if (camera != null) {
            rearCamera = !rearCamera;
            camera.setFacing(rearCamera ? 0 : 1);
            getModel().setLastFrontCamera(rearCamera);
            VibrationHelper.vibrate(activity, 100);
            SoundManager.getInstance().play(activity, SoundManager.Sound.first);
        }
        UsageTracker.trackClick("Page_iHomeAPP_LightCamera", "Button", "SwitchCamera", null);
    }

    /**
     * Turns a tap in view pixels into a 0-1 fraction of the view; for example, x=540 in a
     * 1080-wide view gives 0.5, and a zero width or height gives a non-finite value.
     */
    public void focusAt(float x, float y, int viewWidth, int viewHeight) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(FFII)V", new Object[]{this, new Float(x), new Float(y), new Integer(viewWidth), new Integer(viewHeight)});
            return;
        }
        camera.autoFocus(x / (float) viewWidth, y / (float) viewHeight, 1f, this);
    }

    /**
     * Opens the cropper's pick flow, and onCropped then sends the chosen path, crop and ratio to
     * the same preview page that camera shots use.
     */
    public void pickImage() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("i.()V", new Object[]{this});
            return;
        }

        imageCropper.pickImage(new ImageCropper.CropCallback() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onCropped(final String imagePath, final Crop crop) {
                IpChange ipChange1 = $ipChange;
                if (ipChange1 != null && ipChange1 instanceof IpChange) {
                    ipChange1.ipc$dispatch("a.(Ljava/lang/String;Lcom/taobao/android/publisher/sdk/editor/data/Crop;)V", new Object[]{this, imagePath, crop});
                    return;
                }

                // The crop may finish after the activity is gone, so a destroyed activity stops
                // the navigation.
                if (null == UGCPhotoTakePresenter.this.activity || UGCPhotoTakePresenter.this.activity.isDestroyed()) {
                    return;
                }

                ImageRatio ratio = ImageCropper.toImageRatio(crop.aspectRadioIndex);
                Bundle bundle = new Bundle();
                bundle.putString("IMAGE_PATH", imagePath);
                bundle.putSerializable("IMAGE_RATIO", ratio);
                bundle.putParcelable("IMAGE_CROP", crop);
                bundle.putInt("LAST_PAGE_CAMERA_TOP", getUI().getPreviewScreenY());
                Nav.from(UGCPhotoTakePresenter.this.activity).withExtras(bundle).toUri("http://m.shop.example/ihome/flipped_photopreview_v2.html");
                activity.overridePendingTransition(0, 0);

                // The tracking label is 1:1 or 4:3 for those two ratios, and every other ratio is
                // reported as 3:4.
                String aspectRatio;
                if (ratio == ImageRatio.RATIO_1_1) {
                    aspectRatio = "1:1";
                } else if (ratio == ImageRatio.RATIO_4_3) {
                    aspectRatio = "4:3";
                } else {
                    aspectRatio = "3:4";
                }
                Map<String, String> map = new HashMap<>();
                map.put("aspectRatio", aspectRatio);
                UsageTracker.trackClick("Page_iHomeAPP_LightCamera_Crop", "Button", "Confirm", map);
            }
        }, true);
        VibrationHelper.vibrate(activity, 100);
        UsageTracker.trackClick("Page_iHomeAPP_LightCamera", "Button", "SelectImage", null);
    }

    //闪光灯
    public void toggleFlash() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("j.()V", new Object[]{this});
            return;
        }

        // Only flips the stored state; the camera takes it when updateFlash runs at the next
        // takePicture2.
        flashOn = !flashOn;
        VibrationHelper.vibrate(activity, 100);
        SoundManager.getInstance().play(activity, SoundManager.Sound.first);
        UsageTracker.trackClick("Page_iHomeAPP_LightCamera", "Button", "Flash", null);
    }

    public boolean isRearCamera() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("k.()Z", new Object[]{this});
        }
        return rearCamera;
    }

    public boolean isFlashOn() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("l.()Z", new Object[]{this});
        }
        return flashOn;
    }

    /**
     * Checks the permission at the time of the call, unlike initCamera, which checks only once at
     * create.
     */
    public boolean hasPermission(String permission) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Z", new Object[]{this, permission});
        }
        return permissionHelper.checkPermission(activity, permission);
    }

    /**
     * Stored in and read back from the model's shot-toast show count, so this value lives as long
     * as the model does.
     */
    public void setRatio(int ratio) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(ratio)});
            return;
        }
        this.getModel().setShotToastShowCount(ratio);
    }

    public int getRatio() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("m.()I", new Object[]{this})).intValue();
        }
        return getModel().getShotToastShowCount();
    }

    /**
     * Forwarded to the helper, which owns the request codes it issued.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(I[Ljava/lang/String;[I)V", new Object[]{this, new Integer(requestCode), permissions, grantResults});
            return;
        }
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Shows the newest media item of the default bucket, at index 0, as the gallery thumbnail, but
     * only if it is an ImageMedia with a non-empty path; in any other case nothing is shown.
     */
    private void loadLastImage() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("p.()V", new Object[]{this});
            return;
        }

        final MediaBucket bucket = MediaBuckets.getDefaultBucket(activity.getApplicationContext());
        if (null == bucket) {
            return;
        }
        Media file = MediaQuery.getMedia(activity.getApplicationContext(), bucket, 0);
        if (file instanceof ImageMedia) {
            String thumbnail = ((ImageMedia) file).path;
            if (!TextUtils.isEmpty(thumbnail)) {
                getUI().showPhotoThumbnail(thumbnail);
            }
        }
    }

    /**
     * A single-method hook between the exporter result and the preview, filled here by
     * bitmapCallback.
     */
    public interface BitmapCallback {
        void onBitmap(Bitmap bitmap);
    }

    /**
     * Lets the hook reach the superclass lifecycle methods by matching the method string's hash
     * code to one of six private super$ wrappers; an unknown hash throws InstantReloadException
     * naming the string and this class.
     */
    public static Object ipc$super(UGCPhotoTakePresenter instance, String str, Object... objArr) throws InstantReloadException {
        switch (str.hashCode()) {
            case 92838762:
                instance.super$onStart();
                return null;
            case 94685804:
                instance.super$onPause();
                return null;
            case 95609325:
                instance.super$onDestroy();
                return null;
            case 1265012588:
                instance.super$onCreate((Bundle) objArr[0]);
                return null;
            case -798953649:
                instance.super$onResume();
                return null;
            case 2045969029:
                instance.super$onActivityResult(((Number) objArr[0]).intValue(), ((Number) objArr[1]).intValue(), (Intent) objArr[2]);
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str, Integer.valueOf(str.hashCode()), "com/taobao/android/publisher/modules/camera/UGCPhotoTakePresenter"));
        }
    }

    /**
     * Each wrapper only calls the superclass method, which ipc$super cannot call directly from a
     * static context.
     */
    private void super$onResume() {
        super.onResume();
    }

    private void super$onStart() {
        super.onStart();
    }

    private void super$onPause() {
        super.onPause();
    }

    private void super$onDestroy() {
        super.onDestroy();
    }

    private void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    private void super$onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}

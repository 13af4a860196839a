/*
 * Runs a still-photo camera screen that captures a picture, renders it with the project's effects,
 * saves it to a file and opens a preview page. A capture travels from pictureCaptureObserver (raw
 * bytes to Bitmap) to exportOriginalImage, which builds an ImageEditSession on the UI thread. Its
 * result goes through exportCallback and bitmapCallback to showPreview, which writes the file and
 * navigates. Picking an existing image goes through PictureCropFlow and navigates to the same
 * preview page with the chosen crop. The session, camera and cropper all come from initCamera,
 * which only runs from restoreState, so the lifecycle and capture methods guard against their
 * being null.
 */
package com.taobao.android.publisher.modules.camera.shoot;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.SurfaceTexture;
import android.media.Image;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.mediapick.media.ImageMedia;
import com.taobao.android.mediapick.media.Media;
import com.taobao.android.mediapick.media.MediaBucket;
import com.taobao.android.nav.Nav;
import com.taobao.android.publisher.base.BaseActivity;
import com.taobao.android.publisher.base.BasePresenter;
import com.taobao.android.publisher.modules.camera.edit.ImageRatio;
import com.taobao.android.publisher.modules.camera.edit.PictureCropFlow;
import com.taobao.android.publisher.modules.sound.SoundManager;
import com.taobao.android.publisher.sdk.editor.data.Crop;
import com.taobao.homeai.R;
import com.taobao.homeai.view.HomeToast;
import com.taobao.taopai.business.project.Project;
import com.taobao.taopai.business.project.ProjectTrackUtils;
import com.taobao.taopai.business.session.SubMission;
import com.taobao.taopai.business.session.SessionComponents;
import com.taobao.taopai.business.session.Session;
import com.taobao.taopai.business.session.SessionFactory;
import com.taobao.taopai.business.util.AspectRatioUtils;
import com.taobao.taopai.media.TrackedReference;
import com.taobao.tixel.android.camera.OutputSizeTable;
import com.taobao.tixel.android.camera.StreamConfiguration;
import com.taobao.tixel.api.android.camera.CameraController;
import com.taobao.tixel.api.media.MediaEventHandler;
import com.taobao.tixel.api.session.SessionUsage;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.media.MediaBucketHelper;
import app.media.PermissionRequester2;
import app.media.AppContextHolder;
import app.media.PublishLog;
import app.media.AnalyticsTracker;
import app.media.VibrationUtils;
import app.media.ImageEditSession;
import app.media.ImageFileWriter;

public class UGCPhotoTakePresenter extends BasePresenter<UGCPhotoTakeUI, UGCPhotoTakeModel> implements CameraController.AutoFocusCallback, CameraController.Callback {

    /**
     * When this static field holds an IpChange, every method below passes its receiver and
     * arguments to ipc$dispatch and returns that result without running its own body; when it is
     * null, the normal code runs.
     */
    public static transient /* synthetic */ IpChange $ipChange;

    /**
     * sessionController, session, project, camera and imageCropper are assigned only in
     * initCamera; session is set back to null in onDestroy.
     */
    private SessionComponents sessionController;
    private Session session;
    private Project project;
    private CameraController camera;
    private PictureCropFlow imageCropper;


    private PermissionRequester2 permissionHelper = new PermissionRequester2();
    /**
     * Starts from the model, is toggled by switchCamera and picks the facing value 0 when true and
     * 1 when false; updateFlash reads it through isRearCamera.
     */
    private boolean rearCamera;
    /**
     * Flipped only by toggleFlash; the camera is not touched until the next capture calls
     * updateFlash.
     */
    private boolean flashOn;

    private boolean initialized = false;

    /**
     * Bound to the main looper; it holds the delayed capture posted by takePicture2, and onDestroy
     * clears it so no capture runs after teardown.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public UGCPhotoTakePresenter(BaseActivity baseActivity, UGCPhotoTakeUI ui, UGCPhotoTakeModel model) {
        super(baseActivity, ui, model);

        // switchCamera writes the toggled value back to the model, so the next presenter opens
        // with the same facing.
        rearCamera = getModel().isLastFrontCamera();
    }


    @Override
    public void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        // The camera and session are built here rather than in the constructor so that the saved
        // state can be handed to SessionFactory.
        initCamera(savedInstanceState);
    }

    private void initCamera(Bundle savedInstanceState) {
        //restore camera
        sessionController = SessionFactory.create(activity, savedInstanceState);
        session = sessionController.getSession();
        // The session is reset before the mission is set and before project is read, so filter,
        // beauty, shape and sticker data come from the fresh project.
        session.reset();
        session.setMission(SubMission.RECORE);
        project = session.getProject();

        // config camera
        camera = SessionFactory.createCamera(activity.getApplicationContext(), this, false, false);
        // Permission is marked as denied first and only set to granted after the check below; no
        // permission request is made here, and a denial only shows a toast.
        camera.setPermissionGranted(false);
        camera.setFacing(rearCamera ? 0 : 1);
        // The UI's preview holder is the camera's output target, and captured frames arrive at
        // pictureCaptureObserver.
        camera.addOutputTarget(getUi().getPreviewHolder());
        camera.setPictureCaptureObserver(pictureCaptureObserver);
        session.setUsage(SessionUsage.IMAGE_CAPTURE);

        if (permissionHelper.hasPermission(activity, Manifest.permission.CAMERA)) {
            camera.setPermissionGranted(true);
        } else {
            HomeToast.makeText(AppContextHolder.getContext(), activity.getString(R.string.tm_imlab_permission_camera_denied)).show();
        }
        // The latest-photo thumbnail is only loaded when storage can already be read; otherwise
        // the UI keeps its default.
        if (permissionHelper.hasPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            loadLatestPhoto();
        }

        // The cropper is created with no callback; selectImage passes one per launch, and
        // handleActivityResult forwards results to it.
        imageCropper = new PictureCropFlow(activity, null);
        imageCropper.setCropFrom("lightcameracrop");
    }


    /**
     * Receives each captured picture and turns it into bytes: a ByteBuffer gives its backing
     * array, an Image gives a copy of plane 0. Any other payload ends the capture with no preview.
     */
    private final MediaEventHandler pictureCaptureObserver = new MediaEventHandler() {

        @Override
        public void onEvent(@NonNull final TrackedReference<?> tracked, @Nullable final Object result) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/media/aw;Ljava/lang/Object;)V", new Object[]{this, tracked, result});
                return;
            }

            PublishLog.debug("UGCPhotoTakePresenter", "onImageCaptured->" + tracked);

            byte[] bytes = null;
            if (tracked.get() instanceof ByteBuffer) {
                bytes = ((ByteBuffer) tracked.get()).array();
            } else if(tracked.get() instanceof Image) {
                // The plane's remaining bytes are copied out before close, because the Image's
                // buffers cannot be used once it is closed.
                Image img = (Image)tracked.get();
                ByteBuffer buffer0 = img.getPlanes()[0].getBuffer();
                byte[] buffer0_bytes = new byte[buffer0.remaining()];
                buffer0.get(buffer0_bytes);
                img.close();
                bytes = buffer0_bytes;
            }

            if (bytes == null) {
                return;
            }

            // decodeByteArray can return null for bytes it cannot decode; exportOriginalImage
            // checks for that on the UI thread.
            final Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            exportOriginalImage(tracked, bitmap);

        }
    };


    /**
     * Builds and starts one ImageEditSession per capture on the UI thread. The exporter is a
     * local, so overlapping captures each keep their own exporter and release it in their own
     * listener.
     */
    private void exportOriginalImage(final TrackedReference<?> tracked, final Bitmap bitmap) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/media/aw;Landroid/graphics/Bitmap;)V", new Object[]{this, tracked, bitmap});
            return;
        }

        // Built on the UI thread; each capture builds its own exporter, which is released when its
        // own result arrives.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }

                PublishLog.debug("UGCPhotoTakePresenter", "onOriginalImageTaken-> bitmap : " + bitmap);

                // A null bitmap from a failed decode stops here, so nothing is exported or shown.
                if (tracked == null || bitmap == null) {
                    return;
                }

                final int width;
                final int height;
                // For index values 5 through 8, width and height are swapped. For example, a
                // 1440x1080 bitmap with index 6 gets size and output size 1080x1440, and with
                // index 1 it stays 1440x1080.
                if (tracked.getIndex() == 5 || tracked.getIndex() == 6 || tracked.getIndex() == 7 || tracked.getIndex() == 8) {
                    width = bitmap.getHeight();
                    height = bitmap.getWidth();
                } else {
                    width = bitmap.getWidth();
                    height = bitmap.getHeight();
                }

                // The mode is the tracked index, and the input and output sizes are equal, so the
                // export keeps the captured resolution; filter and effect data come from
                // buildExportConfig.
                final ImageEditSession exporter = buildExportConfig()
                        .setMode(tracked.getIndex())
                        .setSize(width, height)
                        .setOutputSize(width, height)
                        .setBitmap(bitmap)
                        .setFlags(-1)
                        .setTimestamp(System.currentTimeMillis())
                        .build(sessionController, session);
                // The exporter releases itself before passing the result on, so it is freed even
                // when exportCallback drops a null image.
                exporter.setListener(new ImageEditSession.ResultListener() {
                    @Override
                    public void onResult(@Nullable Bitmap newImage) {
                        exporter.release();
                        exportCallback.onResult(newImage);
                    }
                });
                // refresh starts the render; the result comes back through the listener above.
                exporter.refresh();

                PublishLog.debug("UGCPhotoTakePresenter", "onOriginalImageTaken-> mImageExporter start");
            }
        });
    }

    /**
     * Shows the final bitmap, saves it to a file and opens the preview page with its path.
     */
    private void showPreview(final Bitmap bitmap) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/graphics/Bitmap;)V", new Object[]{this, bitmap});
            return;
        }

        // The check runs twice: here before posting, and again inside the runnable, because the
        // activity can finish or be destroyed before the posted task runs.
        if (activity == null || activity.isDestroyed()) {
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }

                if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }

                getUi().showPhoto(bitmap);

                Bundle bundle = new Bundle();
                // saveBitmap writes the file synchronously on the UI thread, so the path is on
                // disk before navigation starts.
                bundle.putString("IMAGE_PATH", saveBitmap(bitmap));
                // Captured photos always go out as 3:4; only picked images carry a ratio from the
                // crop.
                bundle.putSerializable("IMAGE_RATIO", ImageRatio.RATIO_3_4);
                // The preview's top offset is passed on so the next page can place the image at
                // the same height as the camera preview.
                bundle.putInt("LAST_PAGE_CAMERA_TOP", getUi().getPreviewLocationY());
                Nav.from(activity).withExtras(bundle).toUri("http://m.app.example/ihome/flipped_photopreview_v2.html");
                // Zero animation ids turn off the window transition for the new page.
                activity.overridePendingTransition(0, 0);
            }
        });
    }


    /**
     * Returns a fresh builder preloaded with the current project's recorder filter, beauty, shape
     * and sticker data; exportOriginalImage adds the per-capture values.
     */
    private ImageEditSession.Builder buildExportConfig() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ImageEditSession.Builder) ipChange.ipc$dispatch("n.()Ltb/fjk$a;", new Object[]{this});
        }

        return new ImageEditSession.Builder()
                .setFilter(ProjectTrackUtils.getRecorderFilterRes(project))
                .setBeauty(ProjectTrackUtils.getBeautyData(project))
                .setShape(ProjectTrackUtils.getShapeData(project))
                .setSticker(ProjectTrackUtils.getStickerTrack(project));
    }

    @Override
    public void onResume2() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("x_.()V", new Object[]{this});
            return;
        }

        super.onResume2();
        // Each step is null-checked because initCamera may not have run; the session is prepared
        // before the camera starts.
        if (session != null) {
            session.prepare();
        }
        if (camera != null) {
            camera.start();
        }
    }

    @Override
    public void onPause2() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e.()V", new Object[]{this});
            return;
        }

        // Stopping the camera here releases it while the screen is hidden; onResume2 starts it
        // again.
        super.onPause2();
        if (session != null) {
            session.start();
        }
        if (camera != null) {
            camera.stop();
        }
    }

    @Override
    public void onStart2() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c.()V", new Object[]{this});
            return;
        }

        // Only the session is touched here; the camera is left to onResume2 and onPause2.
        super.onStart2();
        if (session != null) {
            session.stop();
        }
    }

    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f.()V", new Object[]{this});
            return;
        }

        super.onDestroy();

        // session is nulled after close so the lifecycle methods skip it if called later.
        if(session!=null){
            session.close();
            session = null;
        }

        // Removes any capture still pending from takePicture2, so camera.takePicture never runs
        // after destroy.
        mainHandler.removeCallbacksAndMessages(null);
    }


    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent intent) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(IILandroid/content/Intent;)V", new Object[]{this, new Integer(requestCode), new Integer(resultCode), intent});
            return;
        }

        super.handleActivityResult(requestCode, resultCode, intent);
        // Cancelled or failed results never reach imageCropper, so a backed-out picker or crop
        // leaves no callback run.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (imageCropper != null) {
            imageCropper.onActivityResult(requestCode, resultCode, intent);
        }
    }


    /**
     * Applies flashOn right before a capture. When isRearCamera() is true, a flash is only shown
     * as a mask over the preview; otherwise the camera's flashlight is set on or off.
     */
    private void updateFlash() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("o.()V", new Object[]{this});
            return;
        }

        if (camera == null) {
            return;
        }

        if (isRearCamera()) {
            if (flashOn) {
                // simulate the flash with a mask over the preview
                getUi().showFlashMask();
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
     * Shows the flash effect, then takes the picture 130 ms later on the main thread, so a mask
     * from updateFlash is already visible when the frame is grabbed.
     */
    public void takePicture2() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("g.()V", new Object[]{this});
            return;
        }

        if (camera == null || activity == null || activity.isDestroyed()) {
            return;
        }

        PublishLog.debug("UGCPhotoTakePresenter", "onClick-> takePicture");

        updateFlash();

        // Pending posts are cleared first, so quick repeated taps leave only the last capture
        // scheduled instead of queuing several.
        mainHandler.removeCallbacksAndMessages(null);
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }
                camera.takePicture();
            }
        }, 130);

        // Haptic, sound and analytics feedback happen at once, before the delayed capture.
        VibrationUtils.vibrate(activity, 100);
        SoundManager.getInstance().playSound(activity, SoundManager.Sound.second);

        Map<String, String> properties = new HashMap<>();
        // Both flags are sent as the strings "true" or "false" taken from the fields at tap time.
        properties.put("isRearCamera", String.valueOf(!rearCamera));
        properties.put("isFlashOn", String.valueOf(flashOn));
        AnalyticsTracker.commitControlEvent("Page_iHomeAPP_LightCamera", "Button", "Shoot", properties);
    }


    /**
     * Flips the facing, applies it to the camera and stores it in the model; with no camera yet,
     * the state is unchanged but the analytics event is still recorded.
     */
    public void switchCamera() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("h.()V", new Object[]{this});
            return;
        }

        if (camera != null) {
            rearCamera = !rearCamera;
            camera.setFacing(rearCamera ? 0 : 1);
            getModel().setLastFrontCamera(rearCamera);

            VibrationUtils.vibrate(activity, 100);
            SoundManager.getInstance().playSound(activity, SoundManager.Sound.first);
        }

        AnalyticsTracker.commitControlEvent("Page_iHomeAPP_LightCamera", "Button", "SwitchCamera", null);
    }


    /**
     * Turns a touch point into 0–1 coordinates within the preview area. For example, a touch at
     * (540, 960) in a 1080x1920 area focuses at (0.5, 0.5). camera must already exist, and a zero
     * area size gives an infinite or NaN coordinate through float division.
     */
    public void focusAt(float pointX, float pointY, int areaWidth, int areaHeight) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(FFII)V", new Object[]{this, new Float(pointX), new Float(pointY), new Integer(areaWidth), new Integer(areaHeight)});
            return;
        }

        camera.autoFocus(pointX / areaWidth, pointY / areaHeight, 1f, this);
    }


    /**
     * Opens the picker and cropper; the callback runs later, when the crop finishes, and navigates
     * to the same preview page used by captures.
     */
    public void selectImage() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("i.()V", new Object[]{this});
            return;
        }

        this.imageCropper.launchPicker(new PictureCropFlow.CropResultCallback() {
            @Override
            public void onCropped(String path, Crop crop) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a.(Ljava/lang/String;Lcom/taobao/android/publisher/sdk/editor/data/Crop;)V", new Object[]{this, path, crop});
                    return;
                }

                if (activity == null || activity.isDestroyed()) {
                    return;
                }


                // The crop's ratio index is turned into an ImageRatio that is both sent to the
                // preview and reported below.
                ImageRatio imageRatio = PictureCropFlow.ratioFromIndex(crop.aspectRadioIndex);

                Bundle bundle = new Bundle();
                bundle.putString("IMAGE_PATH", path);
                bundle.putSerializable("IMAGE_RATIO", imageRatio);
                bundle.putParcelable("IMAGE_CROP", crop);
                bundle.putInt("LAST_PAGE_CAMERA_TOP", getUi().getPreviewLocationY());
                Nav.from(activity).withExtras(bundle).toUri("http://m.app.example/ihome/flipped_photopreview_v2.html");
                activity.overridePendingTransition(0, 0);

                String crop_str;
                // Any ratio other than 1:1 and 4:3 is reported as "3:4".
                if (imageRatio == ImageRatio.RATIO_1_1) {
                    crop_str = "1:1";
                } else if (imageRatio == ImageRatio.RATIO_4_3) {
                    crop_str = "4:3";
                } else {
                    crop_str = "3:4";
                }

                Map<String, String> args = new HashMap<>();
                args.put("aspectRatio", crop_str);
                AnalyticsTracker.commitControlEvent("Page_iHomeAPP_LightCamera_Crop", "Button", "Confirm", args);
            }
        }, true);


        // Feedback and analytics fire as soon as the picker opens, whether or not a crop is
        // finished.
        VibrationUtils.vibrate(activity, 100);
        AnalyticsTracker.commitControlEvent("Page_iHomeAPP_LightCamera", "Button", "SelectImage", null);
    }

    /**
     * Only flips the flag; the flash is applied at the next capture by updateFlash.
     */
    public void toggleFlash() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("j.()V", new Object[]{this});
            return;
        }

        flashOn = !flashOn;

        VibrationUtils.vibrate(activity, 100);
        SoundManager.getInstance().playSound(activity, SoundManager.Sound.first);
        AnalyticsTracker.commitControlEvent("Page_iHomeAPP_LightCamera", "Button", "Flash", null);
    }



    public boolean isRearCamera() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("k.()Z", new Object[]{this});
        }

        return rearCamera;
    }

    public boolean isFlashOn() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("l.()Z", new Object[]{this});
        }

        return flashOn;
    }


    /**
     * Checks the current grant state through the shared helper without asking the user.
     */
    public boolean hasPermission(String permission) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Z", new Object[]{this, permission});
        }

        return permissionHelper.hasPermission(activity, permission);
    }


    /**
     * Stores the value as the model's shot toast show count; getCaptureMode reads the same value
     * back.
     */
    public void setCaptureMode(int showCount) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(showCount)});
            return;
        }

        getModel().setShotToastShowCount(showCount);
    }

    public int getCaptureMode() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("m.()I", new Object[]{this})).intValue();
        }

        return getModel().getShotToastShowCount();
    }


    /**
     * Results are passed to the helper, which matches them to the request it made by requestCode.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(I[Ljava/lang/String;[I)V", new Object[]{this, new Integer(requestCode), permissions, grantResults});
            return;
        }

        permissionHelper.onSinglePermissionResult(requestCode, permissions, grantResults);
    }

    /**
     * Streams are set up each time the camera opens, so a reopened camera, for example after
     * switchCamera, gets its sizes picked again.
     */
    @Override
    public void onOpen(CameraController ctrl) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onOpen.(Lcom/taobao/tixel/api/android/camera/a;)V", new Object[]{this, ctrl});
            return;
        }

        configureStreams(ctrl);
    }

    @Override
    public void onConfigure(CameraController ctrl) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onConfigure.(Lcom/taobao/tixel/api/android/camera/a;)V", new Object[]{this, ctrl});
            return;
        }

    }

    @Override
    public void onPreviewStart(CameraController ctrl) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onPreviewStart.(Lcom/taobao/tixel/api/android/camera/a;)V", new Object[]{this, ctrl});
            return;
        }

    }

    @Override
    public void onStop(CameraController ctrl) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onStop.(Lcom/taobao/tixel/api/android/camera/a;)V", new Object[]{this, ctrl});
            return;
        }

    }

    /**
     * Camera errors, configuration, preview start and stop events cause no action in this
     * presenter.
     */
    @Override
    public void onError(CameraController ctrl, int errno, @NonNull Exception ex) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onError.(Lcom/taobao/tixel/api/android/camera/a;ILjava/lang/Exception;)V", new Object[]{this, ctrl, new Integer(errno), ex});
            return;
        }

    }

    /**
     * The focus result is not used; focusAt starts the focus and nothing depends on whether it
     * succeeded.
     */
    @Override
    public void onAutoFocus(boolean success, CameraController ctrl) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(ZLcom/taobao/tixel/api/android/camera/a;)V", new Object[]{this, new Boolean(success), ctrl});
        }
    }


    /**
     * Picks picture and preview sizes closest to 1440x1080 and applies them with one reconfigure.
     * Any exception along the way is logged and leaves the previous configuration in place.
     */
    private void configureStreams(CameraController ctrl) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/tixel/api/android/camera/a;)V", new Object[]{this, ctrl});
            return;
        }

        if (ctrl == null) {
            return;
        }

        try {
            final StreamConfiguration builder = ctrl.getActiveStreamConfiguration();
            if (builder == null) {
                return;
            }

            // The output size table is read from the active camera's characteristic set under key
            // 5.
            final OutputSizeTable characteristics = (OutputSizeTable) ctrl.getActiveCameraCharacteristicSet().getObject(5);

            List<int[]> picSizes = new ArrayList<>();
            // High-resolution sizes and standard sizes for format 256 are merged into one list, so
            // the search below sees both; a null list from either call adds nothing.
            int[][] szs = characteristics.getHighResolutionOutputSizes(256);
            if (szs != null) {
                for (int[] size : szs) {
                    picSizes.add(new int[]{size[0], size[1]});
                }
            }

            szs = characteristics.getSizesForFormat(256);
            if (szs != null) {
                for (int[] size : szs) {
                    picSizes.add(new int[]{size[0], size[1]});
                }
            }
            szs = picSizes.toArray(new int[picSizes.size()][2]);

            // The target ratio is 1440 / 1080 ≈ 1.333, so sizes with a 4:3 shape such as 1440x1080
            // or 4032x3024 match the ratio.
            final int[] targetSize = new int[]{1440, 1080};
            int[] bestSize = AspectRatioUtils.findClosestSize(szs, targetSize, ((float) (targetSize[0])) / ((float) targetSize[1]));

            builder.setPictureSize(bestSize);
            // The recording hint is off because this screen only takes stills.
            builder.setRecordingHint(false);

            // Preview sizes come from the SurfaceTexture output class and use the same 1440x1080
            // target, which keeps the preview shape in line with the picture.
            int[][] di = characteristics.getSizesForClass(SurfaceTexture.class);
            bestSize = AspectRatioUtils.findClosestSize(di, targetSize, ((float) (targetSize[0])) / ((float) targetSize[1]));

            builder.setPreviewSize(bestSize);

            // The picture size, recording hint and preview size only take effect on this call.
            builder.reconfigure();
        } catch (Exception ex) {
            PublishLog.error("LcCamera", "record error: " + ex.getMessage());
        }

        return;
    }

    /**
     * Shows the newest image as a thumbnail: index 0 of the default bucket is loaded only when it
     * is an ImageMedia with a non-empty path.
     */
    private void loadLatestPhoto() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("p.()V", new Object[]{this});
            return;
        }

        MediaBucket mediaBucket = MediaBucketHelper.getDefaultBucket(activity.getApplicationContext());
        if (mediaBucket == null) {
            return;
        }

        Media media = MediaBucketHelper.queryMedia(activity.getApplicationContext(), mediaBucket, 0);
        if (media instanceof ImageMedia) {
            String path = ((ImageMedia) media).path;
            if (!TextUtils.isEmpty(path)) {
                getUi().loadPhoto(path);
            }
        }
    }


    /**
     * Receives each exported bitmap after its exporter has been released; a null image ends the
     * flow, so no file is written and no preview opens.
     */
    private ImageEditSession.ResultListener exportCallback = new ImageEditSession.ResultListener() {

        @Override
        public void onResult(@Nullable Bitmap newImage) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("a.(Landroid/graphics/Bitmap;)V", new Object[]{this, newImage});
                return;
            }

            PublishLog.debug("UGCPhotoTakePresenter", "mImageExportCallback-> bitmap : " + newImage);

            // The exporter that produced this result is released before this call, so it is
            // freed even when no image comes back.
            if (newImage == null) {
                return;
            }

            // The result goes through bitmapCallback, which calls showPreview.
            if (bitmapCallback != null) {
                bitmapCallback.onBitmapReady(newImage);
            }
        }
    };

    /**
     * Receives a finished bitmap; this presenter's own instance forwards it to showPreview.
     */
    public interface BitmapCallback {
        void onBitmapReady(Bitmap bitmap);
    }

    private BitmapCallback bitmapCallback = new BitmapCallback() {
        @Override
        public void onBitmapReady(Bitmap bitmap) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("a.(Landroid/graphics/Bitmap;)V", new Object[]{this, bitmap});
                return;
            }

            showPreview(bitmap);
        }
    };

    /**
     * Writes the bitmap through ImageFileWriter and returns the path it gives back, which
     * showPreview passes as IMAGE_PATH.
     */
    private String saveBitmap(Bitmap bitmap) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("b.(Landroid/graphics/Bitmap;)Ljava/lang/String;", new Object[]{this, bitmap});
        }

        // The time is a long and hashCode is an int, so they are added as numbers before being
        // turned into text. For example, 1000 + 42 gives "1042", not "100042".
        String filename = String.valueOf(System.currentTimeMillis() + hashCode());
        return ImageFileWriter.saveBitmap(activity.getApplicationContext(), bitmap, filename);
    }

}

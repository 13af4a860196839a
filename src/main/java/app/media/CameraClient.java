/*
 * Drives the camera from a SurfaceView's lifecycle. setSurfaceView registers this client as the
 * holder callback; surface creation opens the camera when the CAMERA permission is granted, and
 * surface destruction stops and releases it. Opening the camera, setting the preview display and
 * starting the preview all run on the camera work thread from the ready callback. Resizing the
 * view is posted to the main thread, since it changes layout. useFrontCamera picks camera id 1 or
 * 0, and both toggleCamera and each taken picture restart the camera by releasing it and opening
 * it again.
 */
package app.media;

import android.content.pm.PackageManager;
import android.graphics.Point;
import android.hardware.Camera;
import android.hardware.Camera.PictureCallback;
import android.hardware.Camera.PreviewCallback;
import android.hardware.Camera.ShutterCallback;
import android.hardware.Camera.Size;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup.LayoutParams;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.AppContextProvider;

public class CameraClient extends CameraSizedBase implements SurfaceHolder.Callback {
    public static transient volatile IpChange $ipChange;

    /**
     * Maps a width and a preview aspect ratio to a height. fitSurface uses the result as the
     * view's height, and setZoomCalculator replaces the default.
     */
    public interface SizeScaler {
        int scale(int value, float ratio);
    }

    private SurfaceView surfaceView;
    /**
     * False by default, so the first open uses camera id 0.
     */
    private boolean useFrontCamera;
    /**
     * Separate from BaseCamera's main handler, so when that handler clears its callbacks, the
     * layout fit posted here is not cancelled.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private PermissionRequester2 settings = new PermissionRequester2();
    /**
     * Default JPEG receiver, which only logs. setPictureCallback replaces it, and takePicture4
     * forwards each picture to it.
     */
    private PictureCallback pictureCallback = new PictureCallback() {
        public static transient volatile IpChange $ipChange;

        public void onPictureTaken(byte[] bytes, Camera camera) {
            if ($ipChange instanceof IpChange) {
                $ipChange.ipc$dispatch("onPictureTaken.([BLandroid/hardware/Camera;)V", new Object[]{this, bytes, camera});
                return;
            }
            PublishLog.error("CameraClient", "onPictureTaken");
        }
    };
    /**
     * The default multiplies and truncates toward zero; for example, 1080 with ratio 1920/1080f
     * gives 1920.
     */
    private SizeScaler zoomCalculator = new SizeScaler() {
        public static transient volatile IpChange $ipChange;

        public int scale(int value, float ratio) {
            if ($ipChange instanceof IpChange) {
                return ((Number) $ipChange.ipc$dispatch("a.(IF)I", new Object[]{this, Integer.valueOf(value), Float.valueOf(ratio)})).intValue();
            }
            return (int) (((float) value) * ratio);
        }
    };

    /**
     * Static accessors let the anonymous callbacks below reach this class's private members.
     */
    public static void releaseCameraFor(CameraClient cameraClient) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("e.(Ltb/cwd;)V", new Object[]{cameraClient});
        } else {
            cameraClient.releaseCamera();
        }
    }

    public static void scheduleFitFor(CameraClient cameraClient) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Ltb/cwd;)V", new Object[]{cameraClient});
        } else {
            cameraClient.scheduleFit();
        }
    }

    public static SurfaceView getSurfaceView(CameraClient cameraClient) {
        if ($ipChange instanceof IpChange) {
            return (SurfaceView) $ipChange.ipc$dispatch("b.(Ltb/cwd;)Landroid/view/SurfaceView;", new Object[]{cameraClient});
        }
        return cameraClient.surfaceView;
    }

    public static void fitSurfaceFor(CameraClient cameraClient) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("c.(Ltb/cwd;)V", new Object[]{cameraClient});
        } else {
            cameraClient.fitSurface();
        }
    }

    public static PictureCallback getPictureCallbackFor(CameraClient cameraClient) {
        if ($ipChange instanceof IpChange) {
            return (PictureCallback) $ipChange.ipc$dispatch("d.(Ltb/cwd;)Landroid/hardware/Camera$PictureCallback;", new Object[]{cameraClient});
        }
        return cameraClient.pictureCallback;
    }

    /**
     * Passes the size point to the superclass and installs a frame callback that only recycles
     * each buffer.
     */
    public CameraClient(Point size) {
        super(size);
        setPreviewCallback(new PreviewCallback() {
            public static transient volatile IpChange $ipChange;

            public void onPreviewFrame(byte[] bytes, Camera camera) {
                if ($ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("onPreviewFrame.([BLandroid/hardware/Camera;)V", new Object[]{this, bytes, camera});
                } else {
                    camera.addCallbackBuffer(bytes);
                }
            }
        });
    }

    public CameraClient() {
        // Uses the screen size, read from the application context, as the size point.
        this(app.core.DisplayUtils5.getScreenSize(AppContextProvider.getContext()));
    }

    /**
     * Must be called before the surface is created; otherwise surfaceCreated never reaches this
     * client and surfaceView stays null for later calls.
     */
    public void setSurfaceView(SurfaceView surfaceView) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Landroid/view/SurfaceView;)V", new Object[]{this, surfaceView});
            return;
        }
        this.surfaceView = surfaceView;
        this.surfaceView.getHolder().addCallback(this);
    }

    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("surfaceCreated.(Landroid/view/SurfaceHolder;)V", new Object[]{this, surfaceHolder});
            return;
        }
        surfaceHolder.setKeepScreenOn(true);
        // Opens only if CAMERA is granted. Otherwise nothing opens here,
        // and startCamera has to be called after the grant.
        if (ActivityCompat.checkSelfPermission(this.surfaceView.getContext(), "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED) {
            startCamera();
        }
    }

    /**
     * Size and format changes are ignored here; the view is resized only by fitSurface after each
     * open.
     */
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("surfaceChanged.(Landroid/view/SurfaceHolder;III)V", new Object[]{this, surfaceHolder, Integer.valueOf(format), Integer.valueOf(width), Integer.valueOf(height)});
        }
    }

    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("surfaceDestroyed.(Landroid/view/SurfaceHolder;)V", new Object[]{this, surfaceHolder});
        } else {
            // Queues the preview stop and then the release on the camera thread, in that order.
            releaseCamera();
        }
    }

    /**
     * Queues an open of camera 1 or 0, depending on useFrontCamera. After a failed open nothing
     * further happens, and the ready callback fires only when isReady returns true.
     */
    public void startCamera() {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("h.()V", new Object[]{this});
        } else {
            open(new CameraReadyCallback() {
                public static transient volatile IpChange $ipChange;

                public void onCameraReady(Camera camera) {
                    if ($ipChange instanceof IpChange) {
                        $ipChange.ipc$dispatch("a.(Landroid/hardware/Camera;)V", new Object[]{this, camera});
                        return;
                    }
                    // This runs on the camera work thread, so startPreviewAsync starts the preview
                    // inline. The fit is posted to the main thread because it touches view layout.
                    try {
                        CameraClient.scheduleFitFor(CameraClient.this);
                        camera.setPreviewDisplay(CameraClient.getSurfaceView(CameraClient.this).getHolder());
                        CameraClient.this.startPreviewAsync();
                    } catch (Throwable e) {
                        // Any failure, such as setPreviewDisplay throwing, is logged with its
                        // stack trace, and the preview is not started.
                        PublishLog.error("CameraClient", String.format("camera init error throwable = %s", new Object[]{Log.getStackTraceString(e)}));
                    }
                }
            }, this.useFrontCamera ? 1 : 0);
        }
    }

    private void scheduleFit() {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("l.()V", new Object[]{this});
        } else {
            this.mainHandler.post(new Runnable() {
                public static transient volatile IpChange $ipChange;

                public void run() {
                    if ($ipChange instanceof IpChange) {
                        $ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    } else {
                        CameraClient.fitSurfaceFor(CameraClient.this);
                    }
                }
            });
        }
    }

    /**
     * Keeps the view's measured width and sets its height to that width times the preview's
     * width/height ratio. For example, a 1920x1080 preview on a 1080-wide view gives 1080 * 1.7778
     * = 1920. Errors, such as a null camera, leave the layout unchanged.
     */
    private void fitSurface() {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("m.()V", new Object[]{this});
            return;
        }
        try {
            Size size = getCamera().getParameters().getPreviewSize();
            LayoutParams layoutParams = this.surfaceView.getLayoutParams();
            layoutParams.width = this.surfaceView.getMeasuredWidth();
            layoutParams.height = this.zoomCalculator.scale(layoutParams.width, ((float) size.width) / ((float) size.height));
            this.surfaceView.setLayoutParams(layoutParams);
        } catch (Throwable e) {
        }
    }

    private void releaseCamera() {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("n.()V", new Object[]{this});
            return;
        }
        // Both steps post to the camera thread in order, so the preview stops before release runs.
        // When called from the work thread, the stop runs inline and the release is posted.
        stopPreviewAsync();
        release();
    }

    public void toggleCamera() {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("i.()V", new Object[]{this});
            return;
        }
        // The flip, the release and the open all go to the same work queue, so the old camera is
        // released before the other id is opened.
        this.useFrontCamera = !this.useFrontCamera;
        releaseCamera();
        startCamera();
    }

    public boolean isFrontCamera() {
        if ($ipChange instanceof IpChange) {
            return ((Boolean) $ipChange.ipc$dispatch("j.()Z", new Object[]{this})).booleanValue();
        }
        return this.useFrontCamera;
    }

    public void setZoomCalculator(SizeScaler sizeScaler) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Ltb/cwd$a;)V", new Object[]{this, sizeScaler});
            return;
        }
        this.zoomCalculator = sizeScaler;
    }

    public void setPictureCallback(PictureCallback pictureCallback) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Landroid/hardware/Camera$PictureCallback;)V", new Object[]{this, pictureCallback});
            return;
        }
        this.pictureCallback = pictureCallback;
    }

    public void takePicture4() {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("k.()V", new Object[]{this});
            return;
        }
        // Requests only a JPEG, since the raw and postview callbacks are null. Exceptions from
        // takePicture, such as one from a null camera, are swallowed, and no callback follows.
        try {
            getCamera().takePicture(new ShutterCallback() {
                public static transient volatile IpChange $ipChange;

                public void onShutter() {
                    if ($ipChange instanceof IpChange) {
                        $ipChange.ipc$dispatch("onShutter.()V", new Object[]{this});
                    } else {
                        PublishLog.error("CameraClient", "onShutter");
                    }
                }
            }, null, null, new PictureCallback() {
                public static transient volatile IpChange $ipChange;

                public void onPictureTaken(byte[] bytes, Camera camera) {
                    if ($ipChange instanceof IpChange) {
                        $ipChange.ipc$dispatch("onPictureTaken.([BLandroid/hardware/Camera;)V", new Object[]{this, bytes, camera});
                        return;
                    }
                    // The preview stops once a picture is taken. After the JPEG is handed on, the
                    // camera is therefore released and opened again to bring the live preview
                    // back.
                    CameraClient.getPictureCallbackFor(CameraClient.this).onPictureTaken(bytes, camera);
                    CameraClient.releaseCameraFor(CameraClient.this);
                    CameraClient.this.startCamera();
                }
            });
        } catch (Throwable e) {
        }
    }

    /**
     * Always throws: no super method can be reached by name here, and the message gives the
     * requested name and its hash code.
     */
    public static Object ipc$super(CameraClient cameraClient, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "tb/cwd"));
    }
}

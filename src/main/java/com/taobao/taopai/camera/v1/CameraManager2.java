/*
 * Caches per-camera characteristics and opens legacy android.hardware.Camera devices off the
 * calling thread. The cache is an array sized once from Camera.getNumberOfCameras(). getDevice
 * fills a slot lazily from CameraInfo and setDevice replaces it; both are synchronized because
 * opener threads also write to the cache. openCamera hands the work to a CameraOpener, which
 * starts a HandlerThread, opens the camera there, upgrades default characteristics with the
 * device's Parameters, and posts onOpened or onError to the caller's Handler. Each method first
 * checks $ipChange and, when it holds an IpChange, forwards the call to ipc$dispatch and skips its
 * own body.
 */
package com.taobao.taopai.camera.v1;

import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;

import com.android.alibaba.ip.runtime.IpChange;

import app.media.LogFacade;

/**
 * Camera manager that manages hardware entities.
 */
public class CameraManager2
{
    public static transient volatile IpChange $ipChange;
    public static final int NO_CAMERA_ID = -1;

    /**
     * One slot per camera id, null until filled. The length is fixed at construction, so an id
     * outside 0..getCameraCount()-1 makes array access throw ArrayIndexOutOfBoundsException.
     */
    private final CameraCharacteristics2[] devices;

    public CameraManager2()
    {
        this.devices = new CameraCharacteristics2[Camera.getNumberOfCameras()];
    }

    public int getCameraCount()
    {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange
                .ipc$dispatch("a.()I", new Object[]{this})).intValue();
        }
        return this.devices.length;
    }

    public synchronized CameraCharacteristics2 getDevice(int cameraId) throws Exception
    {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (CameraCharacteristics2) ipChange.ipc$dispatch("a.(I)Lcom/taobao/taopai/camera/v1/f;", new Object[]{this, new Integer(cameraId)});
        }
        // Only the first call for an id queries CameraInfo. Later calls return the cached object,
        // including one stored by setDevice.
        if (this.devices[cameraId] == null) {
            final Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, cameraInfo);
            this.devices[cameraId] = new CameraCharacteristics2(cameraId, cameraInfo);
        }
        return this.devices[cameraId];
    }

    public synchronized void setDevice(int cameraId, CameraCharacteristics2 device)
    {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(ILcom/taobao/taopai/camera/v1/f;)V", new Object[]{this, new Integer(cameraId), device});
            return;
        }
        // Storing null empties the slot, so the next getDevice for this id queries CameraInfo
        // again.
        this.devices[cameraId] = device;
    }

    public void openCamera(int cameraId, CameraDevice2.DeviceListener callback, Handler handler)
    {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(ILcom/taobao/taopai/camera/v1/h$b;Landroid/os/Handler;)V", new Object[]{this, new Integer(cameraId), callback, handler});
            return;
        }
        // Returns at once. Each call starts its own thread, and the result arrives only through
        // callback on handler.
        new CameraOpener(cameraId, callback, handler).start();
    }

    /**
     * Opens one camera on its own HandlerThread and reports the outcome on the caller's Handler.
     * On success the thread passes to the CameraDevice2; on failure it is quit.
     */
    public class CameraOpener implements Runnable
    {
        public static transient volatile IpChange $ipChange;
        private final int cameraId;
        private final CameraDevice2.DeviceListener callback;
        private final Handler handler;
        private final HandlerThread thread;

        /**
         * Static reader of callback, used by the runnables posted to handler.
         */
        public static CameraDevice2.DeviceListener getCallback(final CameraOpener cameraOpener) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (CameraDevice2.DeviceListener) ipChange
                    .ipc$dispatch("a.(Lcom/taobao/taopai/camera/v1/k$a;)Lcom/taobao/taopai/camera/v1/h$b;", new Object[]{cameraOpener});
            }
            return cameraOpener.callback;
        }

        public CameraOpener(int cameraId, CameraDevice2.DeviceListener callback, Handler handler)
        {
            this.cameraId = cameraId;
            this.callback = callback;
            this.handler = handler;
            this.thread = new HandlerThread("Camera" + cameraId);
        }

        public void start()
        {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("a.()V", new Object[]{this});
                return;
            }
            // The thread must be started before getLooper, which returns null for a thread that is
            // not alive. run then executes on that looper.
            this.thread.start();
            new Handler(this.thread.getLooper()).post(this);
        }

        private void notifyError(final int error, final Exception error2)
        {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("a.(ILjava/lang/Exception;)V", new Object[]{this, new Integer(error), error2});
                return;
            }
            // After a failure no device takes over this thread, so it is quit here. quitSafely
            // still lets messages that are already queued finish.
            this.thread.quitSafely();
            this.handler.post(new Runnable()
            {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run()
                {
                    IpChange ipChange1 = $ipChange;
                    if (ipChange1 instanceof IpChange) {
                        ipChange1.ipc$dispatch("run.()V", new Object[]{this});
                        return;
                    }
                    // The device argument is null because no CameraDevice2 exists on this path.
                    CameraOpener.getCallback(CameraOpener.this).onError(null, error, error2);
                }
            });
        }

        @Override
        public void run()
        {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("run.()V", new Object[]{this});
                return;
            }
            Camera camera = null;
            CameraCharacteristics2 characteristics;
            try {
                // The camera is opened before getDevice is called, so a failure in either step
                // lands in the same catch, which releases any camera that was opened.
                camera = Camera.open(this.cameraId);
                characteristics = CameraManager2.this.getDevice(this.cameraId);
                // Default characteristics are rebuilt from the open camera's Parameters and
                // cached, so later opens of this id skip the getParameters query.
                if (characteristics.isDefault()) {
                    final Camera.Parameters parameters = camera.getParameters();
                    characteristics = new CameraCharacteristics2(characteristics, parameters);
                    CameraManager2.this.setDevice(this.cameraId, characteristics);
                }
            }
            catch (Exception ex) {
                LogFacade.error("CameraManager1", "camera open failed", ex);
                // The camera is released only if open succeeded and a later step threw. Error code
                // 0 is used for every failure here.
                if (camera != null) {
                    camera.release();
                }
                this.notifyError(0, ex);
                return;
            }
            // Guards against Camera.open returning null instead of throwing. It is reported with
            // the same error code 0.
            if (camera == null) {
                LogFacade.error("CameraManager1", "unexpected null value returned by Camera.open(int)");
                this.notifyError(0, new NullPointerException());
                return;
            }
            // Built on the opener thread. The HandlerThread is handed over here rather than quit,
            // so it keeps running.
            final CameraDevice2 session = new CameraDevice2(this.cameraId, camera, characteristics, this.thread, this.callback, this.handler);
            this.handler.post(new Runnable() {
                public static transient volatile IpChange $ipChange;
                @Override
                public void run()
                {
                    IpChange ipChange1 = $ipChange;
                    if (ipChange1 instanceof IpChange) {
                        ipChange1.ipc$dispatch("run.()V", new Object[]{this});
                        return;
                    }
                    // onOpened runs on the caller's handler, not on the camera thread.
                    CameraOpener.getCallback(CameraOpener.this).onOpened(session);
                }
            });
        }
    }
}

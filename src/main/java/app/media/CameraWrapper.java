/*
 * Wraps one legacy android.hardware.Camera for scanning: it opens the camera with retries, sets
 * continuous-picture focus when supported, an NV21 preview at a chosen size and the display
 * rotation, then feeds preview frames to a FrameCallback through one reusable buffer. Open,
 * stop-preview and close can run directly, or be posted to a private HandlerThread by the Async
 * methods so they run in order on that thread. CameraStateListener results (opened, open failed,
 * closed) are always posted to the main looper. The open, close, preview and frame methods
 * synchronize on the instance, and the flags they share are volatile. A caller sets listeners,
 * opens, later stops preview and closes, and finally calls release to close the camera and end the
 * thread.
 */
package app.media;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.orange.OrangeConfig;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CameraWrapper implements Camera.PreviewCallback {
    /**
     * Runtime hook: when this static field holds an IpChange, each method except the constructor
     * passes its arguments to ipc$dispatch and returns that result instead of running its own
     * body. When it is null, the normal code runs.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * 注意：所有对camera的操作最好放到handlerThread里面做，防止一些崩溃
     */
    private Handler mainHandler;

    private Context context;

    /**
     * camera thread
     */
    private HandlerThread cameraThread;
    /**
     * Handler on cameraThread. The Async methods, queueTask and release post their work here, so
     * camera calls run one after another on that single thread.
     */
    public Handler cameraHandler;

    /**
     * Set by openCameraInternal on success, and nulled by closeCamera or by a failed attempt. It
     * is volatile so other threads see the current instance, which may be null.
     */
    public volatile Camera camera;
    // 当前camera是不是 前置
    private volatile boolean frontCamera = false;

    // open retry count, default is 10
    private volatile int openRetryCount = 10;
    // open retry interval
    private volatile int openRetryInterval = 100;

    // 预览重试次数
    public volatile int previewRetryCount = 10;
    // 预览重试间隔
    public volatile int previewRetryInterval = 100;

    // 当前是否已经成功开启
    private volatile boolean opened = false;

    // 当前打开的是否为前置摄像头
    private volatile boolean usedFrontCamera = false;

    // 当前是否已经停止了
    private volatile boolean stopped = false;

    // 帧数据回调监听
    private volatile FrameCallback frameListener;
    /**
     * True once onPreviewFrame has handled a frame since previewBuffer was last allocated;
     * processTask returns early while it is false.
     */
    private boolean bufferFilled = false;

    // 是否继续回调callback buffer
    private volatile boolean keepBuffer = false;

    // 状态回调监听
    private CameraStateListener listener;

    // 相机开启工具
    private CameraOpener opener = new CameraOpener();

    /**
     * Single NV21-sized buffer, handed to the camera by setPreviewCallback and given back after
     * each frame. It is reallocated only when the preview size changes.
     */
    private volatile byte[] previewBuffer;

    /**
     * camera开启状态监听
     */
    public interface CameraStateListener {
        /**
         * 开启失败
         */
        void onOpenFailed();

        /**
         * 已开启
         *
         * @param previewWidth 预览宽，注意角度转换后的
         * @param previewHeight 预览高，注意角度转换后的
         */
        void onOpened(int previewWidth, int previewHeight);

        /**
         * 已关闭
         */
        void onClosed();

    }

    /**
     * 异步处理的task
     */
    public interface PendingTask {
    }

    /**
     * 设置状态改变的回调监听
     *
     * @param listener 监听
     */
    public void setListener(CameraStateListener listener) {

        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ltb/bky$a;)V", new Object[]{this, listener});
            return;
        }

        // Read through getListener when each posted callback runs, not when it is posted, so a
        // listener set just after an open call can still receive that open's result.
        this.listener = listener;
    }

    /**
     * Starts the camera thread at once and reads four retry settings from the remote config
     * namespace scan_camera_sdk. Each is parsed in its own try, so one bad value leaves only that
     * field at its default.
     */
    public CameraWrapper(Context context){
        this.context = context;

        cameraThread = new HandlerThread("CameraWrapperThread");
        cameraThread.start();
        cameraHandler = new Handler(cameraThread.getLooper());

        // Listener callbacks are posted here so they reach the UI thread, whichever thread opened
        // or closed the camera.
        mainHandler = new Handler(Looper.getMainLooper());

        try {
            // Integer.valueOf throws NumberFormatException on a non-numeric string; the catch then
            // keeps the initial value, e.g. 10.
            openRetryCount = Integer.valueOf(OrangeConfig.getInstance().getConfig("scan_camera_sdk", "open_camera_retry_count", "10"));
        } catch (Exception e) {
            //ignore
        }

        try {
            openRetryInterval = Integer.valueOf(OrangeConfig.getInstance().getConfig("scan_camera_sdk", "open_camera_retry_interval", "100"));
        } catch (Exception e) {
            //ignore
        }

        try {
            previewRetryCount = Integer.valueOf(OrangeConfig.getInstance().getConfig("scan_camera_sdk", "preview_retry_count", "10"));
        } catch (Exception e) {
            //ignore
        }

        try {
            previewRetryInterval = Integer.valueOf(OrangeConfig.getInstance().getConfig("scan_camera_sdk", "preview_retry_interval", "100"));
        } catch (Exception e) {
            //ignore
        }
    }

    /**
     * 打开相机实例
     *
     * @param frontCamera 是否打开前置摄像头
     */
    public synchronized void openCamera(boolean frontCamera) {

        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Z)V", new Object[]{this, new Boolean(frontCamera)});
            return;
        }

        // Stores the requested facing. openCameraAsync() without an argument and isFrontCamera
        // read it later.
        this.frontCamera = frontCamera;

        openCameraInternal();

    }

    /**
     * 尝试打开相机
     */
    public synchronized void openCameraInternal() {

        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }

        // Attempt loop: i counts from 0, and after each failed attempt the loop ends once i
        // reaches openRetryCount. So a count of 10 allows 11 attempts (i = 0..10) before
        // notifyOpenFailed, and with all-null results about 11 sleeps of 100 ms. A success breaks
        // out before that check. Because the method is synchronized, it holds the monitor for the
        // whole retry period.
        for (int i = 0; ; i++) {
            try{
                // Already-open guard: a second open, e.g. openCameraAsync while open, returns
                // without touching the current camera or notifying the listener.
                if (opened){
                    Log.e("scan_camera", "openCameraInternal mOpened, return");
                    return;
                }

                // A null result counts as a failed attempt and sleeps before retrying; a thrown
                // error goes to the catch below without sleeping.
                camera = opener.openCamera(frontCamera);
                // 成功时
                if (camera != null) {
                    // 缓存当前是不是用的前置角度
                    usedFrontCamera = frontCamera;

                    // 设置自动聚焦
                    Camera.Parameters params = camera.getParameters();

                    List<String> focusModes = params.getSupportedFocusModes();
                    // Continuous-picture focus is set only when the device lists it; otherwise the
                    // camera keeps its default mode.
                    if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                        params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                    }


                    // The size comes from the camera's supported list (see choosePreviewSize).
                    // NV21 is fixed because setupPreviewBuffer sizes the buffer for its 12 bits
                    // per pixel.
                    Point previewSize = getPreviewSize2(camera);
                    // 设置预览格式和预览尺寸
                    params.setPreviewFormat(ImageFormat.NV21);
                    params.setPreviewSize(previewSize.x, previewSize.y);

                    // Display orientation only rotates the on-screen preview; the byte layout of
                    // callback frames is unchanged.
                    camera.setDisplayOrientation(DeviceRotation.getOffset());
                    Log.e("scan_camera", "orientation:"+DeviceRotation.getOffset());
                    // A rejected parameter set is only logged, so the camera keeps its prior
                    // parameters. Later steps read the size actually in effect from the camera,
                    // not previewSize.
                    try {
                        camera.setParameters(params);
                    } catch (Throwable ex) {
                        Log.e("scan_camera", "setParameters error");
                    }

                    // 预先把副本buffer申请上
                    setupPreviewBuffer(camera);

                    // Order matters: previewBuffer must exist before this call, because
                    // setPreviewCallback queues it with addCallbackBuffer.
                    setPreviewCallback(CameraWrapper.this);

                    // markOpened sets opened, which onPreviewFrame checks, and posts onOpened to
                    // the main thread.
                    markOpened();

                    Log.e("scan_camera", "openCameraInternal open success !!!");
                    break;

                } else {
                    try {
                        Log.e("scan_camera", "openCameraInternal open failed, sleep and try later");
                        // An interrupt ends the sleep early and is only printed; the loop goes on
                        // counting attempts.
                        Thread.sleep(openRetryInterval);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }
            } catch (Throwable e) {
                Log.e("scan_camera", "open camera error");
                // Frees a camera opened in this attempt whose setup then threw, so the next
                // attempt can open the device again. A camera already marked opened is kept.
                if (camera != null && !opened) {
                    try {
                        camera.release();
                    } catch (Throwable ignored) {
                    }
                    camera = null;
                }
            }
            if (i >= openRetryCount) {
                // Reported only once, after the final attempt, and delivered on the main thread.
                notifyOpenFailed();
                break;
            }
        }
    }

    /**
     * 根据预览尺寸，调整一下副本buffer大小，以便于buffer的复用
     * @param camera 打开的实体
     */
    private void setupPreviewBuffer(Camera camera) {

        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/hardware/Camera;)V", new Object[]{this, camera});
            return;
        }

        Camera.Parameters params = camera.getParameters();
        Camera.Size size = params.getPreviewSize();
        // NV21 holds a full-size Y plane plus quarter-size interleaved VU, so 1280x720 needs
        // 1280*720*3/2 = 1,382,400 bytes.
        int byteCount = size.width * size.height * 3 / 2;
        // An equal-sized buffer is reused across reopens. A size change allocates a new one and
        // clears bufferFilled, because the old contents no longer match.
        if (previewBuffer != null && previewBuffer.length == byteCount) {
            return;
        }

        previewBuffer = new byte[byteCount];
        bufferFilled = false;
    }

    /**
     * 标记已经成功开启相机
     */
    private synchronized void markOpened() {

        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("j.()V", new Object[]{this});
            return;
        }

        // Set before posting, so frames that arrive from now on are accepted by onPreviewFrame.
        opened = true;

        // 这里做了下逆序，为了下面处理角度，width高，height宽
        final int height, width;
        // The final locals capture the size on this thread, so the posted task does not query a
        // camera that may be closed by the time it runs.
        Camera.Size size = camera.getParameters().getPreviewSize();
        width = size.width;
        height = size.height;

        // 在主线程回调监听
        mainHandler.post(new SafeTask() {
            @Override
            public void execute() {

                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a.()V", new Object[]{this});
                    return;
                }

                if (getListener(CameraWrapper.this) != null) {
                    // Width and height are passed swapped: a 1280x720 preview yields onOpened(720,
                    // 1280).
                    getListener(CameraWrapper.this).onOpened(height, width);
                }
            }
        });
    }

    /**
     * 通知开启相机失败
     */
    private synchronized void notifyOpenFailed() {

        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("k.()V", new Object[]{this});
            return;
        }

        // Leaves opened false, so the already-open guard does not block a later open call.
        opened = false;

        // 在主线程回调监听
        mainHandler.post(new SafeTask() {

            @Override
            public void execute() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a.()V", new Object[]{this});
                    return;
                }

                if (getListener(CameraWrapper.this) != null) {
                    getListener(CameraWrapper.this).onOpenFailed();
                }
            }
        });
    }

    /**
     * 此方法必须保证在相机开启成功后在调用
     */
    public synchronized void closeCamera() {

        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }

        // 设置已关闭
        opened = false;

        if (camera != null) {
            try {
                // The buffered callback is detached before release. Each step has its own try, so
                // a failure detaching still lets release run.
                camera.setPreviewCallbackWithBuffer(null);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                camera.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Nulled even if release threw, so stopPreview and processTask treat the wrapper as
            // closed.
            camera = null;
        }

        // 在主线程回调监听
        mainHandler.post(new SafeTask() {

            @Override
            public void execute() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a.()V", new Object[]{this});
                    return;
                }

                if (getListener(CameraWrapper.this) != null) {
                    getListener(CameraWrapper.this).onClosed();
                }
            }
        });
    }

    /**
     * 同步执行task
     *
     * @param task task
     */
    private synchronized void processTask(final PendingTask task) {

        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Ltb/bky$b;)V", new Object[]{this, task});
            return;
        }

        // Guard: proceeds only after at least one frame has filled previewBuffer, while a camera
        // opened with front facing is held; any other state returns at once.
        if (!bufferFilled || previewBuffer == null || camera == null || !usedFrontCamera) {
            return;
        }

    }

    /**
     * 添加任务到队列
     *
     * @param task 需要排队执行的任务
     */
    public synchronized void queueTask(final PendingTask task) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ltb/bky$b;)V", new Object[]{this, task});
            return;
        }

        // Posted to the camera thread, so the task runs after any open or close already queued
        // there. dispatchTask then calls the synchronized processTask.
        cameraHandler.post(new SafeTask() {
            @Override
            public void execute() {

                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a.()V", new Object[]{this});
                    return;
                }

                // 异步处理
                dispatchTask(CameraWrapper.this, task);
            }
        });
    }

    /**
     * 停止预览当前打开的 相机
     */
    public synchronized void stopPreview() {

        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c.()V", new Object[]{this});
            return;
        }

        try {
            if (camera == null) {
                return;
            }
            // Detaches the display surface, then stops preview. The camera stays open and opened
            // stays true; closeCamera is still needed to release it.
            camera.setPreviewDisplay(null);
            camera.stopPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setPreviewCallback(Camera.PreviewCallback callback) {

        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/hardware/Camera$PreviewCallback;)V", new Object[]{this, callback});
            return;
        }

        if (camera != null){
            if(callback != null){
                // With the buffered API the camera fills only buffers it has been given and
                // discards frames when none is free, so previewBuffer is queued first. A null
                // callback only detaches.
                camera.addCallbackBuffer(previewBuffer);
            }
            camera.setPreviewCallbackWithBuffer(callback);
        }
    }

    /**
     * 设置帧回调
     *
     * @param keepBuffer 是否由监听持有buffer，为true时回调后不把buffer归还给相机
     * @param frameListener 监听
     */
    public void setFrameListener(boolean keepBuffer, FrameCallback frameListener) {

        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(ZLtb/bld;)V", new Object[]{this, new Boolean(keepBuffer), frameListener});
            return;
        }

        // Both fields are volatile and read on each frame, so a change applies from the next
        // onPreviewFrame. With keepBuffer true, the listener must return the buffer with
        // addCallbackBuffer, or frames stop arriving, since previewBuffer is the only buffer this
        // class queues.
        this.frameListener = frameListener;
        this.keepBuffer = keepBuffer;
    }

    @Override
    public synchronized void onPreviewFrame(byte[] data, Camera camera) {

        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onPreviewFrame.([BLandroid/hardware/Camera;)V", new Object[]{this, data, camera});
            return;
        }

        // Frames arriving before markOpened or after closeCamera are ignored, and their buffer is
        // not given back to the camera.
        if (!opened || previewBuffer == null) {
            return;
        }

        if (data == null || camera == null) {
            return;
        }

        try {
            // When the camera hands back previewBuffer itself, the copy is skipped. Any other
            // array is copied in, so previewBuffer holds the latest frame.
            if (data != previewBuffer && previewBuffer != null) {
                // 复制原始数据
                System.arraycopy(data, 0, previewBuffer, 0, previewBuffer.length);
            }
            bufferFilled = true;

            // Without a listener the buffer goes straight back to the camera, so preview keeps
            // flowing.
            if (frameListener == null) {
                // 没有回调监听
                camera.addCallbackBuffer(data);
            } else {
                // 帧数据回调
                frameListener.onFrame(data, camera, usedFrontCamera);

                if (!keepBuffer) {
                    camera.addCallbackBuffer(data);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 异步打开相机，然后监听成功
     */
    public void openCameraAsync(){

        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d.()V", new Object[]{this});
            return;
        }

        // Reuses the facing from the last openCamera call (false if none). Retries block the
        // camera thread, so later posted work waits for them.
        cameraHandler.post(new SafeTask() {
            @Override
            public void execute() {

                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a.()V", new Object[]{this});
                    return;
                }

                // 异步处理
                openCameraInternal();
            }
        });
    }

    /**
     * 异步打开相机，然后监听成功
     */
    public void openCameraAsync(final boolean frontCamera){

        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Z)V", new Object[]{this, new Boolean(frontCamera)});
            return;
        }

        // The flag is captured as final and stored by openCamera on the camera thread, so an
        // earlier queued call with another facing runs first.
        cameraHandler.post(new SafeTask() {
            @Override
            public void execute() {

                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a.()V", new Object[]{this});
                    return;
                }

                // 异步处理
                openCamera(frontCamera);
            }
        });
    }

    /**
     * 异步停止预览
     */
    public void stopPreviewAsync() {

        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e.()V", new Object[]{this});
            return;
        }

        // Queued behind any pending open, so it stops the camera that open produced.
        cameraHandler.post(new SafeTask() {
            @Override
            public void execute() {

                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a.()V", new Object[]{this});
                    return;
                }

                stopPreview();
            }
        });

    }

    /**
     * Posts closeCamera to the camera thread; the onClosed callback then reaches the main thread
     * by a second post.
     */
    public void closeCameraAsync() {

        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f.()V", new Object[]{this});
            return;
        }

        cameraHandler.post(new SafeTask() {
            @Override
            public void execute() {

                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a.()V", new Object[]{this});
                    return;
                }

                closeCamera();
            }
        });
    }

    /**
     * Returns the requested facing, which is stored even if that open later failed. Frames report
     * usedFrontCamera instead.
     */
    public boolean isFrontCamera() {

        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("g.()Z", new Object[]{this});
        }

        return frontCamera;
    }

    private Point getPreviewSize2(Camera camera){

        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Point) ipChange.ipc$dispatch("b.(Landroid/hardware/Camera;)Landroid/graphics/Point;", new Object[]{this, camera});
        }

        Camera.Parameters parameters = camera.getParameters();
        // Reads parameters fresh from the open camera and delegates the choice to
        // choosePreviewSize.
        return choosePreviewSize(parameters);
    }

    /**
     * Picks the narrowest supported size at least 1280 wide and at most 720 tall. For
     * example, from 640x480, 1280x720 and 1920x1080 it returns 1280x720. With no parameters, no
     * sizes, or no size that wide, it returns 1280x720.
     */
    private static Point choosePreviewSize(Camera.Parameters params) {

        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Point) ipChange.ipc$dispatch("a.(Landroid/hardware/Camera$Parameters;)Landroid/graphics/Point;", new Object[]{params});
        }

        if (params == null) {
            return new Point(1280, 720);
        }
        List<Camera.Size> supportedPreviewSizes = params.getSupportedPreviewSizes();
        if (supportedPreviewSizes == null || supportedPreviewSizes.isEmpty()) {
            return new Point(1280, 720);
        }
        // Sorts the supported list by width, ascending. Collections.sort is stable, so the
        // device's listed order decides among equal widths.
        Collections.sort(supportedPreviewSizes, new Comparator<Object>() {

            @Override
            public int compare(Object o1, Object o2) {
                IpChange ipChange = $ipChange;
                if(ipChange!=null&&ipChange instanceof IpChange){
                    return ((Number)ipChange.ipc$dispatch("compare.(Ljava/lang/Object;Ljava/lang/Object;)I", new Object[]{this, o1, o2})).intValue();
                }
                return compareSizes((Camera.Size)o1, (Camera.Size)o2);
            }

            public int compareSizes(Camera.Size s1, Camera.Size s2) {

                IpChange ipChange = $ipChange;
                if(ipChange!=null&&ipChange instanceof IpChange){
                    return ((Number)ipChange.ipc$dispatch("a.(Landroid/hardware/Camera$Size;Landroid/hardware/Camera$Size;)I", new Object[]{this, s1, s2})).intValue();
                }
                // Only widths are compared: the sign of the difference orders them, and heights
                // never break ties.
                return s1.width - s2.width;
            }
        });
        int prefWidth = 1280;
        int prefHeight = 720;
        for (Camera.Size size : supportedPreviewSizes) {
            // The first match after sorting wins. E.g. with 1280x960, 1440x720 and 1920x1080,
            // 1280x960 fails the height limit and 1440x720 is returned.
            if (size.width >= 1280 && size.height <= 720) {
                prefWidth = size.width;
                prefHeight = size.height;
                break;
            }
        }
        return new Point(prefWidth, prefHeight);
    }

    public void release(){

        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("h.()V", new Object[]{this});
            return;
        }

        // Close is posted first, so it sits ahead of the quit in the camera thread's queue.
        cameraHandler.post(new SafeTask() {
            @Override
            public void execute() {

                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a.()V", new Object[]{this});
                    return;
                }

                closeCamera();
            }
        });

        if (cameraThread == null) {
            return;
        }

        // quitSafely (API 18+) still delivers messages already due, including the close above.
        // Older versions instead get a quit posted behind the close, for the same ordering.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            cameraThread.quitSafely();
        } else {
            cameraHandler.post(new SafeTask() {
                @Override
                public void execute() {

                    IpChange ipChange = $ipChange;
                    if (ipChange != null && ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("a.()V", new Object[]{this});
                        return;
                    }

                    getCameraThread(CameraWrapper.this).quit();
                }
            });
        }
    }

    public Camera getCamera() {

        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Camera) ipChange.ipc$dispatch("i.()Landroid/hardware/Camera;", new Object[]{this});
        }

        // Returns null before an open succeeds and after close.
        return camera;
    }

    public static CameraStateListener getListener(CameraWrapper wrapper) {

        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (CameraStateListener) ipChange.ipc$dispatch("a.(Ltb/bky;)Ltb/bky$a;", new Object[]{wrapper});
        }

        // getListener, dispatchTask and getCameraThread are the static accessors the posted tasks
        // use to reach the listener, run a task and reach the thread.
        return wrapper.listener;
    }

    public static void dispatchTask(CameraWrapper wrapper, PendingTask task) {

        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ltb/bky;Ltb/bky$b;)V", new Object[]{wrapper, task});
            return;
        }

        wrapper.processTask(task);
    }

    public static HandlerThread getCameraThread(CameraWrapper wrapper) {

        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (HandlerThread) ipChange.ipc$dispatch("b.(Ltb/bky;)Landroid/os/HandlerThread;", new Object[]{wrapper});
        }

        return wrapper.cameraThread;
    }
}

/*
 * Shows the live camera preview through a render pipeline and passes raw frames on to listeners.
 * The constructor wires cameraSource as the pipeline source and renderView as its target, and
 * hands the camera to a CameraPreviewThread; the state callbacks registered on that thread update
 * cameraReady and the preview size under this object's monitor. Preview starts only once the
 * camera has opened: start() asks for an open, and tryPreview() is gated on cameraReady, which
 * onOpened sets before calling tryPreview again. release() drops the listeners, and
 * addFrameListener recreates the list if needed.
 */
package app.media;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.taobao.android.kaleido.GPiplineManager;
import com.taobao.android.kaleido.GRenderContext;
import com.taobao.android.kaleido.GRenderSourceCamera;
import com.taobao.android.kaleido.GRenderView;

import java.util.ArrayList;

public class CameraPreviewManager implements GRenderSourceCamera.BufferCallback, PreviewController {
    private final Context      context;
    private GPiplineManager pipeline;
    private GRenderView renderView;
    private GRenderSourceCamera cameraSource;
    private CameraPreviewThread cameraThread;
    private GRenderContext renderContext;

    private FrameLayout container;
    private ArrayList<FrameCallback> frameListeners = new ArrayList<FrameCallback>();

    /**
     * Written by the camera thread's onOpened and read by the frame callback, hence volatile.
     */
    private volatile int previewWidth;
    private volatile int previewHeight;

    /**
     * Gate for tryPreview; true only between a successful open and a close or failure.
     */
    private volatile boolean cameraReady = false;
    private CameraWrapper.CameraStateListener stateListener;
    private boolean opening;

    public CameraPreviewManager(Context context) {
        this.context = context;
        pipeline = new GPiplineManager();
        renderContext = pipeline.getRenderContext();
        cameraSource = new GRenderSourceCamera(context, renderContext);
        renderView = new GRenderView(context, renderContext);
        renderView.setFillMode(2);
        // Stays 0 when the display rotation can't be read; the thread uses it for frame
        // orientation.
        int rotation = 0;
        try {
            WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
            rotation = wm.getDefaultDisplay().getRotation();
        } catch (Exception e) {
            e.printStackTrace();
        }
        pipeline.setSource(cameraSource);
        pipeline.setTarget(renderView);

        cameraThread = new CameraPreviewThread(context, cameraSource);
        cameraThread.setRotation(rotation);
        cameraThread.setListener(new CameraWrapper.CameraStateListener() {
            @Override public void onOpened(int height, int width) {
                synchronized (CameraPreviewManager.this) {
                    Log.e("scan_camera", "GRenderPreview onCameraOpened");
                    // Sets ready state before tryPreview so a start() that arrived before the open
                    // now gets its preview.
                    opening = false;
                    cameraReady = true;
                    previewWidth = width;
                    previewHeight = height;
                    if (stateListener != null) {
                        stateListener.onOpened(height, width);
                    }
                    tryPreview();
                }
            }

            @Override public void onOpenFailed() {
                synchronized (CameraPreviewManager.this) {
                    Log.e("scan_camera", "GRenderPreview onCameraOpenFailed");
                    cameraReady = false;
                    if (stateListener != null) {
                        stateListener.onOpenFailed();
                    }
                }
            }

            @Override public void onClosed() {
                synchronized (CameraPreviewManager.this) {
                    Log.e("scan_camera", "GRenderPreview onCameraReleased");
                    opening = false;
                    cameraReady = false;
                    if (stateListener != null) {
                        stateListener.onClosed();
                    }
                }
            }
        });
        cameraThread.setFrameListener(true, new FrameCallback() {
            @Override public void onFrame(byte[] data, Camera cam, boolean isMirror) {
                Log.e("scan_camera", "GRenderPreview onFrame");
                // Only NV21 frames matching the preview size are pushed to the renderer
                if (previewWidth > 0 && previewWidth > 0 && previewWidth * previewHeight * 3 / 2 == data.length) {
                    Log.e("scan_camera", "GRenderPreview onFrame pushFrame");
                    // The second argument is the thread's orientation mode, computed when the
                    // camera was opened.
                    cameraSource.pushFrame(data, cameraThread.notifyOpenFailed(),
                            previewWidth,
                            previewHeight, new GRenderSourceCamera.BufferCallback() {});
                } else {
                    cam.addCallbackBuffer(data);
                }

                // Listeners see every frame, whether or not it was pushed to the renderer; the
                // null check covers frames arriving after release().
                if (frameListeners != null && frameListeners.size() > 0) {
                    for (FrameCallback listener : frameListeners) {
                        listener.onFrame(data, cam, isMirror);
                    }
                }
            }
        });
    }

    @Override
    public void start() {
        cameraThread.openCameraAsync();
        // Starts the preview at once only if the camera is already ready; otherwise onOpened calls
        // tryPreview.
        tryPreview();
    }

    private void tryPreview() {
        if (!cameraReady) {
            Log.e("scan_camera", "tryPreview , mCamReady not ready, return");
            return;
        }
        Log.e("scan_camera", "tryPreview , mCamReady ready, mCameraThread startPreview");
        cameraThread.startPreview(renderContext);
    }

    @Override
    public void stop() {
        cameraThread.closeCameraAsync();
        cameraThread.stopPreviewAsync();
    }

    @Override
    public void release() {
        cameraThread.release();
        frameListeners.clear();
        // Set to null after clearing; addFrameListener rebuilds the list, so listeners can be
        // added again after release.
        frameListeners = null;
        stateListener = null;
    }

    @Override public void refresh() {
        cameraThread.openCameraAsync();
    }

    @Override public void setMirror(boolean val) {
        // Passes the flag to the thread's openCameraAsync(boolean), which also recomputes
        // orientation.
        cameraThread.openCameraAsync(val);
    }

    @Override
    public void attachTo(FrameLayout layout) {
        this.container = layout;
        // Detaches the view from any earlier parent first, since a view can have only one parent.
        if (renderView.getParent() != null) {
            ((ViewGroup)renderView.getParent()).removeView(renderView);
        }
        container.addView(renderView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void resume() {
        // Does nothing until the camera reports opened.
        tryPreview();
    }

    @Override
    public void addFrameListener(FrameCallback listener) {
        if (frameListeners == null) {
            frameListeners = new ArrayList<FrameCallback>();
        }
        frameListeners.add(listener);
    }

    @Override
    public void setPreviewListener(CameraWrapper.PendingTask task) {
        // The task is queued on the camera thread rather than run here.
        cameraThread.queueTask(task);
    }

    @Override
    public Camera getCamera() {
        return cameraThread.getCamera();
    }

    @Override
    public boolean isCameraReady() {
        return cameraReady;
    }
}

/*
 * Turns camera preview frames into fixed-size RGBA images and pushes each one to the page's
 * worker. onFrame posts work to a private HandlerThread. The first frame there builds either the
 * RenderScript pipeline (renderMode 1) or the OpenGL pipeline, and later frames are converted from
 * YUV, scaled, mirrored or rotated, center-cropped into frameBuffer and sent through sendToWorker.
 * The busy flag lets only one frame be in flight: it is set when processing starts and cleared
 * when the worker answers or the work fails. release must be called to tear the pipeline down on
 * that same thread and stop it.
 */
package com.alibaba.triver.embed.camera.egl;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicResize;
import android.renderscript.ScriptIntrinsicYuvToRGB;
import android.renderscript.Type;
import android.util.Log;

import com.alibaba.ariver.engine.api.EngineUtils;
import com.alibaba.ariver.engine.api.Render;
import com.alibaba.ariver.engine.api.Worker;
import com.alibaba.ariver.engine.api.bridge.SendToWorkerCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.embedview.IEmbedCallback;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.embed.camera.EmbedUniversalCameraView;
import com.alibaba.triver.embed.camera.base.CameraFrameBase;
import com.alibaba.triver.embed.camera.base.FrameSize;
import com.android.alibaba.ip.runtime.IpChange;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import app.media.Rotator;

/**
 * Implements CameraFrameBase.FrameCallback, so frames arrive through onFrame; initialization,
 * processing and release are all posted to processHandler and run one after another on its single
 * thread.
 */
public class CameraFrameProcessor implements CameraFrameBase.FrameCallback {

    /**
     * When this hook holds an IpChange, each method hands its call to ipc$dispatch with a
     * signature string and its arguments and returns without running its own body; otherwise the
     * body runs as written.
     */
    public static transient volatile IpChange $ipChange;
    
    /**
     * Value placed under "func" in every frame payload built by this class.
     */
    public static final String EVENT_ON_CAMERA_FRAME = "nbcomponent.camera.cameraFrame";

    private Context context;
    private Handler processHandler;
    private HandlerThread processThread;
    private BridgeCallback bridgeCallback;
    private String element;
    private String sourceId;
    private String pageUrl;
    /**
     * A value of 1 selects the RenderScript pipeline in useRenderScript, and any other value
     * selects OpenGL; volatile because the processing thread reads it.
     */
    private volatile int renderMode;
    private EmbedUniversalCameraView cameraView;
    /**
     * Set by the constructor; initRenderScript overwrites them with the first camera frame's
     * dimensions, while the OpenGL path takes sizes from each frame's arguments.
     */
    private int width;
    private int height;
    private boolean pending = false;
    /**
     * RGBA crop target holding 4 bytes per pixel of currentFrameSize; cropCenter fills it and
     * processFrameWithRenderScript copies it into frameBuffer.
     */
    public byte[] cutBuffer = null;
    /**
     * Ratio of camera frame to output size, computed in initOpenGL; applyFlipAndScale rejects
     * values below 1, and readPixels uses it to place the read window.
     */
    public float zoomScale = 1.0f ;

    /**
     * Direct buffer sent to the worker as "data". It is reused for every frame, and busy keeps a
     * new frame from being started until the previous send is answered or fails.
     */
    public ByteBuffer frameBuffer;
    /**
     * Output size chosen at init from cameraView.getFrameSizeMode(); the payload reports its
     * getWidth() and getHeight() as "width" and "height".
     */
    public FrameSize currentFrameSize;
    /**
     * Fixed output sizes; any frame-size mode other than the medium and large constants falls back
     * to this default.
     */
    private static FrameSize defaultFrameSize = new FrameSize(288, 352);
    private static FrameSize mediumFrameSize = new FrameSize(480, 640);
    private static FrameSize largeFrameSize = new FrameSize(720, 1280);

    private byte[] rotatedBytes;// 旋转后的数据
    //renderscript
    private RenderScript renderScript;
    private ScriptIntrinsicYuvToRGB yuvConverter;
    private ScriptIntrinsicResize resizer;
    private Allocation yuvAllocation;
    private Allocation rgbAllocation;
    /**
     * Receives the bicubic-resized RGBA image at the scaled size described by scaledType.
     */
    private Allocation scaledAllocation;
    /**
     * Rotation target built from a bitmap whose width is the scaled height and whose height is the
     * scaled width, so its axes are exchanged relative to scaledAllocation.
     */
    private Allocation bitmapAllocation;
    public Rotator rotator;

    private Type.Builder rgbTypeBuilder;
    private Type.Builder yuvTypeBuilder;
    /**
     * X and Y are the scaled width and height; processFrameWithRenderScript passes them to
     * cropCenter as Y then X to match the exchanged axes of the rotated image.
     */
    private Type scaledType;
    //opengl
    private static EglHelper glRenderer = null;
    /**
     * Direct buffers for the two YUV planes, sized in initOpenGL from the first frame's dimensions
     * and refilled by uploadYuvFrame for each frame.
     */
    private ByteBuffer yPlane;
    private ByteBuffer uvPlane;
    //锁定参数
    private volatile boolean initializing;
    private volatile boolean ready;
    /**
     * Set when a frame's processing begins; cleared by responseCallback, by the catch blocks, or
     * by sendToWorker when no worker is found.
     */
    private volatile boolean busy;

    /**
     * callbackId is stored as pageUrl and sent as "NBPageUrl". The processing thread starts here,
     * so each instance needs a later release call to stop it.
     */
    public CameraFrameProcessor(EmbedUniversalCameraView cameraView, String callbackId, String sourceId, String element,
                                BridgeCallback bridgeCallback, Context context, int width, int height, int renderMode) {
        this.context = context;
        this.processThread = new HandlerThread("ProcessCameraFrameThread");
        this.processThread.start();
        this.processHandler = new Handler(processThread.getLooper());
        this.width = width;
        this.height = height;
        this.bridgeCallback = bridgeCallback;
        this.element = element;
        this.sourceId = sourceId;
        this.pageUrl = callbackId;
        this.cameraView = cameraView;
        this.renderMode = renderMode;
    }

    public void release(){
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        // Pending frame tasks are removed first, so teardown runs right after any task already
        // executing, on the thread that created the pipeline objects.
        if (processHandler != null) {
            processHandler.removeCallbacksAndMessages(null);
            processHandler.post(new Runnable() {
                public static transient volatile IpChange $ipChange;

                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("run.()V", new Object[]{this});
                        return;
                    }
                    try {
                        // The pipeline to tear down is chosen from the current renderMode, the
                        // same test onFrame uses to pick which one to build.
                        if (useRenderScript()){
                            releaseRenderScript();
                        } else {
                            releaseOpenGL();
                        }
                        if (processThread != null) {
                            // quitSafely, available from API 18, still handles messages already
                            // due; older releases use quit, which stops without handling the
                            // remaining messages.
                            if (Build.VERSION.SDK_INT >= 18) {
                                processThread.quitSafely();
                            } else {
                                processThread.quit();
                            }
                            processThread = null;
                        }
                    } catch (Exception e) {
                        RVLogger.e("CameraFrameListener","release exception:", e);
                    }
                }
            });
        }
    }

    public void releaseOpenGL() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }
        // Drops the frame buffer, then clears the static YuvRenderer state and releases the shared
        // glRenderer if one exists.
        if (this.frameBuffer!=null) {
            this.frameBuffer.clear();
            this.frameBuffer = null;
        }
        YuvRenderer.release();
        if (glRenderer != null) {
            glRenderer.release();
        }
    }

    public void releaseRenderScript() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c.()V", new Object[]{this});
            return;
        }
        // Each RenderScript object and allocation is destroyed and nulled, so a repeated call
        // skips what is already gone.
        if (renderScript != null) {
            renderScript.destroy();
            renderScript = null;
        }
        if (yuvConverter != null) {
            yuvConverter.destroy();
            yuvConverter = null;
        }
        if (resizer != null) {
            resizer.destroy();
            resizer = null;
        }
        if (rotator != null) {
            rotator.destroy();
            rotator = null;
        }

        if (bitmapAllocation != null) {
            bitmapAllocation.destroy();
            bitmapAllocation = null;
        }
        if (scaledAllocation != null) {
            scaledAllocation.destroy();
            scaledAllocation = null;
        }
        if (yuvAllocation != null) {
            yuvAllocation.destroy();
            yuvAllocation = null;
        }
        if (rgbAllocation != null) {
            rgbAllocation.destroy();
            rgbAllocation = null;
        }
        if (this.frameBuffer!=null) {
            this.frameBuffer.clear();
            this.frameBuffer = null;
        }
        // The working byte arrays and the view reference are dropped as well.
        this.rotatedBytes = null;
        this.cameraView = null;
        this.cutBuffer = null;
    }

    private void initOpenGL(int width, int height, boolean sendFront) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(IIZ)V", new Object[]{this, new Integer(width), new Integer(height), new Boolean(sendFront)});
            return;
        }
        try {
            RVLogger.d("CameraFrameListener", "initOpenGL in");
            // initializing makes onFrame skip frames while setup runs. Both exit paths clear it,
            // and only success sets ready, so after a failure the next frame runs this
            // initialization again.
            initializing = true;
            glRenderer = new EglHelper();
            // Height is passed before width; readPixels likewise builds its x coordinate from
            // height-axis offsets and its y coordinate from width-axis offsets.
            glRenderer.init(height, width);
            ProjectUtils.setResources(context.getResources());
            ProjectUtils.init();
            // Sized for the layout uploadYuvFrame copies: width*height bytes for the first plane,
            // then half that for the second; a 1280x720 frame gives 921600 and 460800 bytes.
            yPlane = ByteBuffer.allocateDirect(height * width);
            uvPlane = ByteBuffer.allocateDirect(height * width / 2);
            YuvRenderer.initLocations();
            YuvRenderer.bindTextures();
            YuvRenderer.setupVertexBuffers(sendFront);
            if (cameraView.getFrameSizeMode() == EmbedUniversalCameraView.mediumFrameSize) {
                currentFrameSize = mediumFrameSize;
            } else if (cameraView.getFrameSizeMode() == EmbedUniversalCameraView.largeFrameSize) {
                currentFrameSize = largeFrameSize;
            } else {
                currentFrameSize = defaultFrameSize;
            }

            // Takes the smaller of the two axis ratios. For a 1280x720 frame and a size whose
            // getHeight() is 352 and getWidth() is 288: 1280/352 ≈ 3.64 and 720/288 = 2.5, so
            // zoomScale becomes 2.5.
            float scaleRate = 1.0f;
            if ((float) width / currentFrameSize.getHeight() <= (float) height / currentFrameSize.getWidth()) {
                scaleRate = (float) width / currentFrameSize.getHeight();
            } else {
                scaleRate = (float) height / currentFrameSize.getWidth();
            }
            zoomScale = scaleRate;

            // 4 bytes per output pixel, the amount readPixels reads for a currentFrameSize window.
            frameBuffer = ByteBuffer.allocateDirect((currentFrameSize.getHeight()) * (currentFrameSize.getWidth()) * 4);
            ready = true;
            initializing = false;
        } catch (Exception e) {
            RVLogger.e("CameraFrameListener", "initOpenGL exception:", e);
            ready = false;
            initializing = false;
        }
    }

    private void initRenderScript(int width, int height) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(II)V", new Object[]{this, new Integer(width), new Integer(height)});
            return;
        }
        try {
            RVLogger.d("CameraFrameListener", "initRenderScript " + width + " " + height);
            initializing = true;
            // The camera frame's dimensions replace the constructor values and size rgbAllocation
            // and rotatedBytes.
            this.width = width;
            this.height = height;
            renderScript = RenderScript.create(context);
            yuvConverter = ScriptIntrinsicYuvToRGB.create(renderScript, Element.RGBA_8888(renderScript));
            resizer = ScriptIntrinsicResize.create(renderScript);
            // Sized at 4 bytes per camera-frame pixel; rotateAllocation copies the scaled, rotated
            // image into it.
            rotatedBytes = new byte[width * height * 4];
            // rgbAllocation has the camera frame's dimensions and receives the YUV-to-RGBA output
            // for each frame.
            rgbTypeBuilder = new Type.Builder(renderScript, Element.RGBA_8888(renderScript)).setX(width).setY(height);
            rgbAllocation = Allocation.createTyped(renderScript, rgbTypeBuilder.create(), Allocation.USAGE_SCRIPT);
            if (cameraView.getFrameSizeMode() == EmbedUniversalCameraView.mediumFrameSize) {
                currentFrameSize = mediumFrameSize;
                cutBuffer = new byte[4 * mediumFrameSize.getWidth() * mediumFrameSize.getHeight()];
            } else if (cameraView.getFrameSizeMode() == EmbedUniversalCameraView.largeFrameSize) {
                currentFrameSize = largeFrameSize;
                cutBuffer = new byte[4 * largeFrameSize.getWidth() * largeFrameSize.getHeight()];
            } else {
                currentFrameSize = defaultFrameSize;
                cutBuffer = new byte[4 * defaultFrameSize.getWidth() * defaultFrameSize.getHeight()];
            }

            //如果 屏幕宽/默认宽 <= 屏幕高/默认高 ，以宽为缩放基础
            float scaleRate;
            // Uses the same smaller-ratio rule as initOpenGL, but only locally: zoomScale is left
            // unchanged on this path.
            if ((float)width/currentFrameSize.getHeight() <= (float)height/currentFrameSize.getWidth()) {
                scaleRate = (float)width/currentFrameSize.getHeight();
            } else {
                scaleRate = (float)height/currentFrameSize.getWidth();
            }
            RVLogger.d("CameraFrameListener","scale rate:"+scaleRate);
            // The int casts truncate. For example, 1280/2.5 = 512 and 720/2.5 = 288. A zero width
            // makes scaleRate 0, and height/0 becomes infinite, which the cast turns into
            // Integer.MAX_VALUE.
            Integer scaledWidth = (int)(width/scaleRate);
            Integer scaledHeight = (int)(height/scaleRate);
            scaledType = Type.createXY(renderScript, rgbAllocation.getElement(), scaledWidth, scaledHeight);
            scaledAllocation = Allocation.createTyped(renderScript, scaledType);
            RVLogger.e("CameraFrameListener","scale : "+scaledWidth + " " + scaledHeight);
            initRotator(scaledWidth, scaledHeight);
            // Matches cutBuffer's length, so the put in processFrameWithRenderScript fills it
            // exactly.
            frameBuffer = ByteBuffer.allocateDirect(cutBuffer.length);
            ready = true;
            initializing = false;
        } catch (Exception e) {
            RVLogger.e("CameraFrameListener", "initRenderScript exception:", e);
            ready = false;
            initializing = false;
        }
    }

    private void initRotator(Integer scaledWidth, Integer scaledHeight) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/Integer;Ljava/lang/Integer;)V", new Object[]{this, scaledWidth, scaledHeight});
            return;
        }
        rotator = new Rotator(renderScript);
        // Dimensions above 100000 are logged and replaced with fixed sizes, both for the rotator
        // here and for the bitmap below.
        if (scaledWidth > 100000) {
            RVLogger.e("CameraFrameListener","Width abnormal:" + scaledWidth);
            rotator.setWidth(512);
        } else {
            rotator.setWidth(scaledWidth);
        }

        if (scaledHeight > 100000) {
            RVLogger.e("CameraFrameListener","Height abnormal:" + scaledHeight);
            rotator.setHeight(288);
        } else {
            rotator.setHeight(scaledHeight);
        }

        RVLogger.e("CameraFrameListener","size:"+scaledWidth+" "+scaledHeight);

        // The bitmap's width is the scaled height and its height the scaled width, giving
        // bitmapAllocation the exchanged axes that cropCenter expects.
        Bitmap bitmap = Bitmap.createBitmap(scaledHeight > 100000 ? 288 : scaledHeight, scaledWidth > 100000 ? 512 : scaledWidth, Bitmap.Config.ARGB_8888);
        bitmapAllocation = Allocation.createFromBitmap(renderScript, bitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
        bitmap.recycle();
    }

    private void cropCenter(byte[] bytes, int origWidth, int origHeight, byte[] cutBytes, int cutWidth, int cutHeight) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.([BII[BII)V", new Object[]{this, bytes, new Integer(origWidth), new Integer(origHeight), cutBytes, new Integer(cutWidth), new Integer(cutHeight)});
            return;
        }
        //剪切中心点, 每个像素4个字节，故都要偏移4倍
        int diffX = origWidth - cutWidth;
        int diffY = origHeight - cutHeight;
        // When the source is no larger than the crop on either axis, origWidth*origHeight*4 bytes
        // are copied unchanged, so cutBytes must be at least that long.
        if (diffY <= 0 && diffX <= 0) {
            System.arraycopy(bytes, 0, cutBytes, 0, origWidth * origHeight * 4);
            return;
        }
        // Both branches give diffX/2, so an odd horizontal surplus leaves its extra column on the
        // right.
        int startX = diffX % 2 == 0 ? diffX / 2 : diffX / 2;
        int startY, endMargin;
        // An odd vertical surplus trims the extra row at the bottom. For example, 500 rows cut to
        // 351 gives diffY 149, startY 74 and endMargin 75, so rows 74 through 424 are copied,
        // which is exactly 351 rows.
        if (diffY % 2 == 0) {
            endMargin = diffY / 2;
            startY = endMargin;
        } else {
            startY = diffY / 2;
            endMargin = startY + 1;
        }

        int outIndex = 0;
        int endY = origHeight - endMargin;
        // Each row copies cutWidth*4 bytes, starting startX pixels into source row i and packed
        // back to back in cutBytes.
        for (int i=startY; i < endY; i++){
            int inOffset = cutWidth*4;
            System.arraycopy(bytes, (i*origWidth + startX)*4, cutBytes, outIndex, inOffset);
            outIndex += inOffset;
        }
    }

    private void rotateAllocation(Allocation input, boolean sendFront) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/renderscript/Allocation;Z)V", new Object[]{this, input, new Boolean(sendFront)});
            return;
        }
        
        long timeStart = System.currentTimeMillis();
        // The scaled image is the rotator's source. rotateFront or rotateBack, chosen by
        // sendFront, writes into bitmapAllocation, which is then copied into rotatedBytes for
        // cropping.
        rotator.setSource(input);
        if (sendFront){
            rotator.rotateFront(bitmapAllocation, bitmapAllocation);
        } else {
            rotator.rotateBack(bitmapAllocation, bitmapAllocation);
        }
        bitmapAllocation.copyTo(rotatedBytes);
        long timeEnd = System.currentTimeMillis();
        RVLogger.d("CameraFrameListener","2.rotate cost " + (timeEnd - timeStart));
    }

    private void uploadYuvFrame(byte[] data, int width, int height) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.([BII)V", new Object[]{this, data, new Integer(width), new Integer(height)});
            return;
        }
        // put advances each buffer's position, so position(0) rewinds it before the GL upload
        // reads it. Without the rewind, the next frame's put would start at the end and overflow.
        yPlane.order(ByteOrder.nativeOrder());
        yPlane.put(data, 0, width * height);
        yPlane.position(0);
        uvPlane.order(ByteOrder.nativeOrder());
        uvPlane.put(data, width * height, width * height / 2);
        uvPlane.position(0);
    }

    private void applyFlipAndScale(boolean sendFront) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Z)V", new Object[]{this, new Boolean(sendFront)});
            return;
        }
        // A front-camera frame gets a negative x scale, which mirrors it horizontally.
        float flipX = sendFront ? -1 : 1;

        // Written as a negated test, so a NaN zoomScale throws just like a value below 1;
        // processFrameWithOpenGL catches the exception and clears busy.
        if (!(this.zoomScale >= 1.0f)) {
            throw new IllegalStateException("Scale bigger is not support");
        }
        //scale
        YuvRenderer.resetMatrix();
        // Dividing by zoomScale shrinks the drawn image by that factor, so the output-sized window
        // readPixels takes stays inside it.
        YuvRenderer.scaleMatrix(flipX / this.zoomScale, 1 / this.zoomScale, 1);
    }

    private void readPixels(int width, int height) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(II)V", new Object[]{this, new Integer(width), new Integer(height)});
            return;
        }
        // clear resets the position, so the pixels read are written from the start of frameBuffer.
        frameBuffer.clear();
        // offsetX and offsetY center the shrunken image in the frame, and offsetXX and offsetYY
        // center the output window inside that image. For 1280x720 at zoom 2.5, with getHeight()
        // 352 and getWidth() 288, this gives 384, 216, 80 and 0, so the read starts at (216, 464).
        int offsetX = (int) (((float) width) - ((float) width)/ this.zoomScale)/2;
        int offsetY = (int) (((float) height) - ((float) height)/ this.zoomScale)/2;
        int offsetXX = (int) (((float) width)/ this.zoomScale - this.currentFrameSize.getHeight())/2;
        int offsetYY = (int) (((float) height)/ this.zoomScale - this.currentFrameSize.getWidth())/2;
        RVLogger.d("CameraFrameListener", "offset size: " + String.valueOf(offsetX) + ", " + String.valueOf(offsetY));
        glRenderer.gl.glReadPixels(offsetY+offsetYY, offsetX+offsetXX, this.currentFrameSize.getWidth(), this.currentFrameSize.getHeight(), 6408, 5121, this.frameBuffer);
    }

    private void sendFrameToWorker() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d.()V", new Object[]{this});
            return;
        }

        // Carries the same fields as the RenderScript path's payload; sendToWorker then overwrites
        // "element" with cameraView.getViewId().
        JSONObject data = new JSONObject();
        data.put("type", "camera");
        data.put("width", currentFrameSize.getWidth());
        data.put("height", currentFrameSize.getHeight());
        data.put("func", EVENT_ON_CAMERA_FRAME);
        data.put("element", element);
        data.put("viewId", cameraView.getOuterPage().getPageId());
        data.put("NBPageUrl", pageUrl);
        data.put("data", frameBuffer);

        sendToWorker("cameraFrame", data, responseCallback);
    }

    private void processFrameWithOpenGL(byte[] data, int width, int height, boolean sendFront) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.([BIIZ)V", new Object[]{this, data, new Integer(width), new Integer(height), new Boolean(sendFront)});
            return;
        }
        // Frames without a page or data are skipped without setting busy, so the next frame is
        // still accepted.
        if (cameraView != null && cameraView.getOuterPage() != null && data != null) {
            try {
                // Set before any work and cleared by responseCallback or on failure, so onFrame
                // drops frames until the worker answers the previous one.
                busy = true;
                // Each logged cost is measured from timeStart, so the numbers are cumulative
                // rather than per step.
                long timeStart = SystemClock.elapsedRealtime();

                uploadYuvFrame(data, width, height);
                Buffer[] yuvPlanes = new Buffer[]{yPlane, uvPlane};
                YuvRenderer.clearScreen();
                long timeEnd = SystemClock.elapsedRealtime();
                RVLogger.d("CameraFrameListener", "1. opengl prepare cost ："+ String.valueOf(timeEnd-timeStart));

                // The flip and scale matrix is set before the upload and draw, so the draw uses
                // this frame's camera facing.
                applyFlipAndScale(sendFront);
                YuvRenderer.uploadFrame(width, height, yuvPlanes);
                long timeTmp = SystemClock.elapsedRealtime();
                RVLogger.d("CameraFrameListener", "2. opengl uploadTexture cost ："+ String.valueOf(timeTmp-timeStart));

                YuvRenderer.draw();
                timeEnd = SystemClock.elapsedRealtime();
                RVLogger.d("CameraFrameListener", "3. opengl glDrawArrays cost ："+ String.valueOf(timeEnd-timeStart));

                // Runs after draw, so it reads the just-rendered frame.
                readPixels(width, height);
                timeEnd = SystemClock.elapsedRealtime();
                RVLogger.d("CameraFrameListener", "4. opengl glReadPixels cost ："+ String.valueOf(timeEnd-timeStart));

                sendFrameToWorker();
                long timeLast = SystemClock.elapsedRealtime();
                RVLogger.d("CameraFrameListener", "5. opengl send to worker cost : " + (timeLast - timeStart));
            } catch (Exception e) {
                busy = false;
                RVLogger.w(Log.getStackTraceString(e));
            }
        }
    }

    private void processFrameWithRenderScript(byte[] data, int width, int height, boolean sendFront) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.([BIIZ)V", new Object[]{this, data, new Integer(width), new Integer(height), new Boolean(sendFront)});
            return;
        }
        
        try {
            // Set before any work; the catch below clears it if any step throws.
            busy = true;
            long timeStart = System.currentTimeMillis();
            //初始化yuv_allocation
            if (yuvAllocation == null) {
                yuvTypeBuilder = new Type.Builder(renderScript, Element.U8(renderScript)).setX(data.length);
                yuvAllocation = Allocation.createTyped(renderScript, yuvTypeBuilder.create(), Allocation.USAGE_SCRIPT);
            }
            yuvAllocation.copyFrom(data);
            // Converted into the camera-sized rgbAllocation, resized into scaledAllocation,
            // rotated into rotatedBytes, and finally cropped.
            yuvConverter.setInput(yuvAllocation);
            yuvConverter.forEach(rgbAllocation);

            long timeEnd = System.currentTimeMillis();
            RVLogger.d("CameraFrameListener", "YUV2RGBA : " + (timeEnd - timeStart));

            resizer.setInput(rgbAllocation);
            resizer.forEach_bicubic(scaledAllocation);
            timeEnd = System.currentTimeMillis();
            RVLogger.d("CameraFrameListener", "SCALE : " + (timeEnd - timeStart));

            rotateAllocation(scaledAllocation, sendFront);
            timeEnd = System.currentTimeMillis();
            RVLogger.d("CameraFrameListener", "ROTATE : " + (timeEnd - timeStart));

            if (cutBuffer != null) {
                // The rotated image's width is scaledType.getY() and its height scaledType.getX(),
                // because the rotation target has those axes exchanged.
                cropCenter(rotatedBytes, scaledType.getY(), scaledType.getX(), cutBuffer, this.currentFrameSize.getWidth(), this.currentFrameSize.getHeight());
            } else {
                throw new IllegalArgumentException("mCutTarget is null");
            }
            timeEnd = System.currentTimeMillis();
            RVLogger.d("CameraFrameListener", "cutPictureWithARGB size : " + this.currentFrameSize.getWidth() + " " + this.currentFrameSize.getHeight() + " " + (timeEnd - timeStart));

            //push to JS
            frameBuffer.clear();
            frameBuffer.put(cutBuffer);
            frameBuffer.flip();

            if (cameraView != null && cameraView.getOuterPage() != null) {
                JSONObject data1 = new JSONObject();
                data1.put("type", "camera");
                data1.put("width", currentFrameSize.getWidth());
                data1.put("height", currentFrameSize.getHeight());
                data1.put("func", EVENT_ON_CAMERA_FRAME);
                data1.put("element", element);
                data1.put("viewId", cameraView.getOuterPage().getPageId());
                data1.put("NBPageUrl", pageUrl);
                data1.put("data", frameBuffer);

                sendToWorker("cameraFrame", data1, responseCallback);
                timeEnd = System.currentTimeMillis();
                RVLogger.d("CameraFrameListener", "Send To Worker : " + (timeEnd - timeStart));
            }
        } catch (Exception e) {
            busy = false;
            RVLogger.e("CameraFrameListener", "processFrameDataWithRenderScript exception:", e);
        }
    }

    /**
     * Passed with every frame send; the worker's reply clears busy, which lets onFrame accept the
     * next frame.
     */
    public IEmbedCallback responseCallback = new IEmbedCallback() {
        public static transient volatile IpChange $ipChange;

        public void onResponse(JSONObject data) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onResponse.(Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, data});
                return;
            }
            //worker 处理完成后允许处理下一帧
            busy = false;
        }
    };

    private void sendToWorker(String event, JSONObject data, final IEmbedCallback embedCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Lcom/alibaba/fastjson/JSONObject;Lcom/alibaba/ariver/engine/api/embedview/IEmbedCallback;)V", new Object[]{this, event, data, embedCallback});
            return;
        }
        
        // Callers check getOuterPage first; if it still returns null here, the exception is caught
        // by their catch blocks, which clear busy.
        if (cameraView.getOuterPage() == null) {
            throw new IllegalStateException("You should call super.onCreate first!!!");
        }
        JSONObject message = new JSONObject();
        // Every other event name is prefixed with "nbcomponent." and the view type, so
        // "cameraFrame" becomes "nbcomponent.<type>.cameraFrame".
        if (!event.equals("onToWebViewMessage")) {
            event = "nbcomponent." + cameraView.getType() + "." + event;
        }
        if (data != null) {
            data.put("element", cameraView.getViewId());
            message.put("data", data);
        }
        Render render = cameraView.getOuterPage().getRender();
        String workId = EngineUtils.getWorkerId(render);
        Worker worker = render.getEngine().getEngineRouter().getWorkerById(workId);
        // The worker is looked up on each send, from the id EngineUtils derives for the page's
        // render.
        if (worker != null) {
            EngineUtils.sendPushWorkMessage(render, worker, event, message, new SendToWorkerCallback() {
                
                public static transient volatile IpChange $ipChange;

                public void onCallBack(JSONObject msg) {
                    IpChange ipChange =  $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("onCallBack.(Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, msg});
                        return;
                    }
                    // The worker's reply is forwarded to the given callback, which for frame sends
                    // is responseCallback.
                    if (embedCallback != null) {
                        embedCallback.onResponse(msg);
                    }
                }
            });
        } else {
            // Without a worker no reply will come, so busy is cleared here to keep frames flowing.
            busy = false;
        }
    }

    private boolean useRenderScript() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("e.()Z", new Object[]{this});
        }
        // Only renderMode 1 selects RenderScript; every other value, including 0, selects OpenGL.
        if (renderMode == 1) {
            return true;
        }
        return false;
    }

    @Override
    public void onFrame(final byte[] data, int format, final int width, final int height, int rowStride, int pixelStride, final boolean sendFront) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.([BIIIIIZ)V", new Object[]{this, data, new Integer(format), new Integer(width), new Integer(height), new Integer(rowStride), new Integer(pixelStride), new Boolean(sendFront)});
            return;
        }

        // After release the handler still exists, but its thread has quit, so any later post is
        // not run.
        if (processHandler != null) {
            // busy and initializing are checked before posting so that frames are dropped instead
            // of queued while one is in flight or setup runs.
            if (this.busy) {
                RVLogger.d("CameraFrameListener", "skip current frame");
                return;
            }
            if (this.initializing) {
                RVLogger.d("CameraFrameListener", "skip current init");
                return;
            }
            // Several frames can be posted before the first task sets initializing; they run in
            // order, so the first one initializes and the rest see ready and are processed.
            processHandler.post(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("run.()V", new Object[]{this});
                        return;
                    }

                    if (data != null) {
                        // The frame that triggers initialization is only used for its dimensions
                        // and is not sent to the worker.
                        if (ready) {
                            if (useRenderScript()) {
                                processFrameWithRenderScript(data, width, height, sendFront);
                            } else {
                                processFrameWithOpenGL(data, width, height, sendFront);
                            }
                        } else {
                            if (useRenderScript()) {
                                initRenderScript(width, height);
                            } else {
                                initOpenGL(width, height, sendFront);
                            }
                        }
                    }
                }
            });
        }

    }
}

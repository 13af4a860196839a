/*
 * Runs face detection on its own HandlerThread: the setters, submitFrame and close post numbered
 * messages (0 init, 1 frame, 2 face net, 3 result sink, 4 rotation, 5 release), and handleMessage
 * runs them in posting order, so the detectors and resultSink are touched only on that thread.
 * Each frame gets a rotation from sensor, display and mirror state and goes to the
 * STMobileHumanAction tracker when it was built, otherwise to the FaceDetectionNet. The features
 * are packed into a FaceFrame and handed with the frame to the sink. FrameListeners hear when
 * inference starts and ends.
 */
package app.core;

import android.content.Context;
import android.graphics.Rect;
import android.media.Image;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.alinnkit.core.AliNNFlipType;
import com.taobao.android.alinnkit.entity.FaceDetectionReport;
import com.taobao.android.alinnkit.net.FaceDetectionNet;
import com.taobao.android.face3d.Face3d;
import com.taobao.taopai.media.CropRect;
import com.taobao.taopai.media.TimestampedRef;
import com.taobao.taopai.ref.PassRef;
import com.taobao.taopai.stage.ContentListener;
import com.taobao.taopai.stage.content.FaceFrame;
import com.taobao.taopai.stage.content.FeatureLayout;
import com.taobao.taopai.vision.STMobile;
import com.taobao.taopai.vision.STMobileHumanAction;

import java.io.Closeable;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * worker to perform face detection in a background thread.
 */
public class FaceTrackWorker implements Handler.Callback, Closeable {
    /**
     * When set, each method other than the constructor hands its call to ipc$dispatch instead of
     * running its own body.
     */
    public static transient volatile IpChange $ipChange;

    private final Context context;
    private final HandlerThread thread;
    private final Handler handler;
    /**
     * Frame geometry is written by updateFrameInfo on the caller's thread and read on the worker
     * during detection.
     */
    private int frameWidth;
    private int frameHeight;
    private int sensorOrientation;
    private boolean mirrored;
    private int displayRotation;
    /**
     * Copy-on-write, so listeners can be added or cleared from any thread while the worker
     * iterates them.
     */
    private List<FrameListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Set only by message 3 and cleared by releaseDetectors; while null, processFrame neither
     * detects nor dispatches.
     */
    private ContentListener resultSink;

    public FaceTrackWorker(Context context) {
        this.context = context;

        thread = new HandlerThread("FaceWorker", 1);
        thread.start();
        handler = new Handler(thread.getLooper(), this);
        // Queued before the constructor returns, so initDetectors runs on the worker ahead of any
        // message a caller posts afterwards.
        handler.sendEmptyMessage(0);

        // Runs on the constructing thread while message 0 may already be handled; it finishes
        // before any frame can be submitted, and buildResult relies on Face3d.
        Face3d.initialize();
    }

    public Handler getHandler() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Handler)ipChange.ipc$dispatch("a.()Landroid/os/Handler;", new Object[]{this});
        }

        return handler;
    }

    /**
     * Called on the worker thread around each inference with the frame's timestamp; onDetectEnd is
     * not reached when inference throws.
     */
    public interface FrameListener {
        void onDetectStart(long presentationTimeNs);
        void onDetectEnd(long presentationTimeNs);
    }

    public void addListener(FrameListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ltb/dyr$a;)V", new Object[]{this, listener});
            return;
        }

        listeners.add(listener);
    }

    public void clearListeners() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }

        listeners.clear();
    }

    public void setResultSink(ContentListener sink) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/stage/ag;)V", new Object[]{this, sink});
            return;
        }

        // Swapped on the worker, so frames queued before this call still go to the old sink.
        handler.obtainMessage(3, sink).sendToTarget();
    }

    public void setRotation(int displayRotation) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(I)V", new Object[]{this, displayRotation});
            return;
        }

        // In degrees; takes effect only for frames handled after this message, and processFrame
        // combines it with sensorOrientation.
        handler.obtainMessage(4, displayRotation, 0).sendToTarget();
    }

    public void setFaceNet(FaceDetectionNet faceNet) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/alinnkit/net/FaceDetectionNet;)V", new Object[]{this, faceNet});
            return;
        }

        // Null removes the net; without a tracker, frames then give empty results.
        handler.obtainMessage(2, faceNet).sendToTarget();
    }

    private void applyFaceNet(FaceDetectionNet faceNet) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Lcom/taobao/android/alinnkit/net/FaceDetectionNet;)V", new Object[]{this, faceNet});
            return;
        }

        // Runs on the worker; a non-null net gets a smoothing threshold of 0.2, and if that call
        // fails the error is logged and the net stays installed.
        try {
            this.faceNet = faceNet;
        } catch (Throwable e) {
            LogUtils2.logError("FaceWorker", "unable to load FaceDetectNet", e);
        }
        if (this.faceNet != null) {
            try {
                this.faceNet.setSmoothThreshold(0.2f);
            } catch (Throwable e) {
                LogUtils2.logError("FaceWorker", "unable to set smooth threshold", e);
            }
        }
    }

    @Override
    public void close() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("close.()V", new Object[]{this});
            return;
        }

        // Release is queued behind pending frames, and quitSafely still runs messages already
        // queued, so the detectors are freed only after those frames are handled.
        handler.sendEmptyMessage(5);
        thread.quitSafely();
    }

    public void updateFrameInfo(CropRect rotation) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/media/ad;)V", new Object[]{this, rotation});
            return;
        }

        // CropRect fields are read as frame parameters, not as a rectangle: right is width, bottom
        // is height, left is sensor orientation in degrees, and top equal to 0 means mirrored.
        this.frameWidth = rotation.right;
        this.frameHeight = rotation.bottom;
        this.sensorOrientation = rotation.left;
        this.mirrored = rotation.top == 0;
    }

    public void submitFrame(@PassRef TimestampedRef<?> frame) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/media/az;)V", new Object[]{this, frame});
            return;
        }

        // Ownership of frame passes to the worker; processFrame releases it after dispatch.
        handler.obtainMessage(1, frame).sendToTarget();
    }


    private void initDetectors() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("c.()V", new Object[]{this});
            return;
        }

        // If activation fails, the tracker is never built and humanAction stays null, so
        // processFrame falls back to the face net.
        try {
            STMobile.activate(context);
        } catch (Throwable e) {
            LogUtils2.logError("FaceWorker", "SenseME initialization failed", e);
            return;
        }

        try {
            humanAction = new STMobileHumanAction(context, 131136);
            humanAction.setParameter(3, 1);
        } catch (Exception e) {
            // A construction failure is also only logged and leaves humanAction null.
            LogUtils2.logError("FaceWorker", "failed to initialize SenseME detector", e);
        }
    }

    private void applyRotation(int rotation) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(I)V", new Object[]{this, rotation});
            return;
        }

        this.displayRotation = rotation;
    }

    private void processFrame(@PassRef TimestampedRef<?> frame) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Lcom/taobao/taopai/media/az;)V", new Object[]{this, frame});
            return;
        }

        long timestamp = frame.getTimestamp();
        // skip detection while newer frames are queued or nobody consumes the result
        boolean skip = handler.hasMessages(1) | resultSink == null;
        // Stays null when detection is skipped or fails; both cases dispatch FaceFrame.EMPTY.
        FaceFrame result = null;
        if (!skip) {
            // Example: sensor 270 with display 90 gives 180 when mirrored and 0 when not. The
            // sum is reduced modulo 360 into [0, 360).
            int rotation = mirrored ? -displayRotation : displayRotation;
            rotation = ((rotation + sensorOrientation) % 360 + 360) % 360;

            Image image;
            ByteBuffer buffer;
            Object value = frame.getValue();
            // For an Image only the first plane's buffer is used; any other value must be a
            // ByteBuffer or the cast throws.
            if (value instanceof Image) {
                image = (Image) value;
                buffer = image.getPlanes()[0].getBuffer();
            } else {
                buffer = (ByteBuffer) value;
            }
            // The tracker takes precedence over the face net whenever it was built.
            if (humanAction != null) {
                result = trackHumans(buffer, timestamp, rotation);
            } else {
                result = detectFaces(buffer, timestamp, rotation);
            }
        }
        // While a sink is set it sees every handled frame, including skipped ones, and the frame
        // is released only after the sink returns, so it stays valid during the callback.
        dispatchResult(null == result ? FaceFrame.EMPTY : result, frame);
        frame.release();
    }

    private FaceFrame detectFaces(ByteBuffer buffer, long timestamp, int rotation) {
        FaceFrame result;
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            result = (FaceFrame)ipChange.ipc$dispatch("a.(Ljava/nio/ByteBuffer;JI)Lcom/taobao/taopai/stage/content/c;", new Object[]{this, buffer, timestamp, rotation});
            return result;
        }

        // With no face net this returns null, which processFrame turns into an empty frame.
        if (null == faceNet) {
            result = null;
        } else {
            try {
                for (FrameListener listener : listeners) {
                    listener.onDetectStart(timestamp);
                }
                FaceDetectionReport[] reports;
                // A direct buffer goes to inferenceByteBuffer as FACE_PIXEL_FORMAT_Y; a heap
                // buffer goes through buffer.array(), which needs an accessible, writable backing
                // array.
                if (buffer.isDirect()) {
                    reports = faceNet.inferenceByteBuffer(buffer, FaceDetectionNet.FacePixelFormat.FACE_PIXEL_FORMAT_Y,
                            frameWidth, frameHeight, rotation, 0,
                            rotation, AliNNFlipType.FLIP_NONE, true, null);
                } else {
                    reports = faceNet.inference(buffer.array(), frameWidth, frameHeight, rotation);
                }
                for (FrameListener listener : listeners) {
                    listener.onDetectEnd(timestamp);
                }
                // Head pose uses the sensor orientation alone, not the combined rotation given to
                // inference.
                result = buildResult(reports, sensorOrientation);
            } catch (Exception e) {
                // Any exception is logged and yields null, so one failing frame leaves the worker
                // running.
                LogUtils2.logError("FaceWorker", "failed to detect", e);
                result = null;
            }
        }
        return result;
    }

    /**
     * Static, so it reads the static $ipChange and none of the worker's fields; the caller
     * supplies the rotation for pose estimation.
     */
    public static FaceFrame buildResult(FaceDetectionReport[] reports, int rotation) {
        FaceFrame result;
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            result = (FaceFrame)ipChange.ipc$dispatch("a.([Lcom/taobao/android/alinnkit/entity/FaceDetectionReport;I)Lcom/taobao/taopai/stage/content/c;", new Object[]{reports, rotation});
            return result;
        }

        if (reports == null || reports.length == 0) {
            // Null or zero reports give the shared FaceFrame.EMPTY without any allocation.
            result = FaceFrame.EMPTY;
        } else {
            FeatureLayout layout = STMobileHumanAction.layout;
            // Native-order direct storage of layout.getTypeId() times the face count, so
            // estimateHeadPose can read key points from the buffer by offset.
            ByteBuffer featureStorage = ByteBuffer.allocateDirect(layout.getTypeId() * reports.length);
            featureStorage.order(ByteOrder.nativeOrder());
            FaceFrame features = new FaceFrame(featureStorage, reports.length, layout);
            // Each feature's index in the layout, looked up once and reused for every face.
            int STICKER_FEATURE_KEY_FACE_ID = features.findFeatureIndex(256);
            int STICKER_FEATURE_KEY_FACE_SCORE = features.findFeatureIndex(259);
            int STICKER_FEATURE_KEY_FACE_KEY_POINTS = features.findFeatureIndex(272);
            int STICKER_FEATURE_KEY_FACE_POSE = features.findFeatureIndex(258);
            int STICKER_FEATURE_KEY_FACE_RECT = features.findFeatureIndex(257);
            // One array reused for every face and refilled by estimateHeadPose on each pass.
            float[] pose = new float[3];
            for (int i = 0; i < reports.length; i++) {
                FaceDetectionReport report = reports[i];
                features.putInt(STICKER_FEATURE_KEY_FACE_ID, i, report.faceID);
                features.putFloats(STICKER_FEATURE_KEY_FACE_KEY_POINTS, i, report.keyPoints);
                features.putFloat(STICKER_FEATURE_KEY_FACE_SCORE, i, report.score);
                Rect rect = report.rect;
                features.putFourInts(STICKER_FEATURE_KEY_FACE_RECT, i, rect.left, rect.top, rect.right, rect.bottom);
                // The key points must already be stored for face i, because the pose is estimated
                // from them at their offset in the buffer.
                Face3d.estimateHeadPose(features.getBuffer(), features.getOffset(STICKER_FEATURE_KEY_FACE_KEY_POINTS, i), rotation, pose);

                // wrap the first pose angle into (-PI, PI]
                pose[0] = (float) ((pose[0] + Math.PI) % (Math.PI * 2));
                if (pose[0] > Math.PI) {
                    pose[0] -= 2 * Math.PI;
                }
                features.putFloats(STICKER_FEATURE_KEY_FACE_POSE, i, pose);
            }

            result = features;
        }

        return result;
    }

    private com.taobao.android.alinnkit.net.FaceDetectionNet faceNet;
    private STMobileHumanAction humanAction;

    /**
     * Called only when humanAction is non-null, which processFrame checks.
     */
    private FaceFrame trackHumans(ByteBuffer buffer, long timestamp, int rotation) {
        FaceFrame features;
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            features = (FaceFrame)ipChange.ipc$dispatch("b.(Ljava/nio/ByteBuffer;JI)Lcom/taobao/taopai/stage/content/c;", new Object[]{this, buffer, timestamp, rotation});
            return features;
        }

        // Degrees become quarter turns, e.g. 270 gives 3; any value other than 90, 180 or 270
        // gives 0.
        switch (rotation) {
            case 90:
                rotation = 1;
                break;
            case 180:
                rotation = 2;
                break;
            case 270:
                rotation = 3;
                break;
            default:
                rotation = 0;
                break;
        }

        int actualFaceCount;
        for (FrameListener listener : listeners) {
            listener.onDetectStart(timestamp);
        }
        // Sized like buildResult's storage for five faces no matter how many are found; the
        // detector fills it and returns how many faces it wrote.
        ByteBuffer featureStorage = ByteBuffer.allocateDirect(STMobileHumanAction.layout.getTypeId() * 5);
        featureStorage.order(ByteOrder.nativeOrder());
        if (buffer.isDirect()) {
            actualFaceCount = humanAction.detectFaceByteBuffer(buffer, 131073L,
                    0,
                    this.frameWidth, this.frameWidth, this.frameHeight, rotation, featureStorage);
        } else {
            actualFaceCount = humanAction.detectFace(buffer.array(), 131073L,
                    3,
                    this.frameWidth, this.frameWidth, this.frameHeight, rotation, featureStorage);
        }
        for (FrameListener listener : listeners) {
            listener.onDetectEnd(timestamp);
        }

        // Wraps the count the detector returned; unlike detectFaces, this path never returns null.
        features = new FaceFrame(featureStorage, actualFaceCount, STMobileHumanAction.layout);
        return features;
    }

    /**
     * post the result back to the stage
     */
    private void dispatchResult(FaceFrame result, TimestampedRef<?> frame) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/stage/content/c;Lcom/taobao/taopai/media/az;)V", new Object[]{this, result, frame});
            return;
        }

        // Runs on the worker, so onContentChanged is called there; with no sink the result is
        // dropped.
        if (resultSink != null) {
            resultSink.onContentChanged(result, frame);
        }
    }

    private void releaseDetectors() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("d.()V", new Object[]{this});
            return;
        }

        // Each detector is nulled after it is freed, so a repeated release message does not free
        // it twice; clearing the sink stops any later frame from being detected or dispatched.
        if (faceNet != null) {
            faceNet.release();
            faceNet = null;
        }
        if (humanAction != null) {
            humanAction.close();
            humanAction = null;
        }

        resultSink = null;
    }

    @Override
    public boolean handleMessage(Message message) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean)ipChange.ipc$dispatch("handleMessage.(Landroid/os/Message;)Z", new Object[]{this, message});
        }

        // Codes outside those handled here are ignored.
        switch (message.what) {
            case 0:
                initDetectors();
                break;
            case 1: {
                TimestampedRef<?> frame = (TimestampedRef<?>) message.obj;
                processFrame(frame);
                break;
            }
            case 2: {
                FaceDetectionNet faceNet = (FaceDetectionNet)message.obj;
                applyFaceNet(faceNet);
                break;
            }
            case 3: {
                ContentListener listener = (ContentListener) message.obj;
                resultSink = listener;
                break;
            }
            case 4:
                applyRotation(message.arg1);
                break;
            case 5:
                releaseDetectors();
                break;
        }
        // Returning true marks the message handled, so the Handler does not also call its own
        // handleMessage.
        return true;
    }
}

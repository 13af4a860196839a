/*
 * Abstract base for a camera preview that tracks its lifecycle with two flags and picks preview
 * sizes from the sizes a camera offers. start stores the frame listener, sets started and calls
 * the subclass's openCamera. scheduleInit marks the camera opened and posts a success notice to a
 * main-looper handler, and notifyError posts an error notice the same way. onFrame forwards a
 * frame only while a listener is set and both flags are true, so pause and resume gate delivery
 * without closing the camera. chooseSize uses either an aspect-ratio grouping or a short-side
 * filter, depending on a params switch.
 */
package com.alibaba.security.biometrics.build;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.Pair;

import com.alibaba.security.biometrics.camera.size.AspectRatio;
import com.alibaba.security.biometrics.params.ALBiometricsParams;
import com.alibaba.security.common.utils.FileUtils;
import com.alibaba.security.common.utils.SignUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.SortedSet;

public abstract class CameraAdapter<T> implements PreviewController<T> {

    public static final String TAG = "CameraAdapter";
    /**
     * Bounds on the shorter side of a size: the choosers first look for a short side in [300, 540]
     * inclusive, then relax the lower bound.
     */
    public static final int MIN_SHORT_SIDE = 300;
    public static final int PREFERRED_SHORT_SIDE = 540;

    public final Context context;

    public CameraHandler handler;
    public ALBiometricsParams params;

    public Point pictureSize;
    public Point previewSize;
    public int previewRotation;

    /**
     * Used only by choosePreviewSize; it orders sizes by their summed distance from 640x480.
     */
    public Comparator<Point> sizeComparator;

    public FrameCallback frameListener;

    /**
     * volatile, so a flag changed on one thread is seen by another thread that reads it, such as
     * in onFrame.
     */
    public volatile boolean started;
    public volatile boolean opened = false;

    /**
     * Subclasses open the camera on the given surface; scheduleInit or notifyError report the
     * outcome.
     */
    public abstract void openCamera(T surface);

    public abstract void releaseCamera();

    public abstract void configureCamera();

    public CameraAdapter(Context context, ALBiometricsParams params) {
        this.context = context;
        this.params = params;
        this.handler = new CameraHandler(this);
        this.sizeComparator = new DistanceComparator(640, 480);
    }

    @Override
    public void start(T surface, FrameCallback callback) {
        // While the camera is open, start is ignored: no listener is stored and it is not opened again.
        if (opened) {
            return;
        }
        frameListener = callback;
        started = true;
        openCamera(surface);
    }

    @Override
    public void resume() {
        // Only the flag changes; the camera is not reopened, because pause never closed it.
        if (started) {
            return;
        }
        started = true;
    }

    @Override
    public void pause() {
        if (!started) {
            return;
        }
        // Frames are dropped in onFrame from now on, but the camera stays open until stop.
        started = false;
    }

    @Override
    public void stop() {
        // Before scheduleInit has run there is nothing to release, so stop does nothing and the
        // listener stays set.
        if (!opened) {
            return;
        }
        releaseCamera();
        frameListener = null;
        started = false;
        opened = false;
    }

    @Override
    public Pair<Integer, Integer> getPreviewSize() {
        // previewSize must already be assigned, or this dereferences null; buildSizeInfo has the
        // same need for pictureSize.
        return new Pair<>(this.previewSize.x, this.previewSize.y);
    }

    public void scheduleInit() {
        // The preview runs from here on: frames reach the listener and stop releases the camera.
        opened = true;
        handler.post(new SuccessNotifier(this));
    }

    /**
     * The error is not raised here; it is posted to the main-looper handler and reported later on
     * that thread.
     */
    public void notifyError(int code, String msg) {
        handler.post(new ErrorNotifier(this, code, msg));
    }

    /**
     * The second argument is passed unchanged as the last argument of FrameCallback.onFrame, and
     * the width and height come from previewSize.
     */
    public void onFrame(byte[] result, int time) {
        if (frameListener != null && started && opened) {
            frameListener.onFrame(result, previewSize.x, previewSize.y, time);
        }
    }

    @Override
    public CameraSizeInfo buildSizeInfo() {
        CameraSizeInfo info = new CameraSizeInfo();
        info.mPictureWidth = pictureSize.x;
        info.mPictureHeight = pictureSize.y;
        info.mPreviewWidth = previewSize.x;
        info.mPreviewHeight = previewSize.y;
        return info;
    }

    public Point chooseSize(List<Point> sizes) {
        // When the switch is on, sizes are grouped by aspect ratio; otherwise a range filter plus
        // a ratio sort is used.
        if (params.cameraPreviewSizeSwitch) {
            return chooseSizeWithAspect(sizes);
        } else {
            return chooseFallbackSize(sizes);
        }
    }

    private Point chooseFallbackSize(List<Point> sizes) {
        if (sizes == null) {
            return null;
        }

        // Tries three tiers in turn: short side in [300, 540], then any short side up to 540, then
        // every size unfiltered.
        List<Point> available = new LinkedList<>();
        available.addAll(filterSizesInRange(sizes, PREFERRED_SHORT_SIDE, MIN_SHORT_SIDE));
        if (available.size() == 0) {
            available.addAll(filterSizesInRange(sizes, PREFERRED_SHORT_SIDE, 0));
        }
        if (available.size() == 0) {
            available.addAll(sizes);
        }

        // With target 0 the key is min(w/h, h/w), so the most elongated size wins: 1280x720
        // (0.5625) sorts before 640x480 (0.75). Keys are compared in thousandths, so near-ties
        // keep their list order, and sizes with a zero side go first.
        Collections.sort(available, new AspectRatioComparator(0));
        return available.get(0);
    }

    public Point choosePreviewSize(List<Point> sizes, float targetRatio, int maxWidth) {
        if (sizes == null) {
            return null;
        }
        // Sorts the caller's list in place, nearest to 640x480 first.
        Collections.sort(sizes, this.sizeComparator);

        // p ends as the index of the first size at least maxWidth wide whose ratio is within 0.05
        // of targetRatio, or equals sizes.size() when none match. Example: with [640x480,
        // 1280x720], ratio 16/9 and maxWidth 1280, the result is 1280x720.
        int p = 0;
        for (Point point : sizes) {
            if (point.x >= maxWidth && matchesRatio(point, targetRatio)) {
                break;
            }
            p++;
        }

        // 没有符合条件的尺寸时取排序后的第一个
        return sizes.get(p != sizes.size() ? p : 0);
    }

    private boolean matchesRatio(Point point, float ratio) {
        final float currentRatio = point.x / (float) point.y;
        // Tolerance is absolute: 1280x720 gives 1.7778, which matches 16/9 but not 4/3 (1.3333).
        return Math.abs(currentRatio - ratio) <= 0.05;
    }

    private Point chooseSizeWithAspect(List<Point> sizes) {
        AspectRatioSizeMap map = new AspectRatioSizeMap();
        for (Point point : sizes) {
            map.addSize(new Size2(point.x, point.y));
        }
        // getSizes returns null when no size has the default ratio, and the code below then looks
        // for another ratio.
        SortedSet<Size2> set = map.getSizes(AspectRatio.DEFAULT);

        // 找不到默认宽高比的尺寸，则使用首选的宽高比
        if (set == null) {
            AspectRatio preferredRatio = findPreferredRatio(map);
            set = map.getSizes(preferredRatio);
        }
        // The second call only matters when the first returns null, which happens only for an
        // empty set.
        Size2 s = pickSizeInRange(set, PREFERRED_SHORT_SIDE, MIN_SHORT_SIDE);
        if (s == null) {
            s = pickSizeInRange(set, PREFERRED_SHORT_SIDE, 0);
        }
        return new Point(s.getWidth(), s.getHeight());
    }

    private AspectRatio findPreferredRatio(AspectRatioSizeMap map) {
        AspectRatio preferred = null;
        // Returns the default ratio if the map has it, otherwise the last ratio in the map's
        // iteration order.
        for (AspectRatio ratio : map.getRatios()) {
            preferred = ratio;
            if (AspectRatio.DEFAULT.equals(ratio)) {
                break;
            }
        }
        return preferred;
    }

    private Size2 pickSizeInRange(SortedSet<Size2> set, int preferredMaxSide, int minSide) {
        Size2 current = null;
        // Walks the set in its sort order and stops at the first size whose short side is within
        // the range. If none is, the last size in the set is returned.
        for (Size2 size2 : set) {
            current = size2;
            if (Math.min(current.getWidth(), current.getHeight()) <= preferredMaxSide
                    && Math.min(current.getWidth(), current.getHeight()) >= minSide) {
                break;
            }
        }
        return current;
    }

    private List<Point> filterSizesInRange(List<Point> sizes, int preferredMaxSide, int minSide) {
        List<Point> filtered = new ArrayList<>();
        if (sizes != null) {
            for (Point point : sizes) {
                // Both bounds are inclusive: 640x480 (short side 480) passes [300, 540], while
                // 1280x720 (short side 720) does not.
                if (Math.min(point.x, point.y) <= preferredMaxSide
                        && Math.min(point.x, point.y) >= minSide) {
                    filtered.add(point);
                }
            }
        }
        return filtered;
    }

    public String createCacheFilePath(String deviceId) throws Exception {
        // A timestamp plus a random number makes each name distinct per call, and the MD5 of that
        // string becomes the file name, with a .h264 suffix in the external cache directory.
        String tempID = deviceId + "_" + System.currentTimeMillis() + Math.random() * 10000;
        String fileName = SignUtils.MD5(tempID) + ".h264";
        String path = context.getExternalCacheDir().toString() + '/' + fileName;
        // Creates an empty file when none exists yet, so the returned path refers to an existing
        // file.
        if (!FileUtils.isExist(path)) {
            FileUtils.create(path);
        }
        return path;
    }

    /**
     * Handler class used for notifications of the camera adapter
     */
    public static class CameraHandler extends Handler {

        public final CameraAdapter owner;

        public CameraHandler(CameraAdapter owner) {
            // Bound to the main looper, so the posted notifiers run on the main thread whichever
            // thread posts them.
            super(Looper.getMainLooper());
            this.owner = owner;
        }

        @Override
        public void handleMessage(@NonNull Message toHandle) {
            super.handleMessage(toHandle);
        }
    }

    public class DistanceComparator implements Comparator {
        public int targetWidth = -1;
        public int targetHeight = -1;

        public DistanceComparator(int width, int height) {
            this.targetWidth = width;
            this.targetHeight = height;
        }

        @Override
        public int compare(Object obj1, Object obj2) {
            return distanceDifference((Point) obj1, (Point) obj2);
        }

        /**
         * Sums the absolute width and height gaps to the target and skips any axis whose target is
         * not positive. Against 640x480, 1280x720 scores 640+240 = 880 and 640x480 scores 0, so
         * the result is negative when o1 is closer.
         */
        public int distanceDifference(Point o1, Point o2) {
            int d1 = 0;
            int d2 = 0;

            if (this.targetWidth > 0) {
                d1 += Math.abs(this.targetWidth - o1.x);
                d2 += Math.abs(this.targetWidth - o2.x);
            }

            if (this.targetHeight > 0) {
                d1 += Math.abs(this.targetHeight - o1.y);
                d2 += Math.abs(this.targetHeight - o2.y);
            }

            return d1 - d2;
        }
    }

    public class AspectRatioComparator implements Comparator {
        public float targetRatio = -1;

        public AspectRatioComparator(float targetRatio) {
            this.targetRatio = targetRatio;
        }

        @Override
        public int compare(Object obj1, Object obj2) {
            Point ps1 = (Point) obj1;
            Point ps2 = (Point) obj2;
            if (ps1.x == 0 || ps1.y == 0) {
                return -100000;
            }
            if (ps2.x == 0 || ps2.y == 0) {
                return 100000;
            }
            return compareByRatio(ps1, ps2);
        }

        public int compareByRatio(Point ps1, Point ps2) {
            // min(w/h, h/w) makes portrait and landscape forms of a size score the same.
            float r1 = Math.min(Math.abs((float) ps1.x / (float) ps1.y - targetRatio),
                                Math.abs((float) ps1.y / (float) ps1.x - targetRatio));
            float r2 = Math.min(Math.abs((float) ps2.x / (float) ps2.y - targetRatio),
                                Math.abs((float) ps2.y / (float) ps2.x - targetRatio));
            // Scaling by 1000 before the int cast means differences under 0.001 compare as equal.
            return (int) (r1 * 1000 - r2 * 1000);
        }
    }

}

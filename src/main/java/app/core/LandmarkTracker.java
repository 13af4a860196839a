/*
 * Turns per-frame face landmarks and head angles into boolean expression events. The eye-aspect
 * and brow checks compare scaled landmark distances within one frame. The smile and lip-press
 * checks compare them with the previous call. The four angle detectors sample their input on a
 * five-call cycle and fire when it changes enough between samples. Because most methods keep state
 * across calls, results depend on calling each one once per frame in a steady stream, as
 * FaceBeautyRenderer.applyFaces does for every face.
 */
package app.core;

import android.graphics.PointF;

import com.android.alibaba.ip.runtime.IpChange;

public class LandmarkTracker {
    public static transient volatile IpChange $ipChange;
    /**
     * One counter per angle detector; each is reset to 0 once it passes 10000, which keeps it
     * bounded.
     */
    private int shakeXCounter = 0;
    private int tiltCounter = 0;
    private int nodCounter = 0;
    private int shakeYCounter = 0;
    //摇头变量
    private float lastShakeY = 0f;
    private float lastShakeX = 0f;
    //点头变量
    private float lastNod = 0f;
    private float lastTilt = 0f;
    /**
     * These start at MAX_VALUE, so the first checkSmile call can never report a widening.
     */
    private double prevDistA = Double.MAX_VALUE;
    private double prevDistB = Double.MAX_VALUE;
    /**
     * These start at MIN_VALUE, the smallest positive double, so the first checkLipPress call sees
     * no narrowing and only records the distances.
     */
    private double prevDistC = Double.MIN_VALUE;
    private double prevDistD = Double.MIN_VALUE;
    /**
     * Length, in calls, of the angle detectors' sampling cycle.
     */
    private int sampleInterval = 5;
    private float shakeThreshold = 0.05f;
    private float shakeYThreshold = 0.1f;
    private float nodThreshold = 0.3f;
    private float tiltThreshold = 0.3f;
    //眨眼变量
    private float eyeRatioLimit = 3.5f;
    //张嘴变量
    private float mouthMargin = 4.0f;
    //挑眉
    private float browRatioMin = 3.0f;
    //嘴唇距离缩小比例
    private float pressRatio = 0.065f;

    public double distance(PointF first, PointF second, int scaleX, int scaleY) {
        IpChange change = $ipChange;
        // Scales the x difference by scaleX and the y difference by scaleY before taking the
        // Euclidean norm. For example, points (0.1, 0.2) and (0.4, 0.6) with both scales at 100
        // give sqrt(30² + 40²) = 50.
        return change != null ? ((Number) change.ipc$dispatch("a.(Landroid/graphics/PointF;Landroid/graphics/PointF;II)D", new Object[]{this, first, second, new Integer(scaleX), new Integer(scaleY)})).doubleValue() : Math.sqrt(((first.x - second.x) * (first.x - second.x) * scaleX * scaleX + (first.y - second.y) * (first.y - second.y) * scaleY * scaleY));
    }

    /**
     * 关键点84与90的距离和关键点102与98的距离作比值，
     * 后者大于0且比值不大于 eyeRatioLimit 时返回 true
     */
    public boolean checkEyeAspect(PointF[] points, int width, int height) {
        boolean result = true;
        IpChange change = $ipChange;
        if (change != null) {
            result = ((Boolean) change.ipc$dispatch("a.([Landroid/graphics/PointF;II)Z", new Object[]{this, points, new Integer(width), new Integer(height)})).booleanValue();
        } else {
            double upperDist = this.distance(points[84], points[90], width, height);
            double lowerDist = this.distance(points[102], points[98], width, height);
            // Example: an upper distance of 30 and a lower distance of 10 give a ratio of 3, which
            // is at most 3.5, so the result is true. A lower distance of 0 gives false instead of
            // dividing by zero.
            if (!(lowerDist > 0.0D) || !(upperDist / lowerDist <= (double) this.eyeRatioLimit)) {
                result = false;
            }
        }

        return result;
    }

    /**
     * 关键点73与35、76与40的距离，任一相比上一次增大超过 mouthMargin 时返回 true
     *
     * @param points 关键点的数组信息
     */
    public boolean checkSmile(PointF[] points, int width, int height) {
        boolean result = false;
        IpChange change = $ipChange;
        if (change != null) {
            result = ((Boolean) change.ipc$dispatch("b.([Landroid/graphics/PointF;II)Z", new Object[]{this, points, new Integer(width), new Integer(height)})).booleanValue();
        } else {
            double leftDist = this.distance(points[73], points[35], width, height);
            double rightDist = this.distance(points[76], points[40], width, height);
            // Example: previous 20 and current 25 give a rise of 5, which is above 4, so the
            // result is true. The stored distances are refreshed on every call, so only a jump
            // within one call counts, not a slow widening.
            if (leftDist - this.prevDistA > this.mouthMargin || rightDist - this.prevDistB > this.mouthMargin) {
                result = true;
            }

            this.prevDistA = leftDist;
            this.prevDistB = rightDist;
        }

        return result;
    }

    /**
     * 关键点72与73、76与75的距离，任一相比上一次按 pressRatio 比例明显缩小时返回 true
     */
    public boolean checkLipPress(PointF[] points, int width, int height) {
        boolean result = false;
        IpChange change = $ipChange;
        if (change != null) {
            result = ((Boolean) change.ipc$dispatch("c.([Landroid/graphics/PointF;II)Z", new Object[]{this, points, new Integer(width), new Integer(height)})).booleanValue();
        } else {
            double upperDist = this.distance(points[72], points[73], width, height);
            double lowerDist = this.distance(points[76], points[75], width, height);
            // Fires when either distance falls by more than 6.5% of the sum of its old and new
            // values. For example, previous 20 and current 17 give -3 < -0.065 × 37 = -2.405, so
            // the result is true.
            if (!(upperDist - this.prevDistC < -((double) this.pressRatio) * (this.prevDistC + upperDist)) && !(lowerDist - this.prevDistD < -((double) this.pressRatio) * (this.prevDistD + lowerDist))) {
                // Baselines move only when no narrowing is seen. After a hit they stay at the
                // wider distance, so later calls keep returning true until the distances come back
                // above the threshold.
                this.prevDistC = upperDist;
                this.prevDistD = lowerDist;
            } else {
                result = true;
            }
        }

        return result;
    }

    /**
     * 嘴唇关键点距离与关键点52-55、58-61的距离
     * 做比值，都不小于 browRatioMin 时判断为挑眉
     */
    public boolean checkBrowRaise(PointF[] points, int width, int height) {
        IpChange change = $ipChange;
        boolean result;
        if (change != null) {
            result = ((Boolean) change.ipc$dispatch("d.([Landroid/graphics/PointF;II)Z", new Object[]{this, points, new Integer(width), new Integer(height)})).booleanValue();
        } else {
            result = false;
            double leftDist = this.distance(points[52], points[55], width, height);
            double rightDist = this.distance(points[58], points[61], width, height);
            // Both reference distances must be positive before they are used as divisors.
            if (leftDist > 0.0D && rightDist > 0.0D) {
                double upperLipDist = this.distance(points[72], points[73], width, height);
                double lowerRatio = this.distance(points[76], points[75], width, height) * 50.0F / rightDist;
                // Each ratio is a lip distance times 50 over its reference distance; for example,
                // 6 × 50 / 100 = 3 meets browRatioMin of 3.0 exactly. The 72–73 pair is divided by
                // the 52–55 distance and the 76–75 pair by the 58–61 distance.
                if (upperLipDist * 50.0F / leftDist >= (double) this.browRatioMin && lowerRatio >= (double) this.browRatioMin) {
                    result = true;
                }
            }
        }

        return result;
    }

    public boolean detectShakeX(float value) {
        boolean result = false;
        IpChange change = $ipChange;
        if (change != null) {
            result = ((Boolean) change.ipc$dispatch("a.(F)Z", new Object[]{this, new Float(value)})).booleanValue();
        } else {
            if (this.shakeXCounter > 10000) {
                this.shakeXCounter = 0;
            }

            float previous = this.lastShakeX;
            // The counter is tested before it is incremented, so sampling happens on calls where
            // it was 0, 5, 10 and so on, and each sample is compared with the one taken five calls
            // earlier.
            if (this.shakeXCounter % this.sampleInterval == 0) {
                ++this.shakeXCounter;
                // A stored 0 means there is no baseline yet, so this sample only records the
                // value; this is also the state right after a detection.
                if (this.lastShakeX == 0.0D) {
                    this.lastShakeX = value;
                } else {
                    this.lastShakeX = value;
                    // Fires only on a rise of at least 0.05 to a positive value, e.g. 0.10 then
                    // 0.16. Resetting the counter makes the very next call a sample again, and
                    // that sample only stores the value.
                    if (value - previous >= this.shakeThreshold && value > 0.0D) {
                        this.lastShakeX = 0.0F;
                        this.shakeXCounter = 0;
                        result = true;
                    }
                }
            } else {
                ++this.shakeXCounter;
            }
        }

        return result;
    }

    public boolean detectTiltFrame(float value) {
        boolean result = false;
        IpChange change = $ipChange;
        if (change != null) {
            result = ((Boolean) change.ipc$dispatch("b.(F)Z", new Object[]{this, new Float(value)})).booleanValue();
        } else {
            ++this.shakeYCounter;
            if (this.shakeYCounter > 10000) {
                this.shakeYCounter = 0;
            }

            float previous = this.lastShakeY;
            // The counter is incremented first, so the value is stored on counts 1, 6, 11 and so
            // on, and tested three calls later on counts 4, 9, 14 and so on.
            if (1 == this.shakeYCounter % this.sampleInterval) {
                this.lastShakeY = value;
            } else if (this.shakeYCounter % this.sampleInterval == this.sampleInterval - 1 && (previous != 0.0F || value != 0.0F) && -(value - previous) >= this.shakeYThreshold) {
                this.lastShakeY = 0.0F;
                result = true;
            }
        }

        return result;
    }

    public boolean detectNodY(float pitch) {
        boolean result = false;
        IpChange change = $ipChange;
        if (change != null) {
            result = ((Boolean) change.ipc$dispatch("c.(F)Z", new Object[]{this, new Float(pitch)})).booleanValue();
        } else {
            ++this.nodCounter;
            if (this.nodCounter > 10000) {
                this.nodCounter = 0;
            }

            float previous = this.lastNod;
            // Stores the pitch on counts 5, 10, 15 and so on, and tests it four calls later on
            // counts 9, 14 and so on; a drop of at least 0.3 fires.
            if (this.nodCounter % this.sampleInterval == 0) {
                this.lastNod = pitch;
            } else if (this.nodCounter % this.sampleInterval == this.sampleInterval - 1 && (previous != 0.0F || pitch != 0.0F) && -(pitch - previous) >= this.nodThreshold) {
                this.lastNod = 0.0F;
                result = true;
            }
        }

        return result;
    }

    public boolean detectShakeY(float roll) {
        boolean result = false;
        IpChange change = $ipChange;
        if (change != null) {
            result = ((Boolean) change.ipc$dispatch("d.(F)Z", new Object[]{this, new Float(roll)})).booleanValue();
        } else {
            ++this.tiltCounter;
            if (this.tiltCounter > 10000) {
                this.tiltCounter = 0;
            }

            float previous = this.lastTilt;
            // Follows the same schedule as detectNodY on its own counter, but fires on a rise of
            // at least 0.3, e.g. 0.1 stored at count 5 and 0.45 at count 9.
            if (this.tiltCounter % this.sampleInterval == 0) {
                this.lastTilt = roll;
            } else if (this.tiltCounter % this.sampleInterval == this.sampleInterval - 1 && (previous != 0.0F || roll != 0.0F) && roll - previous >= this.tiltThreshold) {
                this.lastTilt = 0.0F;
                result = true;
            }
        }

        return result;
    }


}

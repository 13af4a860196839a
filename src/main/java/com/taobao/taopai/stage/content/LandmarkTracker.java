/*
 * Turns a stream of FaceFrames into per-face bit flags, keeping one PointState per face position.
 * applyFrame grows the state list to the frame's face count and hands each face to its PointState.
 * Each PointState runs four windowed detectors on two FaceSignals values and four geometric checks
 * on the landmark points found under part id 272, storing every result as a bit in flags. getFlags
 * reads those bits back for one face. The detectors keep counters and earlier samples between
 * calls, so each PointState must see its face's frames in order, once per frame.
 */
package com.taobao.taopai.stage.content;

import com.android.alibaba.ip.runtime.IpChange;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import app.core.FaceSignals;

public class LandmarkTracker {
    /**
     * When non-null, each method forwards to this hook and returns its result instead.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Per-face state: the tick counters, last* samples and prev* distances carry over between
     * frames, while the threshold fields have fixed values.
     */
    public static class PointState {
        public static transient volatile IpChange $ipChange;
        /**
         * Bit 0 is the ratio check, 1 motion A, 2 motion B, 3 nod, 4 eye ratio, 5 eyebrow, 6 blink
         * and 7 open mouth. Every bit is rewritten on each applyFrame, so flags describe only the
         * latest frame.
         */
        public int flags;
        private int tickG = 0;
        private int tickI = 0;
        private int tickH = 0;
        private int tickF = 0;
        private float lastSignalB = 0f;
        private float lastSignalA = 0f;
        private float lastSignalC = 0f;
        private float lastSignalD = 0f;
        /**
         * Starting at Double.MAX_VALUE makes the first checkMotionA difference hugely negative, so
         * the first frame never reports motion.
         */
        private double prevX1 = Double.MAX_VALUE;
        private double prevY1 = Double.MAX_VALUE;
        /**
         * Double.MIN_VALUE is the smallest positive double, not a negative one, so the first
         * checkMotionB call sees almost no previous distance and reports no drop.
         */
        private double prevX2 = Double.MIN_VALUE;
        private double prevY2 = Double.MIN_VALUE;
        /**
         * The detectors sample or compare on particular ticks modulo this window; with 5,
         * detectNod compares samples taken five calls apart.
         */
        private int window = 5;
        private float riseThresholdA = 0.05f;
        private float dropThresholdB = 0.1f;
        private float dropThresholdC = 0.3f;
        private float riseThresholdD = 0.3f;
        private float ratioThreshold = 3.5f;
        private float distanceThreshold = 4f;
        private float ratioMinD = 3f;
        private float ratioFactor = 0.065f;

        // landmarks are stored as interleaved x/y floats starting at the given byte offset
        public float pointDistance(ByteBuffer buffer, int offset, int index1, int index2) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return ((Number) ipChange.ipc$dispatch("a.(Ljava/nio/ByteBuffer;III)F", new Object[]{this, buffer, new Integer(offset), new Integer(index1), new Integer(index2)})).floatValue();
            }

            // Point i's x is float 2i and its y is float 2i+1, at bytes 8i and 8i+4 past offset;
            // point 84 at offset 0 reads bytes 672 and 676.
            float x1 = buffer.getFloat((index1 << 1 << 2) + offset);
            float y1 = buffer.getFloat(((index1 << 1) + 1 << 2) + offset);
            float x2 = buffer.getFloat((index2 << 1 << 2) + offset);
            float y2 = buffer.getFloat(((index2 << 1) + 1 << 2) + offset);

            return (float) Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
        }

        public boolean checkRatio(ByteBuffer buffer, int offset) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (Boolean) ipChange.ipc$dispatch("a.(Ljava/nio/ByteBuffer;I)Z", new Object[]{this, buffer, new Integer(offset)});
            }
            double m = pointDistance(buffer, offset, 84, 90);
            double n = pointDistance(buffer, offset, 102, 98);
            // The n > 0 test keeps the ratio finite; m = 7 and n = 2 give exactly 3.5, which still
            // passes.
            if (n > 0 && m / n <= ratioThreshold) {
                return true;
            } else {
                return false;
            }
        }

        public boolean checkMotionA(ByteBuffer buffer, int offset) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (Boolean) ipChange.ipc$dispatch("b.(Ljava/nio/ByteBuffer;I)Z", new Object[]{this, buffer, new Integer(offset)});
            }
            double x1 = pointDistance(buffer, offset, 73, 35);
            double y1 = pointDistance(buffer, offset, 76, 40);
            boolean ret = false;
            // True when either distance grew by more than 4 since the previous call; both previous
            // values are updated on every call.
            if ((x1 - prevX1) > distanceThreshold || (y1 - prevY1) > distanceThreshold) {
                ret = true;
            }
            prevX1 = x1;
            prevY1 = y1;
            return ret;
        }

        public boolean checkMotionB(ByteBuffer buffer, int offset) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (Boolean) ipChange.ipc$dispatch("c.(Ljava/nio/ByteBuffer;I)Z", new Object[]{this, buffer, new Integer(offset)});
            }
            double x2 = pointDistance(buffer, offset, 72, 73);
            double y2 = pointDistance(buffer, offset, 76, 75);
            boolean ret = false;
            // A drop counts when the decrease is larger than 6.5% of the sum of the new and
            // previous distances. For example, previous 10 and new 8 give -2 < -1.17, so the
            // result is true.
            if ((x2 - prevX2) < -(x2 + prevX2) * ratioFactor || (y2 - prevY2) < -(y2 + prevY2) * ratioFactor) {
                ret = true;
            } else {
                // the previous distances are only updated while no drop is detected
                prevX2 = x2;
                prevY2 = y2;
            }
            return ret;
        }

        public boolean checkEyeRatio(ByteBuffer buffer, int offset) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (Boolean) ipChange.ipc$dispatch("d.(Ljava/nio/ByteBuffer;I)Z", new Object[]{this, buffer, new Integer(offset)});
            }
            float m = pointDistance(buffer, offset, 52, 55);
            float n = pointDistance(buffer, offset, 58, 61);
            // Guards the divisions below; if either eye distance is zero, the result is false.
            if ((m > 0.00) && (n > 0.00)) {
                double m2 = pointDistance(buffer, offset, 72, 73);
                double n2 = pointDistance(buffer, offset, 76, 75) * 50.0 / n;
                double m3 = (m3 = m2 * 50) / m;
                // Each distance is scaled by 50 over its reference distance; a 72-73 distance of
                // 1.2 with m = 20 gives 3.0, which meets ratioMinD.
                boolean ret = m3 >= ratioMinD && n2 >= ratioMinD;
                return ret;
            } else {
                return false;
            }
        }

        public boolean detectNod(float signal) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (Boolean) ipChange.ipc$dispatch("a.(F)Z", new Object[]{this, new Float(signal)});
            }
            // Wraps the counter back to 0 so it stays small over long runs.
            if (tickG > 10000) {
                tickG = 0;
            }

            float s0 = lastSignalA;
            // Samples on ticks 0, 5, 10 and so on. The first sample, and any sample after a reset
            // or an exact 0.0 baseline, only stores a new baseline.
            if (tickG % window == 0) {
                ++tickG;
                if (lastSignalA == 0.0) {
                    lastSignalA = signal;
                } else {
                    lastSignalA = signal;
                    // A rise of at least 0.05 to a positive value fires, e.g. 0.30 then 0.36.
                    // Zeroing both the baseline and the tick makes the next call store a fresh
                    // baseline.
                    if (signal - s0 >= riseThresholdA && signal > 0.0) {
                        lastSignalA = 0;
                        tickG = 0;
                        return true;
                    }
                }
            } else {
                ++tickG;
            }
            return false;
        }

        public boolean detectEyebrow(float signal) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (Boolean) ipChange.ipc$dispatch("b.(F)Z", new Object[]{this, new Float(signal)});
            }
            // The tick advances before the phase test, so calls 1, 6, 11 and so on store a sample,
            // and calls 4, 9, 14 and so on compare against the sample from three calls earlier.
            ++tickF;
            if (tickF > 10000) {
                tickF = 0;
            }
            float s0 = lastSignalB;
            if (1 == tickF % window) {
                lastSignalB = signal;
            } else if (tickF % window == (window - 1) && (s0 != 0.0 || signal != 0.0) && -(signal - s0) >= dropThresholdB) {
                // Reached on a drop of at least 0.1, but not when both the sample and the signal
                // are 0.
                lastSignalB = 0;
                return true;
            }
            return false;
        }

        public boolean detectBlink(float signal) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (Boolean) ipChange.ipc$dispatch("c.(F)Z", new Object[]{this, new Float(signal)});
            }
            ++tickH;
            if (tickH > 10000) {
                tickH = 0;
            }
            float s0 = lastSignalC;
            // Stores a sample on ticks 5, 10 and so on, and compares on ticks 4, 9 and so on, so
            // each comparison uses the sample from four calls earlier; a drop of at least 0.3
            // fires.
            if (tickH % window == 0) {
                lastSignalC = signal;
            } else if (tickH % window == (window - 1) && (s0 != 0.0 || signal != 0.0) && -(signal - s0) >= dropThresholdC) {
                lastSignalC = 0;
                return true;
            }
            return false;
        }

        public boolean detectOpenMouth(float signal) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (Boolean) ipChange.ipc$dispatch("d.(F)Z", new Object[]{this, new Float(signal)});
            }
            ++tickI;
            if (tickI > 10000) {
                tickI = 0;
            }
            float s0 = lastSignalD;
            // Same phases as detectBlink, but this one fires on a rise of at least 0.3, e.g. 0.1
            // then 0.45.
            if (tickI % window == 0) {
                lastSignalD = signal;
            } else if (tickI % window == (window - 1) && (s0 != 0.0 || signal != 0.0) && (signal - s0) >= riseThresholdD) {
                lastSignalD = 0;
                return true;
            }
            return false;
        }

        private void setFlag(int index, boolean value) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("a.(IZ)V", new Object[]{this, new Integer(index), new Boolean(value)});
                return;
            }
            if (value) {
                // Example: index 3 sets or clears the bit with value 8.
                flags |= 1 << index;
            } else {
                flags &= ~(1 << index);
            }
        }

        public void applyFrame(FaceFrame current, int faceIndex) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/stage/content/c;I)V", new Object[]{this, current, new Integer(faceIndex)});
                return;
            }
            // nod
            float signal = FaceSignals.getNodSignal(current, faceIndex);
            // The same nod signal also feeds detectEyebrow below, because signal is reloaded only
            // before the blink detector.
            boolean nod = detectNod(signal);
            setFlag(3, nod);
            // eyebrow
            boolean eyebrow = detectEyebrow(signal);
            setFlag(5, eyebrow);
            // blink
            signal = FaceSignals.getBlinkSignal(current, faceIndex);
            // This blink signal is also what detectOpenMouth receives.
            boolean blink = detectBlink(signal);
            setFlag(6, blink);
            // openMouth
            boolean openMouth = detectOpenMouth(signal);
            setFlag(7, openMouth);

            // other
            int landmarkFeatureIndex = current.findFeatureIndex(272);
            // If no feature has part id 272, the index is -1 and this call throws
            // ArrayIndexOutOfBoundsException.
            int offset = current.getOffset(landmarkFeatureIndex, faceIndex);
            // getBuffer resets the position, but every read below uses an absolute offset, so the
            // position does not matter.
            ByteBuffer buffer = current.getBuffer();

            boolean flag = checkRatio(buffer, offset);
            setFlag(0, flag);

            flag = checkMotionA(buffer, offset);
            setFlag(1, flag);

            flag = checkMotionB(buffer, offset);
            setFlag(2, flag);

            flag = checkEyeRatio(buffer, offset);
            setFlag(4, flag);

        }
    }

    /**
     * Indexed by face position in the frame. The list only grows, so the states at positions
     * beyond a smaller face count stay untouched until a frame reaches those positions again.
     */
    private ArrayList<PointState> pointStates = new ArrayList<>();

    public void applyFrame(FaceFrame current) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/stage/content/c;)V", new Object[]{this, current});
            return;
        }
        int faceCount = current.getCount();
        // allocate new points if required
        for (int i = pointStates.size(); i < faceCount; ++i) {
            // The loop starts at the current size, so existing states and their history are kept.
            pointStates.add(new PointState());
        }
        // apply feature extraction
        for (int i = 0; i < faceCount; ++i) {
            PointState pointState = pointStates.get(i);
            pointState.applyFrame(current, i);
        }
    }

    public int getFlags(int faceIndex) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("a.(I)I", new Object[]{this, new Integer(faceIndex)})).intValue();
        }
        // A faceIndex never reached by applyFrame throws IndexOutOfBoundsException. For an index
        // beyond the last frame's face count, the flags still hold values from an earlier frame.
        PointState pointState = pointStates.get(faceIndex);
        return pointState.flags;
    }
}

/*
 * Turns gyroscope readings into a frame index in an image sequence, so turning the device scrubs
 * through frames. Each onMotionChange call first converts the rotation rate into a fractional
 * frame offset in applyMotion, then adds that offset to the renderer's last drawn index, clamps
 * the result into the allowed range and draws the frame if it changed. setFrameSource, setAxis,
 * setScale and setMinFrame configure the mapping; scale has to be non-zero before motion arrives,
 * because the offset is divided by it. frameSource and delta are changed only inside synchronized
 * methods.
 */
package app.media;

import android.graphics.Bitmap;

import com.android.alibaba.ip.runtime.IpChange;

public class MotionFrameAnimator implements MotionChangeListener {
  public static transient volatile IpChange $ipChange;
  /**
   * Caps the time step used for one reading at 5 times that reading's magnitude.
   */
  public static final double MAX_SKIP_BEFORE_TWEENING = 5.0;
  /**
   * Nanosecond sensor timestamp of the previous reading; 0 before the first one.
   */
  private long lastTimestamp;
  /**
   * Per-axis rotation for the current reading plus the frame offset still waiting to be drawn;
   * that offset is cleared after a draw or at a bound.
   */
  private MotionDelta delta = new MotionDelta();

  private int minFrame;
  private FrameExtractor frameSource;
  private FrameRenderer renderer;
  /**
   * 0 selects the y rotation, 1 the x rotation, 2 the z rotation; any other value uses y.
   */
  private int axis;
  /**
   * Divisor of the frame offset: a rotation equal to scale (rate times seconds) moves through
   * frameCount frames, the whole sequence.
   */
  private double scale;

  public MotionFrameAnimator(FrameRenderer renderer) {
    this.renderer = renderer;
  }

  public synchronized void setFrameSource(FrameExtractor frameSource) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("a.(Ltb/cmh;)V", new Object[]{this, frameSource});
      return;
    }
    // Null clears the source; onMotionChange then still updates the offset but returns before
    // drawing.
    if (null == frameSource) {
      this.frameSource = null;
      return;
    } else {
      this.frameSource = frameSource;
    }
  }

  private synchronized void applyMotion(MotionData motion) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("a.(Ltb/clm;)V", new Object[]{this, motion});
      return;
    }
    long timestamp = motion.timestamp;
    // Sensor timestamps are in nanoseconds, so 1e-9 turns the gap into seconds. When the timer
    // pushes the same reading again the gap is 0, so each reading moves the frames only once.
    double elapsed = (motion.timestamp - lastTimestamp) * 1e-9;
    // Flooring magnitude at 0.01 keeps the cap at 0.05 s or more; the floored value is written
    // back into the shared MotionData.
    if (motion.magnitude < 0.01) motion.magnitude = 0.01;
    double maxSpeed = MAX_SKIP_BEFORE_TWEENING * motion.magnitude;
    double vNumber = Math.min(elapsed, maxSpeed);

    // Rates of 0.03 or less count as 0, so small sensor noise while the device is held still does
    // not drift the frames.
    if (Math.abs(motion.valueX) > 0.03) {
      delta.deltaX = (float) (motion.valueX * vNumber);
    } else {
      delta.deltaX = 0;
    }
    if (Math.abs(motion.valueY) > 0.03) {
      delta.deltaY = (float) (motion.valueY * vNumber);
    } else {
      delta.deltaY = 0;
    }
    if (Math.abs(motion.valueZ) > 0.03) {
      delta.deltaZ = (float) (motion.valueZ * vNumber);
    } else {
      delta.deltaZ = 0;
    }

    int frameCount = frameSource != null ? frameSource.getFrameCount() : 0;
    double axisValue;
    switch (axis) {
      case 0:
        axisValue = delta.deltaY;
        break;
      case 1:
        axisValue = delta.deltaX;
        break;
      case 2:
        axisValue = delta.deltaZ;
        break;
      default:
        axisValue = delta.deltaY;
        break;
    }
    // Example: a rate of 1.0 on the chosen axis with readings 0.02 s apart gives a delta of 0.02;
    // with 36 frames and scale 0.72 that is 0.02 * 36 / 0.72 = 1 frame.
    double frameOffset = axisValue * frameCount / scale;
    // Offsets add up until a draw or a bound clears them, so motion worth less than one frame per
    // reading still moves the image over several readings.
    delta.frameOffset += frameOffset;

    lastTimestamp = timestamp;
  }

  @Override
  public synchronized void onMotionChange(MotionData motion) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("onMotionChange.(Ltb/clm;)V", new Object[]{this, motion});
      return;
    }
    applyMotion(motion);

    // applyMotion runs first so the offset keeps building even while nothing can be drawn.
    if (frameSource == null || renderer == null) return;

    int lastDrewFrAmeIdx = renderer.getLastDrewFrameIdx();

    // floor rounds toward negative infinity: from index 10 an offset of -0.3 gives 9, while +0.3
    // stays at 10.
    int targetFrameIndex = (int) Math.floor(lastDrewFrAmeIdx + delta.frameOffset);

    final int frameCount = frameSource.getFrameCount();

    // clamp to the frame bounds
    int lowerBound = 0;
    // A negative minFrame lowers the upper bound. With 36 frames and minFrame -4 the range is 0..31;
    // with minFrame 3 it is 0..35. Hitting a bound drops the pending offset, so motion past the
    // edge does not build up.
    if (targetFrameIndex < lowerBound) {
      targetFrameIndex = lowerBound;
      delta.frameOffset = 0;
    }

    int upperBound = Math.min(frameCount - 1, frameCount + minFrame - 1);
    if (targetFrameIndex > upperBound) {
      targetFrameIndex = upperBound;
      delta.frameOffset = 0;
    }

    // When the target equals the frame already shown, nothing is drawn and the fractional offset
    // is kept for the next reading.
    if (renderer.getLastDrewFrameIdx() == targetFrameIndex && renderer.hasFrameDrew()) {
      return;
    }
    Bitmap frame = frameSource.getFrame(targetFrameIndex);

    renderer.draw(frame, targetFrameIndex);
    // The offset is used up once the new frame is drawn.
    delta.frameOffset = 0;
  }

  public void setMinFrame(int minFrame) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(minFrame)});
      return;
    }
    this.minFrame = minFrame;
  }

  public void setAxis(int axis) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("b.(I)V", new Object[]{this, new Integer(axis)});
      return;
    }
    this.axis = axis;
  }

  public void setScale(double scale) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("a.(D)V", new Object[]{this, new Double(scale)});
      return;
    }
    this.scale = scale;
  }

  /**
   * Reused holder for one reading's per-axis deltas and the running frame offset.
   */
  public static class MotionDelta {
    public static transient volatile IpChange $ipChange;
    public double deltaX = 0;
    public double deltaY = 0;
    public double deltaZ = 0;
    public volatile double frameOffset;
    public long timestamp = 0;
    public double elapsed = 0;
  }

  /**
   * Draw target: getLastDrewFrameIdx is the base each offset is added to, and hasFrameDrew lets
   * the first frame be drawn even when its index equals that base.
   */
  public interface FrameRenderer {
    void draw(Bitmap frame, int frameIndex);

    int getLastDrewFrameIdx();

    boolean hasFrameDrew();
  }
}

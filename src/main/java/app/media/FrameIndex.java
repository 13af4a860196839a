/*
 * Keeps per-frame timing for a clip along with its pixel size. addFrame places entries back to
 * back using a running total, while addEntry takes an explicit start time. Only addFrame advances
 * frameCount, so callers that use addEntry set the count with setFrameCount.
 */
package app.media;

import java.util.ArrayList;
import java.util.List;

public class FrameIndex {
  private int width;
  private int height;
  private long frameCount = 0;
  private long totalDuration = 0;
  private List<FrameEntry> entries = new ArrayList<FrameEntry>();

  public void setSize(int width, int height) {
    this.width = width;
    this.height = height;
  }

  /**
   * Example: calling addFrame(40) twice gives entries starting at 0 and 40, with a total of 80.
   */
  public void addFrame(int duration) {
    FrameEntry entry = new FrameEntry();
    entry.startTime = totalDuration;
    entry.duration = duration;
    entries.add(entry);

    totalDuration = totalDuration + entry.duration;
    frameCount = frameCount + 1;
  }

  public void addEntry(long startTime, long duration) {
    FrameEntry entry = new FrameEntry();
    entry.startTime = startTime;
    entry.duration = duration;
    entries.add(entry);
    // The total becomes the end of this entry rather than a sum, so the last entry added sets the
    // total.
    totalDuration = startTime + duration;
  }

  public FrameEntry getEntry(int index) {
    // Any index out of range, including a negative one, returns null instead of throwing.
    if (entries.size() > index && index >= 0) {
      return entries.get(index);
    } else {
      return null;
    }
  }

  public int getEntryCount() {
    return entries.size();
  }

  public int getWidth() {
    return width;
  }

  public int getHeight() {
    return height;
  }

  public long getFrameCount() {
    return frameCount;
  }

  public void setFrameCount(long frameCount) {
    this.frameCount = frameCount;
  }

  public static class FrameEntry {
    public long startTime;
    public long duration;
  }
}

package com.taobao.taopai.media;

import java.util.Arrays;
import java.util.Objects;

/**
 * Mutable description of a slice of a media file: source path, start, end and duration in
 * microseconds, flags, frame size and an optional transform matrix.
 */
public final class MediaSegment {
  public String path;
  public long durationUs;
  public long startUs;
  public long endUs;
  public int flags = 0;

  public int width;
  public int height;

  /**
   * Compared and hashed by contents through Arrays, so two null transforms are equal.
   */
  public float[] transform;

  @Override
  public boolean equals(Object obj) {
    if (obj instanceof MediaSegment) {
      MediaSegment other = (MediaSegment) obj;
      return Objects.equals(this.path, other.path)
        && this.startUs == other.startUs
        && this.endUs == other.endUs
        && this.durationUs == other.durationUs
        && this.flags == other.flags
        && this.width == other.width
        && this.height == other.height
        && Arrays.equals(this.transform, other.transform);
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Uses the same fields as equals, so equal segments hash alike, but mutating a segment held in
    // a hash set breaks lookup.
    int result = Objects.hash(path, durationUs, startUs, endUs, flags, width, height);
    result = 31 * result + Arrays.hashCode(transform);
    return result;
  }
}

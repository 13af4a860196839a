/*
 * Static drawing helpers. They build a line or cubic path between two points, measure how much a
 * matrix scales, trim a path to a fractional start-end range with an offset, compare a
 * composition's version, hash four floats and read the system animator duration scale.
 * applyTrimPath turns a TrimPath's start, end and offset into fractions and hands them to
 * applyTrimPathRange. The trim and scale code reuse static PathMeasure, Path and float-array
 * buffers across calls instead of allocating. Each method first hands the call to $ipChange when
 * that field is set.
 */
package app.core;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.Nullable;

import com.airbnb.lottie.L;
import com.airbnb.lottie.LottieComposition;
import com.android.alibaba.ip.runtime.IpChange;

import java.io.Closeable;

public final class PathUtils {

  public static transient volatile IpChange $ipChange;

  /**
   * Shared measuring and scratch buffers for applyTrimPathRange; each use sets or resets them
   * before reading, so no result carries over between calls.
   */
  private static final PathMeasure pathMeasure = new PathMeasure();
  private static final Path segmentPath = new Path();
  private static final Path tempPath = new Path();


  /**
   * Creates a path between two points: a cubic curve when control point offsets are given,
   * a straight line otherwise.
   */
  public static Path createCubicPath(PointF moveTo, PointF cubicCurveTo,
                                     PointF controlPoint1, PointF controlPoint2) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      return (Path) ipChange.ipc$dispatch("a.(Landroid/graphics/PointF;Landroid/graphics/PointF;Landroid/graphics/PointF;Landroid/graphics/PointF;)Landroid/graphics/Path;", new Object[]{moveTo, cubicCurveTo, controlPoint1, controlPoint2});
    }
    Path path = new Path();
    path.moveTo(moveTo.x, moveTo.y);
    // A cubic is drawn when both offsets are non-null and at least one has nonzero length: offsets
    // (0,0) and (5,0) still give a curve, while two zero offsets or a null one give a straight
    // line.
    if (controlPoint1 != null && controlPoint2 != null &&
        (controlPoint1.length() != 0 || controlPoint2.length() != 0)) {
      // Control points are offsets relative to their end points.
      path.cubicTo(moveTo.x + controlPoint1.x, moveTo.y + controlPoint1.y,
          cubicCurveTo.x + controlPoint2.x, cubicCurveTo.y + controlPoint2.y,
          cubicCurveTo.x, cubicCurveTo.y);
    } else {
      path.lineTo(cubicCurveTo.x, cubicCurveTo.y);
    }

    return path;
  }

  public static void closeQuietly(Closeable c) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("a.(Ljava/io/Closeable;)V", new Object[]{c});
      return;
    }
    // Null is a no-op; runtime exceptions from close propagate, while checked ones such as
    // IOException are dropped.
    if (c == null) return;
    try {
      c.close();
    } catch (RuntimeException rethrown) {
      throw rethrown;
    } catch (Exception ignored) {
    }
  }

  // Maps a diagonal of unit length and returns how much the matrix scales it.
  public static float getMatrixScale(Matrix matrix) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      return ((Number) ipChange.ipc$dispatch("a.(Landroid/graphics/Matrix;)F", new Object[]{matrix})).floatValue();
    }
    // The diagonal runs from (0,0) to (√2,√2) and has length 2, so the identity returns 2 / 2 = 1
    // and a uniform scale of 3 returns 6 / 2 = 3. The mapped points overwrite the shared
    // pointBuffer.
    pointBuffer[0] = 0;
    pointBuffer[1] = 0;
    pointBuffer[2] = sqrt2;
    pointBuffer[3] = sqrt2;
    matrix.mapPoints(pointBuffer);
    return (float) Math.hypot(pointBuffer[2] - pointBuffer[0], pointBuffer[3] - pointBuffer[1]) / 2f;
  }

  public static void applyTrimPath(Path p, @Nullable TrimPath trimPath) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("a.(Landroid/graphics/Path;Ltb/gq;)V", new Object[]{p, trimPath});
      return;
    }
    if (trimPath != null) {
      // Start and end arrive as percentages and the offset as degrees: start 25, end 75 and offset
      // 90 become 0.25, 0.75 and 0.25 of the path length.
      applyTrimPathRange(p, trimPath.getStart().getValue() / 100f , trimPath.getEnd().getValue() / 100f , trimPath.getOffset().getValue() / 360f);
    }
  }

  public static void applyTrimPathRange(Path p, float startValue, float endValue, float offsetValue) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("a.(Landroid/graphics/Path;FFF)V", new Object[]{p, new Float(startValue), new Float(endValue), new Float(offsetValue)});
      return;
    }
    // Every return below calls L.endSection with the same name first, so the two calls stay paired.
    L.beginSection("applyTrimPathIfNeeded");
    pathMeasure.setPath(p, false);
    float length = pathMeasure.getLength();
    // Start 1 with end 0 leaves p untouched.
    if (startValue == 1f && endValue == 0f) {
      L.endSection("applyTrimPathIfNeeded");
      return;
    }
    // A path shorter than 1 unit, or a range whose end is one more than its start within 0.01 (the
    // whole path), also leaves p unchanged.
    if (length < 1f || Math.abs(endValue - startValue - 1) < 0.01) {
      L.endSection("applyTrimPathIfNeeded");
      return;
    }
    // Fractions become distances along the path, ordered so newStart is not above newEnd, then
    // both shift by the offset: on a 100-long path, start 0.8, end 0.2 and offset 0.5 give 70 and
    // 130.
    float start = length * startValue;
    float end = length * endValue;
    float newStart = Math.min(start, end);
    float newEnd = Math.max(start, end);
    float offset = length * offsetValue;
    newStart += offset;
    newEnd += offset;

    // If the trim path has rotated around the path, we need to shift it back.
    if (newStart >= length && newEnd >= length) {
      newStart = MathUtils3.wrap(newStart, length);
      newEnd = MathUtils3.wrap(newEnd, length);
    }

    // A negative offset can push either end below zero, so each is wrapped on its own.
    if (newStart < 0) {
      newStart = MathUtils3.wrap(newStart, length);
    }
    if (newEnd < 0) {
      newEnd = MathUtils3.wrap(newEnd, length);
    }

    // If the start and end are equals, return an empty path.
    if (newStart == newEnd) {
      p.reset();
      L.endSection("applyTrimPathIfNeeded");
      return;
    }

    // After wrapping, start can lie past end, meaning the range crosses the path's origin; moving
    // start below zero marks that case for the tail piece added below.
    if (newStart >= newEnd) {
      newStart -= length;
    }
    segmentPath.reset();
    // Copies the in-range part into segmentPath as a new contour.
    pathMeasure.getSegment(newStart, newEnd, segmentPath, true);

    // For a range past the end, such as 70 to 130 on a 100-long path, the overflow is taken as 0
    // to newEnd % length (0 to 30) from the path's start; a negative start instead appends the
    // piece from newStart + length to the end.
    if (newEnd > length) {
      tempPath.reset();
      pathMeasure.getSegment(0f, newEnd % length, tempPath, true);
      segmentPath.addPath(tempPath);
    } else if (newStart < 0) {
      tempPath.reset();
      pathMeasure.getSegment(newStart + length, length, tempPath, true);
      segmentPath.addPath(tempPath);
    }
    // p is replaced in place, so the caller's Path now holds only the trimmed pieces.
    p.set(segmentPath);
    L.endSection("applyTrimPathIfNeeded");
  }

  /**
   * getMajorVersion(), then getMinorVersion(), then getPatchVersion() are compared with the three minimums, and the first one that differs
   * decides. If all three are equal, the result is true.
   */
  public static boolean isAtLeast(LottieComposition version, int minMajorVersion, int minMinorVersion, int minOrderVersion) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      return ((Boolean) ipChange.ipc$dispatch("a.(Lcom/airbnb/lottie/e;III)Z", new Object[]{version, new Integer(minMajorVersion), new Integer(minMinorVersion), new Integer(minOrderVersion)})).booleanValue();
    }
    if (version.getMajorVersion() < minMajorVersion) {
      return false;
    } else if (version.getMajorVersion() > minMajorVersion) {
      return true;
    }

    // The major versions are equal.
    if (version.getMinorVersion() < minMinorVersion) {
      return false;
    } else if (version.getMinorVersion() > minMinorVersion) {
      return true;
    }

    // The minor versions are equal.
    if (version.getPatchVersion() < minOrderVersion) {
      return false;
    }

    return true;
  }

  private static final float sqrt2 = (float) Math.sqrt(2);

  /**
   * Combines four floats into a hash code.
   */
  public static int hashFloats(float startX, float startY, float endX, float endY) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      return ((Number) ipChange.ipc$dispatch("a.(FFFF)I", new Object[]{new Float(startX), new Float(startY), new Float(endX), new Float(endY)})).intValue();
    }
    // Starts from 17 and, for each nonzero argument in order, multiplies the running value by 31
    // and that argument, truncating to int; a nonzero startX replaces 17 with 527 * startX. Zeros
    // are skipped, so hashFloats(1, 0, 0, 2) gives 527, then 31 * 527 * 2 = 32674.
    int result = 17;
    if (startX != 0.0f) {
      result = (int) (527 * startX);
    }
    if (startY != 0.0f) {
      result = (int) (31 * result * startY);
    }
    if (endX != 0.0f) {
      result = (int) (31 * result * endX);
    }
    if (endY != 0.0f) {
      result = (int) (31 * result * endY);
    }

    return result;
  }

  /**
   * Scratch array for getMatrixScale, overwritten on every call.
   */
  private static final float[] pointBuffer = new float[4];

  public static float getAnimatorScale(Context context) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      return ((Number) ipChange.ipc$dispatch("a.(Landroid/content/Context;)F", new Object[]{context})).floatValue();
    }
    // The value lives in Settings.Global from API 17 on and in Settings.System before that; both
    // lookups return 1, normal speed, when the setting is absent.
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
        ? Settings.Global.getFloat(context.getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 1f)
        : Settings.System.getFloat(context.getContentResolver(), Settings.System.ANIMATOR_DURATION_SCALE, 1f);
  }
}

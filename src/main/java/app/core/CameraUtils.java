/*
 * Static helpers for the camera screen. They cover a device-dependent preview rotation, a keyword
 * lookup in a collection, picking a preview size from a camera's supported list, a square framing
 * rectangle scaled from screen to camera coordinates, and a file path taken from a picked-content
 * Intent. The methods share no state except the $ipChange hook. getFramingRect reads the screen
 * size from DisplayUtils5 and the status bar height from StatusBarUtils.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class CameraUtils {
    /**
     * Every method here checks this hook first. While it is null, the method runs its own body;
     * once it is set, the call and its arguments go to its ipc$dispatch and that result is
     * returned instead. Being volatile, a value set on one thread is seen by the others.
     */
    public static transient volatile IpChange $ipChange;

    public static final String FOCUS_MODE_CTNFDV_VIDEO = "continuous-video";
    public static final String FOCUS_MODE_CTNFDV_PICTURE = "continuous-picture";

    public static int getCameraRotation() {
        IpChange change = $ipChange;
        if (change == null) {
            // Starts at 90 degrees. Devices matching the first Build check get 180 instead, and a
            // model whose lowercased, space-free name matches the second check gets 180 added, so
            // 90 becomes 270.
            int rotate = 90;
            if (Build.MODEL.contains("M9") && Build.BRAND.contains("Meizu")) {
                rotate = 180;
            }

            if (Build.MODEL.toLowerCase(Locale.US).replace(" ", "").contains("nexus5x")) {
                rotate += 180;
            }

            return rotate;
        } else {
            return ((Number)change.ipc$dispatch("a.()I", new Object[0])).intValue();
        }
    }

    public static String findFirstContained(Collection<String> cameras, String... keywords) {
        IpChange change = $ipChange;
        if (change == null) {
            String fontSize = null;
            // Returns the first keyword, in keyword order, that the collection contains, so
            // earlier keywords take priority; a null or empty collection, or no match, gives null.
            // With cameras {"b","c"} and keywords "a","b","c", the loop returns "b".
            if (cameras != null && cameras.size() > 0) {
                int length = keywords.length;
                int i = 0;

                while(true) {
                    if (i >= length) {
                        return null;
                    }

                    fontSize = keywords[i];
                    if (cameras.contains(fontSize)) {
                        return fontSize;
                    }

                    ++i;
                }
            } else {
                return fontSize;
            }
        } else {
            return (String)change.ipc$dispatch("a.(Ljava/util/Collection;[Ljava/lang/String;)Ljava/lang/String;", new Object[]{cameras, keywords});
        }
    }

    public static Point findBestPreviewSize(List<Camera.Size> previewSizes, Camera.Size defaultSize, Point cameraSize, int minSize, int maxSize) {
        IpChange change = $ipChange;
        if (change == null) {
            if (previewSizes != null) {
                // Sorts a copy, so the caller's list keeps its order. The comparator puts larger
                // areas first, so when two sizes fit the ratio equally well, the strict comparison
                // below keeps the larger one.
                List<Camera.Size> sizeList = new ArrayList(previewSizes);
                // Largest area first
                Collections.sort(sizeList, new Comparator<Camera.Size>() {
                    public static transient volatile IpChange $ipChange;

                    public int compare(Camera.Size lhs, Camera.Size rhs) {
                        return this.compareArea(lhs, rhs);
                    }

                    public int compareArea(Camera.Size lhs, Camera.Size rhs) {
                        IpChange change = $ipChange;
                        if (change == null) {
                            int lhsArea = lhs.height * lhs.width;
                            int rhsArea = rhs.height * rhs.width;
                            return rhsArea < lhsArea ? -1 : (rhsArea > lhsArea ? 1 : 0);
                        } else {
                            return ((Number)change.ipc$dispatch("a.(Landroid/hardware/Camera$Size;Landroid/hardware/Camera$Size;)I", new Object[]{this, lhs, rhs})).intValue();
                        }
                    }
                });
                // Target ratio of the long side to the short side, always at least 1; a 1080 by
                // 1920 cameraSize gives about 1.778.
                float abDist = (float)Math.max(cameraSize.x, cameraSize.y) / (float)Math.min(cameraSize.x, cameraSize.y);
                float minDiff = Float.POSITIVE_INFINITY;
                Point bestSize = null;

                for (Camera.Size size : sizeList) {
                    int width = size.width;
                    int height = size.height;
                    int area = size.width * size.height;
                    // Sizes whose pixel area lies outside minSize..maxSize, both bounds inclusive,
                    // are never chosen.
                    if (area >= minSize && area <= maxSize) {
                        boolean isCandidatePortrait = width < height;
                        // Each candidate is turned to landscape before comparing, so 720x1280 and
                        // 1280x720 score alike; the returned Point keeps the candidate's own
                        // orientation.
                        int maybeFlippedWidth = isCandidatePortrait ? height : width;
                        int maybeFlippedHeight = isCandidatePortrait ? width : height;
                        if (maybeFlippedWidth == cameraSize.x && maybeFlippedHeight == cameraSize.y) {
                            bestSize = new Point(width, height);
                            break;
                        }

                        // For a 1.778 target, 1280x720 scores 0 and 640x480 about 0.44, so the
                        // first wins.
                        float aspectRatio = Math.abs((float) maybeFlippedWidth / (float) maybeFlippedHeight - abDist);
                        if (aspectRatio < minDiff) {
                            minDiff = aspectRatio;
                            bestSize = new Point(width, height);
                        }
                    }
                }

                // If no size passes the area filter, the result is defaultSize, as it is for a
                // null list below.
                return bestSize == null ? new Point(defaultSize.width, defaultSize.height) : bestSize;
            } else {
                return new Point(defaultSize.width, defaultSize.height);
            }
        } else {
            return (Point)change.ipc$dispatch("a.(Ljava/util/List;Landroid/hardware/Camera$Size;Landroid/graphics/Point;II)Landroid/graphics/Point;", new Object[]{previewSizes, defaultSize, cameraSize, new Integer(minSize), new Integer(maxSize)});
        }
    }

    public static Rect getFramingRect(Context ctx, int camera_width, int camera_height) {
        IpChange change = $ipChange;
        if (change != null) {
            return (Rect)change.ipc$dispatch("a.(Landroid/content/Context;II)Landroid/graphics/Rect;", new Object[]{ctx, new Integer(camera_width), new Integer(camera_height)});
        } else {
            Rect rect = new Rect();
            Point size = DisplayUtils5.getScreenSize(ctx);
            WindowManager manager = (WindowManager)ctx.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metrics = new DisplayMetrics();
            manager.getDefaultDisplay().getMetrics(metrics);
            // Offsets are fixed in dp: 266 for the square's side and 150 for its left edge, plus
            // the status bar height on API 21 and later. Each is then scaled by camera_width over
            // the screen height.
            float extraSize = 266.0F * metrics.density;
            float extraX = 150.0F * metrics.density;
            int cameraTop = 0;
            if (Build.VERSION.SDK_INT >= 21) {
                cameraTop = StatusBarUtils.getStatusBarHeight(ctx);
            }

            // With density 3, a 72 px status bar, screen height 1920 and camera_width 1920, left
            // is (450 + 72) / 1920 * 1920 = 522 and squareSize is 798.
            int newExtraX = (int)((extraX + (float)cameraTop)/size.y * (float)camera_width);
            int squareSize = (int)(extraSize * (float)camera_width / (float) size.y);
            // The top value centres the square vertically: with camera_height 1080 and squareSize
            // 798 it is 141.
            rect.set(newExtraX, (camera_height - squareSize) / 2, squareSize, squareSize);
            return rect;
        }
    }

    public static String getPathFromIntent(Activity ctx, Intent intent) {
        IpChange change = $ipChange;
        if (change == null) {
            String path = null;

            try {
                // A file: Uri gives its path directly. Any other Uri is queried for the _data
                // column through the activity's managed cursor, and the first row supplies the
                // path.
                if (intent != null && intent.getData() != null) {
                    Uri data = intent.getData();
                    if ("file".equals(data.getScheme())) {
                        path = data.getPath();
                    } else {
                        String[] filePathColumn = new String[]{"_data"};
                        Cursor cursor = ctx.managedQuery(data, filePathColumn, (String)null, (String[])null, (String)null);
                        int columnIndex = cursor.getColumnIndexOrThrow("_data");
                        cursor.moveToFirst();
                        path = cursor.getString(columnIndex);
                    }

                    // The path is returned, made absolute, only if the file exists. A missing
                    // file, or any exception on the way such as an empty or null cursor or a null
                    // path, ends in null.
                    File file = new File(path);
                    if (file.exists()) {
                        return file.getAbsolutePath();
                    }
                }
            } catch (Exception e) {
                ;
            }

            return null;
        } else {
            return (String)change.ipc$dispatch("a.(Landroid/app/Activity;Landroid/content/Intent;)Ljava/lang/String;", new Object[]{ctx, intent});
        }
    }
}

/*
 * Works out where an image and its labels sit on screen. The constructor measures the screen and
 * the status bar, action bar and a fixed 91 dp bottom bar, then takes as label region the full
 * screen width and the height left over after those three bars. fitRect scales an image,
 * optionally rotated, to fit inside a target while keeping its aspect ratio, and centers it.
 * getImageRect and layoutLabelContainer apply fitRect to the label region; layoutLabelContainer
 * also marks uncovered strips beside and above the image as forbidden for labels.
 */
package app.media;

import android.app.Activity;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.widget.FrameLayout;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.label.LabelContainer;

public class LabelLayoutHelper {
    public static transient volatile IpChange $ipChange;
    public int screenHeight;
    public int screenWidth;
    public int actionBarHeight;
    public int statusBarHeight;
    public int bottomBarHeight;
    /**
     * Set in the constructor but public and mutable; later changes to regionWidth or regionHeight
     * change what getImageRect and layoutLabelContainer compute.
     */
    public int regionWidth;
    public int regionHeight;

    /**
     * Fits a (possibly rotated) image of the given size centered into the target area.
     * Returns null if the image has no size.
     */
    public static Rect fitRect(float imageWidth, float imageHeight, int targetWidth, int targetHeight, float rotation) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Rect) ipChange.ipc$dispatch("a.(FFIIF)Landroid/graphics/Rect;", new Float(imageWidth), new Float(imageHeight), new Integer(targetWidth), new Integer(targetHeight), new Float(rotation));
        } else if (imageWidth == 0.0f || imageHeight == 0.0f) {
            // Either zero dimension returns null before the scale below could divide by zero.
            return null;
        } else {
            // mapRect replaces the size with the rotated image's bounding box: 2000x1000 at 90
            // degrees becomes 1000x2000, and at 45 degrees about 2121x2121; only the size is kept,
            // not the shifted origin.
            if (rotation != 0.0f) {
                RectF rectF = new RectF(0.0f, 0.0f, imageWidth, imageHeight);
                Matrix matrix = new Matrix();
                matrix.postRotate(rotation, 0.0f, 0.0f);
                matrix.mapRect(rectF);
                imageWidth = rectF.width();
                imageHeight = rectF.height();
            }
            // The smaller ratio picks the tighter axis so the whole image fits: 2000x1000 into
            // 1080x1500 gives min(0.54, 1.5) = 0.54, so the image becomes 1080x540.
            float min = Math.min(((float) targetWidth) / imageWidth, ((float) targetHeight) / imageHeight);
            RectF rectF2 = new RectF(0.0f, 0.0f, imageWidth * min, imageHeight * min);
            // Continuing the example, left = (1080-1080)/2 = 0 and top = (1500-540)/2 = 480,
            // giving Rect(0, 480, 1080, 1020); the int casts truncate any fractions.
            int left = (int) ((((float) targetWidth) - rectF2.width()) / 2.0f);
            int top = (int) ((((float) targetHeight) - rectF2.height()) / 2.0f);
            return new Rect(left, top, (int) (((float) left) + rectF2.width()), (int) (((float) top) + rectF2.height()));
        }
    }

    public LabelLayoutHelper(Activity activity) {
        this.screenWidth = ScreenUtils2.getScreenWidth(activity);
        this.screenHeight = ImageFileUtils.getScreenHeight(activity);
        // The bottom bar height is a fixed 91 dp converted to pixels by ScreenUtils2.dp2px.
        this.bottomBarHeight = ScreenUtils2.dp2px(activity, 91.0f);
        this.actionBarHeight = ImageFileUtils.getActionBarHeight(activity);
        this.statusBarHeight = ImageFileUtils.getStatusBarHeight((Context) activity);
        this.regionWidth = this.screenWidth;
        // With screen height 1920, status bar 60, action bar 144 and bottom bar 273 pixels,
        // regionHeight is 1920-60-144-273 = 1443.
        this.regionHeight = this.screenHeight - this.statusBarHeight - this.actionBarHeight - this.bottomBarHeight;
    }

    // Random point with both coordinates in [0.4, 0.6).
    public PointF randomLabelPoint() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (PointF) ipChange.ipc$dispatch("a.()Landroid/graphics/PointF;", this);
        }
        // The float constants are widened to double, so the bounds are only approximately 0.4 and
        // 0.6.
        double base = 0.4f;
        double xRandom = Math.random();
        double range = 0.20000002f;
        float y = (float) (base + Math.random() * range);
        return new PointF((float) (xRandom * range + base), y);
    }

    public Rect getImageRect(int imageWidth, int imageHeight) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Rect) ipChange.ipc$dispatch("a.(II)Landroid/graphics/Rect;", this, new Integer(imageWidth), new Integer(imageHeight));
        }
        // Fits the image unrotated into the label region; returns null for a zero width or height.
        return fitRect((float) imageWidth, (float) imageHeight, this.regionWidth, this.regionHeight, 0.0f);
    }

    public void layoutLabelContainer(LabelContainer labelContainer, int imageWidth, int imageHeight) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/label/LabelContainer;II)V", this, labelContainer, new Integer(imageWidth), new Integer(imageHeight));
            return;
        }
        float f = (float) imageWidth;
        float f2 = (float) imageHeight;
        int regionWidth = this.regionWidth;
        int regionHeight = this.regionHeight;
        Rect fitRect = fitRect(f, f2, regionWidth, regionHeight, 0.0f);
        // A null fit becomes Rect(0,0,0,0): the left and top strips are then empty, and the right
        // strip spans the whole region, so the whole region is forbidden.
        if (fitRect == null) {
            fitRect = new Rect();
        }
        // Only the left, right and top strips are built, all in region coordinates; with
        // Rect(0,480,1080,1020) the left and right strips are empty and only the top strip
        // (0,0,1080,480) is added.
        Rect rect = new Rect(0, 0, fitRect.left, regionHeight);
        Rect rect2 = new Rect(fitRect.right, 0, regionWidth, regionHeight);
        Rect rect3 = new Rect(0, 0, regionWidth, fitRect.top);
        labelContainer.setLabelRegion(fitRect);
        // isEmpty skips zero-size strips, such as the side strips when the image fills the
        // region's width.
        if (!rect2.isEmpty()) {
            labelContainer.addForbidRegion(rect2);
        }
        if (!rect.isEmpty()) {
            labelContainer.addForbidRegion(rect);
        }
        if (!rect3.isEmpty()) {
            labelContainer.addForbidRegion(rect3);
        }
        // The container is sized to the whole region rather than to the fitted rect, which keeps
        // the region and forbid rects above in the container's own coordinates.
        labelContainer.setLayoutParams(new FrameLayout.LayoutParams(regionWidth, regionHeight));
    }
}

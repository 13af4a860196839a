/*
 * Draws a five-step progress bar: five filled dots as tall as the view, spaced evenly across its
 * width and joined by lines. onDraw paints the whole bar grey, then overlays an orange copy cached
 * in a bitmap, clipped on the left to the width reached by currentProgress. setProgress stores the
 * step and invalidates, so the next draw shows it; the cached bitmap depends on size only, not on
 * progress.
 */
package com.taobao.message.contactlist.friend;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.tao.util.DensityUtil;

public class AddTaoFriendProgressView extends View {

    /**
     * When non-null, each method sends its call to this object instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;
    private final int COLOR_BOTTOM = Color.parseColor("#dedede");
    private final int COLOR_PROGRESS = Color.parseColor("#ff5500");
    private final int LINE_WIDTH_DP = 3;
    private final int MAX_ITEMS = 5;
    private Paint paint;

    /**
     * Orange copy of the bar, built on the first onDraw at that moment's width and height and
     * reused on every later onDraw; nothing in this class rebuilds it.
     */
    private Bitmap progressBitmap;
    private Rect progressClip;
    private Rect progressDist;
    /**
     * Stroke width of the connecting lines; init, run by every constructor, replaces this 6-pixel
     * default with 3dp converted to pixels.
     */
    private float linWidth = 6.0f;
    /**
     * Number of highlighted dots; it is 3 until setProgress is called, and zero or less draws only
     * the grey bar.
     */
    private int currentProgress = 3;

    public AddTaoFriendProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AddTaoFriendProgressView(Context context) {
        super(context);
        init();
    }

    public AddTaoFriendProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setProgress(int progress) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setProgress.(I)V", new Object[]{this, new Integer(progress)});
            return;
        }
        this.currentProgress = progress;
        invalidate();
    }

    private void init() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("init.()V", new Object[]{this});
            return;
        }
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.progressClip = new Rect();
        this.progressDist = new Rect();
        this.linWidth = (float) DensityUtil.dip2px(getContext(), 3.0f);
    }

    @Override // android.view.View
    public void onDraw(Canvas canvas) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onDraw.(Landroid/graphics/Canvas;)V", new Object[]{this, canvas});
            return;
        }
        super.onDraw(canvas);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setColor(this.COLOR_BOTTOM);
        drawProgressbar(canvas, this.paint);
        if (this.progressBitmap == null) {
            Bitmap sourceImage = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            Canvas cacheCanvas = new Canvas(sourceImage);
            this.paint.setColor(this.COLOR_PROGRESS);
            drawProgressbar(cacheCanvas, this.paint);
            // progressDist is the whole view rectangle, so the bitmap is drawn 1:1 and only the
            // clip decides how much shows.
            this.progressDist.set(0, 0, getWidth(), getHeight());
            this.progressBitmap = sourceImage;
        }
        if (this.currentProgress > 0) {
            int progress = 0;
            if (this.currentProgress == 1) {
                progress = getHeight();
            } else {
                // The clip reaches the right edge of dot currentProgress - 1, at height + k * step
                // for dot k. With width 300 and height 20, step is 280 / 4 = 70, so progress 3
                // gives 20 + 140 = 160 and progress 5 gives 300, the full width. Values above 5
                // clip past the right edge and show the whole bar.
                progress = getHeight() + (((getWidth() - getHeight()) / 4) * (this.currentProgress - 1));
            }
            this.progressClip.set(0, 0, progress, getHeight());
            // The clip limits only the bitmap draw that follows; the grey bar drawn earlier stays
            // whole.
            canvas.clipRect(this.progressClip);
            canvas.drawBitmap(this.progressBitmap, (Rect) null, this.progressDist, (Paint) null);
        }
    }

    private void drawProgressbar(Canvas drawCanvas, Paint drawPaint) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("drawProgressbar.(Landroid/graphics/Canvas;Landroid/graphics/Paint;)V", new Object[]{this, drawCanvas, drawPaint});
            return;
        }
        // The first and last centres sit half a height in from each edge, so four gaps share width
        // minus height; integer division drops any remainder, as in onDraw's clip.
        int tempX = (getWidth() - getHeight()) / (5 - 1);
        int half = getHeight() / 2;
        for (int i = 0; i < 5; i++) {
            if (i == 0) {
                drawCanvas.drawCircle((float) half, (float) half, (float) half, drawPaint);
            } else {
                // Sets the stroke on the caller's paint while the caller picks the colour, so one
                // routine draws both the grey and the orange bar.
                drawPaint.setStrokeWidth(this.linWidth);
                drawCanvas.drawLine((float) (((i - 1) * tempX) + half), (float) half, (float) ((i * tempX) + half), (float) half, drawPaint);
                drawCanvas.drawCircle((float) ((i * tempX) + half), (float) half, (float) half, drawPaint);
            }
        }
    }

    // Dispatches super calls for hot-reloaded code
    public static Object ipc$super(AddTaoFriendProgressView view, String methodName, Object... args) throws InstantReloadException {
        // Picks the method by the hash of its name; the one handled name runs View.onDraw through
        // super$onDraw and returns null, and any other name throws InstantReloadException naming
        // the method and its hash.
        switch (methodName.hashCode()) {
            case -1117127205:
                view.super$onDraw((Canvas) args[0]);
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodName, Integer.valueOf(methodName.hashCode()),
                        "com/taobao/message/contactlist/friend/AddTaoFriendProgressView"));
        }
    }

    /**
     * Lets the static ipc$super reach View.onDraw, which cannot be called with super from a static
     * context.
     */
    private void super$onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}

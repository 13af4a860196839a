package com.taobao.message.ui.expression.wangxin.expressionpkg.expressionpkgdetail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.taobao.homeai.R;
import com.taobao.message.kit.util.Env;

/**
 * Draws a white rounded rectangle with a downward arrow behind its children, then clips the
 * children to that shape.
 */
public class ExpressionPopViewFrameLayout extends FrameLayout {


    private int      radius;
    private Bitmap   shader;
    private Path     path;
    private Paint    paint;
    private int      relativeLeft;
    private int      oldRelativeLeft;

    public ExpressionPopViewFrameLayout(Context context) {
        super(context);
        radius = Env.getApplication().getResources().getDimensionPixelSize(R.dimen.expression_download_btn_radius);
        // -1 means no arrow position was set; updateShader then centres the arrow.
        relativeLeft = -1;//initial invalid value
    }

    public ExpressionPopViewFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = Env.getApplication().getResources().getDimensionPixelSize(R.dimen.expression_download_btn_radius);
        relativeLeft = -1;//initial invalid value
    }

    public ExpressionPopViewFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        radius = Env.getApplication().getResources().getDimensionPixelSize(R.dimen.expression_download_btn_radius);
        relativeLeft = -1;//initial invalid value
    }

    @Override public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void updateShader() {
        int w = getWidth();
        int h = getHeight();

        // The bitmap is rebuilt only when it is missing, the view size changed, or the arrow
        // position differs from its previous value; otherwise it is reused.
        if (shader == null || oldRelativeLeft != relativeLeft || shader.getWidth() != w || shader.getHeight() != h) {
            if (shader != null && !shader.isRecycled()) {
                // Frees the old bitmap's pixel memory before it is replaced.
                shader.recycle();
            }

            shader = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            int padding = getPaddingLeft();
            // Left padding is applied on both sides, e.g. w=200, padding 10 gives innerW 180.
            int innerW = w - (padding << 1);
            int innerH = h - (padding << 1);

            //for fallback default pos
            if (relativeLeft == -1) {
                // e.g. a 200 px wide view puts the arrow tip at 100.
                relativeLeft = (int)(w / 2.0f);
            }
            int arrowOffset = relativeLeft - getPaddingLeft();

            // The arrow height is the bottom padding beyond the left padding, so the arrow fills
            // that extra bottom space.
            path = getPath(path, padding, padding, innerW, innerH, getPaddingBottom() - padding, radius, arrowOffset);

            if (paint == null) {
                paint = new Paint();
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                paint.setAntiAlias(true);
                paint.setColor(Color.parseColor("#ffffff"));
            }
            Canvas canvas = new Canvas(shader);
            canvas.drawPath(path, paint);
        }
    }

    @Override
    public void dispatchDraw(@NonNull Canvas canvas) {
        updateShader();
        if (shader != null) {
            canvas.drawBitmap(shader, 0, 0, null);
            // The clip is set before save(), so it stays in effect after restore() and keeps
            // children inside the bubble.
            canvas.clipPath(path);
        }

        canvas.save();
        super.dispatchDraw(canvas);
        canvas.restore();
    }

    /**
     * Sets the position of a arrow relative to the left of the framelayout view
     *
     * @param relativeLeft the px value of relative distance to the left of ExpressionPopViewFrameLayout
     */
    public void setRelativeLeft(int relativeLeft) {
        // The previous value is kept so updateShader can detect a move and redraw the arrow.
        this.oldRelativeLeft = this.relativeLeft;
        this.relativeLeft = relativeLeft;
    }

    /**
     * @param path    path to reuse
     * @param x       left of the shape
     * @param y       top of the shape
     * @param width   max width of view
     * @param height  max height of view
     * @param arrowH  arrow height
     * @param r       corner radius
     * @param xOffset offset of the arrow tip from x (minus or plus)
     * @return the arrow plus round rect path
     */
    private Path getPath(Path path, int x, int y, int width, int height, int arrowH, int r, int xOffset) {
        if (path == null) {
            path = new Path();
        } else {
            path.rewind();
        }

        // The arrow base spans 6/5 of its height, e.g. arrowH 10 gives a 12 px base.
        int offset = arrowH * 3 / 5;
        //draw arrow
        path.moveTo(x + xOffset - offset, y + height - arrowH);
        path.lineTo(x + xOffset, y + height);
        path.lineTo(x + xOffset + offset, y + height - arrowH);
        //draw round rect
        path.addRoundRect(new RectF(x, y, x + width, y + height - arrowH), r, r, Path.Direction.CW);

        path.close();

        return path;
    }
}

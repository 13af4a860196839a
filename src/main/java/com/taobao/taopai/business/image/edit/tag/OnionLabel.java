/*
 * A draggable tag view that draws a dot with a halo, a short line and a rounded box holding the
 * label text, with the box either left of the dot (LEFT) or right of it (RIGHT). Setting the text
 * or the direction requests layout: onMeasure measures the text width, and onLayout passes it to
 * reLayout, which places the shape coordinates and rectangles that onDraw paints. The geometry is
 * therefore current only after a layout pass. onTouchEvent treats a press that travels beyond the
 * touch slop as a drag, moving the view frame through dragView within bounds returned by the
 * TagEditCallback; the end of a drag saves the position and calls onTagClick. A release without a
 * drag either flips the box around the dot (near the dot) or reports the text through
 * updateTagName (elsewhere). When the static $ipChange hook is set, every OnionLabel method other
 * than the constructor hands its call and arguments to ipc$dispatch under its signature string and
 * skips its own body.
 */
package com.taobao.taopai.business.image.edit.tag;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.android.alibaba.ip.runtime.IpChange;

import app.core.DensityUtils5;

public class OnionLabel extends View {
    /**
     * Static, so one hook value is seen by every instance; while it is null each method runs its
     * local body.
     */
    public static transient volatile IpChange $ipChange;
    private final String TAG = "OnionLabel";
    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    /**
     * Static and shared by all labels; -1 turns truncation off in setLabelText, while any
     * non-negative value caps the kept characters.
     */
    public static int maxTagLen = -1;
    /**
     * Inset added at draw time to every unpadded ShapeCoords position, already folded into both
     * round rects by reLayout, and counted into the measured width and height.
     */
    public float olPadding = 24.0F;
    private static final float mWhiteCircleRadius = 6.0F;
    private static final float mTwinkleMaxRadius = 16.0F;
    private static final float mLineWidth = 31.0F;
    private static final float mRoundRectRadius = 24.0F;
    private Paint mBackgroundPaint;
    private Paint mForegroundPaint;
    private Paint mForegroundStrokePaint;
    private Paint mTextPaint;
    private float mLabelPosX;
    private float mLabelPosY;
    /**
     * Kept non-null because setLabelText turns null into an empty string; the isEmpty checks in
     * init and onMeasure rely on this.
     */
    private String mLabelText = "";
    /**
     * Pixel width of mLabelText in mTextPaint, refreshed in each onMeasure; reLayout builds every
     * horizontal position from it.
     */
    private float mTextsWidth;
    private float mScaleFactor;
    private float mTextHeight;
    private int mLayoutDirection;
    private int mIndex;
    private int mTouchSlop;
    /**
     * Holds the pointer id from ACTION_DOWN while the gesture can still be a tap, and -1 once it
     * has become a drag or was cancelled.
     */
    private int mActivePointerId;
    private boolean isGuideLabel;
    private RectF mRoundRectPos;
    /**
     * Same box as mRoundRectPos shrunk by 1 px on each side, used for the 2 px white outline.
     */
    private RectF mRoundRectPosOut;
    private Rect rect;
    /**
     * Touch-down point in view-local coordinates; ACTION_MOVE measures both the slop distance and
     * the drag offset from it.
     */
    private int lastX = 0;
    private int lastY = 0;
    /**
     * Denominators that turn pixel offsets into the fractional positions; the constructor
     * overwrites these defaults, and a zero value makes the float divisions yield infinity or NaN
     * rather than throw.
     */
    private int outerWidth = 800;
    private int outerHeight = 1066;
    /**
     * Dot centre in unpadded view coordinates; hit testing, the saved position and the orientation
     * flip are all measured from it.
     */
    private ShapeCoords vTwinkleCircle;
    private ShapeCoords vWhiteCircle;
    private ShapeCoords vLine;
    private ShapeCoords vText;
    /**
     * 点击时、移动时触发此变量
     */
    private TagEditCallback listener;
    /**
     * x轴可移动的距离
     * @return
     */
    public int getLeftLength() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getLeftLength.()I", new Object[] { this })).intValue();
        }
        else {
            // Twice the dot's x minus the unpadded span from the rect start to the dot's far edge.
            // For example, with 100 px of text in LEFT layout the dot sits at 48 + 100 + 31 = 179
            // and the span is 100 + 48 + 31 + 16 = 195, giving 163. In RIGHT layout the dot sits
            // at 16, giving -163, so flipping twice returns the label to where it started.
            // changeLabelOrientation adds this to getLeft before flipping, so it must be read
            // while the old layout is still in place.
            return (int) (2.0F * vTwinkleCircle.x - (mTextsWidth + 48.0F + mLineWidth + mTwinkleMaxRadius));
        }
    }
    /**
     * x轴坐标(标签可移动的跟随控件的x)
     * @return
     */
    public int getLeftX() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getLeftX.()I", new Object[] { this })).intValue();
        }
        else {
            // Unpadded dot x truncated to int; the drawn centre lies olPadding further right.
            return (int) vTwinkleCircle.x;
        }
    }
    /**
     * y轴坐标(标签可移动的跟随控件的y)
     * @return
     */
    public int getLeftY() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getLeftY.()I", new Object[] { this })).intValue();
        }
        else {
            return (int) vTwinkleCircle.y;
        }
    }

    /**
     * 设置画布宽
     * @param outWidth
     */
    public void setOuterWidth(final int outWidth) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setOuterWidth.(I)V", new Object[] { this, new Integer(outWidth) });
        }
        else {
            outerWidth = outWidth;
        }
    }

    /**
     * 设置画布高
     * @param outHeight
     */
    public void setOuterHeight(final int outHeight) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setOuterHeight.(I)V", new Object[] { this, new Integer(outHeight) });
        }
        else {
            outerHeight = outHeight;
        }
    }

    /**
     *  获取标签文案
     * @return
     */
    public String getLabelText() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getLabelText.()Ljava/lang/String;", new Object[] { this });
        }
        else {
            return mLabelText;
        }
    }

    /**
     *  设置标签文案
     * @param text
     */
    public void setLabelText(final String text) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setLabelText.(Ljava/lang/String;)V", new Object[] { this, text });
        }
        else {
            // With maxTagLen 5, "abcdefgh" becomes "abcde..." while "abc" stays as is; a null text
            // becomes "".
            if (maxTagLen == -1 || text == null || text.length() <= maxTagLen) {
                mLabelText = text == null ? "" : text;
            } else {
                mLabelText = text.substring(0, maxTagLen) + "...";
            }
            // A new text changes the measured width, so a layout pass is needed for onMeasure and
            // reLayout to rebuild the geometry.
            requestLayout();
        }
    }

    /**
     * 设置标签左右边
     * @param dir
     */
    public void setLabelDirection(final String dir) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setLabelDirection.(Ljava/lang/String;)V", new Object[] { this, dir });
        }
        else {
            // dir must be non-null since equals is called on it; any string other than exactly
            // "right" selects LEFT.
            if (dir.equals("right")) {
                mLayoutDirection = RIGHT;
            }
            else {
                mLayoutDirection = LEFT;
            }
            requestLayout();
        }
    }

    public void setGuideLabel(final boolean isGuideLabel) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setGuideLabel.(Z)V", new Object[] { this, isGuideLabel });
        }
        else {
            // Only changes what a tap away from the dot reports: an empty name instead of the
            // label text.
            this.isGuideLabel = isGuideLabel;
        }
    }

    public String getDirection() {
        String direction = "";
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getDirection.()Ljava/lang/String;", new Object[] { this });
        }
        else {
            if (mLayoutDirection == RIGHT) {
                direction = "right";
            } else {
                direction = "left";
            }
            return direction;
        }
    }

    /**
     * 设置绘制时的缩放比例
     * @param scale
     */
    public void setScale(final float scale) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setScale.(F)V", new Object[] { this, scale });
        }
        else {
            // Applied only in onDraw around the view centre, so redrawing is enough and the
            // measured size stays unchanged.
            mScaleFactor = scale;
            invalidate();
        }
    }
    /**
     * 标签的下标
     * @return
     */
    public int getIndex() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getIndex.()I", new Object[] { this })).intValue();
        }
        else {
            return mIndex;
        }
    }
    /**
     * 设置标签的下标
     * @param index
     */
    public void setIndex(final int index) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setIndex.(I)V", new Object[] { this, new Integer(index) });
        }
        else {
            mIndex = index;
        }
    }

    public float getLabelPosX() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getLabelPosX.()F", new Object[] { this })).floatValue();
        }
        else {
            return mLabelPosX;
        }
    }

    public float getAdjustedPosX() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getAdjustedPosX.()F", new Object[] { this })).floatValue();
        }
        else {
            // Adding twice the dot x undoes the subtraction done in updatePos, so the result is
            // (left + dot x + 16) / outerWidth; with left 300, dot x 179 and width 800 this gives
            // 495 / 800 = 0.61875.
            return mLabelPosX + (2.0F * vTwinkleCircle.getX() + mTwinkleMaxRadius) / outerWidth;
        }
    }

    public float getAdjustedPosY() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getAdjustedPosY.()F", new Object[] { this })).floatValue();
        }
        else {
            // The dot y is 24 in both layouts, so after updatePos this comes to (top + 24 + 16) /
            // outerHeight; top 500 over height 1066 gives about 0.507.
            return mLabelPosY + (2.0F * vTwinkleCircle.getY() + mTwinkleMaxRadius) / outerHeight;
        }
    }

    public void setLabelPosX(final float posX) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setLabelPosX.(F)V", new Object[] { this, posX });
        }
        else {
            // Fraction of outerWidth written by updatePos; it is not applied to the view frame
            // here.
            mLabelPosX = posX;
        }
    }

    public float getLabelPosY() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getLabelPosY.()F", new Object[] { this })).floatValue();
        }
        else {
            return mLabelPosY;
        }
    }

    public void setLabelPosY(final float posY) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setLabelPosY.(F)V", new Object[] { this, posY });
        }
        else {
            mLabelPosY = posY;
        }
    }

    public void setListener(final TagEditCallback taDragListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setListener.(Lcom/taobao/taopai/business/image/edit/tag/b;)V", new Object[] { this, taDragListener });
        }
        else {
            listener = taDragListener;
        }
    }

    public OnionLabel(final Context context, final int textSize, final int outerWidth, final int outerHeight) {
        super(context);
        // mTextHeight must be set before init, which reads it to choose the paint's text size.
        mTextHeight = DensityUtils5.dip2px(getContext(), textSize);
        this.outerWidth = outerWidth;
        this.outerHeight = outerHeight;
        // Distance in pixels a touch must travel before onTouchEvent treats it as a drag.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        this.init();
    }

    private void init() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("init.()V", new Object[] { this });
        }
        else {
            // Flag 1 is Paint.ANTI_ALIAS_FLAG and colour -1 is opaque white.
            mTextPaint = new Paint(1);
            mTextPaint.setColor(-1);
            // A zero result from the density conversion keeps the paint's default text size and
            // records it in mTextHeight.
            if (mTextHeight == 0.0F) {
                mTextHeight = mTextPaint.getTextSize();
            } else {
                mTextPaint.setTextSize(mTextHeight);
            }
            // The label is still empty when the constructor runs, so this yields 0; onMeasure
            // measures again once text is set.
            if (!mLabelText.isEmpty()) {
                mTextsWidth = mTextPaint.measureText(mLabelText);
            } else {
                mTextsWidth = 0.0F;
            }
            mBackgroundPaint = new Paint(1);
            mBackgroundPaint.setColor(1298556518);
            mBackgroundPaint.setStyle(Paint.Style.FILL);
            mForegroundPaint = new Paint(1);
            mForegroundPaint.setColor(-1);
            mForegroundPaint.setStyle(Paint.Style.FILL);
            mForegroundStrokePaint = new Paint(1);
            mForegroundStrokePaint.setColor(-1);
            mForegroundStrokePaint.setStyle(Paint.Style.STROKE);
            // The 2 px stroke draws both the connecting line and the box outline.
            mForegroundStrokePaint.setStrokeWidth(2.0f);
            mRoundRectPos = new RectF(0.0F, 0.0F, 0.0F, 0.0F);
            mRoundRectPosOut = new RectF(0.0F, 0.0F, 0.0F, 0.0F);
            vTwinkleCircle = new ShapeCoords();
            vWhiteCircle = new ShapeCoords();
            vLine = new ShapeCoords();
            vText = new ShapeCoords();
            mLayoutDirection = LEFT;
            mScaleFactor = 1.0F;
        }
    }

    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onMeasure.(II)V", new Object[] { this, new Integer(widthMeasureSpec), new Integer(heightMeasureSpec) });
        }
        else {
            // matchParent carries the width and matchParentW the height through the mode checks
            // below.
            int matchParent = MeasureSpec.getSize(widthMeasureSpec);
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            int matchParentW = MeasureSpec.getSize(heightMeasureSpec);
            int widthModeW = MeasureSpec.getMode(heightMeasureSpec);
            if (!mLabelText.isEmpty()) {
                mTextsWidth = mTextPaint.measureText(mLabelText);
            } else {
                mTextsWidth = 0.0F;
            }
            // Under AT_MOST, 100 px of text with padding 24 gives a width of 100 + 111 + 48 = 259
            // and a height of 24 + 96 = 120.
            if (widthMode == MeasureSpec.AT_MOST && widthModeW == MeasureSpec.AT_MOST) {
                matchParent = (int)(mTextsWidth + 111.0F + olPadding * 2.0F);
                matchParentW = (int)(mRoundRectRadius + 4.0F * olPadding);
            }
            else if (widthMode == MeasureSpec.AT_MOST) {
                matchParent = (int)(mTextsWidth + 111.0F + olPadding * 2.0F);
            }
            else if (widthModeW == MeasureSpec.AT_MOST) {   //决定控件的尺寸时，它表示控件的尺寸不能超过父控件的有效尺寸
                matchParentW = (int)(mRoundRectRadius + 4.0F * olPadding);
            }
            // In EXACTLY or UNSPECIFIED mode the size from the spec is kept unchanged, so
            // UNSPECIFIED can pass a size of 0.
            this.setMeasuredDimension(matchParent, matchParentW);
        }
    }

    @Override
    public void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onLayout.(ZIIII)V", new Object[] { this, changed, left, top, right, bottom });
        }
        else {
            super.onLayout(changed, left, top, right, bottom);
            // Runs after every layout pass so the shapes follow the width that onMeasure just
            // measured.
            reLayout(mLayoutDirection);
        }
    }

    @Override
    public void onDraw(final Canvas canvas) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onDraw.(Landroid/graphics/Canvas;)V", new Object[] { this, canvas });
        }
        else {
            super.onDraw(canvas);
            canvas.save();
            // Scaling about the view centre shrinks or grows the whole tag in place without moving
            // its frame.
            canvas.scale(mScaleFactor, mScaleFactor, getWidth() / 2, getHeight() / 2);
            // The halo circle is drawn first and the white dot on top, both centred on the same
            // point.
            canvas.drawCircle(vTwinkleCircle.getX() + olPadding, vTwinkleCircle.getY() + olPadding, vTwinkleCircle.getRadius(), mBackgroundPaint);
            canvas.drawCircle(vWhiteCircle.getX() + olPadding, vWhiteCircle.getY() + olPadding, vWhiteCircle.getRadius(), mForegroundPaint);
            // ShapeCoords is reused for the line: x and y give the start, while radius and extent
            // give the end x and end y.
            canvas.drawLine(vLine.getX() + olPadding, vLine.getY() + olPadding, vLine.getRadius() + olPadding, vLine.getExtent() + olPadding, mForegroundStrokePaint);
            // The fill comes before the outline so the stroke stays visible on top of it.
            canvas.drawRoundRect(mRoundRectPos, mRoundRectRadius, mRoundRectRadius, mBackgroundPaint);
            canvas.drawRoundRect(mRoundRectPosOut, mRoundRectRadius, mRoundRectRadius, mForegroundStrokePaint);
            // Text is painted last so it sits above the box fill.
            canvas.drawText(mLabelText, vText.getX() + olPadding, vText.getY() + olPadding, mTextPaint);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(final MotionEvent ev) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("onTouchEvent.(Landroid/view/MotionEvent;)Z", new Object[] { this, ev })).booleanValue();
        }
        else {
            switch(ev.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    if (getParent() != null) {
                        // Stops the parent from taking over the gesture, so MOVE and UP events
                        // keep arriving here.
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    // Remember where we started
                    mActivePointerId = ev.getPointerId(0);
                    lastX = (int) ev.getX(0);
                    lastY = (int) ev.getY(0);
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    // A pointer id other than -1 means the finger never passed the slop, so this
                    // release counts as a tap.
                    if (-1 != mActivePointerId){
                        final int activePointerIndex = ev.findPointerIndex(mActivePointerId);
                        final float upX = ev.getX(activePointerIndex);
                        final float upY = ev.getY(activePointerIndex);
                        //如果在触摸区域内弹起,标记移动停止，并更新位置信息
                        boolean beHit = hitTest(upX,upY);
                        if (beHit) {
                            // The flip must come first because updatePos reads the new left and
                            // the new dot position.
                            changeLabelOrientation();
                            updatePos();
                        }else{
                            if (listener != null){
                                // The tag at getIndex is reported with an empty name when it is a
                                // guide label.
                                listener.updateTagName(getIndex(),isGuideLabel ? "" : getLabelText());
                            }
                        }
                    }else{
                        //更新label坐标信息
                        updatePos();
                        if (listener != null){
                            //更新label编辑态
                            listener.onTagClick(this);
                        }
                    }
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    //计算移动距离
                    final int pointerX = (int) ev.getX(0);
                    final int pointerY = (int) ev.getY(0);

                    // lastX and lastY are not updated here; because getX is relative to this view
                    // and dragView moves the view by the same offset, the finger stays near the
                    // down point, so each move yields only the new step.
                    final double distance = Math.sqrt(Math.pow(pointerX - lastX, 2) + Math.pow(pointerY - lastY, 2));
                    //如果移动距离超过x时，标记为不可点击
                    if (mActivePointerId == -1 || distance > mTouchSlop) {
                        mActivePointerId = -1;
                        if (listener != null){
                            listener.onTagMoved(this,pointerX,pointerY);
                        }
                        //拖动view的位置
                        dragView(pointerX - lastX, pointerY - lastY);
                    }
                    break;
                }
                case MotionEvent.ACTION_CANCEL: {
                    // Marking the gesture as a drag means a later ACTION_UP, if any, is not
                    // treated as a tap.
                    mActivePointerId = -1;
                    break;
                }
            }
            // Every event is consumed, including those outside the drawn shapes.
            return true;
        }
    }

    private void changeDirection() {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("changeDirection.()V", new Object[] { this });
        }
        else {
            if (mLayoutDirection == LEFT) {
                mLayoutDirection = RIGHT;
            }
            else {
                mLayoutDirection = LEFT;
            }
            // The geometry is rebuilt at once, without waiting for a layout pass, so the caller
            // can reposition the frame against the new shapes.
            reLayout(mLayoutDirection);
        }
    }

    private void reLayout(final int direction) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("reLayout.(I)V", new Object[] { this, new Integer(direction) });
        }
        else {
            // With 100 px of text, LEFT puts the dot at x 179, runs the line from 148 to 179 at y
            // 24, and, with padding 24, spans the box from 24 to 172 horizontally and 24 to 72
            // vertically.
            if (direction == LEFT) {
                vTwinkleCircle.setX(48.0F + mTextsWidth + mLineWidth);
                vTwinkleCircle.setY(mRoundRectRadius);
                vTwinkleCircle.setRadius(mTwinkleMaxRadius);
                vWhiteCircle.setX(48.0F + mTextsWidth + mLineWidth);
                vWhiteCircle.setY(mRoundRectRadius);
                vWhiteCircle.setRadius(mWhiteCircleRadius);
                vLine.setX(48.0F + mTextsWidth);
                vLine.setY(mRoundRectRadius);
                vLine.setRadius(48.0F + mTextsWidth + mLineWidth);
                vLine.setExtent(mRoundRectRadius);
                mRoundRectPos.set(olPadding + 0.0F, olPadding + 0.0F, olPadding + 48.0F + mTextsWidth, olPadding + 48.0F);
                mRoundRectPosOut.set(olPadding + 1.0F, olPadding + 1.0F, olPadding + 48.0F + mTextsWidth - 1.0F, olPadding + 48.0F - 1.0F);
                final Paint.FontMetrics fm = mTextPaint.getFontMetrics();
                // fm.top is negative, so this centres the text on y 24; for example, top -30 and
                // bottom 8 give 24 + 15 - 4 = 35.
                final int baseline = (int)(mRoundRectRadius - fm.top / 2.0F - fm.bottom / 2.0F);
                vText.setX(24.0F);
                vText.setY(baseline);
            }
            else {
                // RIGHT puts the dot at x 16 and the line from 16 to 47; with 100 px of text and
                // padding 24, the box spans 71 to 219.
                vTwinkleCircle.setX(mTwinkleMaxRadius);
                vTwinkleCircle.setY(mRoundRectRadius);
                vTwinkleCircle.setRadius(mTwinkleMaxRadius);
                vWhiteCircle.setX(mTwinkleMaxRadius);
                vWhiteCircle.setY(mRoundRectRadius);
                vWhiteCircle.setRadius(mWhiteCircleRadius);
                vLine.setX(mTwinkleMaxRadius);
                vLine.setY(mRoundRectRadius);
                vLine.setRadius(mTwinkleMaxRadius + mLineWidth);
                vLine.setExtent(mRoundRectRadius);
                mRoundRectPos.set(mTwinkleMaxRadius + mLineWidth + olPadding, olPadding + 0.0F, mTwinkleMaxRadius + mLineWidth + mTextsWidth + 48.0F + olPadding, olPadding + 48.0F);
                mRoundRectPosOut.set(mTwinkleMaxRadius + mLineWidth + 1.0F + olPadding, olPadding + 1.0F, mTwinkleMaxRadius + mLineWidth + mTextsWidth + 48.0F - 1.0F + olPadding, olPadding + 48.0F - 1.0F);
                final Paint.FontMetrics fm = mTextPaint.getFontMetrics();
                final int baseline = (int)(mRoundRectRadius - fm.top / 2.0F - fm.bottom / 2.0F);
                // The text starts 24 px inside the box's left edge, at 71 unpadded or 95 once
                // drawn with padding.
                vText.setX(mTwinkleMaxRadius + mLineWidth + mRoundRectRadius);
                vText.setY(baseline);
            }
        }
    }

    public boolean hitTest(final float x, final float y) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("hitTest.(FF)Z", new Object[] { this, new Float(x), new Float(y) })).booleanValue();
        }
        else {
            // The hit window is 128 px wide and centred on the unpadded dot x, so with the dot at
            // 179 it runs from 115 to 243; y is ignored.
            return x >= vTwinkleCircle.getX() - mTwinkleMaxRadius * 4.0F && x <= vTwinkleCircle.getX() + mTwinkleMaxRadius * 4.0F;
        }
    }

    private void dragView(final int offsetX, final int offsetY) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("dragView.(II)V", new Object[] { this, new Integer(offsetX), new Integer(offsetY) });
        }
        else {
            // right and bottom here hold the width and height, so the frame keeps its size while
            // it moves.
            int left = getLeft();
            int top = getTop();
            int right = getWidth();
            int bottom = getHeight();
            left += offsetX;
            top += offsetY;
            //限制滑动的范围
            if (listener != null){
                // The callback returns the left and top it allows, which may differ from the
                // requested values.
                left = listener.getSwipeFlags(this,left);
                top = listener.getMoveFlags(this,top);
            }
            // Setting the frame edges directly moves the view without touching its layout
            // parameters.
            setLeft(left);
            setRight(left + right);
            setTop(top);
            setBottom(top + bottom);
        }
    }

    private void updatePos() {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("updatePos.()V", new Object[] { this });
        }
        else {
            final int left = getLeft();
            final int top = getTop();
            // With left 300 and the dot at x 179, the saved x is 121 / 800 = 0.15125 for an outer
            // width of 800.
            final float oLeft = left - vTwinkleCircle.getX();
            final float oTop = top - vTwinkleCircle.getY();
            //有了偏移,所以要修改坐标
            setLabelPosX(oLeft / outerWidth);
            setLabelPosY(oTop / outerHeight);
        }
    }

    private void changeLabelOrientation() {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("changeLabelOrientation.()V", new Object[] { this });
        }
        else {
            int left = getLeft();
            final int right = getWidth();
            // With 100 px of text in LEFT layout, left grows by 163; the dot then sits 16 from the
            // new left instead of 179 from the old one, so it keeps its screen position unless the
            // callback clamps it.
            left += getLeftLength();
            //检查移动完以后是否超出有效范围
            if (listener != null){
                left = listener.getSwipeFlags(this,left);
            }
            //改变方向
            changeDirection();
            //改变控件的位置
            setLeft(left);
            // The width was read before the flip and is unchanged, since LEFT and RIGHT lay out
            // the same parts within the same measured width.
            setRight(left + right);
        }
    }

    /**
     * 更新imageView测量后的实际高宽
     * @param imageRect
     */
    public void updateImageRect(final Rect imageRect) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("updateImageRect.(Landroid/graphics/Rect;)V", new Object[] { this, imageRect });
        }
        else {
            // Keeps the caller's Rect object itself; later changes made through it by the caller
            // show up here.
            rect = imageRect;
        }
    }

    /**
     * Mutable position record shared by the dot, the halo, the line and the text; for the line,
     * radius and extent act as the end point.
     */
    public static class ShapeCoords {
        public static transient volatile IpChange $ipChange;
        private float x = 0.0F;
        private float y = 0.0F;
        private float radius = 0.0F;
        private float extent = 0.0F;

        /**
         * Private, so only OnionLabel creates these, which it does in init.
         */
        private ShapeCoords() {
        }

        public float getX() {
            return this.x;
        }

        public void setX(final float x) {
            this.x = x;
        }

        public float getY() {
            return this.y;
        }

        public void setY(final float y) {
            this.y = y;
        }

        public float getRadius() {
            return this.radius;
        }

        public void setRadius(final float radius) {
            this.radius = radius;
        }

        /** 线段终点的y坐标 */
        public float getExtent() {
            return this.extent;
        }

        public void setExtent(final float extent) {
            this.extent = extent;
        }
    }
}

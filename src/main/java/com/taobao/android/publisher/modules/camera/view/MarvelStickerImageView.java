/*
 * Draws one sticker bitmap through a Matrix and lets the user drag it, pinch-zoom it, rotate and
 * scale it with a corner handle, and mirror it, then writes the result back into a StickerBean. A
 * bitmap arrives through setBitmap. That call either restores the matrix saved in the bean or,
 * after a post, builds one from the bean's degree, scale and translation. onDraw maps the bitmap's
 * corners through the matrix on every frame and places the delete, resize and flip handle rects on
 * them, and onTouchEvent hit-tests against those last drawn rects. Drag progress goes to a
 * StickerEditListener with codes 1, 2 and 3 for start, move and end. The constructor and the two
 * Runnables aside, each method first checks the static $ipChange hook; when it is set, the method
 * forwards its arguments there and returns that result instead of running its own body.
 */
package com.taobao.android.publisher.modules.camera.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.AppCompatImageView;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.modules.camera.edit.StickerEditListener;
import com.taobao.homeai.R;

import app.media.DimenUtil;
import app.media.PinchGestureHelper;
import app.media.StickerBean;

/**
 * setImageResource, setImageDrawable and setImageBitmap are all routed to setBitmap, which paints
 * the sticker itself through mMatrix.
 */
public class MarvelStickerImageView extends AppCompatImageView {
    /**
     * When non-null, every method body that checks it is bypassed in favour of ipc$dispatch with
     * the method's signature string.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Screen rect of the delete handle, centred on the mapped top-left corner and recomputed in
     * each onDraw; touch tests use the value from the last draw.
     */
    private Rect mDeleteRect;
    private Bitmap mDeleteBitmap;
    private int mDeleteBitmapHeight;
    private int mDeleteBitmapWidth;
    private Rect mResizeRect;
    /**
     * The default limits are replaced by calculateScaleSize as soon as a bitmap is set.
     */
    private float mMinScale = 0.5f;
    private float mMaxScale = 1.2f;
    /**
     * Half the unscaled bitmap diagonal; in resize mode the centre-to-finger distance divided by
     * this approximates the current scale.
     */
    private double mHalfDiagonalLength;
    /**
     * Angle in degrees from the mapped top-left corner to the finger at the previous resize event.
     */
    private float mLastRotateDegree;
    /**
     * Centre-to-finger distance at the last accepted resize step; it is the divisor for the next
     * step's scale factor.
     */
    private float mLastDiagonalLineLength;
    private Bitmap mBitmap;
    private Rect mFlipHRect;
    private Bitmap mFlipHBitmap;

    private float mLastX;
    private float mLastY;
    private Paint mRectLinePaint;
    /**
     * Area used for clipping and for the drop-back test in onDragCancel; null means no clip and
     * isInLimitArea returns true.
     */
    private Rect mLimitRect;
    private int mScreenWidth;
    private int mScreenHeight;
    private DisplayMetrics mDisplayMetrics;
    /**
     * First-finger position at a down inside the body; it feeds the touch-slop test and the undo
     * translation in onDragCancel.
     */
    private float mDownX;
    private float mDownY;
    /**
     * Makes the listener hear code 1 only once per gesture; it is cleared again in onDragEnd.
     */
    private boolean mHasMoveStart;
    /**
     * mOldDisFor2Points old distance between 2 points
     */
    private float mOldDisFor2Points;
    /**
     * Fingers closer than 20 px at pointer-down do not start a pinch, and move events below this
     * distance apply a factor of 1.
     */
    private final float mPointerMinDis = 20.0f;
    /**
     * Damps pinch scaling so that each move event changes the size by only 5% of the relative
     * finger-distance change.
     */
    private final float mPointerZoomFact = 0.05f;

    /**
     * Pivot for scaling and rotation; each move resets it to the sticker centre before the matrix
     * is changed.
     */
    private PointF mMidPoint = new PointF();
    /**
     * mIsPointerDown if any pointer is down
     */
    private boolean mIsPointerDown = false;
    private Bitmap mResizeBitmap;
    /**
     * True from a down on the sticker body until up, cancel or a second finger; only then do move
     * events translate the sticker.
     */
    private boolean mIsInsideRect;
    /**
     * mIsInEditMode picture is in edit mode
     */
    private boolean mIsInEditMode;
    /**
     * whether is in drag mode
     */
    private boolean mIsDragMode;
    private final static String TAG = "StickerView";
    private int mResizeBitmapWidth;
    private int mResizeBitmapHeight;
    /**
     * mIsInResize picture is in resize mode
     */
    private boolean mIsInResize = false;
    /**
     * The only record of the sticker's placement; updateData copies its values into the bean.
     */
    private Matrix mMatrix = new Matrix();
    private StickerEditListener mIStickerAction;
    /**
     * Unscaled bitmap width; pinch limits divide the drawn width by it to get the current scale.
     */
    private float mOriginWidth = 0f;
    /**
     * On-screen sticker centre, refreshed at the start of every move; it is passed to the listener
     * and tested by isInLimitArea.
     */
    private PointF mCenterPoint = new PointF();
    /**
     * Toggled by each flip tap and stored in the bean as flipH 1 or 0.
     */
    private boolean mIsFlipH = false;
    private boolean mIsEnableDel = true;    //贴纸是否可删除
    private boolean mIsEnableResize = true; //贴纸是否可旋转
    private boolean mIsEnableFlip = false;  //贴纸是否可翻转
    private boolean canEdit = true;
    /**
     * Leaves edit mode and redraws; onDetachedFromWindow removes any pending post of it so it
     * cannot run for a detached view.
     */
    private Runnable exitEditMode = new Runnable() {
        @Override
        public void run() {
            if (getContext() == null) {
                return;
            }
            mIsInEditMode = false;
            invalidate();
        }
    };
    /**
     * A factor of 1.0 makes each handle rect exactly the pixel size of its icon.
     */
    private final static float BITMAP_SCALE = 1.0f;
    private int mFlipVBitmapWidth;
    private int mFlipVBitmapHeight;
    /**
     * Extra touch margin in dp around the resize handle, converted to pixels in isInResize.
     */
    private final static int OFFSET_TOUCH_AREA = 4;
    /**
     * Bean read by setBitmap and written by updateData; it is the persistent state behind mMatrix.
     */
    private final StickerBean mStickerBean;

    /**
     * init runs before mStickerBean is assigned, so init must not read the bean. Turning off force
     * dark on API 29 and above keeps the system dark theme from recolouring the drawing.
     */
    public MarvelStickerImageView(@NonNull Context context, @android.support.annotation.NonNull StickerBean stickerBean) {
        super(context);
        init();
        mStickerBean = stickerBean;
        mIsInEditMode = stickerBean.inEditMode;
        if (Build.VERSION.SDK_INT >= 29) {
            setForceDarkAllowed(false);
        }
    }

    /**
     * Creates the three handle rects and the outline paint, and caches the screen size that
     * calculateScaleSize uses for the maximum scale.
     */
    private void init() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("init.()V", new Object[]{this});
            return;
        }
        mDeleteRect = new Rect();
        mResizeRect = new Rect();
        mFlipHRect = new Rect();
        initImgRectPaint();
        mDisplayMetrics = getResources().getDisplayMetrics();
        mScreenWidth = mDisplayMetrics.widthPixels;
        mScreenHeight = mDisplayMetrics.heightPixels;
    }

    private void initImgRectPaint() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initImgRectPaint.()V", new Object[]{this});
            return;
        }
        // The outline is a 2 px antialiased stroke with a 1 dp shadow offset downward.
        mRectLinePaint = new Paint();
        mRectLinePaint.setColor(getRectWidgetColor());
        mRectLinePaint.setAntiAlias(true);
        mRectLinePaint.setDither(true);
        mRectLinePaint.setStyle(Paint.Style.STROKE);
        mRectLinePaint.setStrokeWidth(2);
        int dp1 = DimenUtil.dipToPx(getContext(), 1f);
        mRectLinePaint.setShadowLayer(dp1, 0, dp1, getRectWidgetShadowColor());
    }

    private int getRectWidgetColor() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getRectWidgetColor.()I", new Object[]{this})).intValue();
        }
        return Color.parseColor("#B3FFFFFF");
    }

    private int getRectWidgetShadowColor() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getRectWidgetShadowColor.()I", new Object[]{this})).intValue();
        }
        return Color.parseColor("#33000000");
    }

    /**
     * Keeps the caller's Rect object itself, so later changes the caller makes to it change both
     * clipping and the limit test.
     */
    public void setLimitRect(Rect rect) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setLimitRect.(Landroid/graphics/Rect;)V", new Object[]{this, rect});
            return;
        }
        mLimitRect = rect;
    }

    @Override
    public void setImageResource(int resId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setImageResource.(I)V", new Object[]{this, resId});
            return;
        }
        // Decodes the resource and takes the same path as setBitmap, not the ImageView drawable
        // path.
        setBitmap(getBitmap(resId));
    }

    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setImageDrawable.(Landroid/graphics/drawable/Drawable;)V", new Object[]{this, drawable});
            return;
        }
        // A null drawable is ignored and keeps the current sticker; any other drawable is
        // rasterised first.
        if (drawable != null)
            setImageBitmap(drawableToBitmap(drawable));
    }

    private Bitmap getBitmap(int resId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Bitmap) ipChange.ipc$dispatch(
                    "getBitmap.(I)Landroid/graphics/Bitmap;", new Object[]{this, resId});
        }
        return BitmapFactory.decodeResource(getResources(), resId);
    }

    /**
     * Renders the drawable at its intrinsic size; opaque drawables get RGB_565, with no alpha and
     * 2 bytes per pixel, and the rest get ARGB_8888. The drawable's bounds are changed as a side
     * effect, and a drawable without intrinsic size reports -1, which makes createBitmap throw.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Bitmap) ipChange.ipc$dispatch("drawableToBitmap.(Landroid/graphics/drawable/Drawable;)Landroid/graphics/Bitmap;", new Object[]{drawable});
        }
        int width = drawable.getIntrinsicWidth();   // 取drawable的长宽
        int height = drawable.getIntrinsicHeight();
        @SuppressLint("WrongConstant")
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                : Bitmap.Config.RGB_565;
        drawable.setBounds(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, config);  // 建立对应bitmap
        Canvas canvas = new Canvas(bitmap);             // 建立对应bitmap的画布
        drawable.draw(canvas);
        return bitmap;
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setImageBitmap.(Landroid/graphics/Bitmap;)V", new Object[]{this, bitmap});
            return;
        }
        setBitmap(bitmap);
    }

    /**
     * Two paths: a bean that already holds saved data restores its exact matrix at once, while a
     * fresh bean is applied later through realSetBitmap.
     */
    public void setBitmap(final Bitmap bitmap) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setBitmap.(Landroid/graphics/Bitmap;)V", new Object[]{this, bitmap});
            return;
        }
        // hasData is set only by updateData, so this path replays the stored matrix values,
        // including any mirroring, rather than rebuilding from degree and scale.
        boolean inited = mStickerBean != null && mStickerBean.hasData;
        if (inited) {
            mBitmap = bitmap;
            setDiagonalLength();
            initBitmaps();
            mOriginWidth = mBitmap.getWidth();
            mMatrix.reset();
            mMatrix.setValues(mStickerBean.matrixValues);
            invalidate();
        } else {
            // Deferred to the view's message queue; the bean's fields are read when the runnable
            // runs, not now.
            post(new Runnable() {

                @Override
                public void run() {
                    realSetBitmap(bitmap);
                }
            });
        }
    }

    /**
     * Order matters: the diagonal, the scale limits and the handle sizes all need mBitmap, and
     * initMatrix needs its size for the pivot. updateData then normalises the bean and sets
     * hasData, so the next setBitmap takes the direct path.
     */
    private void realSetBitmap(Bitmap bitmap) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch(
                    "realSetBitmap.(Landroid/graphics/Bitmap;)V", new Object[]{this, bitmap});
            return;
        }
        if (getContext() == null) {
            return;
        }
        mBitmap = bitmap;
        setDiagonalLength();
        initBitmaps();
        mOriginWidth = mBitmap.getWidth();
        initMatrix();
        this.updateData(mStickerBean);
        invalidate();
    }

    /**
     * Rotates and scales about the bitmap centre, then translates. For example, a 200x100 bitmap
     * with degree 0, scale 2 and trans (50,60) has (0,0) scaled about (100,50) to (-100,-50), and
     * the translation moves it to (-50,10).
     */
    private void initMatrix() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initMatrix.()V", new Object[]{this});
            return;
        }
        float scaling = mStickerBean.scale;
        mMatrix.reset();
        mMatrix.postRotate(mStickerBean.degree, mBitmap.getWidth() / 2f,
                mBitmap.getHeight() / 2f);
        mMatrix.postScale(scaling, scaling, mBitmap.getWidth() / 2f,
                mBitmap.getHeight() / 2f);
        mMatrix.postTranslate(mStickerBean.transX, mStickerBean.transY);
    }

    /**
     * The limits are computed first, then the three handle icons are decoded again on every call
     * and their pixel sizes cached.
     */
    private void initBitmaps() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initBitmaps.()V", new Object[]{this});
            return;
        }
        calculateScaleSize();

        mDeleteBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_paster_del_btn);
        mResizeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_paster_scale_btn);
        mFlipHBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_paster_flip_btn);
        mDeleteBitmapWidth = (int) (mDeleteBitmap.getWidth() * BITMAP_SCALE);
        mDeleteBitmapHeight = (int) (mDeleteBitmap.getHeight() * BITMAP_SCALE);
        mResizeBitmapWidth = (int) (mResizeBitmap.getWidth() * BITMAP_SCALE);
        mResizeBitmapHeight = (int) (mResizeBitmap.getHeight() * BITMAP_SCALE);
        mFlipVBitmapWidth = (int) (mFlipHBitmap.getWidth() * BITMAP_SCALE);
        mFlipVBitmapHeight = (int) (mFlipHBitmap.getHeight() * BITMAP_SCALE);
    }

    /**
     * Limits follow the longer side. With 30 dp = 90 px and a 300x200 bitmap, the minimum is
     * 90/300 = 0.3; with a 1080 px screen, 300 is at most 2160, so the maximum is 2160/300 = 7.2.
     * A side under 90 px fixes the minimum at 1, and a side over twice the screen width fixes the
     * maximum at 1.
     */
    private void calculateScaleSize() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("calculateScaleSize.()V", new Object[]{this});
            return;
        }
        int dipSize = DimenUtil.dipToPx(getContext(), 30);
        if (mBitmap.getWidth() >= mBitmap.getHeight()) {
            if (mBitmap.getWidth() < dipSize) {
                mMinScale = 1;
            } else {
                mMinScale = dipSize * 1f / mBitmap.getWidth();
            }

            if (mBitmap.getWidth() > (mScreenWidth << 1)) {
                mMaxScale = 1;
            } else {
                mMaxScale = mScreenWidth * 2f / mBitmap.getWidth();
            }

        } else {

            if (mBitmap.getHeight() < dipSize) {
                mMinScale = 1;
            } else {
                mMinScale = dipSize * 1f / mBitmap.getHeight();
            }

            if (mBitmap.getHeight() > (mScreenWidth << 1)) {
                mMaxScale = 1;
            } else {
                mMaxScale = mScreenWidth * 2f / mBitmap.getHeight();
            }

        }

    }

    /**
     * For a 300x400 bitmap, hypot gives 500, so the half diagonal is 250.
     */
    private void setDiagonalLength() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setDiagonalLength.()V", new Object[]{this});
            return;
        }
        mHalfDiagonalLength = Math.hypot(mBitmap.getWidth(), mBitmap.getHeight()) / 2.0D;
    }

    /**
     * The flag is read only while drawing and hit-testing, and this setter does not invalidate, so
     * the change shows on the next redraw.
     */
    public void setIsEnableDel(boolean isEnable) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setIsEnableDel.(Z)V", new Object[]{this, isEnable});
            return;
        }
        mIsEnableDel = isEnable;
    }

    /**
     * Controls both drawing and hit-testing of the resize handle; like the other toggles, it does
     * not trigger a redraw.
     */
    public void setIsEnableResize(boolean isEnable) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setIsEnableResize.(Z)V", new Object[]{this, isEnable});
            return;
        }
        mIsEnableResize = isEnable;
    }

    /**
     * Controls both drawing and hit-testing of the flip handle at the bottom-left corner.
     */
    public void setIsEnableFlip(boolean isEnable) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setIsEnableFlip.(Z)V", new Object[]{this, isEnable});
            return;
        }
        mIsEnableFlip = isEnable;
    }

    @Override
    public void onDraw(Canvas canvas) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onDraw.(Landroid/graphics/Canvas;)V", new Object[]{this, canvas});
            return;
        }
        // Nothing is drawn until a bitmap is set; touches are refused in the same state through
        // isLoadReady.
        super.onDraw(canvas);
        if (mBitmap != null) {
            // While dragging, clipping is skipped so the sticker stays visible outside the limit
            // area.
            if (!mIsDragMode && mLimitRect != null) {
                canvas.clipRect(mLimitRect, Region.Op.INTERSECT);
            }
            // Each corner is the affine map x' = v0*x + v1*y + v2, y' = v3*x + v4*y + v5 applied
            // to (0,0), (w,0), (0,h) and (w,h).
            float[] matrixValues = getMatrixValuesF();
            int imgWidth = mBitmap.getWidth();
            int imgHeight = mBitmap.getHeight();
            //4个坐标经过matrix转换后，对应屏幕的坐标
            float lt_x = matrixValues[0] * 0 + matrixValues[1] * 0 + matrixValues[2];
            float lt_y = matrixValues[3] * 0 + matrixValues[4] * 0 + matrixValues[5];
            float rt_x = matrixValues[0] * imgWidth + matrixValues[1] * 0 + matrixValues[2];
            float rt_y = matrixValues[3] * imgWidth + matrixValues[4] * 0 + matrixValues[5];
            float lb_x = matrixValues[0] * 0 + matrixValues[1] * imgHeight + matrixValues[2];
            float lb_y = matrixValues[3] * 0 + matrixValues[4] * imgHeight + matrixValues[5];
            float rb_x = matrixValues[0] * imgWidth + matrixValues[1] * imgHeight + matrixValues[2];
            float rb_y = matrixValues[3] * imgWidth + matrixValues[4] * imgHeight + matrixValues[5];
            canvas.save();
            drawTargetBitmap(canvas);

            // Handles are centred on corners: resize at bottom-right, delete at top-left, flip at
            // bottom-left. A 48 px icon at corner (100,200) gives the rect (76,176,124,224).
            mResizeRect.left = (int) (rb_x - mResizeBitmapWidth / 2);
            mResizeRect.right = (int) (rb_x + mResizeBitmapWidth / 2);
            mResizeRect.top = (int) (rb_y - mResizeBitmapHeight / 2);
            mResizeRect.bottom = (int) (rb_y + mResizeBitmapHeight / 2);

            mDeleteRect.left = (int) (lt_x - mDeleteBitmapWidth / 2);
            mDeleteRect.right = (int) (lt_x + mDeleteBitmapWidth / 2);
            mDeleteRect.top = (int) (lt_y - mDeleteBitmapHeight / 2);
            mDeleteRect.bottom = (int) (lt_y + mDeleteBitmapHeight / 2);

            mFlipHRect.left = (int) (lb_x - mFlipVBitmapWidth / 2);
            mFlipHRect.right = (int) (lb_x + mFlipVBitmapWidth / 2);
            mFlipHRect.top = (int) (lb_y - mFlipVBitmapHeight / 2);
            mFlipHRect.bottom = (int) (lb_y + mFlipVBitmapHeight / 2);

            // The handle rects are refreshed on every draw, but the outline and icons appear only
            // in edit mode.
            if (mIsInEditMode) {
                //画外层矩形框的四条线
                canvas.drawLine(lt_x, lt_y, rt_x, rt_y, mRectLinePaint);
                canvas.drawLine(rt_x, rt_y, rb_x, rb_y, mRectLinePaint);
                canvas.drawLine(lb_x, lb_y, rb_x, rb_y, mRectLinePaint);
                canvas.drawLine(lb_x, lb_y, lt_x, lt_y, mRectLinePaint);

                //画三个按钮
                if (mIsEnableDel) {
                    canvas.drawBitmap(mDeleteBitmap, null, mDeleteRect, null);
                }
                if (mIsEnableResize) {
                    canvas.drawBitmap(mResizeBitmap, null, mResizeRect, null);
                }
                if (mIsEnableFlip) {
                    canvas.drawBitmap(mFlipHBitmap, null, mFlipHRect, null);
                }
            }
            canvas.restore();// 把当前画布返回(调整)到上一个save()状态之前
        }
    }

    private void drawTargetBitmap(Canvas canvas) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("drawTargetBitmap.(Landroid/graphics/Canvas;)V", new Object[]{this, canvas});

            return;
        }
        canvas.drawBitmap(mBitmap, mMatrix, null);
    }

    /**
     * Draws a radius-10 circle at the last computed centre, using the outline paint.
     */
    private void drawCenterPoint(Canvas canvas) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("drawCenterPoint.(Landroid/graphics/Canvas;)V", new Object[]{this, canvas});

            return;
        }
        if (mCenterPoint != null) {
            canvas.drawCircle(mCenterPoint.x, mCenterPoint.y, 10, mRectLinePaint);
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean) ipChange.ipc$dispatch(
                    "onTouchEvent.(Landroid/view/MotionEvent;)Z", new Object[]{this, event});
        }

        // Returning false when there is no bitmap or editing is off leaves the gesture unconsumed.
        if (!isLoadReady() || !canEdit) {
            return false;
        }
            //移动: ACTION_MOVE,抬起: ACTION_UP,按下: ACTION_DOWN,用于在严格模式下表示移动事件。
            //ACTION_POINTER_DOWN以及ACTION_POINTER_UP则是表示多点触控的时候,有非主要的手指按下或者抬起的时候产生的事件
        switch (MotionEventCompat.getActionMasked(event)) {
            // Down is tested in priority order: delete handle, resize handle in edit mode, flip
            // handle, then the sticker body.
            case MotionEvent.ACTION_DOWN:
                boolean touchHandled = true;
                //判断是否点在了图片的删除键上
                if (isHandleByDelBtn(event)) {
                    if (mIStickerAction != null) {
                        mIStickerAction.onStickerSelected(this);
                    }
                    //resize按钮
                } else if (isHandleByResizeBtn(event) && isEditMode()) {
                    //是缩放模式
                    mIsInResize = true;
                    // Records the start angle, a provisional pivot and the pivot-to-finger
                    // distance; the first move then rotates and scales relative to these.
                    mLastRotateDegree = rotationToStartPoint(event);//图片的旋转角度
                    midPointToStartPoint(event);
                    mLastDiagonalLineLength = diagonalLength(event);//对角线长度
                } else if (isHandleByFlipBtn(event)) {
                    // Mirrors horizontally about the current on-screen centre, so the sticker
                    // flips in place whatever its rotation.
                    PointF midDiagonalPoint = new PointF();
                    mapMidDiagonalPoint(midDiagonalPoint);
                    mMatrix.postScale(-1, 1, midDiagonalPoint.x, midDiagonalPoint.y);
                    mIsFlipH = !mIsFlipH;
                    invalidate();
                } else if (isTouchInside(event)) {
                    mIsInsideRect = true;
                    // Saves the first finger's position both as the last point for move deltas and
                    // as the down point for slop and undo.
                    mLastX = event.getX(0);     //相对于该view的坐标
                    mLastY = event.getY(0);
                    mDownX = mLastX;
                    mDownY = mLastY;
                //图片外区域
                } else {
                    touchHandled = false;
                }
                // Edit mode after any down follows only whether the finger lies within the sticker
                // body, whichever branch ran above.
                mIsInEditMode = isTouchInside(event);
                invalidate();
                // A false result for a touch outside means the framework sends this view no
                // further events of that gesture.
                return touchHandled;
            case MotionEvent.ACTION_POINTER_DOWN:
                //两个手指做缩放
                float disFor2Points = PinchGestureHelper.pinchDistance(event);
                if (disFor2Points > mPointerMinDis) {
                    mOldDisFor2Points = disFor2Points;
                    mIsPointerDown = true;
                    midPointToStartPoint(event);
                } else {
                    mIsPointerDown = false;
                }
                // A second finger ends any drag or handle resize, so move events then act only as
                // a pinch.
                mIsInsideRect = false;
                mIsInResize = false;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clears all gesture flags; onDragEnd then saves the matrix to the bean and
                // reports code 3.
                mIsInResize = false;
                mIsInsideRect = false;
                mIsPointerDown = false;
                onDragEnd();
                break;
            case MotionEvent.ACTION_MOVE:
                // The pivot for this event is the current centre, overwriting whatever
                // midPointToStartPoint left in mMidPoint.
                mapMidDiagonalPoint(mCenterPoint);
                mMidPoint.set(mCenterPoint);
                //双指操作：缩放
                if (mIsPointerDown) {
                    // Example: start distance 200 and current distance 300 give 1 + (1.5 - 1) *
                    // 0.05 = 1.025. The start distance is not updated here, so holding the fingers
                    // apart keeps applying that factor on each move.
                    float newDis = PinchGestureHelper.pinchDistance(event);
                    float scale = 1;
                    //非法操作
                    if (newDis != 0 && !(newDis < mPointerMinDis)) {
                        scale = 1 + (newDis / mOldDisFor2Points - 1f) * mPointerZoomFact;
                    }
                    // The horizontal gap between the delete and resize handles is the drawn width
                    // when the sticker is not rotated; dividing it by the unscaled width gives
                    // roughly the current scale, for example 360/300 = 1.2.
                    float nowScaleWidth = Math.abs(mDeleteRect.left - mResizeRect.left) * scale;
                    float nowScale = nowScaleWidth / mOriginWidth;
                    // 超出最小尺寸限制，或者最大尺寸限制，不缩放
                    if ((nowScale <= mMinScale && scale < 1) || (nowScale >= mMaxScale && scale > 1)) {
                        scale = 1;
                    } else {
                        mLastDiagonalLineLength = diagonalLength(event);
                    }
                    mMatrix.postScale(scale, scale, mMidPoint.x, mMidPoint.y);
                    invalidate();
                //单指操作：旋转
                } else if (mIsInResize) {
                    // The angle is measured from the top-left corner, which lies opposite the
                    // resize corner on the same diagonal. For a point on the circle through both
                    // corners, that angle changes by half the turn about the centre, so doubling
                    // it gives the centre rotation. A jump of 360 across the ±180 seam doubles to
                    // 720, which is a full turn and shows no change.
                    mMatrix.postRotate(2 * (rotationToStartPoint(event) - mLastRotateDegree), mMidPoint.x, mMidPoint.y);
                    mLastRotateDegree = rotationToStartPoint(event);
                    // The factor is the ratio of the centre-to-finger distance now to its value at
                    // the last accepted step.
                    float scale = diagonalLength(event) / mLastDiagonalLineLength;
                    // Distance over the half diagonal is compared with the limits. For example, a
                    // 250 half diagonal with the finger 500 away gives a ratio of 2. Past a limit,
                    // the scale factor becomes 1, and if the finger has also left the handle,
                    // resize mode ends.
                    if ((diagonalLength(event) / mHalfDiagonalLength <= mMinScale && scale < 1)
                            || (diagonalLength(event) / mHalfDiagonalLength >= mMaxScale && scale > 1)) {
                        if (!isHandleByResizeBtn(event)) {
                            mIsInResize = false;
                        }
                        scale = 1f;
                    } else {
                        mLastDiagonalLineLength = diagonalLength(event);//对角线距离
                    }
                    mMatrix.postScale(scale, scale, mMidPoint.x, mMidPoint.y);
                    invalidate();
                //单指按住贴纸拖动
                } else if (mIsInsideRect) {
                    float nowX = event.getX(0);
                    float nowY = event.getY(0);
                    // Moves by the delta since the previous event, so rounding never builds up
                    // against the down point.
                    mMatrix.postTranslate(nowX - mLastX, nowY - mLastY);
                    mLastX = nowX;
                    mLastY = nowY;
                    invalidate();
                    // onDragStart runs before onDragging, so the listener gets code 1 before the
                    // first code 2.
                    onDragStart(nowX, nowY);
                    onDragging();
                }
                // Stops ancestors from intercepting the rest of the gesture once the finger moves.
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        // Every other action is consumed, so the view keeps receiving this gesture.
        return true;
    }

    @Override
    public void onDetachedFromWindow() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onDetachedFromWindow.()V", new Object[]{this});
            return;
        }
        super.onDetachedFromWindow();
        // Removes a pending exitEditMode so it cannot run after the view is detached.
        MarvelStickerImageView.this.removeCallbacks(exitEditMode);
    }

    private void onDragEnd() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onDragEnd.()V", new Object[]{this});
            return;
        }
        // The bean is updated before code 3 is reported, so the listener sees the final placement.
        this.updateData(mStickerBean);
        if (mIStickerAction != null) {
            mIStickerAction.onStickerTouched(3, this, mCenterPoint);
            // Without a listener, onDragStart never sets this flag, so clearing it only here keeps
            // the two consistent.
            mHasMoveStart = false;
        }
    }

    private void onDragging() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onDragging.()V", new Object[]{this});
            return;
        }
        // Code 2 is sent only after onDragStart has turned drag mode on.
        if (mIStickerAction != null && mIsDragMode) {
            mIStickerAction.onStickerTouched(2, this, mCenterPoint);
        }
    }

    private void onDragStart(float nowX, float nowY) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onDragStart.(FF)V", new Object[]{this, nowX, nowY});
            return;
        }
        // With a slop of 24 px, a move of (10,10) has length 14.1 and is ignored, while (20,20)
        // has length 28.3 and starts the drag. The int cast truncates before comparing.
        boolean validLength = (int) PointF.length(nowX - mDownX, nowY - mDownY)
                >= ViewConfiguration.get(getContext()).getScaledTouchSlop();
        if (!mHasMoveStart && validLength && mIStickerAction != null) {
            mIStickerAction.onStickerTouched(1, this, mCenterPoint);
            mHasMoveStart = true;
            mIsDragMode = true;
        }
    }

    private boolean isLoadReady() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean) ipChange.ipc$dispatch(
                    "isLoadReady.()Z", new Object[]{this});
        }
        // A decoded bitmap is the single condition for touch handling.
        return (mBitmap != null);
    }

    private boolean isTouchInside(MotionEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean) ipChange.ipc$dispatch("isTouchInside.(Landroid/view/MotionEvent;)Z", new Object[]{this, event});
        }
        return isInRectBitmap(event);

    }

    private boolean isHandleByFlipBtn(MotionEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean) ipChange.ipc$dispatch("isHandleByFlipBtn.(Landroid/view/MotionEvent;)Z", new Object[]{this, event});
        }
        // Unlike delete and resize, the flip handle responds without edit mode.
        return mIsEnableFlip && isInButton(event, mFlipHRect);
    }

    private boolean isHandleByResizeBtn(MotionEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean) ipChange.ipc$dispatch("isHandleByResizeBtn.(Landroid/view/MotionEvent;)Z", new Object[]{this, event});
        }
        return mIsEnableResize && isInResize(event);
    }

    private boolean isHandleByDelBtn(MotionEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean) ipChange.ipc$dispatch("isHandleByDelBtn.(Landroid/view/MotionEvent;)Z", new Object[]{this, event});
        }
        // Delete needs its toggle, a hit in the last drawn rect and edit mode.
        return mIsEnableDel && isInButton(event, mDeleteRect) && isEditMode();
    }

    public StickerBean updateData(StickerBean bean) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (StickerBean) ipChange.ipc$dispatch("updateData.(Ltb/crw;)Ltb/crw;", new Object[]{this, bean});
        }
        // A null bean gets a new empty StickerBean, without reading the matrix. Any other bean
        // requires mBitmap, since its width is read below.
        if (bean == null) {
            return new StickerBean();
        }
        float[] matrixValues = getMatrixValuesF();
        float transX = matrixValues[2];
        float transY = matrixValues[5];
        // Deltas are taken against the values the bean held before this call, and then replaced.
        bean.deltaTransX = transX - bean.transX;
        bean.deltaTransY = transY - bean.transY;
        bean.transX = transX;
        bean.transY = transY;

        // Scale is the length of the matrix's first column, so mirroring, which only flips signs,
        // leaves it unchanged. Scale 2 at 90 degrees gives v0 = 0 and v3 = 2, so the length is 2.
        float scaling = (float) Math.sqrt(matrixValues[0] * matrixValues[0] + matrixValues[3]
                * matrixValues[3]);
        bean.scale = scaling;

        // Rounded to whole degrees from atan2 of the first row; v0 = 0 and v1 = s give 90.
        float degree = Math.round(Math.atan2(matrixValues[1],
                matrixValues[0]) * (180 / Math.PI));
        bean.deltaDegree = degree - bean.degree;
        bean.degree = degree;

        mapMidDiagonalPoint(new PointF());
        float w = mBitmap.getWidth() * scaling;
        float h = mBitmap.getHeight() * scaling;

        if (mIsFlipH) {
            bean.flipH = 1;
        } else {
            bean.flipH = 0;
        }
        // getMatrixValuesF returns a new array, so the bean does not share storage with mMatrix.
        bean.matrixValues = matrixValues;
        bean.hasData = true;
        bean.inEditMode = isEditMode();

        String log = "updateData: transX : " + transX + " transY : " + transY
                + " degree=" + bean.degree + " scaling=" + bean.scale
                + " w=" + w + " h=" + h;
        return bean;
    }

    private boolean isInRectBitmap(MotionEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean) ipChange.ipc$dispatch("isInRectBitmap.(Landroid/view/MotionEvent;)Z", new Object[]{this, event});

        }

        float[] matrixValues = getMatrixValuesF();
        int imgWidth = mBitmap.getWidth();
        int imgHeight = mBitmap.getHeight();
        //4个坐标经过matrix转换后，对应屏幕的坐标
        float lt_x = matrixValues[0] * 0 + matrixValues[1] * 0 + matrixValues[2];
        float lt_y = matrixValues[3] * 0 + matrixValues[4] * 0 + matrixValues[5];
        float rt_x = matrixValues[0] * imgWidth + matrixValues[1] * 0 + matrixValues[2];
        float rt_y = matrixValues[3] * imgWidth + matrixValues[4] * 0 + matrixValues[5];
        float lb_x = matrixValues[0] * 0 + matrixValues[1] * imgHeight + matrixValues[2];
        float lb_y = matrixValues[3] * 0 + matrixValues[4] * imgHeight + matrixValues[5];
        float rb_x = matrixValues[0] * imgWidth + matrixValues[1] * imgHeight + matrixValues[2];
        float rb_y = matrixValues[3] * imgWidth + matrixValues[4] * imgHeight + matrixValues[5];
        // Corners are listed around the perimeter (top-left, top-right, bottom-right,
        // bottom-left), so consecutive pairs are edges.
        float[] px = {lt_x, rt_x, rb_x, lb_x};
        float[] py = {lt_y, rt_y, rb_y, lb_y};
        return isPointInRect(px, py, event.getX(0), event.getY(0));
    }

    /**
     * 判断一个点是否在四边形内
     *
     * @param px 4个顶点的x坐标
     * @param py 4个顶点的y坐标
     * @return 点是否在四边形内
     */
    private boolean isPointInRect(float[] px, float[] py, float x, float y) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean) ipChange.ipc$dispatch("isPointInRect.([F[FFF)Z", new Object[]{this, px, py, x, y});
        }
        //这个四边形的四条边
        double a = Math.hypot(px[0] - px[1], py[0] - py[1]);
        double b = Math.hypot(px[1] - px[2], py[1] - py[2]);
        double c = Math.hypot(px[3] - px[2], py[3] - py[2]);
        double d = Math.hypot(px[0] - px[3], py[0] - py[3]);
        //点到四个点的边
        double e = Math.hypot(x - px[0], y - py[0]);
        double f = Math.hypot(x - px[1], y - py[1]);
        double g = Math.hypot(x - px[2], y - py[2]);
        double h = Math.hypot(x - px[3], y - py[3]);
        //海伦公式
        double i = (a + e + f) / 2.0;
        double j = (b + f + g) / 2.0;
        double k = (c + g + h) / 2.0;
        double l = (d + h + e) / 2.0;
        double s = Math.sqrt((i * (i - a) * (i - e) * (i - f))) +
                Math.sqrt((j * (j - b) * (j - f) * (j - g))) +
                Math.sqrt((k * (k - c) * (k - g) * (k - h))) +
                Math.sqrt((l * (l - d) * (l - h) * (l - e)));
        //矩形面积跟海伦公式算出的四个加起来面积相等在0.5以内，判断点在矩形内
        if (Math.abs(a * b - s) < 0.5) {
            return true;
        } else {
            return false;
        }
    }

    private boolean isInButton(MotionEvent event, Rect rect) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean) ipChange.ipc$dispatch("isInButton.(Landroid/view/MotionEvent;Landroid/graphics/Rect;)Z", new Object[]{this, event, rect});
        }

        // Coordinates are truncated to int before testing, and Rect.contains excludes the right
        // and bottom edges.
        return rect.contains((int) event.getX(0), (int) event.getY(0));
    }

    private boolean isInResize(MotionEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean) ipChange.ipc$dispatch("isInResize.(Landroid/view/MotionEvent;)Z", new Object[]{this, event});
        }

        // The hit area grows by the dp offset on the top, right and bottom sides; the left edge
        // stays at the rect's left.
        int offset = DimenUtil.dipToPx(getContext(), OFFSET_TOUCH_AREA);
        int leftMargin = mResizeRect.left;
        int topMargin = mResizeRect.top - offset;
        int rightMargin = mResizeRect.right + offset;
        int bottomMargin = mResizeRect.bottom + offset;
        float x = event.getX(0);
        float y = event.getY(0);
        return x >= leftMargin && x <= rightMargin && y >= topMargin && y <= bottomMargin;
    }

    private void midPointToStartPoint(MotionEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch(
                    "midPointToStartPoint.(Landroid/view/MotionEvent;)V", new Object[]{this, event});
            return;
        }

        // Sets the pivot halfway between the mapped top-left corner and the first finger. When the
        // finger is on the resize handle at the opposite corner, this approximates the centre
        // until the first move replaces it.
        float[] matrixValues = getMatrixValuesF();
        float tranX = matrixValues[0] * 0 + matrixValues[1] * 0 + matrixValues[2];
        float tranY = matrixValues[3] * 0 + matrixValues[4] * 0 + matrixValues[5];

        float xLen = tranX + event.getX(0);
        float yLen = tranY + event.getY(0);
        mMidPoint.set(xLen / 2, yLen / 2);
    }

    private void mapMidDiagonalPoint(PointF pointF) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("mapMidDiagonalPoint.(Landroid/graphics/PointF;)V", new Object[]{this, pointF});
            return;
        }

        float[] matrixValues = getMatrixValuesF();

        float tranX = matrixValues[0] * 0 + matrixValues[1] * 0 + matrixValues[2];
        float tranY = matrixValues[3] * 0 + matrixValues[4] * 0 + matrixValues[5];

        // Averages the mapped (0,0) and (w,h), whose midpoint is the sticker centre. A 200x100
        // bitmap translated by (50,60) gives corners (50,60) and (250,160), so the centre is
        // (150,110).
        float xLen = tranX + (matrixValues[0] * mBitmap.getWidth() + matrixValues[1]
                * mBitmap.getHeight() + matrixValues[2]);
        float yLen = tranY + (matrixValues[3] * mBitmap.getWidth() + matrixValues[4]
                * mBitmap.getHeight() + matrixValues[5]);

        pointF.set(xLen / 2, yLen / 2);

    }

    private float[] getMatrixValuesF() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (float[]) ipChange.ipc$dispatch(
                    "getMatrixValuesF.()[F", new Object[]{this});
        }

        // A new array each time, so callers can keep or change it without touching mMatrix.
        float[] matrixValues = new float[9];
        mMatrix.getValues(matrixValues);//注意要用mMatrix的副本
        return matrixValues;
    }

    /**
     * @param event event
     * @return 获取相对于图片中心的旋转角度
     */
    private float rotationToStartPoint(MotionEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("rotationToStartPoint.(Landroid/view/MotionEvent;)F", new Object[]{this, event})).floatValue();
        }

        float[] matrixValues = getMatrixValuesF();
        float tranX = matrixValues[0] * 0 + matrixValues[1] * 0 + matrixValues[2];
        float tranY = matrixValues[3] * 0 + matrixValues[4] * 0 + matrixValues[5];

        float x = (float) Math.toDegrees(Math.atan2(event.getY(0) - tranY, event.getX(0) - tranX));
        return x;
    }

    /**
     * Distance from the current pivot to the first finger, which is the basis of resize scaling.
     */
    private float diagonalLength(MotionEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch(
                    "diagonalLength.(Landroid/view/MotionEvent;)F", new Object[]{this, event})).floatValue();
        }

        float x = (float) Math.hypot(event.getX(0) - mMidPoint.x, event.getY(0) - mMidPoint.y);
        return x;
    }

    public void setStickerActionListener(StickerEditListener IStickerAction) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setStickerActionListener.(Lcom/taobao/android/publisher/modules/camera/edit/c;)V", new Object[]{this, IStickerAction});
            return;
        }
        // Replaces any previous listener; null turns off all callbacks and the drag start, so drag
        // mode is never entered.
        mIStickerAction = IStickerAction;
    }

    public void setIsInEditMode(boolean inEditMode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setIsInEditMode.(Z)V", new Object[]{this, inEditMode});
            return;
        }
        // Redraws at once so the outline and handles appear or disappear immediately.
        mIsInEditMode = inEditMode;
        invalidate();
    }

    public void setCanEdit(boolean canEdit) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setCanEdit.(Z)V", new Object[]{this, canEdit});
            return;
        }
        // Enabling or disabling always leaves edit mode as well; with editing off, onTouchEvent
        // refuses every touch.
        this.canEdit = canEdit;
        setIsInEditMode(false);
    }

    public boolean isEditMode() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean) ipChange.ipc$dispatch(
                    "isEditMode.()Z", new Object[]{this});
        }
        return mIsInEditMode;
    }

    public void onDragDeleted() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onDragDeleted.()V", new Object[]{this});
            return;
        }
        // Ends drag mode without restoring the position or updating the bean.
        mIsDragMode = false;
    }

    public void onDragCancel() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onDragCancel.()V", new Object[]{this});
            return;
        }
        // 如果被拖拽到限制区域之外，移动回原来位置
        if (mIsDragMode && !isInLimitArea()) {
            mMatrix.postTranslate(-(mLastX - mDownX), -(mLastY - mDownY));
            invalidate();
        } else {
            this.updateData(mStickerBean);
        }
        mIsDragMode = false;
    }

    private boolean isInLimitArea() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean) ipChange.ipc$dispatch("isInLimitArea.()Z", new Object[]{this});
        }
        if (mLimitRect == null) {
            return true;
        }
        // Only the sticker centre from the last move event is tested, truncated to int, so a
        // sticker that partly overhangs still counts as inside.
        return mLimitRect.contains((int) mCenterPoint.x, (int) mCenterPoint.y);
    }
}

/*
 * Draws one sticker bitmap through a shared Matrix and, in edit mode, an outline plus corner
 * buttons for delete, resize/rotate and horizontal mirroring. Touch input moves, pinch-scales,
 * rotates and mirrors the sticker, and reports to a StickerCallback. setBitmap either restores a
 * saved matrix from the StickerStyle (when it is locked) or posts a fresh placement: scaled to a
 * target size, centred in the parent and randomly nudged. onDraw maps the bitmap corners through
 * the matrix and rebuilds the button rectangles, so button hit-tests use the positions from the
 * most recent draw. updateData writes the matrix and the values derived from it back into the
 * StickerStyle once a gesture ends.
 */
package com.taobao.android.publisher.modules.newedit.image.paster.view.render;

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
import android.view.ViewGroup;

import com.taobao.android.publisher.modules.publish.preview.ImagePreviewActivity;
import com.taobao.homeai.R;

import java.util.Random;

import app.media.DensityUtil3;
import app.media.PinchGestureHelper;
import app.media.StickerCallback;
import app.media.StickerInfo;
import app.media.StickerStyle;

/**
 * <p>
 *     贴图控件，用于编辑数据的回显。
 * </p>
 */
public class StickerImageView extends AppCompatImageView {
    private static final String TAG = "StickerView";

    /**
     * Multiplies the 80dp target length in initMatrix; at 1.0 it leaves that length unchanged.
     */
    private static final float BITMAP_SCALE = 1.0f;    //图片的缩放系数
    /**
     * Extra margin in dp, converted to pixels in isInResize, added to the top, right and bottom of
     * the resize button's touch area.
     */
    private static final int OFFSET_TOUCH_AREA = 4;  //触摸区域的偏移值

    private Bitmap mBitmap;    // 传递过来的 Bitmap
    private DisplayMetrics mDisplayMetrics;
    private int mScreenWidth;   // 屏幕的宽
    private int mScreenHeight;  // 屏幕的高

    private float mMinScale = 0.5f;  //贴图的最小缩放系数
    private float mMaxScale = 1.2f;  //贴图的最大缩放系数
    private float mOriginWidth;      //原始图的宽，用于计算缩放系数
    /**
     * Half of the unscaled bitmap's diagonal in bitmap pixels; resize dragging divides the
     * finger-to-centre distance by this to bound the size between mMinScale and mMaxScale.
     */
    private double mHalfDiagonalLength;    // Bitmap 对角线的一半长度

    private StickerInfo mStickerItem;
    //渲染数据对象
    private final StickerStyle mStickerBean;

    // 编辑框内部的图片显示
    private PointF mCenterPoint; //中心点
    private Paint mRectLinePaint;
    /**
     * Clip area for drawing outside drag mode and the bounds tested by isInLimitArea; when null,
     * nothing is clipped and every position counts as inside.
     */
    private Rect mLimitRect;
    // 左上角删除的 bitmap，
    private Bitmap mDeleteBitmap;
    private int mDeleteBitmapWidth, mDeleteBitmapHeight;
    // 右下角图标的 bitmap
    private Bitmap mResizeBitmap;
    private int mResizeBitmapWidth, mResizeBitmapHeight;

    // 左下角图标的 bitmap --水平
    private Bitmap mFlipHBitmap;
    private int mFlipVBitmapWidth, mFlipVBitmapHeight;

    //4个角图片的位置区域
    private Rect mDeleteRect; // 左上角
    private Rect mResizeRect; // 右下角
    private Rect mFlipHRect;  // 左下角

    //平移
    private float mLastX;
    private float mLastY;
    //缩放，旋转
    private float mLastRotateDegree;
    private float mOldDisFor2Points;
    /**
     * Finger-to-centre distance at the previous resize step; each new step's scale factor is the
     * current distance divided by this.
     */
    private float mLastDiagonalLineLength;

    private float mDownX;
    private float mDownY;
    /**
     * Pivot for scaling and rotation; on every ACTION_MOVE it is overwritten with the sticker's
     * centre, replacing the value midPointToStartPoint set on the down event.
     */
    private PointF mMidPoint = new PointF(); // 中心点
    private boolean mIsPointerDown = false;
    /**
     * A two-finger spread at or below this many pixels does not start a pinch, and during a pinch
     * it leaves the scale at 1.
     */
    private final float mPointerMinDis = 20f;  //双指触摸间隔的最小值
    /**
     * Damps the pinch: only 5% of the spread ratio's change from 1 is applied per move event.
     */
    private final float mPointerZoomFact = 0.05F;    //缩放系数

    //移动
    private boolean mIsInsideRect;
    //旋转缩放
    private boolean mIsInResize = false;

    //编辑模式
    private boolean mIsInEditMode;
    //镜像
    private boolean mIsFlipH;
    //拖拽使用
    private boolean mIsDragMode;
    //是否开启删除功能
    private boolean mIsEnableDel;
    //是否开启缩放功能
    private boolean mIsEnableResize;
    //是否开启镜像功能
    private boolean mIsEnableFlip;

    /**
     * Guards onDragStart so the drag-start callback fires once per gesture; onDragEnd resets it.
     */
    private boolean mHasMoveStart;
    //贴图监听
    private StickerCallback mIStickerAction;

    /**
     * Holds all sticker placement (scale, rotation, mirror, translation) in view coordinates;
     * drawing, hit-testing and updateData all read it.
     */
    private Matrix mMatrix = new Matrix();

    /**
     * Edit mode and the enabled buttons start with defaults. A non-null style then replaces edit
     * mode with its animated flag. Delete and resize are on, flip is off.
     */
    public StickerImageView(@NonNull Context context, @NonNull StickerInfo stickerItem) {
        super(context);
        this.mIsInEditMode = true;
        this.mOriginWidth = 0;
        this.mCenterPoint = new PointF();
        this.mIsFlipH = false;
        this.mIsEnableDel = true;
        this.mIsEnableResize = true;
        this.mIsEnableFlip = false;
        init();
        mStickerItem = stickerItem;
        mStickerBean = stickerItem.style;
        if (mStickerBean != null) {
            this.mIsInEditMode = mStickerBean.animated;
        }
    }

    /**
     * Must run before the first draw: onDraw writes into the three button Rects created here.
     */
    private void init() {
        this.mDeleteRect = new Rect();
        this.mResizeRect = new Rect();
        this.mFlipHRect = new Rect();

        initImgRectPaint();

        mDisplayMetrics = this.getResources().getDisplayMetrics();
        mScreenWidth = mDisplayMetrics.widthPixels;
        mScreenHeight = mDisplayMetrics.heightPixels;
    }

    private void initImgRectPaint() {
        this.mRectLinePaint = new Paint();
        this.mRectLinePaint.setColor(getRectWidgetColor());
        this.mRectLinePaint.setAntiAlias(true);
        this.mRectLinePaint.setDither(true);
        this.mRectLinePaint.setStyle(Paint.Style.STROKE);
        this.mRectLinePaint.setStrokeWidth(2f);
        // The shadow is offset downward by the same 1dp-based pixel amount as its blur radius.
        int shadowRadius = DensityUtil3.dp2px(getContext(), 1);
        this.mRectLinePaint.setShadowLayer(shadowRadius, 0, shadowRadius, getRectWidgetShadowColor());
    }

    private int getRectWidgetColor() {
        return Color.parseColor("#B3FFFFFF");
    }

    private int getRectWidgetShadowColor() {
        return Color.parseColor("#33000000");
    }

    /***
     * 限制贴图的可见范围
     * @param limitRect
     */
    public void setLimitRect(Rect limitRect) {
        this.mLimitRect = limitRect;
    }

    /**
     * Resource images are decoded and routed through setBitmap, so they get the same placement
     * logic as every other image source.
     */
    @Override
    public void setImageResource(int resId) {
        setBitmap(getBitmap(resId));
    }

    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        // A null drawable is ignored and keeps the current bitmap.
        if (drawable != null) {
            setImageBitmap(drawableToBitmap(drawable));
        }
    }

    private Bitmap getBitmap(int resId) {
        return BitmapFactory.decodeResource(getResources(), resId);
    }

    /**
     * Rasterises the drawable at its intrinsic size. Drawables that report OPAQUE get RGB_565,
     * without an alpha channel; all others get ARGB_8888 so transparency survives.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        drawable.setBounds(0, 0, width, height);
        Bitmap.Config config;
        int opacity = drawable.getOpacity();
        if (opacity != PixelFormat.OPAQUE) {
            config = Bitmap.Config.ARGB_8888;
        } else {
            config = Bitmap.Config.RGB_565;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, config);
        Canvas canvas = new Canvas(bitmap);
        drawable.draw(canvas);
        return bitmap;
    }


    @Override
    public void setImageBitmap(Bitmap bitmap) {
        setBitmap(bitmap);
    }

    public void setBitmap(final Bitmap bitmap) {
        // A locked style carries matrixValues from an earlier updateData, so the sticker is
        // restored exactly and at once. The placement path below is skipped.
        if (mStickerBean != null && mStickerBean.locked) {
            mBitmap = bitmap;
            //获取图片的对角线长度
            setDiagonalLength();
            initBitmaps();
            this.mOriginWidth = mBitmap.getWidth();
            mMatrix.reset();
            // Replaces the whole matrix with the saved nine values; initMatrix and its random
            // offset are not applied in this branch.
            mMatrix.setValues(mStickerBean.matrixValues);
            if (mIStickerAction != null) {
                mIStickerAction.onStickerEditModeChanged(this, true);
            }
            this.invalidate();
        } else {
            // An unlocked sticker is placed later on the UI thread by the posted runnable, when
            // the parent's width and height read by initMatrix may be set; until then mBitmap
            // stays as it was, and touches are ignored while it is null.
            post(new Runnable() {
                @Override
                public void run() {
                    realSetBitmap(bitmap);
                }
            });
        }

        // Switches off forced dark rendering on Android 10 and later, so the sticker keeps its own
        // colours.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            setForceDarkAllowed(false);
        }
    }

    /**
     * Order matters: the scale limits and diagonal must come from the new bitmap before initMatrix
     * places it. updateData then stores that placement into the style and marks it locked.
     */
    private void realSetBitmap(Bitmap bitmap) {
        // If the context is gone, the view is left untouched.
        if (getContext() == null ) {
            return;
        }
        mBitmap = bitmap;
        //获取图片的对角线长度
        setDiagonalLength();
        initBitmaps();
        this.mOriginWidth = mBitmap.getWidth();
        // 初始化图片位置信息
        initMatrix();
        updateData(mStickerBean);
        if (mIStickerAction != null) {
            mIStickerAction.onStickerEditModeChanged(this, mStickerBean != null && mStickerBean.locked);
        }
        this.invalidate();
    }

    /**
     * Scales the bitmap so its shorter side reaches the 80dp target, then centres it. For example,
     * if 80dp is 240px, a 120x60 bitmap gets max(2, 4) = 4, giving 480x240.
     */
    private void initMatrix() {
        int originWidth = mBitmap.getWidth();
        int originHigh = mBitmap.getHeight();
        this.mOriginWidth = originWidth;

        float expectLength = DensityUtil3.dp2px(getContext(), 80) * BITMAP_SCALE;   //期望的贴图尺寸
        float scale = Math.max(expectLength / originWidth, expectLength / originHigh);

        mMatrix.reset();
        // Scaling about the bitmap's own centre keeps that centre at (w/2, h/2). The translation
        // below then only has to move it to the parent's centre.
        mMatrix.postScale(scale, scale, originWidth / 2f, originHigh / 2f);

        int x;
        int y;
        int offsetX = 0;
        int offsetY = 0;
        // Without a parent, the screen size from init is used as the area to centre in.
        ViewGroup parent = (ViewGroup) this.getParent();
        if (parent != null) {
            x = (parent.getWidth() / 2 - originWidth / 2);        //x在控件的中间
            y = (parent.getHeight() / 2 - originHigh / 2);        //y在控件的中间
        } else {
            x = (mScreenWidth / 2 - originWidth / 2);             //x在控件的中间
            y = (mScreenHeight / 2 - originHigh / 2);             //y在控件的中间
        }
        // 添加随机偏移
        if (mStickerBean != null && mStickerBean.visible && !(getContext() instanceof ImagePreviewActivity)) {
            if (mLimitRect != null) {
                int width = mLimitRect.width();
                int height = mLimitRect.height();
                // The random nudge applies only to visible styles, outside ImagePreviewActivity,
                // with a positive limit area. For a 500px-wide limit rect, nextInt(100) - 50 gives
                // an x offset from -50 to 49.
                if (width > 0 & height > 0) {
                    offsetX = new Random().nextInt(width / 5) - width / 10;
                    offsetY = new Random().nextInt(height / 5) - height / 10;
                }
            }
        }
        mMatrix.postTranslate(x + offsetX, y + offsetY);
    }

    /**
     * Loads the three corner icons and caches their sizes, which onDraw uses to centre each button
     * Rect on its corner.
     */
    private void initBitmaps() {
        calculateScaleSize();
        this.mDeleteBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.icon_paster_del_btn);
        this.mResizeBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.icon_paster_scale_btn);
        this.mFlipHBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.icon_paster_flip_btn);
        this.mDeleteBitmapWidth = mDeleteBitmap.getWidth();
        this.mDeleteBitmapHeight = mDeleteBitmap.getHeight();
        this.mResizeBitmapWidth = mResizeBitmap.getWidth();
        this.mResizeBitmapHeight = mResizeBitmap.getHeight();
        this.mFlipVBitmapWidth = mFlipHBitmap.getWidth();
        this.mFlipVBitmapHeight = mFlipHBitmap.getHeight();
    }

    /**
     * 最小缩放至30px,最得缩放至屏幕两倍宽度
     */
    private void calculateScaleSize() {
        // Bounds the scale by the bitmap's longer side. For example, with 30dp = 90px and a 1080px
        // screen, a 300x200 bitmap gets min 90/300 = 0.3 and max 2160/300 = 7.2.
        int norMinSize = DensityUtil3.dp2px(getContext(), 30f);
        // Sides already under 30dp, or over twice the screen width (mScreenWidth << 1), pin the
        // matching limit to 1.
        if (mBitmap.getWidth() >= mBitmap.getHeight()) {
            if (mBitmap.getWidth() < norMinSize) {
                mMinScale = 1f;
            } else {
                mMinScale = norMinSize * 1f / mBitmap.getWidth();
            }
            if (mBitmap.getWidth() > mScreenWidth << 1) {
                mMaxScale = 1f;
            } else {
                mMaxScale = mScreenWidth * 2F / mBitmap.getWidth();
            }
        } else {
            if (mBitmap.getHeight() < norMinSize) {
                mMinScale = 1f;
            } else {
                mMinScale = norMinSize * 1f / mBitmap.getHeight();
            }
            // The height branch also compares against twice the screen width, not the screen
            // height.
            if (mBitmap.getHeight() > mScreenWidth << 1) {
                mMaxScale = 1f;
            } else {
                mMaxScale = mScreenWidth * 2F / mBitmap.getHeight();
            }
        }
    }

    //设置对角线长度
    private void setDiagonalLength() {
        mHalfDiagonalLength = Math.hypot(mBitmap.getWidth(), mBitmap.getHeight()) / 2;
    }

    public void setIsEnableDel(boolean enableDel) {
        mIsEnableDel = enableDel;
    }

    public void setIsEnableResize(boolean isEnableResize) {
        mIsEnableResize = isEnableResize;
    }

    public void setIsEnableFlip(boolean enableFlip) {
        mIsEnableFlip = enableFlip;
    }

    /**
     * Draws the sticker and outline, then recomputes the delete, resize and flip rectangles around
     * the mapped corners, even when they are not drawn.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap == null) {
            return;
        }
        // 限制显示区域
        if (!mIsDragMode && mLimitRect != null) {
            // While dragging, drawing is not clipped, so the sticker stays visible outside the
            // limit area.
            canvas.clipRect(mLimitRect, Region.Op.INTERSECT);
        }
        // The corners are mapped by hand with the matrix's affine terms: values[0..2] give x and
        // values[3..5] give y. Corner 1 is bitmap (0,0), 2 is (w,0), 3 is (0,h) and 4 is (w,h).
        float[] values = getMatrixValuesF();
        //计算4个角的坐标点
        int w = mBitmap.getWidth();
        int h = mBitmap.getHeight();
        float x1 = values[0] * 0 + values[1] * 0 + values[2];
        float y1 = values[3] * 0 + values[4] * 0 + values[5];

        float x2 = values[0] * w + values[1] * 0 + values[2];
        float y2 = values[3] * w + values[4] * 0 + values[5];

        float x3 = values[0] * 0 + values[1] * h + values[2];
        float y3 = values[3] * 0 + values[4] * h + values[5];

        float x4 = values[0] * w + values[1] * h + values[2];
        float y4 = values[3] * w + values[4] * h + values[5];
        //保存Canvas当前状态
        canvas.save();
        // 绘制图片
        drawTargetBitmap(canvas);

        // Each button rect is centred on its corner: resize on corner 4, delete on corner 1, flip
        // on corner 3.
        this.mResizeRect.left = (int) (x4 - mResizeBitmapWidth / 2);
        this.mResizeRect.right = (int) (x4 + mResizeBitmapWidth / 2);
        this.mResizeRect.top = (int) (y4 - mResizeBitmapHeight / 2);
        this.mResizeRect.bottom = (int) (y4 + mResizeBitmapHeight / 2);

        this.mDeleteRect.left = (int) (x1 - mDeleteBitmapWidth / 2);
        this.mDeleteRect.right = (int) (x1 + mDeleteBitmapWidth / 2);
        this.mDeleteRect.top = (int) (y1 - mDeleteBitmapHeight / 2);
        this.mDeleteRect.bottom = (int) (y1 + mDeleteBitmapHeight / 2);

        this.mFlipHRect.left = (int) (x3 - mFlipVBitmapWidth / 2);
        this.mFlipHRect.right = (int) (x3 + mFlipVBitmapWidth / 2);
        this.mFlipHRect.top = (int) (y3 - mFlipVBitmapHeight / 2);
        this.mFlipHRect.bottom = (int) (y3 + mFlipVBitmapHeight / 2);

        // The outline joins corners 1-2-4-3; each button is drawn only when its feature is
        // enabled, matching the checks in the hit-tests.
        if (mIsInEditMode) {
            //绘制边框
            canvas.drawLine(x1, y1, x2, y2, mRectLinePaint);
            canvas.drawLine(x2, y2, x4, y4, mRectLinePaint);
            canvas.drawLine(x3, y3, x4, y4, mRectLinePaint);
            canvas.drawLine(x3, y3, x1, y1, mRectLinePaint);
            //绘制4个角的点
            if (mIsEnableDel) {
                canvas.drawBitmap(mDeleteBitmap, null, this.mDeleteRect, null);
            }
            if (mIsEnableResize) {
                canvas.drawBitmap(mResizeBitmap, null, this.mResizeRect, null);
            }
            if (mIsEnableFlip) {
                canvas.drawBitmap(mFlipHBitmap, null, this.mFlipHRect, null);
            }
        }
        // restore
        canvas.restore();
    }

    private void drawTargetBitmap(Canvas canvas) {
        canvas.drawBitmap(mBitmap, mMatrix, null);
    }

    /****
     * 绘制中心点
     * @param canvas
     */
    private void drawCenterPoint(Canvas canvas) {
        // Draws a 10px circle at the centre last computed on ACTION_MOVE.
        if (mCenterPoint != null) {
            canvas.drawCircle(mCenterPoint.x, mCenterPoint.y, 10, mRectLinePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Without a bitmap, the touch is not consumed, so the rest of the gesture goes elsewhere.
        if (!isLoadReady()) {
            return false;
        }

        // Stays true for every event except a down that hits nothing. Returning false on
        // ACTION_DOWN makes Android stop sending this gesture to the view.
        boolean triggerRemove = true;

        switch (MotionEventCompat.getActionMasked(event)) {
            case MotionEvent.ACTION_DOWN:
                // Priority on touch-down: delete button, then resize, then flip, then the sticker
                // body. A touch on overlapping areas goes to the first match.
                if (isHandleByDelBtn(event)) {
                    if (mIStickerAction != null) {
                        mIStickerAction.onStickerAdded(this);
                    }
                } else if (isHandleByResizeBtn(event)) {
                    this.mIsInResize = true;
                    // Records the starting angle of the touch around the sticker's top-left corner
                    // and the starting finger distance, which the move steps compare against.
                    this.mLastRotateDegree = rotationToStartPoint(event);
                    this.midPointToStartPoint(event);
                    this.mLastDiagonalLineLength = diagonalLength(event);
                } else if (isHandleByFlipBtn(event)) {
                    // Mirrors across the vertical line through the sticker centre. mIsFlipH tracks
                    // odd or even flip counts for updateData.
                    PointF midDiagonalPoint = new PointF();
                    mapMidDiagonalPoint(midDiagonalPoint);
                    // 沿 x 轴镜像
                    mMatrix.postScale(-1, 1, midDiagonalPoint.x, midDiagonalPoint.y);
                    this.mIsFlipH = !this.mIsFlipH;
                    this.invalidate();
                } else if (isTouchInside(event)) {
                    this.mIsInsideRect = true;
                    this.mLastX = event.getX(0);
                    this.mLastY = event.getY(0);
                    mDownX = mLastX;
                    mDownY = mLastY;
                    if (mIStickerAction != null) {
                        mIStickerAction.onStickerClicked(this);
                    }
                } else {
                    // A down outside the sticker and its buttons is declined.
                    triggerRemove = false;
                }
                break;
            // A second finger cancels move and resize modes. Pinch mode starts only if the fingers
            // are more than mPointerMinDis apart.
            case MotionEvent.ACTION_POINTER_DOWN:
                float newDis = PinchGestureHelper.pinchDistance(event);
                if (newDis > mPointerMinDis) {
                    this.mOldDisFor2Points = newDis;
                    this.mIsPointerDown = true;
                    //获取中心点
                    this.midPointToStartPoint(event);
                } else {
                    this.mIsPointerDown = false;
                }
                this.mIsInsideRect = false;
                this.mIsInResize = false;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                this.mIsInResize = false;
                this.mIsInsideRect = false;
                this.mIsPointerDown = false;
                onDragEnd();
                break;
            // The sticker centre computed here also serves as mCenterPoint for the drag callbacks
            // and isInLimitArea.
            case MotionEvent.ACTION_MOVE:
                //获取中心点
                this.mapMidDiagonalPoint(mCenterPoint);
                // 校正坐标来源
                this.mMidPoint.set(this.mCenterPoint);
                if (this.mIsPointerDown) {      //双指
                    float scale = 1;
                    float newDistance = PinchGestureHelper.pinchDistance(event);
                    if (newDistance != 0 && !(newDistance < mPointerMinDis)) {
                        // For example, if the start spread was 200px and it is now 300px: 1 + (1.5
                        // - 1) * 0.05 = 1.025. The ratio is always against the spread at
                        // ACTION_POINTER_DOWN.
                        scale = 1 + (newDistance / mOldDisFor2Points - 1) * mPointerZoomFact;
                    }
                    // Estimates the current scale from the horizontal gap between the delete and
                    // resize rects (corner 1 to corner 4), times the pending factor, over the
                    // original width.
                    float curScale = Math.abs(mDeleteRect.left - mResizeRect.left) * scale / mOriginWidth;
                    // At the limits, only changes away from the limit pass: shrinking is blocked
                    // at mMinScale and growing at mMaxScale.
                    if ((curScale <= mMinScale && scale < 1) || (curScale >= mMaxScale && scale > 1)) {
                        scale = 1;
                    } else {
                        mLastDiagonalLineLength = diagonalLength(event);
                    }
                    mMatrix.postScale(scale, scale, mMidPoint.x, mMidPoint.y);
                    this.invalidate();
                } else if (this.mIsInResize) {      //旋转、缩放
                    //旋转
                    mMatrix.postRotate(2 * (rotationToStartPoint(event) - mLastRotateDegree), mMidPoint.x, mMidPoint.y);
                    // The matrix is rotated by twice the change in the touch angle, measured
                    // around the top-left corner; the reference angle is then updated for the next
                    // step.
                    mLastRotateDegree = rotationToStartPoint(event);
                    //缩放，对角线的1/2左右极限
                    float scale;
                    // This is an incremental ratio against the previous step's distance, so the
                    // steps multiply out to the total change in finger distance.
                    scale = diagonalLength(event) / mLastDiagonalLineLength;
                    // The finger-to-centre distance over half the bitmap diagonal is the size
                    // bound. Past a limit the step is dropped, and resize mode ends if the finger
                    // has left the widened button area.
                    if ((diagonalLength(event) / mHalfDiagonalLength <= mMinScale && scale < 1) ||
                            (diagonalLength(event) / mHalfDiagonalLength >= mMaxScale && scale > 1)) {
                        scale = 1;
                        if (!isHandleByResizeBtn(event)) {
                            mIsInResize = false;
                        }
                    } else {
                        mLastDiagonalLineLength = diagonalLength(event);
                    }
                    mMatrix.postScale(scale, scale, mMidPoint.x, mMidPoint.y);
                    this.invalidate();
                } else if (this.mIsInsideRect) {
                    // Moves by the change since the last event, then updates the reference, so the
                    // sticker follows the finger without drift.
                    float currentX = event.getX(0);
                    float currentY = event.getY(0);
                    // 平移
                    mMatrix.postTranslate((currentX - mLastX), (currentY - mLastY));
                    //赋值给之前的x，y
                    mLastX = currentX;
                    mLastY = currentY;
                    this.invalidate();
                    // Drag callbacks begin only after the finger moves beyond the system touch
                    // slop from the down point.
                    onDragStart(currentX, currentY);
                    onDragging();
                }
                // Stops the parent from intercepting the rest of the gesture while the sticker is
                // being changed.
                if (null != getParent()) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
            default:
                break;
        }
        // The listener's onStickerRemoved is called for every consumed event.
        if (triggerRemove) {
            if (mIStickerAction != null) {
                mIStickerAction.onStickerRemoved(this);
            }
        }
        return triggerRemove;
    }

    /**
     * Saves the final placement into the style, then reports code 3 (2 + 1) with the last centre
     * if a drag was in progress.
     */
    private void onDragEnd() {
        updateData(mStickerBean);
        if (mIStickerAction != null && mIsDragMode) {
            mIStickerAction.onStickerTouched(2 + 1, this, mCenterPoint);
            mHasMoveStart = false;
        }
    }

    private void onDragging() {
        if (mIStickerAction != null && mIsDragMode) {
            mIStickerAction.onStickerTouched(2, this, mCenterPoint);
        }
    }

    private void onDragStart(float currentX, float currentY) {
        // The distance from the down point is truncated to int before the slop comparison; drag
        // mode is set only when a listener exists.
        boolean isMoveGesture = (int) PointF.length(currentX - mDownX, currentY - mDownY) >= ViewConfiguration.get(getContext()).getScaledTouchSlop();
        if (!mHasMoveStart && isMoveGesture) {
            if (mIStickerAction != null) {
                mIStickerAction.onStickerTouched(1, this, mCenterPoint);
                mHasMoveStart = true;
                mIsDragMode = true;
            }
        }
    }

    private boolean isLoadReady() {
        return mBitmap != null;
    }

    // 点击区域时是否是移动事件
    private boolean isTouchInside(MotionEvent event) {
        return isInRectBitmap(event);
    }

    // 点击区域时是否是翻转事件
    private boolean isHandleByFlipBtn(MotionEvent event) {
        return mIsEnableFlip && isInButton(event, mFlipHRect);
    }

    //点击是否在修改区可处理
    private boolean isHandleByResizeBtn(MotionEvent event) {
        return mIsEnableResize && isInResize(event);
    }

    // 点击区域时是否是删除事件
    private boolean isHandleByDelBtn(MotionEvent event) {
        return mIsEnableDel && isInButton(event, this.mDeleteRect);
    }

    /**
     * A null style yields a new StickerStyle and leaves the matrix unread. Otherwise the given
     * object is filled in and returned.
     */
    public StickerStyle updateData(StickerStyle stickerStyle) {
        if (stickerStyle == null) {
            return new StickerStyle();
        }
        float[] values = getMatrixValuesF();

        float translateX = values[Matrix.MTRANS_X];
        float translateY = values[Matrix.MTRANS_Y];

        // The translation is written into the fields named scaleX and scaleY.
        stickerStyle.scaleX = translateX;
        stickerStyle.scaleY = translateY;

        // The length of the mapped x unit vector gives the uniform scale under rotation. For scale
        // 2 rotated 90°, MSCALE_X = 0 and MSKEW_Y = 2, so scaling = 2 and offsetX = atan2(-2, 0) =
        // -90 degrees.
        float scaling = (float) Math.sqrt(values[Matrix.MSCALE_X] * values[Matrix.MSCALE_X] + values[Matrix.MSKEW_Y] * values[Matrix.MSKEW_Y]);
        stickerStyle.offsetY = scaling;
        stickerStyle.offsetX = (int) Math.round(Math.atan2(values[Matrix.MSKEW_X], values[Matrix.MSCALE_X]) * (180 / Math.PI));

        PointF midPointF = new PointF();
        mapMidDiagonalPoint(midPointF);

        //图片的宽和高
        float w = (mBitmap.getWidth()) * scaling;
        float h = (mBitmap.getHeight()) * scaling;

        // alignment records whether the sticker is mirrored: 1 for an odd number of flips, 0
        // otherwise.
        if (mIsFlipH) {
            stickerStyle.alignment = 1;
        } else {
            stickerStyle.alignment = 0;
        }

        stickerStyle.matrixValues = values;
        // Setting locked makes a later setBitmap on this style restore matrixValues directly
        // instead of re-placing the sticker.
        stickerStyle.locked = true;
        stickerStyle.animated = isEditMode();

        String msg = "updateData: transX : " + translateX + " transY : " + translateY + " degree=" + stickerStyle.offsetX + " scaling=" + stickerStyle.offsetY + " w=" + w + " h=" + h;
        return stickerStyle;
    }

    /**
     * Tests the first pointer against the rotated sticker quad, corners taken in order 1, 2, 4, 3
     * around the edge.
     */
    private boolean isInRectBitmap(MotionEvent event) {
        // 1、映射矩阵获取四个角点
        float[] values = getMatrixValuesF();
        //计算4个角的坐标点
        int w = mBitmap.getWidth();
        int h = mBitmap.getHeight();

        float x1 = values[0] * 0 + values[1] * 0 + values[2];
        float y1 = values[3] * 0 + values[4] * 0 + values[5];

        float x2 = values[0] * w + values[1] * 0 + values[2];
        float y2 = values[3] * w + values[4] * 0 + values[5];

        float x3 = values[0] * 0 + values[1] * h + values[2];
        float y3 = values[3] * 0 + values[4] * h + values[5];

        float x4 = values[0] * w + values[1] * h + values[2];
        float y4 = values[3] * w + values[4] * h + values[5];

        float[] x = new float[4];
        float[] y = new float[4];
        // 2 、判断当前点是否在矩形内
        x[0] = x1;
        y[0] = y1;
        x[1] = x2;
        y[1] = y2;
        x[2] = x4;
        y[2] = y4;
        x[3] = x3;
        y[3] = y3;

        return isPointInRect(x, y, event.getX(0), event.getY(0));
    }

    /**
     * A point lies in the rectangle when the four triangles it forms with the sides (areas from
     * Heron's formula) add up to the rectangle's area.
     */
    private boolean isPointInRect(float[] x, float[] y, float px, float py) {
        double a = Math.hypot(x[0] - x[1], y[0] - y[1]);
        double b = Math.hypot(x[1] - x[2], y[1] - y[2]);
        double c = Math.hypot(x[3] - x[2], y[3] - y[2]);
        double d = Math.hypot(x[0] - x[3], y[0] - y[3]);

        double ap = Math.hypot(px - x[0], py - y[0]);
        double bp = Math.hypot(px - x[1], py - y[1]);
        double cp = Math.hypot(px - x[2], py - y[2]);
        double dp = Math.hypot(px - x[3], py - y[3]);

        double s1 = (a + ap + bp) / 2;
        double s2 = (b + bp + cp) / 2;
        double s3 = (c + cp + dp) / 2;
        double s4 = (d + dp + ap) / 2;

        // a * b is the rectangle area. For a 100x50 rect and a point at its centre, the triangles
        // are 1250 + 1250 + 1250 + 1250 = 5000 = a * b. A point outside makes the sum larger.
        double s = a * b;

        double ts1 = (s1 - a) * s1 * (s1 - ap) * (s1 - bp);
        double ts2 = (s2 - b) * s2 * (s2 - bp) * (s2 - cp);
        double ts3 = (s3 - c) * s3 * (s3 - cp) * (s3 - dp);
        double ts4 = (s4 - d) * s4 * (s4 - dp) * (s4 - ap);

        double ts = Math.sqrt(ts1) + Math.sqrt(ts2) + Math.sqrt(ts3) + Math.sqrt(ts4);

        // A tolerance of 0.5 square pixels absorbs rounding. A NaN from a slightly negative Heron
        // product makes the test false.
        return Math.abs(s - ts) < 0.5;
    }

    /**
     * Checks only the first pointer, truncated to int, against the button rectangle from the last
     * onDraw.
     */
    private boolean isInButton(MotionEvent event, Rect rect) {
        float x = event.getX(0);
        float y = event.getY(0);
        return rect.contains((int) x, (int) y);
    }

    private boolean isInResize(MotionEvent event) {
        // The resize target is widened by the dp offset upward, rightward and downward; its left
        // edge is unchanged.
        int offset = DensityUtil3.dp2px(getContext(), OFFSET_TOUCH_AREA);
        int left = this.mResizeRect.left;
        int right = this.mResizeRect.right;
        int top = this.mResizeRect.top;
        int bottom = this.mResizeRect.bottom;

        top -= offset;
        right += offset;
        bottom += offset;

        float x = event.getX(0);
        float y = event.getY(0);
        return x >= left && x <= right && y >= top && y <= bottom;
    }


    //中点到起始点的坐标
    private void midPointToStartPoint(MotionEvent event) {
        // Sets mMidPoint halfway between the sticker's mapped top-left corner and the first
        // pointer.
        float[] values = getMatrixValuesF();
        float w = values[0] * 0 + values[1] * 0 + values[2];
        float h = values[3] * 0 + values[4] * 0 + values[5];

        float endX = w + event.getX(0);
        float endY = h + event.getY(0);
        this.mMidPoint.set(endX / 2, endY / 2);
    }

    //对角线中点的坐标
    private void mapMidDiagonalPoint(PointF pointF) {
        // The midpoint of the mapped (0,0) and (w,h) corners is the sticker centre, whatever the
        // rotation or mirroring.
        float[] values = getMatrixValuesF();
        float sx = values[0] * 0 + values[1] * 0 + values[2];
        float sy = values[3] * 0 + values[4] * 0 + values[5];

        float ex = values[0] * mBitmap.getWidth() + values[1] * mBitmap.getHeight() + values[2];
        float ey = values[3] * mBitmap.getWidth() + values[4] * mBitmap.getHeight() + values[5];

        float midDiagonalPointX = (sx + ex) / 2;
        float midDiagonalPointY = (sy + ey) / 2;

        pointF.set(midDiagonalPointX, midDiagonalPointY);
    }

    /**
     * Returns a new array each call, so updateData can keep one as matrixValues without later
     * edits changing it.
     */
    private float[] getMatrixValuesF() {
        float[] floats = new float[9];
        mMatrix.getValues(floats);
        return floats;
    }

    //旋转到起始点的角度
    private float rotationToStartPoint(MotionEvent event) {
        float[] values = getMatrixValuesF();
        float sx = values[0] * 0 + values[1] * 0 + values[2];
        float sy = values[3] * 0 + values[4] * 0 + values[5];
        //触摸点相对于起始点的角度
        double r = Math.atan2(event.getY(0) - sy, event.getX(0) - sx);
        // The angle is in degrees, in the range -180 to 180, as given by atan2.
        return (float) Math.toDegrees(r);
    }

    //对角线长度
    private float diagonalLength(MotionEvent event) {
        // The distance from the first pointer to mMidPoint is used as the resize and pinch
        // reference.
        return (float) Math.hypot(event.getX(0) - mMidPoint.x, event.getY(0) - mMidPoint.y);
    }

    public StickerInfo getData() {
        return mStickerItem;
    }

    public void setStickerActionListener(StickerCallback listener) {
        this.mIStickerAction = listener;
    }

    public void setIsInEditMode(boolean isInEditMode) {
        this.mIsInEditMode = isInEditMode;
        invalidate();
    }

    public boolean isEditMode() {
        return mIsInEditMode;
    }

    /**
     * Leaves drag mode without reverting or saving, unlike onDragCancel.
     */
    public void onDragDeleted() {
        mIsDragMode = false;
    }

    public void onDragCancel() {
        // A drag that ends with the centre outside the limit area is undone: the total finger
        // travel since the down event is translated back. Otherwise the current placement is
        // saved.
        if (mIsDragMode && !isInLimitArea()) {
            mMatrix.postTranslate((-(mLastX - mDownX)), (-(mLastY - mDownY)));
            this.invalidate();
        } else {
            updateData(mStickerBean);
        }
        mIsDragMode = false;
    }

    private boolean isInLimitArea() {
        // With no limit rect, every position counts as inside, so onDragCancel always saves.
        if (mLimitRect == null) {
            return true;
        }
        return mLimitRect.contains((int) mCenterPoint.x, (int) mCenterPoint.y);
    }
}

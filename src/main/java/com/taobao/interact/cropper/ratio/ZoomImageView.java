/*
 * Shows a bitmap inside a padded area and lets the user pan, pinch-zoom and double-tap zoom it by
 * changing one Matrix, mScaleMatrix, which is then set as the image matrix. adjustLayout computes
 * a fitted scale and the min, mid and max zoom levels from the view and bitmap sizes. It runs when
 * an image is set, when the mode changes and on the first global layout. onTouch averages the
 * pointer positions to pan the image and passes each event on to a ScaleGestureDetector and a
 * GestureDetector. Every change to the matrix goes through checkMatrixBounds, which either keeps
 * the image edges against the padding or centres the image. ZoomAnimator animates zooms over
 * ZOOM_DURATION milliseconds.
 */
package com.taobao.interact.cropper.ratio;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class ZoomImageView extends ImageView implements ScaleGestureDetector.OnScaleGestureListener,
		View.OnTouchListener, ViewTreeObserver.OnGlobalLayoutListener {
	/**
	 * When this static hook is non-null, each method that checks it hands its call and arguments
	 * to ipc$dispatch and returns that result instead of running its own body.
	 */
	public static transient volatile IpChange $ipChange;
	public static final float DEFAULT_MAX_SCALE = 4.0f;
	public static final float DEFAULT_MID_SCALE = 2.0f;
	public static final float DEFAULT_MIN_SCALE = 1.0f;
	public static final int DEFAULT_ZOOM_DURATION = 200;
	/**
	 * Length of one animated zoom in milliseconds; ZoomAnimator.computeProgress divides elapsed
	 * time by it.
	 */
	private int ZOOM_DURATION = 200;
	private float mMaxScale = DEFAULT_MAX_SCALE;
	private float mMidScale = DEFAULT_MID_SCALE;
	private float mMinScale = DEFAULT_MIN_SCALE;
	/**
	 * True until the first global layout has run adjustLayout, so later layout passes do not reset
	 * the user's zoom.
	 */
	private boolean layouted = true;
	/**
	 * Scratch buffer filled by Matrix.getValues, shared by getScale and checkMatrixBounds.
	 */
	private final float[] matrixValues = new float[9];
	private ScaleGestureDetector mScaleGestureDetector = null;
	/**
	 * The only transform applied to the image; panning, pinching, double taps and animations all
	 * post onto it.
	 */
	private final Matrix mScaleMatrix = new Matrix();
	private GestureDetector mGestureDetector;
	private Bitmap mBitmap;
	/**
	 * Fitted scale chosen by adjustLayout; a double tap at or above mMaxScale returns to it.
	 */
	private float mScale;
	/**
	 * Pointer count of the previous touch event, used to notice fingers being added or lifted.
	 */
	private int lastPointerCount;
	private float mLastX;
	private float mLastY;

	private int mTouchSlop;
	private boolean mIsDragging;
	private Mode mCurMode = Mode.ZOOM;
	/**
	 * While true, adjustLayout replaces the computed minimum with the fitted scale, so the image
	 * cannot be zoomed out below its initial fit.
	 */
	private boolean mMinScaleEqualsOrigin = true;
	private static final Interpolator sInterpolator = new AccelerateDecelerateInterpolator();

	public enum Mode {
		CROP, ZOOM;

		public static transient volatile IpChange $ipChange;

	}

	public ZoomImageView(Context context) {
		this(context, null);
	}

	/**
	 * Matrix scale type is required, because otherwise ImageView ignores the matrix passed to
	 * setImageMatrix.
	 */
	public ZoomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ImageView.ScaleType.MATRIX);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			public static transient volatile IpChange $ipChange;

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				IpChange ipChange = $ipChange;
				if (ipChange != null) {
					return ((Boolean)ipChange.ipc$dispatch("onDoubleTap.(Landroid/view/MotionEvent;)Z",
							new Object[] { this, e })).booleanValue();
				}
				try {
					float scale = getScale();
					float x = e.getX();
					float y = e.getY();
					// Double taps cycle through the zoom levels. With mScale 2 (mid 4, max 8), a
					// tap at 2 goes to 4, a tap at 4 goes to 8 and a tap at 8 returns to 2, each
					// animated around the tap point.
					if (scale < mMidScale) {
						setScale(mMidScale, x, y, true);
					} else if (scale >= mMidScale && scale < mMaxScale) {
						setScale(mMaxScale, x, y, true);
					} else {
						setScale(mScale, x, y, true);
					}
				} catch (ArrayIndexOutOfBoundsException e1) {
				}
				return true;

			}

		});
		// The view is its own scale listener and touch listener, so onTouch sees every event first
		// and then feeds it to both detectors.
		mScaleGestureDetector = new ScaleGestureDetector(context, this);
		setOnTouchListener(this);
	}

	/**
	 * 设置模式
	 * 
	 * @param mode
	 */
	public void setMode(Mode mode) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("setMode.(Lcom/taobao/interact/cropper/ratio/ZoomImageView$Mode;)V",
					new Object[] { this, mode });
			return;
		}
		// Changing the mode discards the current zoom and pan by recomputing the fitted layout.
		mCurMode = mode;
		adjustLayout();
	}

	/**
	 * 设置图片的缩放
	 * 
	 * @param scale
	 *            缩放比例
	 * @param focalX
	 *            缩放中心x
	 * @param focalY
	 *            缩放中心y
	 * @param animate
	 *            是否开启动画
	 */
	public void setScale(float scale, float focalX, float focalY, boolean animate) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("setScale.(FFFZ)V",
					new Object[] { this, new Float(scale), new Float(focalX), new Float(focalY), new Boolean(animate) });
			return;
		}
		// Targets outside [mMinScale, mMaxScale] are ignored silently rather than clamped.
		if ((scale < mMinScale) || (scale > mMaxScale)) {
			return;
		}
		if (animate) {
			post(new ZoomAnimator(getScale(), scale, focalX, focalY));
		} else {
			// setScale replaces the whole matrix instead of posting onto it, so any earlier
			// translation is dropped before checkMatrixBounds re-centres or re-aligns the image.
			mScaleMatrix.setScale(scale, scale, focalX, focalY);
			checkMatrixBounds();
			setImageMatrix(mScaleMatrix);
		}

	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return ((Boolean)ipChange.ipc$dispatch("onScale.(Landroid/view/ScaleGestureDetector;)Z",
					new Object[] { this, detector })).booleanValue();
		}
		float scale = getScale();
		float scaleFactor = detector.getScaleFactor();
		// A degenerate factor would corrupt the matrix permanently, so such a frame is skipped.
		if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor)) {
			return false;
		}
		// Zooming in is allowed only while the current scale is below mMaxScale, but zooming out
		// is never limited here. A scale that falls below mMinScale is animated back on ACTION_UP
		// in onTouch.
		if (getDrawable() != null && (scale < mMaxScale || scaleFactor < 1.0f)) {
			mScaleMatrix.postScale(scaleFactor, scaleFactor, detector.getFocusX(), detector.getFocusY());
			checkMatrixBounds();
			setImageMatrix(mScaleMatrix);
		}
		return true;

	}

	/**
	 * 获得图片放大或缩小后的宽和高，左右，上下轴进入
	 * 
	 * @return
	 */
	private RectF getMatrixRectF() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (RectF)ipChange.ipc$dispatch("getMatrixRectF.()Landroid/graphics/RectF;", new Object[] { this });
		}
		// Maps the drawable's intrinsic bounds through the current matrix to get the image's
		// on-screen rectangle; with no drawable it returns an empty rect at the origin.
		Matrix matrix = mScaleMatrix;
		RectF rectF = new RectF();
		Drawable drawable = getDrawable();
		if (drawable != null) {
			rectF.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			matrix.mapRect(rectF);
		}
		return rectF;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return ((Boolean)ipChange.ipc$dispatch("onScaleBegin.(Landroid/view/ScaleGestureDetector;)Z",
					new Object[] { this, detector })).booleanValue();
		}
		return true;

	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("onScaleEnd.(Landroid/view/ScaleGestureDetector;)V", new Object[] { this, detector });
			return;
		}

	}

	/**
	 * 拖动和scale分发事件
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return ((Boolean)ipChange.ipc$dispatch("onTouch.(Landroid/view/View;Landroid/view/MotionEvent;)Z",
					new Object[] { this, v, event })).booleanValue();
		} else if (hasDrawable()) {
			float x = 0;
			float y = 0;
			boolean flag = false;
			// Multi-touch panning uses the centroid of all pointers, so two fingers move the image
			// by their average motion.
			final int pointerCount = event.getPointerCount();
			for (int i = 0; i < pointerCount; i++) {
				x += event.getX(i);
				y += event.getY(i);
			}
			x = x / pointerCount;
			y = y / pointerCount;
			// When the pointer count changes, the centroid jumps, so the reference point is reset
			// and dragging must cross the touch slop again; otherwise the image would leap.
			if (pointerCount != lastPointerCount) {
				mIsDragging = false;
				mLastX = x;
				mLastY = y;
			}
			lastPointerCount = pointerCount;
			RectF rectF = getMatrixRectF();
			ViewParent viewParent = v.getParent();
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				// While the image is larger than the view in either direction, the parent is asked
				// not to intercept, so a scrolling container does not steal the pan.
				if ((rectF.width() > getWidth() || rectF.height() > getHeight()) && viewParent != null) {
					viewParent.requestDisallowInterceptTouchEvent(true);
				}
				flag = false;
				break;
			case MotionEvent.ACTION_MOVE:
				if ((rectF.width() > getWidth() || rectF.height() > getHeight()) && viewParent != null) {
					viewParent.requestDisallowInterceptTouchEvent(true);
				}
				float dx = x - mLastX;
				float dy = y - mLastY;
				// Dragging starts only once the movement from the last reference point reaches the
				// system touch slop; after that it stays on until the pointer count changes.
				if (!mIsDragging) {
					mIsDragging = canDrag(dx, dy);
				}
				if (mIsDragging && !isScaling()) {
					// Along an axis where the image fits inside the padded area, movement is
					// zeroed so the image stays centred on that axis.
					if (rectF.width() <= (getWidth() - ViewPadding.horizontal * 2)) {
						dx = 0;
					}
					if (rectF.height() <= (getHeight() - ViewPadding.vertical * 2)) {
						dy = 0;
					}
					// At the left or right edge, dragging further outward gives interception back
					// to the parent, for example so a pager can switch pages.
					if ((rectF.left == 0f && dx > 0) || (rectF.right == getWidth() && dx < 0)) {
						if (viewParent != null) {
							viewParent.requestDisallowInterceptTouchEvent(false);
						}
					}
					mScaleMatrix.postTranslate(dx, dy);
					checkMatrixBounds();
					setImageMatrix(mScaleMatrix);
				}
				mLastX = x;
				mLastY = y;
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Resetting to 0 makes the next ACTION_DOWN count as a pointer change and reset
				// the reference point.
				lastPointerCount = 0;
				if (getScale() < mMinScale) {
					rectF = getMatrixRectF();
					if (rectF != null) {
						v.post(new ZoomAnimator(getScale(), mMinScale, rectF.centerX(), rectF.centerY()));
						flag = true;
					}
				}
				break;
			}
			// Both detectors receive every event, even after panning has handled it. The method
			// returns true if either consumed the event or a zoom-back was posted.
			if (mScaleGestureDetector != null) {
				if (mScaleGestureDetector.onTouchEvent(event)) {
					flag = true;
				}
			}
			if (mGestureDetector != null) {
				if (mGestureDetector.onTouchEvent(event)) {
					flag = true;
				}
			}
			return flag;
		}
		return false;

	}

	/**
	 * 获得变化
	 * 
	 * @return
	 */
	public final float getScale() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return ((Number)ipChange.ipc$dispatch("getScale.()F", new Object[] { this })).floatValue();
		}
		// Reads only the X scale entry. This works because every change posts equal X and Y scales
		// and translations.
		mScaleMatrix.getValues(matrixValues);
		return matrixValues[Matrix.MSCALE_X];

	}

	/**
	 * 获得视图树观察者
	 */
	@Override
	public void onAttachedToWindow() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("onAttachedToWindow.()V", new Object[] { this });
			return;
		}
		super.onAttachedToWindow();
		// Registering here is what triggers the first adjustLayout once the view has a real size.
		getViewTreeObserver().addOnGlobalLayoutListener(this);
	}

	/**
	 * 移除视图树的观察者
	 */
	@Override
	public void onDetachedFromWindow() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("onDetachedFromWindow.()V", new Object[] { this });
			return;
		}
		super.onDetachedFromWindow();
		getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}

	private boolean hasDrawable() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return ((Boolean)ipChange.ipc$dispatch("hasDrawable.()Z", new Object[] { this })).booleanValue();
		}
		return !(getDrawable() == null);

	}

	/**
	 * 观察树监听
	 */
	@Override
	public void onGlobalLayout() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("onGlobalLayout.()V", new Object[] { this });
			return;
		}
		// Images set before measurement reach adjustLayout with zero width or height and return
		// early, so this first layout pass is where the fitted matrix is usually built.
		if (layouted) {
			adjustLayout();
			layouted = false;
		}

	}

	/**
	 * 自动缩放动画类
	 */
	public class ZoomAnimator implements Runnable {
		public static transient volatile IpChange $ipChange;

		private final float targetScale;
		private final float focusX;
		private final float focusY;
		private final long startTime;
		private final float startScale;

		/**
		 * The start time is captured at construction, so the animation clock starts when the
		 * runnable is created, not when it first runs.
		 */
		public ZoomAnimator(float startScale, float targetScale, float focusX, float focusY) {
			this.focusX = focusX;
			this.focusY = focusY;
			this.startTime = System.currentTimeMillis();
			this.startScale = startScale;
			this.targetScale = targetScale;
		}

		@Override
		public void run() {
			IpChange ipChange = $ipChange;
			if (ipChange != null) {
				ipChange.ipc$dispatch("run.()V", new Object[] { this });
				return;
			}
			float t = computeProgress();
			float scale = startScale + (targetScale - startScale) * t;
			// Each frame computes the absolute scale for its progress and applies only the ratio
			// to the current scale, so drift does not build up. For example, start 2, target 4 and
			// t 0.5 give 3; at a current 2.6 the delta is 3/2.6.
			float deltaScale = scale / getScale();
			mScaleMatrix.postScale(deltaScale, deltaScale, focusX, focusY);
			checkMatrixBounds();
			setImageMatrix(mScaleMatrix);
			// Frames keep being scheduled through ZoomAnimationHelper until eased progress reaches
			// 1; the last frame lands exactly on targetScale.
			if (t < 1f) {
				ZoomAnimationHelper.postOnAnimation(ZoomImageView.this, this);
			}

		}

		private float computeProgress() {
			IpChange ipChange = $ipChange;
			if (ipChange != null) {
				return ((Number)ipChange.ipc$dispatch("a.()F", new Object[] { this })).floatValue();
			}
			// Linear progress is elapsed time over ZOOM_DURATION, clamped to 1 and then eased by
			// the accelerate-decelerate curve; 100 ms of a 200 ms zoom gives 0.5 before easing.
			float t = 1f * (System.currentTimeMillis() - startTime) / ZOOM_DURATION;
			t = Math.min(1.0f, t);
			t = sInterpolator.getInterpolation(t);
			return t;

		}

	}

	private void checkMatrixBounds() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("checkMatrixBounds.()V", new Object[] { this });
			return;
		}
		final int paddingA = (int)ViewPadding.horizontal;
		final int paddingC = (int)ViewPadding.vertical;
		final RectF rect = getMatrixRectF();
		float deltaX = 0, deltaY = 0;
		final int viewWidth = getWidth();
		final int viewHeight = getHeight();
		// An image at least as wide as the padded area has any gap inside the padding closed. With
		// width 1000, padding 50, rect left 100 and width 1200, deltaX is -50.
		if (rect.width() >= viewWidth - paddingA * 2) {
			if (rect.left > paddingA) {
				deltaX = -rect.left + paddingA;
			}
			if (rect.right < viewWidth - paddingA) {
				deltaX = viewWidth - paddingA - rect.right;
			}
		} else {
			// An image narrower than the padded area is centred in the full view width. A rect 800
			// wide at left 300 in a 1000-wide view gives deltaX = 100 - 300 = -200.
			deltaX = (viewWidth - rect.width()) / 2 - rect.left;
		}
		if (rect.height() >= viewHeight - paddingC * 2) {
			if (rect.top > paddingC) {
				deltaY = -rect.top + paddingC;
			}
			if (rect.bottom < viewHeight - paddingC) {
				deltaY = viewHeight - paddingC - rect.bottom;
			}
		} else {
			deltaY = (viewHeight - rect.height()) / 2 - rect.top;
		}
		// The values are refreshed so that matrixValues matches the corrected matrix for the next
		// getScale.
		mScaleMatrix.postTranslate(deltaX, deltaY);
		mScaleMatrix.getValues(matrixValues);
	}

	/**
	 * 调整layout
	 */
	public void adjustLayout() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("adjustLayout.()V", new Object[] { this });
			return;
		}
		// Nothing can be fitted without a bitmap; this also covers a drawable that could not be
		// converted.
		if (mBitmap == null) {
			return;
		}
		mScaleMatrix.reset();
		int paddingW = (int)ViewPadding.horizontal << 1;
		int paddingH = (int)ViewPadding.vertical << 1;
		int vWidth = getWidth();
		int vHeight = getHeight();
		// Before measurement the size is zero and fitting is deferred to onGlobalLayout.
		if (vWidth == 0 || vHeight == 0) {
			return;
		}
		int bWidth = mBitmap.getWidth();
		int bHeight = mBitmap.getHeight();
		float scale = DEFAULT_MIN_SCALE;
		// Within a padded area of 1000x1600, a 500x2000 bitmap is narrower but taller: scale =
		// 1000/500 = 2 fills the width, and the fit-whole minimum is 1600/2000 = 0.8. A bitmap
		// smaller on both sides uses the larger ratio to fill and the smaller as minimum. Any
		// other case leaves scale at 1 with the fit-whole minimum.
		if (bWidth < vWidth - paddingW && bHeight > vHeight - paddingH) {
			scale = ((float)vWidth - paddingW) / bWidth;
			mMinScale = ((float)vHeight - paddingH) / bHeight;
		} else if (bHeight < vHeight - paddingH && bWidth > vWidth - paddingW) {
			scale = ((float)vHeight - paddingH) / bHeight;
			mMinScale = ((float)vWidth - paddingW) / bWidth;
		} else if (bWidth < vWidth - paddingW && bHeight < vHeight - paddingH) {
			float scaleW = ((float)vWidth - paddingW) / bWidth;
			float scaleH = ((float)vHeight - paddingH) / bHeight;
			scale = Math.max(scaleW, scaleH);
			mMinScale = Math.min(scaleW, scaleH);
		} else {
			mMinScale = Math.min(((float)vWidth - paddingW) / bWidth, ((float)vHeight - paddingH) / bHeight);
		}
		mScale = scale;
		// Mid and max zoom are fixed multiples of the fitted scale, for example 4 and 8 for a
		// fitted scale of 2.
		if (mMinScaleEqualsOrigin) {
			mMinScale = scale;
		}
		mMidScale = DEFAULT_MID_SCALE * scale;
		mMaxScale = DEFAULT_MAX_SCALE * scale;
		// The translation centres the unscaled bitmap in the view, and scaling about the view
		// centre keeps it centred. Integer division can leave it half a pixel off.
		int dx = (vWidth - bWidth) / 2;
		int dy = (vHeight - bHeight) / 2;
		mScaleMatrix.postTranslate(dx, dy);
		mScaleMatrix.postScale(scale, scale, vWidth / 2, vHeight / 2);
		setImageMatrix(mScaleMatrix);

	}

	/**
	 * 设置图片drawable
	 * 
	 * @param drawable
	 */
	@Override
	public void setImageDrawable(Drawable drawable) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("setImageDrawable.(Landroid/graphics/drawable/Drawable;)V",
					new Object[] { this, drawable });
			return;
		}
		super.setImageDrawable(drawable);
		// The bitmap copy is needed only for its dimensions, which adjustLayout reads.
		mBitmap = drawable2Bitmap(drawable);
		this.adjustLayout();

	}

	/**
	 * 设置image为bitmap
	 * 
	 * @param bitmap
	 */
	@Override
	public void setImageBitmap(Bitmap bitmap) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("setImageBitmap.(Landroid/graphics/Bitmap;)V", new Object[] { this, bitmap });
			return;
		}
		super.setImageBitmap(bitmap);
		mBitmap = bitmap;
		this.adjustLayout();

	}

	/**
	 * drawable 转成 bitmap
	 * 
	 * @param drawable
	 * @return Bitmap
	 */
	private Bitmap drawable2Bitmap(Drawable drawable) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (Bitmap)ipChange
					.ipc$dispatch("drawable2Bitmap.(Landroid/graphics/drawable/Drawable;)Landroid/graphics/Bitmap;",
							new Object[] { this, drawable });
		}
		if (drawable == null) {
			return null;
		}
		try {
			Bitmap bitmap;
			// A BitmapDrawable's own bitmap is reused; other drawables are drawn into a new
			// ARGB_8888 bitmap at their intrinsic size.
			if (drawable instanceof BitmapDrawable) {
				BitmapDrawable bd = (BitmapDrawable)drawable;
				return bd.getBitmap();
			}
			int width = drawable.getIntrinsicWidth();
			int height = drawable.getIntrinsicHeight();
			// Drawables without an intrinsic size, such as colors, report -1, so 100 is used for
			// that side.
			if (width <= 0)
				width = 100;
			if (height <= 0)
				height = 100;
			bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
			drawable.draw(canvas);
			return bitmap;
		} catch (OutOfMemoryError e) {
			return null;
		}

	}

	private boolean canDrag(float dx, float dy) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return ((Boolean)ipChange.ipc$dispatch("canDrag.(FF)Z", new Object[] { this, new Float(dx), new Float(dy) }))
					.booleanValue();
		}
		// Euclidean distance against the slop: dx 3 and dy 4 give 5, which starts a drag only if
		// the slop is 5 or less.
		return Math.sqrt(dx * dx + dy * dy) >= mTouchSlop;

	}

	private boolean isScaling() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return ((Boolean)ipChange.ipc$dispatch("isScaling.()Z", new Object[] { this })).booleanValue();
		}
		return mScaleGestureDetector.isInProgress();

	}

	public static Object ipc$super(ZoomImageView view, String s, Object... os) throws InstantReloadException {
		// Routes a method descriptor string by its hash code to the matching super$ helper, so
		// hooked code can reach the ImageView implementations; any other string throws
		// InstantReloadException.
		switch (s.hashCode()) {
		case -1150258430:
			view.super$setImageDrawable((Drawable)os[0]);
			break;
		case -303694881:
			view.super$setImageBitmap((Bitmap)os[0]);
			break;
		case 949399698:
			view.super$onDetachedFromWindow();
			break;
		case 1626033557:
			view.super$onAttachedToWindow();
			break;
		default:
			throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
					s, Integer.valueOf(s.hashCode()), "com/taobao/interact/cropper/ratio/ZoomImageView"));
		}
		return null;
	}

	private void super$setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
	}

	private void super$setImageBitmap(Bitmap bitmap) {
		super.setImageBitmap(bitmap);
	}

	private void super$onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	private void super$onAttachedToWindow() {
		super.onAttachedToWindow();
	}

}

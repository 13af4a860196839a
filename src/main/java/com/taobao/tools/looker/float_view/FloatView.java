/*
 * A floating panel that wraps a supplied content view in an inflated layout and lets the user move
 * it with a drag button and resize it with a zoom button, keeping the width-to-height ratio. Size
 * and position live in the shared FloatViewParams object: initData reads them, and drag, zoom and
 * layout-change handling write them back, so getParams can report the current state. Position
 * moves by calling layout on contentWrap directly. mRight and mBottom hold the bottom-right corner
 * that resizing keeps fixed. Touches turn the border to the edit colour, and a delayed runnable
 * restores it 2 seconds after the last release.
 */
package com.taobao.tools.looker.float_view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.taobao.homeai.R;

public class FloatView extends FrameLayout implements FloatViewApi {
    // 屏幕宽度
    private int screenWidth;
    // 屏幕高度
    private int screenHeight;
    /**
     * Usable height, meaning screen height minus status bar and bottom bar; it caps how far down
     * the panel can be dragged.
     */
    private int realHeight;
    private int statusBarHeight;
    // 按下时在元素内的坐标
    private float xInView;
    /**
     * Together with xInView, the touch offset inside the touched view at ACTION_DOWN;
     * updateViewPosition subtracts it from the raw pointer position.
     */
    private float yInView;
    private float xInScreen;
    private float yInScreen;
    private float xDownInScreen;
    private float yDownInScreen;

    private RelativeLayout floatView;
    //内容包裹元素
    private RelativeLayout contentWrap;
    private RelativeLayout videoViewWrap;
    private ImageView ivZoomBtn;
    private ImageView ivDragBtn;
    private ImageView ivShareBtn;
    private ImageView ivResetBtn;
    private ImageView ivSettingBtn;
    private ImageView ivCopyBtn;
    private FloatViewParams params = null;
    /**
     * Height is always width times this value, for example width 300 with ratio 0.75 gives height
     * 225.
     */
    private float mRatio = 1.0f; //宽高比
    /**
     * Makes onLayout restore the saved position only once, on the first layout pass.
     */
    private boolean isRestorePosition = false;
    private int oldX = 0;
    private int oldY = 0;
    private FloatViewListener listener;
    private Context mContext;

    private int viewMargin;//panel距离最边缘的间距
    private int mMaxWidth;//边放大的最大宽度
    private int mMinWidth;//边放大的最小小宽度


    /**
     * Keeps contentWrap's bottom-right corner at (mRight, mBottom) when its size changes, so
     * zooming grows or shrinks the panel toward the top-left.
     */
    private final View.OnLayoutChangeListener onLayoutChangeListener = new OnLayoutChangeListener() {

        //布局变化时以右下角为基准重新布局
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
                                   int oldTop, int oldRight, int oldBottom) {
            // Once the re-layout below has put the corner on the anchor, the next callback stops
            // here.
            if (right == mRight && bottom == mBottom) {
                return;
            }

            int oldWidth = contentWrap.getWidth();
            int oldHeight = contentWrap.getHeight();

            // Example: anchor (500, 800) with new size 300x225 gives left 200 and top 575.
            int newLeft = mRight - oldWidth;
            int newTop = mBottom - oldHeight;
            int newRight = mRight;
            int newBottom = mBottom;

            // The panel may hang past the left edge by at most viewMargin; the right edge moves
            // with it, so the width is kept and the anchor is given up.
            if (newLeft < -viewMargin) {
                newLeft = -viewMargin;
                newRight = newLeft + oldWidth;
            }

            if (newTop < -viewMargin) {
                newTop = -viewMargin;
                newBottom = newTop + oldHeight;
            }

            try {
                contentWrap.layout(newLeft, newTop, newRight, newBottom);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Stores the new top-left so that getParams and a later restore see where the panel
            // ended up.
            params.x = newLeft;
            params.y = newTop;
        }
    };

    /**
     * Anchor corner, set from params in initData, captured on zoom ACTION_DOWN and updated on
     * every drag re-layout.
     */
    private int mRight = 0;
    private int mBottom = 0;

    private View mContentView;


    public FloatView(Context context, View v) {
        super(context);
        mContentView = v;
        init();

    }

    public FloatView(@NonNull Context ctx, View v, @NonNull FloatViewParams params) {
        super(ctx);
        this.mContentView = v;
        this.params = params;
        init();
    }


    /**
     * initData must run first because initView reads params and mRatio; any exception is only
     * printed, which can leave the view partly built.
     */
    private void init() {
        try {
            initData();
            initView();
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    private void initView() {

        // Inflated without a parent and added to this FrameLayout at the end of initView.
        floatView = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.looker_float_view_inner_layout, null);
        contentWrap = floatView.findViewById(R.id.content_wrap);
        videoViewWrap = floatView.findViewById(R.id.videoViewWrap);
        videoViewWrap.addView(mContentView);


        ivZoomBtn = (ImageView) floatView.findViewById(R.id.iv_zoom_btn);
        ivDragBtn = (ImageView) floatView.findViewById(R.id.iv_drag_btn);
        ivShareBtn = floatView.findViewById(R.id.iv_share_btn);
        ivResetBtn = floatView.findViewById(R.id.iv_reset_btn);
        ivSettingBtn = floatView.findViewById(R.id.iv_setting_btn);
        ivCopyBtn = floatView.findViewById(R.id.iv_copy_btn);

        ivZoomBtn.setOnTouchListener(onZoomBtnTouchListener);
        ivDragBtn.setOnTouchListener(onMovingTouchListener);

        contentWrap.addOnLayoutChangeListener(onLayoutChangeListener);
        floatView.findViewById(R.id.iv_close_window).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClose();
                }

            }
        });

        ivCopyBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCopy();
                }
            }
        });

        ivShareBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onShare();
                }
            }
        });

        ivResetBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClear(); // the listener names the reset button onClear
                }
            }
        });

        ivSettingBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSettings(); // the listener names it onSettings
                }
            }
        });

        // Initial size comes from the saved contentWidth; updateViewLayoutParams also writes it
        // into params before the first layout uses it.
        int width = params.contentWidth;
        int height = (int) (width * mRatio);
        updateViewLayoutParams(width, height);
        addView(floatView);
    }

    private void initData() {
        mContext = getContext();

        if (params != null) {
            viewMargin = params.viewMargin;
            screenWidth = params.screenWidth;
            screenHeight = params.screenHeight;
            statusBarHeight = params.statusBarHeight;
            realHeight = screenHeight - statusBarHeight - params.bottomBarHeight;

            mMaxWidth = params.maxWidth; //边放大的最大宽度
            mMinWidth = params.minWidth; //边放大的最小小宽度
            mRatio = params.ratio; //宽高比
            oldX = params.x;
            oldY = params.y;
            // Anchor derived from the saved position and size, for example x 100 and width 300
            // give mRight 400.
            mRight = params.x + params.width;
            mBottom = params.y + params.height;
        }


    }

    /**
     * Writes the size into both contentWrap's layout params and the shared params, so onLayout and
     * getParams agree; it does nothing while contentWrap is null.
     */
    private void updateViewLayoutParams(int width, int height) {
        if (contentWrap != null) {
            RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) contentWrap.getLayoutParams();
            p.height = height;
            p.width = width;
            contentWrap.setLayoutParams(p);
            params.width = width;
            params.height = height;
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // After super has placed children by the XML rules, the first pass moves contentWrap to
        // the saved oldX and oldY; later passes leave the position to drag and anchor code.
        if (!isRestorePosition) {
            Log.e("FloatView", "oldx:" + oldX + ", oldy:" + oldY);

            contentWrap.layout(oldX, oldY, oldX + params.width, oldY + params.height);
            isRestorePosition = true;
        }
    }

    /**
     * Falls back to mMinWidth before contentWrap exists.
     */
    public int getContentViewWidth() {
        if (contentWrap != null) {
            return contentWrap.getWidth();
        }
        return mMinWidth;
    }

    /**
     * Adds a pixel delta to the current width, clamps it, and derives the height from mRatio.
     */
    private void updateContentViewSize(int delta) {
        int width = checkWidth(contentWrap.getWidth() + delta);
        int height = (int) (width * mRatio);
        updateViewLayoutParams(width, height);
    }


    /**
     * 检查视频宽度是否越界
     * @param newWidth
     * @return
     */
    private int checkWidth(int newWidth){
        // The maximum is applied first and the minimum second, so with min 200 and max 600, 700
        // becomes 600 and 150 becomes 200.
        if(newWidth>mMaxWidth){
            newWidth = mMaxWidth;
        }
        if(newWidth<mMinWidth){
            newWidth = mMinWidth;
        }
        return newWidth;
    }

    /**
     * True while the zoom button is held; the drag handler ignores its events during that time.
     */
    private boolean isDragged = false;

    private final OnTouchListener onZoomBtnTouchListener = new OnTouchListener() {
        float downRawX = 0;
        float downRawY = 0;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    showZoomView();
                    handleZoomMove(event);
                    break;
                case MotionEvent.ACTION_DOWN:
                    // Captures the current corner as the anchor, so onLayoutChange keeps it fixed
                    // during this resize.
                    isDragged = true;
                    downRawX = event.getRawX();
                    downRawY = event.getRawY();
                    mRight = contentWrap.getRight();
                    mBottom = contentWrap.getBottom();
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    if (listener != null) {
                    }
                    // Release or cancel schedules the border to revert to normal after 2 seconds.
                    changeEditStatusDelay();
                    isDragged = false;
                    break;
            }

            return true;
        }

        // Measures the straight-line movement since the previous event. Moving down and right at
        // once shrinks the panel; any other direction grows it. For example, a move of (30, 40)
        // gives a distance of 50, so the change is about -35 px.
        private void handleZoomMove(MotionEvent event) {
            isDragged = true;
            float moveRawY = event.getRawY();
            float moveRawX = event.getRawX();
            //计算用户的斜向位移
            double moveDistance = Math
                    .sqrt((moveRawX - downRawX) * (moveRawX - downRawX) + (moveRawY - downRawY)
                            * (moveRawY - downRawY));

            // Moves under 5 px change nothing, but the reference point still advances below, so
            // they are discarded rather than added up.
            if (moveDistance >= 5) {
                int oldVideoWidth = contentWrap.getWidth();
                if (moveRawY > downRawY && moveRawX > downRawX) {//缩小
                    // Returning at a bound skips the reference update, so further movement is
                    // measured from the older point.
                    if (oldVideoWidth == mMinWidth) {
                        return;
                    }
                    moveDistance = -moveDistance;
                } else { //放大
                    if (oldVideoWidth == mMaxWidth) {
                        return;
                    }
                }

                // Multiplies by cos 45°, about 0.707, and the int cast truncates toward zero.
                int deltaOffset = (int) (moveDistance * Math.cos(Math.toRadians(45.0)));  //根据斜向位移计算出X轴偏移量OffsetX
                updateContentViewSize(deltaOffset);
            }

            downRawX = moveRawX;
            downRawY = moveRawY;
        }
    };

    /******************************* 处理小窗口的拖动逻辑 *******************************/
    private boolean isMoving = false;
    private final OnTouchListener onMovingTouchListener = new OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return onTouchEvent2(event);
        }

    };

    /**
     * handleScaleEvent reads this modulo 3 as the scale level.
     */
    private int scaleCount = 1; // 默认是中间值
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Posted by changeEditStatusDelay to end edit mode.
     */
    private final Runnable mEditStatusChangeRunnable = new Runnable() {
        @Override
        public void run() {
            changeEditStatus();
        }
    };

    /**
     * 处理小窗体直到移动的touch事件
     * @param event
     * @return
     */
    public boolean onTouchEvent2(MotionEvent event) {
        // Drag events are consumed but ignored while a zoom gesture is in progress.
        if (isDragged) { //如果是在操作缩放,return
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_CANCEL:
                break;
            case MotionEvent.ACTION_DOWN:
                showZoomView();
                isMoving = false;
                // getX and getY are relative to the touched view, while getRawX and getRawY are
                // screen coordinates.
                xInView = event.getX();
                yInView = event.getY();
                xDownInScreen = event.getRawX();
                yDownInScreen = event.getRawY();
                xInScreen = xDownInScreen;
                yInScreen = yDownInScreen;
                break;
            case MotionEvent.ACTION_UP:
                // Only ACTION_UP schedules the border revert; ACTION_CANCEL just breaks.
                changeEditStatusDelay();
                isMoving = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // 手指移动的时候更新小悬浮窗的位置
                showZoomView();
                xInScreen = event.getRawX();
                yInScreen = event.getRawY();
                updateViewPosition();
                break;
            default:
                break;
        }
        return true;
    }

    private boolean isEdit = false;

    /**
     * 根据当前的缩放比例，每一个缩放比例对应一个宽度值， 再按照高宽比计算出高度值。
     */
    private void handleScaleEvent() {
        // Cycles through the three width levels and keeps the height in ratio.
        int scaleLevel = scaleCount % 3;
        int width = getFloatWindowWidth(true, screenWidth, scaleLevel);
        int height = (int) (width * mRatio);
        updateViewLayoutParams(width, height);

        String  debugInfo = "handleScaleEvent width=" + width + ",height=" + height;

    }

    /**
     * @param interval 为true时取较小的宽度比例
     * @param screenWidth 屏幕宽度
     * @param scaleLevel 缩放档位，0、1、2
     */
    public int getFloatWindowWidth(boolean interval, int screenWidth, int scaleLevel) {
        // Level 0 gives 30% or 45% of the screen, level 1 gives 40% or 65%, and level 2 gives 50%
        // or 92%; for example, 1080 at level 1 with interval true gives 432. Any other level
        // returns 0.
        int width = 0;
        if (scaleLevel == 0) {
            width = (int) (interval ? screenWidth * 0.3f : screenWidth * 0.45f);
        } else if (scaleLevel == 1) {
            width = (int) (interval ? screenWidth * 0.4f : screenWidth * 0.65f);
        } else if (scaleLevel == 2) {
            width = (int) (interval ? screenWidth * 0.5f : screenWidth * 0.92f);
        }
        return width;
    }

    /**
     * Synchronized on this instance.
     */
    private synchronized void updateViewPosition() {

        // Example: raw x 600 with an in-view offset of 40 gives 560.
        int newX = (int) (xInScreen - xInView); //等于窗口距离屏幕左边的距离
        int newY = (int) (yInScreen - yInView);
        if (newX < -viewMargin) { //滑到左边了，新的x坐标距离屏幕左边的负缓冲值
            newX = -viewMargin;
        }
        // The right clamp runs after the left clamp, so if the panel is wider than the screen it
        // wins and the x value can drop below -viewMargin.
        if (newX > screenWidth - contentWrap.getWidth()) { //不能让小悬浮窗盖住整个屏幕，向右拖拽时，最多驻留在最右边
            newX = screenWidth - contentWrap.getWidth();
        }
        if (newY < -viewMargin) {
            newY = -viewMargin;
        }
        // Uses realHeight, so the panel stays above the bottom bar.
        if (newY > realHeight - contentWrap.getHeight()) { //为了不盖住底边导航条以及状态栏
            newY = realHeight - contentWrap.getHeight();
        }
        String debugInfo = "kl updateViewPosition x=" + newX + ",y=" + newY;
        reLayoutContentView(newX, newY);
    }


    //重新布局content位置
    private void reLayoutContentView(int newX, int newY) {
        params.x = newX;
        params.y = newY;
        // Updating the anchor lets the next size change keep the panel where it was dropped.
        mRight = contentWrap.getWidth() + newX; // right 为真实的右, bottom也为真实的下
        mBottom = contentWrap.getHeight() + newY;
        contentWrap.layout(newX, newY, mRight, mBottom);
    }

    private void showZoomView() {
        //动态改变边框背景
        if (isEdit) { //已处于编辑状态
            return;
        }
        videoViewWrap.setBackgroundColor(getResources().getColor(R.color.float_window_bg_border_edit));
        isEdit = true;
    }

    private void changeEditStatus() {
        isEdit = false;
        videoViewWrap.setBackgroundColor(getResources().getColor(R.color.float_window_bg_border_normal));
    }

    private void changeEditStatusDelay() {
        //去掉上一次任务
        removeCallbacks(mEditStatusChangeRunnable);
        postDelayed(mEditStatusChangeRunnable, 2000);
    }

    @Override
    public FloatViewParams getParams() {

        //设置宽度
        params.contentWidth = getContentViewWidth();
        return params;
    }




    @Override
    public void setFloatViewListener(FloatViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void showInnerView(View rootView, RelativeLayout.LayoutParams params) {
        // Removing first lets a view already shown here be re-added without the
        // already-has-a-parent exception that addView throws.
        floatView.removeView(rootView);
        if(params!=null){
            floatView.addView(rootView,params);
        }else{
            floatView.addView(rootView);
        }
    }

    @Override
    public void dissmissiInnerView(View rootView) {
        floatView.removeView(rootView);
    }
}

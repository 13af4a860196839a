/*
 * Shows a vertical stack of image cards that wraps around endlessly, one card per SkyWheelData
 * entry; one card is snapped to the view's vertical middle and its neighbours overlap it by
 * dipToPx(30). setData or a size change builds the cards in initItems, links them into a ring, and
 * lets resetMode place a centre card and its neighbours. onTouchEvent drags all cards, and
 * circleScroll moves any card that leaves one edge to the other end. On release, resetMode picks
 * the previous or next card as centre and a ValueAnimator glides every card to its new base
 * position. Taps on the centre card are told apart from double taps by two delayed Runnables on
 * mBaseHandler, and a SkyWheelListener hears selections, double taps and scroll progress.
 */
package com.taobao.android.homeai_gallery.skywheel;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.homeai.beans.impl.IHomeLogin;
import com.taobao.homeai.share.environment.IHomeAppEnv;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.homeai.view.HomeToast;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import app.media.FileUtils2;
import app.media.ResourceConfig;
import app.media.ScreenUtils;

/**
 * Every method and anonymous class first reads the static $ipChange field; when it holds an
 * IpChange, the call goes to ipc$dispatch with a signature string and the local body is skipped.
 */
public class SkyWheel extends FrameLayout {
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "CustomScrollView";
    private static final int sDEFAULT_COUNT = 5;
    private Context mContext;
    private Paint mPaint;

    private int mWidth, mHeight, mCenterY;
    /**
     * Caller-supplied entries in their given order. Index i here matches index i of
     * mSkyWheelDataList, the view tag i and mIndex i, so pictures, item ids and tracking look data
     * up by a card's mIndex.
     */
    private List<SkyWheelData> tempSkyWheelDataList = new ArrayList<>();
    /**
     * Built cards with their geometry and layout modes, linked into a ring through mPreItem and
     * mNextItem by initItems.
     */
    private List<SkyWheelData> mSkyWheelDataList = new ArrayList<>();
    /**
     * Release animation. While it runs, a new ACTION_DOWN is refused, so a drag cannot start
     * mid-glide.
     */
    private ValueAnimator mActionUpAnimator = new ValueAnimator();
    private float mDownY;
    /**
     * Copies of the last DOWN and UP, kept for the double-tap test. Both must exist before a
     * double tap can be recognised, so the first tap on a new wheel can only count as a single
     * tap.
     */
    private MotionEvent mCurrentDownEvent;
    private MotionEvent mPreviousUpEvent;
    /**
     * Longest gap in ms between an UP and the next DOWN for the pair to count as a double tap.
     */
    private final int DOUBLE_TAP_TIMEOUT = 200;
    /**
     * Set when a DOWN completes a double tap. It blocks the single-tap check on that gesture's UP
     * and is cleared at the end of UP handling.
     */
    private boolean isDoubleClick = false;
    /**
     * List indices of the cards currently highest and lowest in on-screen order. circleScroll
     * moves one of them to the other end and shifts both indices by one, modulo the list size.
     */
    private int lastTopIndex;
    private int lastBottomIndex;
    /**
     * Pixels the new centre card must travel on release to reach its base centre. Its sign also
     * sets the sign of the progress sent to onScrolling.
     */
    public int targetPosition;
    /**
     * Y of the last MOVE, whether applied or skipped; each per-event delta is measured from it.
     */
    private float mLastY;
    private float mLastMill;
    private float mDownX;
    /**
     * Delay in ms before a pending single- or double-tap task runs. A second DOWN inside this
     * window removes a pending single tap.
     */
    private int MAX_LONG_PRESS_TIME = 200;
    private int MAX_SINGLE_CLICK_TIME = 50;

    /**
     * Set on each DOWN to the smaller gap between the centre card's base centre and either
     * neighbour's. MOVE ignores any position farther than this from the DOWN point, in either
     * direction.
     */
    private float mMaxTopDragLength;   //最多可以向上拉动得距离
    private float mMaxBottomDragLength;
    private View centerView;
    private String activityId;

    /**
     * Runs when a double tap lands on the centre card. It plays that card's overlay animation once
     * and notifies the listener.
     */
    private Runnable mDoubleClickTask = new Runnable() {
        public static transient volatile IpChange $ipChange;

        @Override
        public void run() {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                // When the login state forbids all operations, only a toast is shown for 1820 ms
                // and nothing plays.
                if (IHomeLogin.getInstance().isForbiddenAll()) {
                    HomeToast.makeTextWithDuration(getContext(), getContext().getResources().getString(R.string.forbidden_operation), 1820).show();
                } else {
                    // initItems tags each card view with its list index, so findViewWithTag finds
                    // the centre card's view. An animation that is already playing is left to
                    // finish rather than restarted.
                    final LottieAnimationView lottieView = (LottieAnimationView) findViewWithTag(getCenterItem().mIndex).findViewById(R.id.gallery_lottie_img);
                    if (lottieView.isAnimating()) {
                        return;
                    }

                    try {
                        // Prefers animation JSON read from the file path ResourceConfig gives for
                        // key 1. An empty read, or any Throwable such as a bad path or malformed
                        // JSON, falls back to the bundled raw animation.
                        String jsonString = FileUtils2.readText(ResourceConfig.getInstance().getPath(1));
                        if (!TextUtils.isEmpty(jsonString)) {
                            lottieView.setAnimation(new JSONObject(jsonString));
                        } else {
                            lottieView.setAnimation(R.raw.dolike_lottie);
                        }
                    } catch (Throwable e) {
                        lottieView.setAnimation(R.raw.dolike_lottie);
                    }
                    // The listener hears the double tap through onScrollFinished before playback
                    // begins.
                    if (mScrollViewListener != null) {
                        mScrollViewListener.onScrollFinished();
                    }
                    // Playback starts 100 ms later. cancelAnimation and setProgress(0) rewind any
                    // earlier run, and loop(false) makes it play once, so the end listener set in
                    // initItems hides the overlay afterwards.
                    new Handler().postDelayed(new Runnable() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void run() {
                            IpChange ipChange = $ipChange;
                            if (ipChange == null || !(ipChange instanceof IpChange)) {
                                lottieView.setVisibility(View.VISIBLE);
                                lottieView.cancelAnimation();
                                lottieView.setProgress(0);
                                lottieView.loop(false);
                                lottieView.playAnimation();
                            } else {
                                ipChange.ipc$dispatch("run.()V", new Object[]{this});
                            }
                        }
                    }, 100);
                }
            } else {
                ipChange.ipc$dispatch("run.()V", new Object[]{this});
            }
        }
    };

    /**
     * Runs MAX_LONG_PRESS_TIME after a tap on the centre card unless a second DOWN removed it
     * first, and reports the centre card's index.
     */
    private Runnable mSingleClickTask = new Runnable() {
        public static transient volatile IpChange $ipChange;

        @Override
        public void run() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                ipChange.ipc$dispatch("run.()V", new Object[]{this});
                return;
            }
            if (mScrollViewListener != null) {
                mScrollViewListener.onItemSelected(getCenterItem().mIndex);
            }
        }
    };

    /**
     * Holds the pending tap tasks so that either one can be removed before it runs.
     */
    private Handler mBaseHandler = new Handler();
    /**
     * Animated value already applied to the cards; each animation update applies only the
     * difference from it.
     */
    public int mLastAnimationValue = 0;

    public SkyWheel(Context context) {
        super(context);
        init(context);
    }

    public SkyWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Cards are not built here. They wait for setData or for the initItems posted by
     * onSizeChanged.
     */
    private void init(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("init.(Landroid/content/Context;)V", new Object[]{this, context});
            return;
        }
        this.mContext = context;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setTextSize(16);
        mPaint.setColor(Color.RED);
    }


    /**
     * Copies the caller's entries into tempSkyWheelDataList and rebuilds every card at once.
     * Before the first size change mWidth is 0, so cards get a negative x; the initItems posted
     * from onSizeChanged rebuilds them with the real width.
     */
    public void setData(List<SkyWheelData> originalSkyWheelDataList) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setData.(Ljava/util/List;)V", new Object[]{this, originalSkyWheelDataList});
            return;
        }
        tempSkyWheelDataList.clear();
        tempSkyWheelDataList.addAll(originalSkyWheelDataList);
        initItems();
        requestLayout();
    }

    /**
     * Sent as album_id with the tracking event that each resetMode call emits. Set it before
     * setData so that the first event carries it.
     */
    public void setActivityId(String activityId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setActivityId.(Ljava/lang/String;)V", new Object[]{this, activityId});
        } else {
            this.activityId = activityId;
        }
    }

    /**
     * Rebuilds every card from tempSkyWheelDataList: it inflates one view per entry, positions it,
     * links the ring, lets resetMode place a centre, then loads the pictures. An empty list
     * returns at once and leaves any existing card views in place.
     */
    public void initItems() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("initItems.()V", new Object[]{this});
            return;
        }
        if (tempSkyWheelDataList.size() == 0) {
            return;
        }
        mSkyWheelDataList.clear();
        removeAllViews();
        // Cards start stacked downward, each overlapping the previous one by dipToPx(30). With
        // heights of 400 and a dipToPx(30) of 90, the tops are 0, 310 and 620.
        int top = 0;
        for (int i = 0; i < tempSkyWheelDataList.size(); i++) {
            View item = LayoutInflater.from(getContext()).inflate(R.layout.layout_wheel_item, null, false);
            TUrlImageView imageView = (TUrlImageView) item.findViewById(R.id.gallery_img);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            int w, h;
            w = tempSkyWheelDataList.get(i).mWidth;
            h = tempSkyWheelDataList.get(i).mHeight;
            // Every card shares one left edge, dipToPx(150) in from the right side. With mWidth
            // 1080 and a dipToPx(150) of 450, x is 630.
            int x = mWidth - com.taobao.homeai.view.DensityUtils.dipToPx(getContext(), 150);
            int y = top;
            SkyWheelData item1 = new SkyWheelData(item, x, y, w, h);
            FrameLayout.LayoutParams params = new LayoutParams(w, item1.mHeight);
            params.leftMargin = x;
            params.topMargin = y;
            // The tag is the list index, which the double-tap task uses to find the centre card's
            // view.
            item.setTag(i);
            // The overlay animation is a square half the screen width on a side, centred in its
            // card.
            final int minSize = ScreenUtils.getScreenWidth() / 2;
            LayoutParams params2 = new LayoutParams(minSize, minSize);
            params2.gravity = Gravity.CENTER;
            final LottieAnimationView lottieView = (LottieAnimationView) item.findViewById(R.id.gallery_lottie_img);
            lottieView.setLayoutParams(params2);
            // Shows the overlay while it plays and sets it to GONE when it ends, so a finished
            // double-tap animation leaves nothing over the picture. Cancel and repeat do nothing.
            lottieView.addAnimatorListener(new Animator.AnimatorListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onAnimationStart(Animator animator) {
                    IpChange ipChange1 = $ipChange;
                    if (ipChange1 == null || !(ipChange1 instanceof IpChange)) {
                        lottieView.setVisibility(View.VISIBLE);
                    } else {
                        ipChange1.ipc$dispatch("onAnimationStart.(Landroid/animation/Animator;)V", new Object[]{this, animator});
                    }
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    IpChange ipChange1 = $ipChange;
                    if (ipChange1 == null || !(ipChange1 instanceof IpChange)) {
                        lottieView.setVisibility(View.GONE);
                    } else {
                        ipChange1.ipc$dispatch("onAnimationEnd.(Landroid/animation/Animator;)V", new Object[]{this, animator});
                    }
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                    IpChange ipChange1 = $ipChange;
                    if (ipChange1 != null && (ipChange1 instanceof IpChange)) {
                        ipChange1.ipc$dispatch("onAnimationCancel.(Landroid/animation/Animator;)V", new Object[]{this, animator});
                    }
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                    IpChange ipChange1 = $ipChange;
                    if (ipChange1 != null && (ipChange1 instanceof IpChange)) {
                        ipChange1.ipc$dispatch("onAnimationRepeat.(Landroid/animation/Animator;)V", new Object[]{this, animator});
                    }
                }
            });
            addView(item, params);
            item1.mIndex = i;
            mSkyWheelDataList.add(item1);
            // The next card's top is this card's bottom minus the overlap.
            top = top + item1.mHeight - com.taobao.homeai.view.DensityUtils.dipToPx(getContext(), 30);
        }

        // Links each card to its neighbours with wrap-around: index 0's previous card is the last
        // one, and the last card's next card is index 0. resetMode and the drag limit rely on
        // every card having both links.
        for (int i = 0; i < mSkyWheelDataList.size(); i++) {
            SkyWheelData now = mSkyWheelDataList.get(i);
            if (i - 1 >= 0) {
                now.setPreItem(mSkyWheelDataList.get(i - 1));
            } else {
                now.setPreItem(mSkyWheelDataList.get(mSkyWheelDataList.size() - 1));
            }
            if (i + 1 < mSkyWheelDataList.size()) {
                now.setNextItem(mSkyWheelDataList.get(i + 1));
            } else {
                now.setNextItem(mSkyWheelDataList.get(0));
            }
        }
        // The fresh stack runs from index 0 at the top down to the last index.
        lastBottomIndex = mSkyWheelDataList.size() - 1;
        lastTopIndex = 0;
        // If no card is in CENTER mode, resetMode makes index 1 the centre, so the list needs at
        // least two entries here.
        resetMode(true);

        // circleScroll only tests the wrap conditions. With dy 1 it moves the bottom card above
        // the top one if the bottom card lies wholly below the view.
        circleScroll(1);
        circleScroll(0);

        // requestLayout(1) lays each card out at its finished state, fraction 1. Pictures are
        // loaded by list index, which matches each card's mIndex.
        for (int i = 0; i < mSkyWheelDataList.size(); i++) {
            mSkyWheelDataList.get(i).requestLayout(1);
            ((TUrlImageView) mSkyWheelDataList.get(i).getView().findViewById(R.id.gallery_img)).setImageUrl(tempSkyWheelDataList.get(i).mPicUrl);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("onMeasure.(II)V", new Object[]{this, new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)});
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        String s = "widthMeasureSpec " + widthMeasureSpec;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("onLayout.(ZIIII)V", new Object[]{this, new Boolean(changed), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)});
        } else {
            super.onLayout(changed, left, top, right, bottom);
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("onTouchEvent.(Landroid/view/MotionEvent;)Z", new Object[]{this, event})).booleanValue();
        }
        // Touch slop filters out jitter for taps, for per-move steps and for the release test. The
        // long-press timeout caps how long a tap may last.
        final int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        final float timeout = ViewConfiguration.getLongPressTimeout();

        // Created lazily and recycled only after a drag release, so it can span several gestures
        // that end as taps.
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning false on DOWN means this gesture's later events are not delivered
                // here, so the running glide is not disturbed.
                if (mActionUpAnimator != null && mActionUpAnimator.isRunning()) {
                    return false;
                }
                // A double tap needs a stored DOWN and UP, a second DOWN close in time and
                // distance to the last UP, and that second DOWN strictly inside the centre card's
                // bounds.
                if (mPreviousUpEvent != null && mCurrentDownEvent != null
                        && isConsideredDoubleTap(mCurrentDownEvent, mPreviousUpEvent, event)
                        && event.getX() > getCenterItem().getLeft() && event.getX() < getCenterItem().getLeft() + getCenterItem().getWidth()
                        && event.getY() > getCenterItem().getTop() && event.getY() < getCenterItem().getTop() + getCenterItem().getHeight()) {
                    // Removing the single-tap task lets the first tap of the pair count only
                    // toward the double tap.
                    mBaseHandler.removeCallbacks(mSingleClickTask);
                    mBaseHandler.postDelayed(mDoubleClickTask, MAX_LONG_PRESS_TIME);
                    isDoubleClick = true;
                }

                mLastMill = System.currentTimeMillis();
                mDownY = event.getY();
                mDownX = event.getX();
                mLastY = mDownY;
                SkyWheelData centerItem = getCenterItem();
                if (centerItem != null) {
                    // For example, with base centres 650, 960 and 1300 for the previous, centre
                    // and next cards, the limit is min(310, 340) = 310 px.
                    mMaxTopDragLength = Math.min(centerItem.mBaseCenterY - centerItem.mPreItem.mBaseCenterY,
                            centerItem.mNextItem.mBaseCenterY - centerItem.mBaseCenterY);

                    String s = "mMaxTopDragLength: " + mMaxTopDragLength + " mBaseCenter：" + centerItem.mBaseCenterY + " preBaseCenter：" + centerItem.mPreItem.mBaseCenterY;
                } else {
                    // Fallback limits in px, used when no card is in CENTER mode.
                    mMaxTopDragLength = 100;
                    mMaxBottomDragLength = 100;
                }
                // A copy is kept because the framework may reuse the event object after this call.
                mCurrentDownEvent = MotionEvent.obtain(event);
                break;
            case MotionEvent.ACTION_MOVE:
                float y2 = event.getY();
                float x2 = event.getX();

                // Once the finger is past the limit, mLastY still follows it, so moving back
                // inside resumes from the current position with no jump.
                if (y2 - mDownY < -mMaxTopDragLength || y2 - mDownY > mMaxTopDragLength) {
                    //超出限制
                    mLastY = y2;
                    break;
                }

                float dy = y2 - mLastY;
                // Steps within the touch slop are skipped rather than saved up, because mLastY
                // advances either way.
                if (dy == 0 || Math.abs(dy) <= touchSlop) {
                    mLastY = y2;
                    break;
                }

                String s = "befor dy: " + dy;
                // Damping grows with total drag distance: a total of 240 px on a 1920 px view
                // gives 0.8 - sqrt(0.125) ≈ 0.446, so a 20 px step moves the cards 8 px after the
                // int cast. The scale reaches zero when the drag is 64% of the height.
                double scale = 0.8 - Math.sqrt((double) Math.abs((y2 - mDownY)) / getHeight());
                dy = (float) (dy * scale);

                s = "scale:" + scale + " after dy: " + dy;

                // Every card moves by the same amount, keeping their spacing during the drag.
                for (int i = 0; i < mSkyWheelDataList.size(); i++) {
                    mSkyWheelDataList.get(i).updateLocation((int) dy);
                }


                // Runs after the move so that a card pushed fully off one edge reappears at the
                // other end within the same event.
                circleScroll(dy);

                // While dragging, cards are placed without scale changes; scaling is applied by
                // the release animation through requestLayout(fraction).
                for (int i = 0; i < mSkyWheelDataList.size(); i++) {
                    mSkyWheelDataList.get(i).requestLayoutWithoutScale();
                }
                mLastY = y2;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:

                // Copied for the double-tap test on the next DOWN; a cancel is no tap.
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    mPreviousUpEvent = MotionEvent.obtain(event);
                }

                try {
                    float dx = event.getX() - mDownX;
                    float dy2 = event.getY() - mDownY;
                    // Gesture duration from the original DOWN, compared with the long-press
                    // timeout for tap detection.
                    float dTime = event.getEventTime() - event.getDownTime();

                    // Without a centre card there is nothing to tap or snap to, so the event is
                    // consumed and ignored.
                    if (getCenterItem() == null) {
                        return true;
                    }
                    // A tap is a short UP with movement under the slop on both axes that did not
                    // complete a double tap. A CANCEL never counts as a tap.
                    if (Math.abs(dx) < touchSlop && Math.abs(dy2) < touchSlop && dTime < timeout && !isDoubleClick
                            && event.getAction() == MotionEvent.ACTION_UP) {
                        if (event.getX() > getCenterItem().getLeft() && event.getX() < getCenterItem().getLeft() + getCenterItem().getWidth()
                                && event.getY() > getCenterItem().getTop() && event.getY() < getCenterItem().getTop() + getCenterItem().getHeight()
                                && mScrollViewListener != null) {
                            mBaseHandler.removeCallbacks(mDoubleClickTask);
                            // The single tap is delayed so that a second DOWN within
                            // MAX_LONG_PRESS_TIME can replace it with a double tap.
                            mBaseHandler.postDelayed(mSingleClickTask, MAX_LONG_PRESS_TIME);
                        }
                        // This leaves the switch. The isDoubleClick reset below is not needed
                        // here, because this branch requires the flag to be false.
                        break;
                    }

                    // Only vertical travel beyond the slop changes the centre; smaller releases
                    // leave the cards where the drag put them.
                    if (event.getY() - mDownY != 0 && Math.abs(event.getY() - mDownY) > touchSlop) {
                        // Dragging down (positive) makes the previous card the centre; dragging up
                        // makes the next card the centre.
                        boolean mode = event.getY() - mDownY > 0;
                        resetMode(mode);

                        SkyWheelData centerItem1 = getCenterItem();
                        if (centerItem1 == null) {
                            return true;
                        }

                        mVelocityTracker.computeCurrentVelocity(1000);
                        mVelocityTracker.getYVelocity();
                        // For example, if the new centre's base is 960 and it currently sits at
                        // 1200, the target is -240, so the animator runs from 0 to -240 and the
                        // cards move up.
                        targetPosition = (int) (centerItem1.mBaseCenterY - centerItem1.mCurCenterY);

                        // Cancelling first stops an older glide from applying its deltas on top of
                        // this one.
                        if (mActionUpAnimator != null) {
                            mActionUpAnimator.cancel();
                        }

                        // Each card recomputes its scale bounds from its new layout mode before
                        // the animated relayout reads them.
                        for (int i = 0; i < mSkyWheelDataList.size(); i++) {
                            mSkyWheelDataList.get(i).updateMaxScale();
                        }

                        // Runs for 300 ms on an ease-out style cubic curve.
                        // mAnimatorUpdateListener turns each frame into a per-frame pixel delta.
                        mActionUpAnimator = ValueAnimator.ofInt(0, targetPosition);
                        mActionUpAnimator.setDuration(300);
                        mActionUpAnimator.setInterpolator(new PathInterpolator(0.25f, 0.1f, 0.25f, 1f));
                        // Must be reset before start, or the first frame's delta would include the
                        // previous glide's final value.
                        mLastAnimationValue = 0;
                        mActionUpAnimator.addUpdateListener(mAnimatorUpdateListener);

                        mActionUpAnimator.start();

                        // Return a VelocityTracker object back to be re-used by others.
                        if (mVelocityTracker != null) {
                            mVelocityTracker.recycle();
                            mVelocityTracker = null;
                        }
                    }
                    if (isDoubleClick) {
                        isDoubleClick = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
        // Consuming every accepted event keeps MOVE and UP coming to this view for the rest of the
        // gesture.
        return true;
    }

    /**
     * A second DOWN counts as a double tap when it comes no more than DOUBLE_TAP_TIMEOUT ms after
     * the last UP and less than 100 px from it. For example, dx 60 and dy 70 give 3600 + 4900 =
     * 8500 < 10000, which passes.
     */
    private boolean isConsideredDoubleTap(MotionEvent firstDown, MotionEvent firstUp,
                                          MotionEvent secondDown) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("isConsideredDoubleTap.(Landroid/view/MotionEvent;Landroid/view/MotionEvent;Landroid/view/MotionEvent;)Z", new Object[]{this, firstDown, firstUp, secondDown})).booleanValue();
        }
        if (secondDown.getEventTime() - firstUp.getEventTime() > DOUBLE_TAP_TIMEOUT) {
            return false;
        }
        int deltaX = (int) firstUp.getX() - (int) secondDown.getX();
        int deltaY = (int) firstUp.getY() - (int) secondDown.getY();
        return (deltaX * deltaX + deltaY * deltaY < 10000);
    }


    /**
     * Keeps the ring endless by moving at most one card per direction per call; only cards fully
     * past an edge move. A negative dy checks the top card, and a positive dy checks the bottom
     * card.
     */
    private void circleScroll(float dy) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("circleScroll.(F)V", new Object[]{this, new Float(dy)});
            return;
        }
        // The top card is checked once its centre plus its full height is above 0.
        if (dy < 0 && mSkyWheelDataList.get(lastTopIndex).getCurCenterY() + mSkyWheelDataList.get(lastTopIndex).getHeight() < 0) {
            // The top card is placed just below the bottom card with the usual overlap. With the
            // bottom card centred at 1500, both heights 400 and an overlap of 90, the new centre
            // is 1500 + 200 + 200 - 90 = 1810.
            mSkyWheelDataList.get(lastTopIndex).setCurrentCenterY((int) (mSkyWheelDataList.get(lastBottomIndex).mCurCenterY
                    + mSkyWheelDataList.get(lastBottomIndex).getHeight() / 2.0
                    + mSkyWheelDataList.get(lastTopIndex).getHeight() / 2.0)
                    - com.taobao.homeai.view.DensityUtils.dipToPx(getContext(), 30));

            // The moved card becomes the bottom, and the card after it in the ring becomes the
            // top.
            lastBottomIndex = lastTopIndex;
            lastTopIndex = (lastTopIndex + 1) % mSkyWheelDataList.size();
        }
        // The bottom card is checked once its centre minus its full height is below the measured
        // height.
        if ((dy > 0 && mSkyWheelDataList.get(lastBottomIndex).getCurCenterY() - mSkyWheelDataList.get(lastBottomIndex).getHeight() > getMeasuredHeight())) {
            mSkyWheelDataList.get(lastBottomIndex).setCurrentCenterY((int) (mSkyWheelDataList.get(lastTopIndex).mCurCenterY
                    - mSkyWheelDataList.get(lastTopIndex).getHeight() / 2.0
                    - mSkyWheelDataList.get(lastBottomIndex).getHeight() / 2.0));

            // The bottom card is placed just above the top card with the usual overlap. With the
            // top card centred at 100, both heights 400 and an overlap of 90, the new centre is
            // 100 - 200 - 200 + 90 = -210.
            mSkyWheelDataList.get(lastBottomIndex).setCurrentCenterY((int) (mSkyWheelDataList.get(lastTopIndex).mCurCenterY
                    - mSkyWheelDataList.get(lastTopIndex).getHeight() / 2.0
                    - mSkyWheelDataList.get(lastBottomIndex).getHeight() / 2.0)
                    + com.taobao.homeai.view.DensityUtils.dipToPx(getContext(), 30));

            // The moved card becomes the top; adding the size before the modulo keeps index 0 - 1
            // at the last index.
            lastTopIndex = lastBottomIndex;
            lastBottomIndex = (lastBottomIndex - 1 + mSkyWheelDataList.size()) % mSkyWheelDataList.size();
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("onSizeChanged.(IIII)V", new Object[]{this, new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)});
            return;
        }
        super.onSizeChanged(w, h, oldw, oldh);

        mWidth = w;
        mHeight = h;
        // The centre line is half the height; for example, a height of 1920 puts it at 960.
        mCenterY = (int) (mHeight * 0.5f);
        // Rebuilding is posted so that it runs after the current layout pass, with mWidth and
        // mCenterY already set.
        post(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange1 = $ipChange;
                if (ipChange1 == null || !(ipChange1 instanceof IpChange)) {
                    initItems();
                } else {
                    ipChange1.ipc$dispatch("run.()V", new Object[]{this});
                }
            }
        });
    }

    /**
     * Returns the last card in CENTER mode, or null if there is none; callers that read fields
     * from it assume a centre exists.
     */
    private SkyWheelData getCenterItem() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (SkyWheelData) ipChange.ipc$dispatch("getCenterItem.()Lcom/taobao/android/homeai_gallery/skywheel/SkyWheelData;", new Object[]{this});
        }
        SkyWheelData centerData = null;
        for (int i = 0; i < mSkyWheelDataList.size(); i++) {
            if (mSkyWheelDataList.get(i).getLayoutMode() == SkyWheelData.LAYOUT_MODE.CENTER) {
                centerData = mSkyWheelDataList.get(i);
            }
        }
        return centerData;
    }

    private VelocityTracker mVelocityTracker;


    /**
     * Reads the default display's metrics through the window service each time it is called.
     */
    public static DisplayMetrics getScreenSize(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (DisplayMetrics) ipChange.ipc$dispatch("getScreenSize.(Landroid/content/Context;)Landroid/util/DisplayMetrics;", new Object[]{context});
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics;
    }

    /**
     * Stores a reference view, not a number. getCenterY reads that view's screen position, so this
     * must be called before getCenterY.
     */
    public void setCenterY(View centerView) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setCenterY.(Landroid/view/View;)V", new Object[]{this, centerView});
        } else {
            this.centerView = centerView;
        }
    }

    /**
     * Returns the stored view's top edge in screen coordinates.
     */
    private int getCenterY() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("getCenterY.()I", new Object[]{this})).intValue();
        }
        int[] location = new int[2];
        centerView.getLocationOnScreen(location);
        return location[1];
    }

    public void debug() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("debug.()V", new Object[]{this});
            return;
        }
        for (int i = 0; i < mSkyWheelDataList.size(); i++) {
            String s = "debug: ==> " + mSkyWheelDataList.get(i).toString();
        }
    }

    /**
     * Chooses the centre card and gives it and up to two cards on each side their base centres and
     * layout modes. With no CENTER card it places the cards outright and uses index 1 as the
     * centre. Otherwise dir picks the previous (true) or next (false) card as centre and only sets
     * base centres, so the release animation moves the cards there.
     */
    private void resetMode(boolean dir) {
        SkyWheelData curCenterItem;
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("resetMode.(Z)V", new Object[]{this, new Boolean(dir)});
            return;
        }
        // The search stops at the first CENTER card.
        SkyWheelData centerItem = null;
        for (int i = 0; i < mSkyWheelDataList.size(); i++) {
            if (mSkyWheelDataList.get(i).getLayoutMode() == SkyWheelData.LAYOUT_MODE.CENTER) {
                centerItem = mSkyWheelDataList.get(i);
                break;
            }
        }
        if (centerItem == null) {
            for (int i = 0; i < mSkyWheelDataList.size(); i++) {
                mSkyWheelDataList.get(i).setLayoutMode(SkyWheelData.LAYOUT_MODE.EDGE);
            }
            // Every card is first set to EDGE so that only the chosen card ends up as CENTER.
            curCenterItem = mSkyWheelDataList.get(1);
            curCenterItem.setLayoutMode(SkyWheelData.LAYOUT_MODE.CENTER);
            // Both base and current centre are set, so the first layout already shows the card on
            // the centre line.
            curCenterItem.setBaseCenterY(mCenterY);
            curCenterItem.setCurrentCenterY(mCenterY);

            // For example, with the centre line at 960, a centre height of 600, a previous height
            // of 400 and an overlap of 90, the previous card's base is 960 - 300 - 200 + 90 = 550.
            curCenterItem.mPreItem.setBaseCenterY((mCenterY
                    - curCenterItem.mHeight * 0.5f
                    - curCenterItem.mPreItem.mHeight * 0.5f
                    + com.taobao.homeai.view.DensityUtils.dipToPx(getContext(), 30)), SkyWheelData.LAYOUT_MODE.CENTER_TOP);
            curCenterItem.mPreItem.setCurrentCenterY((int) curCenterItem.mPreItem.mBaseCenterY);
            // With the same numbers, the next card's base is 960 + 300 + 200 - 90 = 1370.
            curCenterItem.mNextItem.setBaseCenterY((mCenterY
                    + curCenterItem.mHeight * 0.5f
                    + curCenterItem.mNextItem.mHeight * 0.5f
                    - com.taobao.homeai.view.DensityUtils.dipToPx(getContext(), 30)), SkyWheelData.LAYOUT_MODE.CENTER_BOTTOM);
            curCenterItem.mNextItem.setCurrentCenterY((int) curCenterItem.mNextItem.mBaseCenterY);

            // The second ring neighbours are placed only when there are more than two cards.
            if (mSkyWheelDataList.size() > 2) {
            curCenterItem.mPreItem.mPreItem.setBaseCenterY((float) (mCenterY
                    - curCenterItem.getHeight() * 0.5f
                    - curCenterItem.mPreItem.mHeight
                    - curCenterItem.mPreItem.mPreItem.mHeight * 0.5
                            + com.taobao.homeai.view.DensityUtils.dipToPx(getContext(), 30)*2), SkyWheelData.LAYOUT_MODE.EDGE);
            curCenterItem.mNextItem.mNextItem.setBaseCenterY((float) (mCenterY
                    + curCenterItem.getHeight() * 0.5f
                    + curCenterItem.mNextItem.mHeight
                    + curCenterItem.mNextItem.mNextItem.mHeight * 0.5
                    - com.taobao.homeai.view.DensityUtils.dipToPx(getContext(), 30)*2), SkyWheelData.LAYOUT_MODE.EDGE);
            curCenterItem.mNextItem.mNextItem.setCurrentCenterY((int) curCenterItem.mNextItem.mNextItem.mBaseCenterY);
            }
            // This is the same test as circleScroll's downward branch, applied once so that a
            // bottom card lying below the view starts above the top card.
            if (mSkyWheelDataList.get(lastBottomIndex).getCurCenterY() - mSkyWheelDataList.get(lastBottomIndex).getHeight() > getMeasuredHeight()) {
                mSkyWheelDataList.get(lastBottomIndex).setCurrentCenterY((int) (mSkyWheelDataList.get(lastTopIndex).mCurCenterY
                        - mSkyWheelDataList.get(lastTopIndex).getHeight() / 2.0
                        - mSkyWheelDataList.get(lastBottomIndex).getHeight() / 2.0));

                mSkyWheelDataList.get(lastBottomIndex).setCurrentCenterY((int) (mSkyWheelDataList.get(lastTopIndex).mCurCenterY
                        - mSkyWheelDataList.get(lastTopIndex).getHeight() / 2.0
                        - mSkyWheelDataList.get(lastBottomIndex).getHeight() / 2.0)
                        + com.taobao.homeai.view.DensityUtils.dipToPx(getContext(), 30));

                lastTopIndex = lastBottomIndex;
                lastBottomIndex = (lastBottomIndex - 1 + mSkyWheelDataList.size()) % mSkyWheelDataList.size();
            }
            // Progress 1 reports a settled centre on the first placement.
            if (mScrollViewListener != null) {
                mScrollViewListener.onScrolling(curCenterItem.mIndex, 1);
            }
        } else {
            // Only the base centre is set here; the current centre stays where the drag left it,
            // and the animator closes the gap.
            if (dir) {
                curCenterItem = centerItem.mPreItem;
            } else {
                curCenterItem = centerItem.mNextItem;
            }
            curCenterItem.setLayoutMode(SkyWheelData.LAYOUT_MODE.CENTER);
            curCenterItem.setBaseCenterY(mCenterY);

            curCenterItem.mPreItem.setBaseCenterY((mCenterY
                    - curCenterItem.mHeight * 0.5f
                    - curCenterItem.mPreItem.mHeight * 0.5f
                    + com.taobao.homeai.view.DensityUtils.dipToPx(getContext(), 30)), SkyWheelData.LAYOUT_MODE.CENTER_TOP);
            if (mSkyWheelDataList.size() > 2) {
            curCenterItem.mPreItem.mPreItem.setBaseCenterY((float) (mCenterY
                    - curCenterItem.mHeight * 0.5f
                    - curCenterItem.mPreItem.mHeight
                    - curCenterItem.mPreItem.mPreItem.mHeight * 0.5
                    + com.taobao.homeai.view.DensityUtils.dipToPx(getContext(), 30)*2), SkyWheelData.LAYOUT_MODE.EDGE);
            }

            // The current centre is set again to its own value, so the card's cached geometry is
            // refreshed without moving it.
            curCenterItem.mPreItem.setCurrentCenterY(curCenterItem.mPreItem.mCurCenterY);

            // The next card's offset uses the centre card's max height, not its current height.
            curCenterItem.mNextItem.setBaseCenterY((mCenterY
                    + curCenterItem.getmMaxHeight() * 0.5f
                    + curCenterItem.mNextItem.mHeight * 0.5f
                    - com.taobao.homeai.view.DensityUtils.dipToPx(getContext(), 30)), SkyWheelData.LAYOUT_MODE.CENTER_BOTTOM);
            if (mSkyWheelDataList.size() > 2) {
            curCenterItem.mNextItem.mNextItem.setBaseCenterY((float) (mCenterY
                    + curCenterItem.mHeight * 0.5f
                    + curCenterItem.mNextItem.mHeight
                    + curCenterItem.mNextItem.mNextItem.mHeight * 0.5
                    - com.taobao.homeai.view.DensityUtils.dipToPx(getContext(), 30)*2), SkyWheelData.LAYOUT_MODE.EDGE);
            }

            curCenterItem.mNextItem.setCurrentCenterY(curCenterItem.mNextItem.mCurCenterY);
        }

        // Placing the second neighbours again for both branches gives them bases measured from the
        // final centre card.
        if (mSkyWheelDataList.size()>2) {
            curCenterItem.mPreItem.mPreItem.setBaseCenterY((float) (mCenterY
                    - curCenterItem.mHeight * 0.5f
                    - curCenterItem.mPreItem.mHeight
                    - curCenterItem.mPreItem.mPreItem.mHeight * 0.5
                    + com.taobao.homeai.view.DensityUtils.dipToPx(getContext(), 30)*2), SkyWheelData.LAYOUT_MODE.EDGE);
            curCenterItem.mNextItem.mNextItem.setBaseCenterY((float) (mCenterY
                    + curCenterItem.mHeight * 0.5f
                    + curCenterItem.mNextItem.mHeight
                    + curCenterItem.mNextItem.mNextItem.mHeight * 0.5
                    - com.taobao.homeai.view.DensityUtils.dipToPx(getContext(), 30)*2), SkyWheelData.LAYOUT_MODE.EDGE);
        }

        // Brought to the front in this order, the centre card ends up on top and its two
        // neighbours above the other cards.
        curCenterItem.mPreItem.getView().bringToFront();
        curCenterItem.mNextItem.getView().bringToFront();
        curCenterItem.getView().bringToFront();
        // Each change of centre reports the album id and the new centre's item id.
        HashMap<String, String> propertys = new HashMap<>();
        propertys.put("album_id", activityId);
        propertys.put("content_id", tempSkyWheelDataList.get(curCenterItem.mIndex).itemId);
        TrackingUtils.trackEvent("Page_iHomeAPP_Detail_Album", "ContentCard", propertys);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("dispatchDraw.(Landroid/graphics/Canvas;)V", new Object[]{this, canvas});
        } else {
            super.dispatchDraw(canvas);
        }
    }

    /**
     * Runs on every frame of the release glide.
     */
    private ValueAnimator.AnimatorUpdateListener mAnimatorUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        public static transient volatile IpChange $ipChange;

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                // Only the difference from the last applied value is used. Because each delta is
                // computed from the absolute animated value, the int steps add up exactly to
                // targetPosition.
                int value = (int) animation.getAnimatedValue() - mLastAnimationValue;
                mLastAnimationValue = (int) animation.getAnimatedValue();
                for (int i = 0; i < mSkyWheelDataList.size(); i++) {
                    mSkyWheelDataList.get(i).updateLocation(value);
                }
                // Runs after moving the cards so that any card the glide pushes off one edge wraps
                // within the same frame.
                circleScroll(value);

                for (int i = 0; i < mSkyWheelDataList.size(); i++) {
                    String s = "progross:" + animation.getAnimatedFraction();
                    // The fraction drives each card's scale change toward the layout it has in its
                    // new mode.
                    mSkyWheelDataList.get(i).requestLayout(animation.getAnimatedFraction());
                }

                if (mScrollViewListener != null) {
                    // Progress runs from 0 to 1 with the sign opposite to targetPosition; a target
                    // of -240 reports values rising to +1.
                    mScrollViewListener.onScrolling(getCenterItem().mIndex, -1 * Math.signum(targetPosition) * animation.getAnimatedFraction());
                }
            } else {
                ipChange.ipc$dispatch("onAnimationUpdate.(Landroid/animation/ValueAnimator;)V", new Object[]{this, animation});
            }
        }
    };

    /**
     * The listener gets onItemSelected for single taps, onScrollFinished for double taps, and
     * onScrolling during the first placement and release glides.
     */
    public void setmScrollViewListener(SkyWheelListener mScrollViewListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setmScrollViewListener.(Lcom/taobao/android/homeai_gallery/skywheel/a;)V", new Object[]{this, mScrollViewListener});
        } else {
            this.mScrollViewListener = mScrollViewListener;
        }
    }

    private SkyWheelListener mScrollViewListener;

    @Override
    public int getChildDrawingOrder(int childCount, int i) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("getChildDrawingOrder.(II)I", new Object[]{this, new Integer(childCount), new Integer(i)})).intValue();
        }
        return childCount - i;
    }
}

/*
 * Extends the app-compat seek bar with a recommended value. A small dot marks mFilterWeight on the
 * track, and user drags that land within 2 of it snap onto it with a short vibration. The current
 * number is drawn above the thumb while dragging and for 3 seconds after release. A touch listener
 * filters tiny moves and swallows input during the 150 ms snap window flagged by
 * mIsInAutoSeekMode, which onProgressChanged sets and a posted Runnable clears. Outside code
 * listens through IndicatorSeekBarChangeListener, because the internal listener occupies the
 * platform listener slot.
 */
package com.taobao.android.publisher.modules.newedit.base.filter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Vibrator;
import android.support.v7.widget.AppCompatSeekBar;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.SeekBar;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

public class FilterSeekBar extends AppCompatSeekBar {
    public static transient volatile IpChange $ipChange;
    public static final int                  DEFAULT_WEIGHT = 85;
    private             int                  mThumbWidth;
    private             Paint                mPaint;
    private Rect mProgressTextRect = new Rect();
    private boolean isTrackingTouch = false;
    private int mFilterWeight    = 85;
    /**
     * Time of the last snap; snaps happen at least 1000 ms apart.
     */
    private long mLastStickyTime = 0;
    /**
     * True during the 150 ms after a snap, while the touch listener turns incoming events into
     * cancels.
     */
    private boolean mIsInAutoSeekMode;
    private Vibrator mVibrator;
    /**
     * Receives the progress and stop-tracking callbacks forwarded by the internal listener;
     * start-tracking is not forwarded.
     */
    private IndicatorSeekBarChangeListener mIndicatorSeekBarChangeListener;

    public FilterSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        // Runs after init() and replaces the progress drawable from the style with the filter
        // track background.
        setProgressDrawable(context.getDrawable(R.drawable.drawable_filter_seekbar_bg));
    }

    public FilterSeekBar(Context context) {
        this(context, null);
    }

    public FilterSeekBar(Context context, AttributeSet attrs) {
        // Both shorter constructors end here, with the seekBarStyle theme attribute as the default
        // style.
        this(context, attrs, R.attr.seekBarStyle);
    }

    public void setRecommendWeight(int weight) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setRecommendWeight.(I)V", new Object[]{this, new Integer(weight)});
            return;
        }
        // Moves the marker and the snap target; invalidate() makes the change show on the next
        // draw.
        this.mFilterWeight = weight;
        invalidate();
    }

    private void init() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("init.()V", new Object[]{this});
            return;
        }
        mPaint = new TextPaint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.WHITE);
        // The thumb width feeds the padding, the marker position and the label centring in onDraw.
        mThumbWidth = android.taobao.windvane.util.c.a(44.0F);
        mPaint.setTypeface(Typeface.DEFAULT_BOLD);
        mPaint.setTextSize(android.taobao.windvane.util.c.a(14.0F));

        // Half a thumb of padding at each end matches the half-thumb offset onDraw adds when
        // placing the marker and label.
        setPadding(mThumbWidth / 2, 0, mThumbWidth / 2, 0);

        setOnTouchListener(new OnTouchListener() {
            public static transient volatile IpChange $ipChange;
            public float lastX = 0;
            // Half the system touch slop, so movements finer than that are filtered.
            public float touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop() / 2.0f;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    return (Boolean) ipChange.ipc$dispatch("onTouch.(Landroid/view/View;Landroid/view/MotionEvent;)Z", new Object[]{this, v, event});
                }
                int action = event.getAction();
                //模拟了一个粘滞窗口期，如果在粘滞窗口期，就截断事件流
                if (mIsInAutoSeekMode && action != MotionEvent.ACTION_CANCEL) {
                    lastX = event.getX();
                    // The event is rewritten to CANCEL and handed to the bar directly so its drag
                    // ends, then consumed. A real CANCEL passes through unchanged.
                    event.setAction(MotionEvent.ACTION_CANCEL);
                    FilterSeekBar.this.onTouchEvent(event);
                    return true;
                }

                //当手指在滑动状态时，滑动距离小于touchSlop的值时，屏蔽事件
                boolean ismove = action == MotionEvent.ACTION_MOVE;
                // The distance is measured from the last event passed on to the bar, or from where
                // the sticky window last swallowed an event.
                boolean isSmall = Math.abs((event.getX() - lastX)) < touchSlop;
                if (!ismove || !isSmall) {
                    lastX = event.getX();
                }
                // Returning true consumes the event before the SeekBar sees it. For example, with
                // a slop of 8 px halved to 4, a MOVE 3 px from lastX is dropped and a MOVE 5 px
                // away passes on. Events other than MOVE pass on.
                return ismove && isSmall;
            }
        });

        // May be null; onProgressChanged checks it before vibrating.
        mVibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);

        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            public static transient volatile IpChange $ipChange;
            // Progress from the previous callback, used to ignore large jumps when deciding
            // whether to snap.
            public int lastProgress;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onProgressChanged.(Landroid/widget/SeekBar;IZ)V", new Object[]{this, seekBar, new Integer(progress), new Boolean(fromUser)});
                    return;
                }
                // The outside listener sees the raw progress before any snap is applied.
                if (mIndicatorSeekBarChangeListener != null) {
                    mIndicatorSeekBarChangeListener.onProgressChanged2(seekBar, progress, fromUser);
                }
                int range = Math.abs(progress - mFilterWeight);
                //有收敛特征，并且落在推荐值区域内，则吸附，相邻两次progress相差小于20时，才启动吸附
                if (fromUser) {
                    // All four conditions must hold: a step under 20 from the last callback, a
                    // distance of 1 or 2 from the weight (0 means the bar is already there), and
                    // over 1000 ms since the last snap. For example, with weight 85, a drag from
                    // 80 to 83 gives a step of 3 and a distance of 2, so progress jumps to 85.
                    if (Math.abs(progress - lastProgress) < 20 && range != 0 && range <= 2 && System.currentTimeMillis() - mLastStickyTime > 1000) {
                        mLastStickyTime = System.currentTimeMillis();
                        if (mVibrator != null) {
                            mVibrator.vibrate(50);
                        }
                        //150毫秒模拟一个粘滞窗口期
                        mIsInAutoSeekMode = true;
                        // setProgress is not a user change, so the callback it triggers is not
                        // evaluated for a snap.
                        setProgress(mFilterWeight);
                        postDelayed(new Runnable() {
                            public static transient volatile IpChange $ipChange;

                            @Override
                            public void run() {
                                IpChange ipChange = $ipChange;
                                if (ipChange instanceof IpChange) {
                                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                                    return;
                                }
                                // Ends the sticky window, so touches reach the bar again.
                                mIsInAutoSeekMode = false;
                            }
                        }, 150);
                    }
                }
                // Recorded on every callback, including programmatic ones.
                lastProgress = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onStartTrackingTouch.(Landroid/widget/SeekBar;)V", new Object[]{this, seekBar});
                    return;
                }
                // Cancels a pending hide, so the number stays visible during a new drag.
                removeCallbacks(dismissRunnable);
                isTrackingTouch = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onStopTrackingTouch.(Landroid/widget/SeekBar;)V", new Object[]{this, seekBar});
                    return;
                }
                // The number stays on screen for 3000 ms after the finger lifts, unless a new drag
                // starts first.
                postDelayed(dismissRunnable, 3000);
                if (mIndicatorSeekBarChangeListener != null) {
                    mIndicatorSeekBarChangeListener.onStopTrackingTouch2(seekBar);
                }
            }
        });
    }

    private Runnable dismissRunnable = new Runnable() {
        public static transient volatile IpChange $ipChange;

        @Override
        public void run() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("run.()V", new Object[]{this});
                return;
            }
            // Hiding the label needs a redraw, hence invalidate().
            isTrackingTouch = false;
            invalidate();
        }
    };

    @Override
    public void onDraw(Canvas c) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onDraw.(Landroid/graphics/Canvas;)V", new Object[]{this, c});
            return;
        }
        super.onDraw(c);
        //不可用时在推荐值位置绘制thumb大小的圆点
        if (!isEnabled()) {
            // Marker x is half a thumb plus the padded track width times weight/100, so the weight
            // is read on a 0 to 100 scale regardless of getMax(). For example, width 544, thumb 44
            // and weight 85 give 22 + 500 × 0.85 = 447. When the bar is disabled, a thumb-sized
            // circle is drawn at that point.
            c.drawCircle(mThumbWidth / 2f + (getWidth() - mThumbWidth) * mFilterWeight / 100f, getHeight() / 2, getThumb().getIntrinsicHeight() / 2, mPaint);
        }

        //绘制中心游标
        c.drawCircle(mThumbWidth / 2f + (getWidth() - mThumbWidth) * mFilterWeight / 100f, getHeight() / 2, android.taobao.windvane.util.c.a(2.5f), mPaint);

        //TouchSlide时绘制数值
        if (isTrackingTouch) {
            String text = String.valueOf(getProgress());
            float mProgressPecent = (float) getProgress() / getMax();
            mPaint.getTextBounds(text, 0, text.length(), mProgressTextRect);
            // The offset reduces the label x to thumbWidth/2 + (width − thumbWidth) × fraction −
            // textWidth/2, which centres the text over the thumb. For example, width 544, thumb
            // 44, progress 50 of 100 and text 16 wide give 272 − 8 = 264. The baseline sits at the
            // text height, near the top edge.
            float offset = (mThumbWidth - mProgressTextRect.width()) / 2f - mThumbWidth * mProgressPecent;
            c.drawText(text, getWidth() * mProgressPecent + offset, mProgressTextRect.height(), mPaint);
        }
    }

    public void setOnSeekBarChangeListener(IndicatorSeekBarChangeListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setOnSeekBarChangeListener.(Lcom/taobao/android/publisher/modules/newedit/base/filter/FilterSeekBar$a;)V", new Object[]{this, listener});
            return;
        }
        // This overload takes the custom interface and only stores it; the platform listener set
        // in init stays in place.
        mIndicatorSeekBarChangeListener = listener;
    }

    // 补丁代码调用父类方法的入口
    public static Object ipc$super(FilterSeekBar seekBar, String methodSignature, Object... args) throws InstantReloadException {
        // Only one signature hash is accepted, and it forwards to super$onDraw. Anything else
        // throws InstantReloadException naming the signature and its hash.
        if (methodSignature.hashCode() != -1117127205) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodSignature, Integer.valueOf(methodSignature.hashCode()),
                    "com/taobao/android/publisher/modules/newedit/base/filter/FilterSeekBar"));
        }
        seekBar.super$onDraw((Canvas) args[0]);
        return null;
    }

    /**
     * Called from the internal listener on each progress change and when tracking stops.
     */
    public interface IndicatorSeekBarChangeListener {
        void onProgressChanged2(SeekBar seekBar, int progress, boolean fromUser);

        void onStopTrackingTouch2(SeekBar seekBar);
    }

    /**
     * Lets the static ipc$super call the superclass onDraw for a given instance.
     */
    private void super$onDraw(Canvas c) {
        super.onDraw(c);
    }
}

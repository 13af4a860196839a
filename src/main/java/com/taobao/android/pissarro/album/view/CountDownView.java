/*
 * Counts down whole seconds in a text view. A CountDownTimer ticking once a second writes the
 * remaining seconds as text and replays a fade-and-grow animation on each tick. The timer is
 * cancelled when the view leaves the window.
 */
package com.taobao.android.pissarro.album.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 倒计时控件
 */
public class CountDownView extends AppCompatTextView {

    private CountDownTimer mCountDownTimer;

    public interface CountDownListener {
    }

    public CountDownView(Context context) {
        this(context, null);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 开始倒计时
     *
     * @param millisInFuture 倒计时长
     */
    public void start(final long millisInFuture) {
        start(millisInFuture, null);
    }

    /**
     * 开始倒计时
     *
     * @param millisInFuture 倒计时长
     * @param listener 倒计时监听接口
     */
    public void start(final long millisInFuture, final CountDownListener listener) {
        // The extra 50 ms keeps a slightly late tick from losing a second to integer division. For
        // 3000 ms the first tick sees about 3050 and shows 3, and the later ticks show 2 and 1.
        mCountDownTimer = new CountDownTimer(millisInFuture + 50, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                setText(String.valueOf(millisUntilFinished / 1000));
                addAnimation();
            }

            @Override
            public void onFinish() {
            }
        };
        mCountDownTimer.start();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // The timer is null when start was never called. Cancelling it stops ticks from updating a
        // view that is no longer shown.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    private void addAnimation() {
        // Resets the view to fully visible and normal size first, because the previous tick's
        // animation left it faded out at 1.5x.
        ViewCompat.setAlpha(this, 1.0f);
        ViewCompat.setScaleX(this, 1.0f);
        ViewCompat.setScaleY(this, 1.0f);

        // Fades out while growing by half over 600 ms, which finishes before the next one-second
        // tick resets it.
        this.animate()
                .alpha(0.0f)
                .scaleX(1.5f)
                .scaleY(1.5f)
                .setDuration(600)
                .start();
    }
}

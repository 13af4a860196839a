/*
 * Draws a vertical strip of index labels (A to Z, then #) and turns touches on it into letter
 * callbacks. onDraw keeps an eighth of the view height free above and below and splits the rest
 * into zmpy.length + 2 equal slots. Each label goes in slot index + 2, and the entry at choose is
 * highlighted. dispatchTouchEvent reverses that layout to turn a touch y into an index, updates
 * choose, redraws and reports down, move and up to the listener. Touch mapping uses the headHeight
 * and height values that onDraw stores.
 */
package com.taobao.share.core.contacts.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.tao.log.TLog;

/**
 * 字母索引条，默认无背景
 */
public class AlphaListView extends View {


    /**
     * When non-null, each method that reads it passes its call to ipc$dispatch instead of running
     * its own body.
     */
    public static transient volatile IpChange $ipChange;
    // A-Z 与 # 索引

    public static final String[] zmpy = new String[]{"A", "B", "C", "D", "E", "F",
            "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P",
            "Q", "R", "S", "T", "U", "V",
            "W", "X", "Y", "Z", "#",
    };

    /**
     * -1 means no label is highlighted; it only ever holds a valid zmpy index after that.
     */
    private int choose = -1;
    private Paint paint = new Paint();
    private boolean showBkg = false;
    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;//listener回调
    /**
     * Zero means the layout is not yet measured; onDraw computes headHeight and height together
     * the first time it sees a nonzero value.
     */
    private int headHeight = 0;
    private int height = 0;
    private Context mContext;

    public AlphaListView(Context context) {
        super(context);
        mContext = context;
    }

    public AlphaListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public AlphaListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    public void setContext(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setContext.(Landroid/content/Context;)V", new Object[]{this, context});
        } else {
            mContext = context;
        }
    }

    public void setChoosedAlpha(String str) {
        int i = 0;
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setChoosedAlpha.(Ljava/lang/String;)V", new Object[]{this, str});
            return;
        }
        // An unknown string leaves choose unchanged, and nothing is invalidated, so a new
        // highlight shows only on the next draw.
        while (i < zmpy.length) {
            if (zmpy[i].equals(str)) {
                this.choose = i;
            }
            i++;
        }
    }

    @Override // android.view.View
    public void onDraw(Canvas canvas) {
        int size;
        int textSize = 6;
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onDraw.(Landroid/graphics/Canvas;)V", new Object[]{this, canvas});
        } else {
            super.onDraw(canvas);
            TLog.logi("AlphaListView", "onDraw 1");
            if (this.headHeight == 0) {
                // For a view 800 px high, headHeight is 100 and height is 600, the band between
                // the two margins.
                this.headHeight = getHeight() / 8;
                this.height = getHeight() - (this.headHeight << 1);
            }
            int width = getWidth();
            // Integer division: 600 / 29 gives 20 px per slot.
            int singleHeight = this.height / (zmpy.length + 2);
            // The label size is the smaller of slot height and width, minus 4, with a floor of 6;
            // width 40 with slot 20 gives 16, and width 8 gives 6.
            if (singleHeight < width) {
                size = singleHeight;
            } else {
                size = width;
            }
            int reducedSize = size - 4;
            if (reducedSize >= 6) {
                textSize = reducedSize;
            }
            TLog.logi("AlphaListView", "onDraw 2 height=" + this.height + " width=" + width + " singleHeight=" + singleHeight + " headHeight=" + this.headHeight);

            for (int index = 0; index < zmpy.length; index++) {
                // Color, size and anti-aliasing are set again on every pass because paint.reset()
                // below clears them, along with the bold flag of a highlighted label.
                this.paint.setColor(-7829368);
                this.paint.setAntiAlias(true);
                this.paint.setTextSize((float) textSize);
                if (index == this.choose) {
                    if (this.mContext != null) {
                        this.paint.setColor(mContext.getResources().getColor(R.color.share_red_text));
                    } else {
                        this.paint.setColor(-65536);
                    }
                    this.paint.setFakeBoldText(true);
                }
                // x centers the label by taking half its measured width off the midline; the
                // baseline for index 0 with the numbers above is 2 * 20 + 100 = 140.
                canvas.drawText(zmpy[index], (width / 2) - (this.paint.measureText(zmpy[index]) / 2.0f), (float) ((index + 2) * singleHeight + this.headHeight), this.paint);
                this.paint.reset();
            }
        }
    }

    @Override // android.view.View
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        int upIndex = 0;
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("dispatchTouchEvent.(Landroid/view/MotionEvent;)Z", new Object[]{this, motionEvent})).booleanValue();
        } else {
            TLog.logi("AlphaListView", "dispatchTouchEvent 1");
            int action = motionEvent.getAction();
            float y = motionEvent.getY();
            int oldChoose = this.choose;
            OnTouchingLetterChangedListener listener = this.onTouchingLetterChangedListener;
            // Reverses the drawing layout; with headHeight 100 and height 600, y = 160 gives 60 /
            // 600 * 29 - 1 = 1.9, which truncates to 1 ("B"). The int cast truncates toward zero,
            // so y = 110 gives -0.52 and maps to 0 ("A"), while anything at or below -1 stays
            // negative and is rejected.
            int index = (int) ((((y - ((float) this.headHeight)) / ((float) this.height)) * ((float) (zmpy.length + 2))) - 1.0f);
            TLog.logi("AlphaListView", "dispatchTouchEvent 2 c=" + index);
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    TLog.logi("AlphaListView", "dispatchTouchEvent 3");
                    this.showBkg = true;
                    if (listener != null) {
                        TLog.logi("AlphaListView", "dispatchTouchEvent 4");
                        // onTouchingLetterDown fires even when the index is already chosen, but a
                        // redraw happens only when the choice changes; the listener can veto a
                        // letter through isAlphaIndex.
                        if (index >= 0 && index < zmpy.length && listener.isAlphaIndex(zmpy[index])) {
                            listener.onTouchingLetterDown(zmpy[index]);
                            if (oldChoose != index) {
                                this.choose = index;
                                invalidate();
                                break;
                            }
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (listener != null) {
                        TLog.logi("AlphaListView", "dispatchTouchEvent ACTION_UP 1 c=" + index);
                        // Up clamps instead of rejecting: a negative index reports "A", one past
                        // the end reports "#". It skips isAlphaIndex and leaves choose unchanged.
                        if (index >= 0) {
                            if (index < zmpy.length) {
                                upIndex = index;
                            } else {
                                upIndex = zmpy.length - 1;
                            }
                        }
                        TLog.logi("AlphaListView", "dispatchTouchEvent ACTION_UP 2 c=" + upIndex + " zmpy[c]=" + zmpy[upIndex]);
                        listener.onTouchingLetterUp(zmpy[upIndex]);
                        break;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    TLog.logi("AlphaListView", "dispatchTouchEvent 5");
                    // A callback fires only when the index differs from the current choice, so
                    // moving within one slot reports once.
                    if (oldChoose != index && listener != null) {
                        TLog.logi("AlphaListView", "dispatchTouchEvent 6");
                        if (index >= 0 && index < zmpy.length && listener.isAlphaIndex(zmpy[index])) {
                            listener.onTouchingLetterChanged(zmpy[index]);
                            this.choose = index;
                            invalidate();
                            break;
                        }
                    }
            }
            // Every action is consumed, so this view keeps receiving the rest of the gesture.
            return true;
        }
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setOnTouchingLetterChangedListener.(Lcom/taobao/share/core/contacts/ui/AlphaListView$a;)V", new Object[]{this, listener});
            return;
        }

        this.onTouchingLetterChangedListener = listener;
    }

    /**
     * Runs superclass methods on behalf of forwarded calls by switching on the signature's hash;
     * only onDraw is handled, and any other signature throws InstantReloadException.
     */
    public static Object ipc$super(AlphaListView view, String methodSignature, Object... args) throws InstantReloadException {
        switch (methodSignature.hashCode()) {
            case -1117127205:
                view.super$onDraw((Canvas) args[0]);
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodSignature, Integer.valueOf(methodSignature.hashCode()), "com/taobao/share/core/contacts/ui/AlphaListView"));
        }
    }

    /**
     * isAlphaIndex filters letters for down and move only; onTouchingLetterUp is called with
     * whatever clamped letter the release lands on.
     */
    public interface OnTouchingLetterChangedListener {

        boolean isAlphaIndex(String str);

        void onTouchingLetterChanged(String str);

        void onTouchingLetterDown(String str);

        void onTouchingLetterUp(String str);
    }

    /**
     * Exposes View.onDraw so the static ipc$super can reach the superclass implementation through
     * an instance.
     */
    private void super$onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}

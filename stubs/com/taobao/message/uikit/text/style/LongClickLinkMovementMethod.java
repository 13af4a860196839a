// Stand-in for com.taobao.message.uikit.text.style.LongClickLinkMovementMethod, a class that the first commit uses and holds in no file of its package, written from its callers: Delivers touches on LongClickableSpans: a press held past the long-press timeout calls onLongClick, a second tap within the double-tap timeout calls onDoubleClick, any other tap onClick.
package com.taobao.message.uikit.text.style;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.TextView;

/**
 * Delivers touches on LongClickableSpans: a press held past the long-press timeout calls
 * onLongClick, a second tap within the double-tap timeout calls onDoubleClick, any other tap
 * onClick. Touches outside a span are not handled, so they reach the views below.
 */
public class LongClickLinkMovementMethod extends LinkMovementMethod {

    private static LongClickLinkMovementMethod sInstance;

    private LongClickableSpan pressedSpan;
    private long downTime;
    private LongClickableSpan lastTapSpan;
    private long lastTapTime;

    public static LongClickLinkMovementMethod getInstance() {
        if (sInstance == null) {
            sInstance = new LongClickLinkMovementMethod();
        }
        return sInstance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_UP
                && action != MotionEvent.ACTION_CANCEL) {
            return pressedSpan != null;
        }
        if (action == MotionEvent.ACTION_CANCEL) {
            pressedSpan = null;
            Selection.removeSelection(buffer);
            return false;
        }
        LongClickableSpan span = spanAt(widget, buffer, event);
        if (action == MotionEvent.ACTION_DOWN) {
            pressedSpan = span;
            downTime = event.getEventTime();
            if (span != null) {
                Selection.setSelection(buffer, buffer.getSpanStart(span), buffer.getSpanEnd(span));
            }
            return span != null;
        }
        LongClickableSpan pressed = pressedSpan;
        pressedSpan = null;
        Selection.removeSelection(buffer);
        if (pressed == null || span != pressed) {
            return false;
        }
        long now = event.getEventTime();
        if (now - downTime >= ViewConfiguration.getLongPressTimeout()) {
            pressed.onLongClick(widget);
            lastTapSpan = null;
        } else if (lastTapSpan == pressed && now - lastTapTime <= ViewConfiguration.getDoubleTapTimeout()) {
            pressed.onDoubleClick(widget);
            lastTapSpan = null;
        } else {
            pressed.onClick(widget);
            lastTapSpan = pressed;
            lastTapTime = now;
        }
        return true;
    }

    private static LongClickableSpan spanAt(TextView widget, Spannable buffer, MotionEvent event) {
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        Layout layout = widget.getLayout();
        if (layout == null) {
            return null;
        }
        int line = layout.getLineForVertical(y);
        if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) {
            return null;
        }
        int off = layout.getOffsetForHorizontal(line, x);
        LongClickableSpan[] spans = buffer.getSpans(off, off, LongClickableSpan.class);
        return spans.length > 0 ? spans[0] : null;
    }
}

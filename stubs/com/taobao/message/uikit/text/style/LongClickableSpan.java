// Stand-in for com.taobao.message.uikit.text.style.LongClickableSpan, a class that the first commit uses and holds in no file of its package, written from its callers: A clickable span that also takes long presses and double taps; LongClickLinkMovementMethod tells the three apart and calls the matching method.
package com.taobao.message.uikit.text.style;

import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A clickable span that also takes long presses and double taps; LongClickLinkMovementMethod tells
 * the three apart and calls the matching method. A span that answers taps alone (a group notice's
 * links) leaves the long press and the double tap to these empty ones.
 */
public abstract class LongClickableSpan extends ClickableSpan {

    public void onLongClick(View view) {
    }

    public void onDoubleClick(View view) {
    }

    /** The span's range in its text, as the one who sets it records it. */
    private int start;
    private int end;

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }
}

package com.taobao.message.uikit.text.style;

import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A clickable span that also takes long presses and double taps; LongClickLinkMovementMethod tells
 * the three apart and calls the matching method.
 */
public abstract class LongClickableSpan extends ClickableSpan {

    public abstract void onLongClick(View view);

    public abstract void onDoubleClick(View view);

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

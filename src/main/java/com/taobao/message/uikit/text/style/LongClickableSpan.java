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
}

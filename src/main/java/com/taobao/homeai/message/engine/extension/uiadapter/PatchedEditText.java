package com.taobao.homeai.message.engine.extension.uiadapter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The text of a text message in the chat's message flow: an EditText (so the system's own
 * selection bar shows on a long press), which the group chat's long-press menu presses long.
 */
public class PatchedEditText extends EditText {

    public PatchedEditText(Context context) {
        super(context);
    }

    public PatchedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PatchedEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

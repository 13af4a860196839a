// Stand-in for com.taobao.message.ui.chatinput.view.widget.ClipboardEditText, a class that the first commit uses and holds in no file of its package, written from its callers: The chat input's text field, which tells its listener when text is cut, copied or pasted in it (the action: "cut", "copy" or "paste").
package com.taobao.message.ui.chatinput.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The chat input's text field, which tells its listener when text is cut, copied or pasted in it
 * (the action: "cut", "copy" or "paste").
 */
public class ClipboardEditText extends EditText {

    public interface OnClipboardEventLisenter {
        void onClipboard(String action, EditText editText);
    }

    private OnClipboardEventLisenter mLisenter;

    public ClipboardEditText(Context context) {
        super(context);
    }

    public ClipboardEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClipboardEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnClipboardEventLisenter(OnClipboardEventLisenter lisenter) {
        mLisenter = lisenter;
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        boolean consumed = super.onTextContextMenuItem(id);
        if (mLisenter != null) {
            if (id == android.R.id.cut) {
                mLisenter.onClipboard("cut", this);
            } else if (id == android.R.id.copy) {
                mLisenter.onClipboard("copy", this);
            } else if (id == android.R.id.paste) {
                mLisenter.onClipboard("paste", this);
            }
        }
        return consumed;
    }
}

/*
 * Extends AppCompatEditText so that its input connection reports a one-character backward delete
 * as a backspace key press. onCreateInputConnection wraps the connection from the superclass in
 * EditInputConnection, whose deleteSurroundingText(1, 0) sends KEYCODE_DEL down and up events
 * instead, so OnKeyListener code sees backspace even from keyboards that delete through the input
 * connection.
 */
package com.taobao.android.publisher.modules.edit.itemsearch.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import com.android.alibaba.ip.runtime.IpChange;

public class MEditText extends AppCompatEditText {

    public static transient volatile IpChange $ipChange;

    public MEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MEditText(Context context) {
        super(context);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (InputConnection) ipChange.ipc$dispatch("onCreateInputConnection.(Landroid/view/inputmethod/EditorInfo;)Landroid/view/inputmethod/InputConnection;", new Object[]{this, outAttrs});
        }
        InputConnection conn = super.onCreateInputConnection(outAttrs);
        // mutable is true, so the wrapped target can be replaced later with setTarget.
        EditInputConnection editConn = new EditInputConnection(conn, true);
        return editConn;
    }

    /**
     * 封装InputConnection, 将单字符删除转为DEL按键事件
     */
    public class EditInputConnection extends InputConnectionWrapper {

        public static transient volatile IpChange $ipChange;

        public EditInputConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (boolean) ipChange.ipc$dispatch("sendKeyEvent.(Landroid/view/KeyEvent;)Z", new Object[]{this, event});
            }

            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                int keyCode = event.getKeyCode();

            }
            // Every key event, including the DEL events built below, goes to the wrapped
            // connection.
            return super.sendKeyEvent(event);
        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (boolean) ipChange.ipc$dispatch("deleteSurroundingText.(II)Z", new Object[]{this, new Integer(beforeLength), new Integer(afterLength)});
            }

            // Only the exact case of one character before the cursor and none after is converted;
            // other lengths, such as (2, 0) or (1, 1), go to the target unchanged.
            if (beforeLength == 1 && afterLength == 0) {
                // The && means the up event is sent only if the down event was accepted, and the
                // result is true only if both were.
                return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
                        && sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            }
            return super.deleteSurroundingText(beforeLength, afterLength);
        }
    }
}

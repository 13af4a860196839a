package com.taobao.message.ui.chatinput;

import android.text.Editable;

import com.taobao.message.chat.component.chatinput.InputComponent;

/**
 * The chat's input bar under the name the open-component callers use ("component.message.chat.input",
 * registered by MessageUIExportCService): the newer InputComponent's text field, whose text the
 * chat's features (draft, quote, action menu) read, set, clear and place the cursor in.
 */
public class ChatInputOpenComponent extends InputComponent {

    /** The text typed so far; empty before the page is known. */
    public CharSequence getInputText() {
        Editable text = getInputEditableText();
        return text == null ? "" : text;
    }

    public void setInputText(CharSequence text) {
        Editable editable = getInputEditableText();
        if (editable != null) {
            editable.replace(0, editable.length(), text == null ? "" : text);
        }
    }

    public void cleanInputText() {
        setInputText("");
    }

    public void setSelection(int index) {
        Editable editable = getInputEditableText();
        if (editable != null) {
            android.text.Selection.setSelection(editable, Math.max(0, Math.min(index, editable.length())));
        }
    }
}

// Stand-in for com.taobao.message.chat.api.component.chatinput.InputContract: the message SDK's contract of a chat's input bar
package com.taobao.message.chat.api.component.chatinput;

import android.text.Editable;
import android.view.View;

public interface InputContract {

    interface IInput {
        /** Focuses the input and shows the soft keyboard. */
        void showSoftInput();

        /** Hides the panel open under the input (expressions, more) and the soft keyboard; whether a panel was open. */
        boolean hideContentAndSoftInput();

        /** Focuses (true) or leaves (false) the input's text field. */
        void requestFocus(boolean focus);

        /** The text being typed, which edits change in place. */
        Editable getInputEditableText();

        /** Where the caret stands in the text being typed. */
        int getInputSelectionStart();

        /** Lays a panel over the text field (null puts the text field back). */
        void coverEditInput(View panel);

        /** Puts a panel (expressions, more) in the place under the input. */
        void replaceContent(View panel);

        /** Shows the panel under the input. */
        void showContent();
    }
}

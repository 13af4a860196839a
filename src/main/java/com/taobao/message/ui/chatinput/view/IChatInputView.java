package com.taobao.message.ui.chatinput.view;

import android.text.Editable;
import android.view.View;

import com.taobao.message.ui.chatinput.ChatInputConfig;
import com.taobao.message.ui.chatinput.model.ChatInputItemVO;

import java.util.List;

/**
 * The chat input bar. Each of its items sits at one position, given in the input config by
 * number: 0 left of the text field, 1 inside it on the right, 2 right of it, 3 in the panel that
 * opens below, 5 at the far right. Its presenter hands it the items and tells it of each change;
 * the input's component reads and sets its text and opens its panels through it.
 */
public interface IChatInputView extends ChatInputConfig.IConfigUpdater {

    /** The bar's items and the panel's items, shown at the next notifyDataSetChanged. */
    void setData(List<ChatInputItemVO> inputArray, List<ChatInputItemVO> panelArray);

    void notifyDataSetChanged();

    void notifyDataSetAdd(ChatInputItemVO item);

    void notifyDataSetRemove(String actionName);

    CharSequence getInputText();

    Editable getInputEditableText();

    void setInputText(CharSequence text);

    void setInputTextHint(CharSequence hint);

    void cleanInputText();

    void deleteInputChar();

    int getInputSelectionStart();

    /** Shows this view in the content area under the bar (none: empties it). */
    void replaceContent(View contentView);

    /** Shows this view over the text field (none: the text field again). */
    void coverEditInput(View panel);

    void showContent();

    void showSoftInput();

    /** @return whether a panel was shown */
    boolean hideContentAndSoftInput();

    void showExtendPanel();

    /** Toggles this tool's selection and clears the others'. */
    void cleanSelect(View view);

    enum ChatInputPosition {
        LEFT(0), RIGHTIN(1), RIGHT(2), PANEL(3), EXT_RIGHT(5);

        private final int code;

        ChatInputPosition(int code) {
            this.code = code;
        }

        /** The position of a config number; an unknown number reads as LEFT, like a missing one. */
        public static ChatInputPosition valueOf(int code) {
            for (ChatInputPosition position : values()) {
                if (position.code == code) {
                    return position;
                }
            }
            return LEFT;
        }
    }
}

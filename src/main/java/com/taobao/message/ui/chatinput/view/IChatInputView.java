package com.taobao.message.ui.chatinput.view;

/**
 * The chat input bar. Each of its items sits at one position, given in the input config by
 * number: 0 left of the text field, 1 inside it on the right, 2 right of it, 3 in the panel that
 * opens below, 5 at the far right.
 */
public interface IChatInputView {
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

package com.taobao.message.ui.chatinput.view;

/**
 * Switches the chat input between the soft keyboard and its panels. The operation area reads the
 * last measured height of the soft keyboard from here to size the message list while the keyboard
 * is up; it is 0 until a keyboard has been measured.
 */
public class KeyBoardPanelSwitch {

    public static int SOFT_KEYBOARD_HEIGHT = 0;
}

/*
 * Shared constants for label editing: intent keys, a request code, the label input filter, and
 * timing and spacing values for the edit panel.
 */
package app.media;

import android.text.InputFilter;

import com.android.alibaba.ip.runtime.IpChange;

public class LabelEditConstants {
    public static transient volatile IpChange $ipChange;

    public static final String KEY_MODIDY_LABEL = "MODIDY_LABEL";
    public static final String KEY_EDIT_LABEL_FINISH = "EDIT_LABEL_FINISH";
    public static final int REQUEST_ATTACH_ITEM = 103;

    /**
     * MAX_INPUT_COUNT is a compile-time constant, so its value of 11 is already set when this
     * array is built, even though it is declared below.
     */
    public static final InputFilter[] INPUT_FILTER = {new LabelLengthFilter(LabelEditConstants.MAX_INPUT_COUNT)};
    public static final int MAX_INPUT_COUNT = 11;
    public static final long PANEL_ANIM_DURATION = 200;
    public static final int ANCHOR_HEIGHT = 25;
    public static final int PANEL_GAP = 50;
}

package app.core;

import android.content.Context;
import android.view.ViewGroup;

/**
 * The settings a picker is made with: PickerBuilder sets them, PickerPopup reads its container,
 * its background and whether it can be cancelled.
 */
public class PickerOptions {

    public final int type;

    public Context context;
    public OnItemSelectedListener listener;

    public String titleText;
    public String cancelText;
    public String submitText;
    public int textColorCenter;
    public int textColorOut;
    public int bgColor;
    public int itemsVisible;
    public int textSize;
    public int lineSpacing;

    /** Where the picker is added when it is no dialog; PickerPopup takes the activity's decor view when null. */
    public ViewGroup rootContainer;
    /** -1 keeps the picker layout's own background (PickerPopup). */
    public int backgroundColor = -1;
    public boolean cancelable;

    public PickerOptions(int type) {
        this.type = type;
    }
}

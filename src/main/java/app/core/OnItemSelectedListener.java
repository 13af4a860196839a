/*
 * Callback taking three ints and a View, stored in picker options by PickerBuilder.
 */
package app.core;

import android.view.View;

public interface OnItemSelectedListener {
    void onSelected(int i, int i2, int i3, View view);
}

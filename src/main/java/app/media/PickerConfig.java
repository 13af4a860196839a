package app.media;

import android.view.View;

/**
 * What a scroll picker asks of its adapter: how many rows it shows, which of them is the selected
 * slot, the colour of the lines around that slot, and how a row shows that it is selected or not.
 */
public interface PickerConfig {
    /** Rows above the selected slot. */
    int getOffset();

    /** Rows the picker shows at once. */
    int getVisibleCount();

    int getDividerColor();

    void applySelection(View view, boolean selected);
}

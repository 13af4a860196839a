/*
 * Callback for an indexed item's view changing its checked state.
 */
package app.core;

import android.view.View;

public interface OnItemCheckedListener {
    void onItemChecked(View view, int index, boolean isChecked);
}

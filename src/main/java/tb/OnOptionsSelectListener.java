package tb;

import android.view.View;

/**
 * Told the options chosen when an options picker is confirmed: the index in each level.
 */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}

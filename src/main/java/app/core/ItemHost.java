/*
 * Exposes an adapter's header count, span count, divider color and item selection.
 */
package app.core;

import android.view.View;

public interface ItemHost {

    int getHeaderCount();

    int getSpanCount();

    int getDividerColor();

    void setItemSelected(View itemView, boolean selected);
}

/*
 * Generic interface pairing a data type DT with a view type V; it declares no methods.
 */
package app.core;

import android.view.View;

public interface ComponentBinder<DT, V extends View> {
}

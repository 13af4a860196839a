/*
 * Hooks a popup panel implements to build its view, render data and confirm.
 */
package app.core;

import android.view.View;

public interface PopupPanelContract<T> {

    View inflate();
    void confirm();
    void fillData(T data);

}

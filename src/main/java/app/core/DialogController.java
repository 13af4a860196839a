/*
 * Shared show, dismiss and dialog-access contract for the dialog controllers.
 */
package app.core;

import android.app.Dialog;

public interface DialogController<T> {

    void show();

    void dismiss();

    Dialog  getDialog();
}

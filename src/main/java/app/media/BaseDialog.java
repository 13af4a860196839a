/*
 * Common contract for dialog wrappers: expose the platform Dialog, show it and dismiss it.
 */
package app.media;

import android.app.Dialog;

public interface BaseDialog<T> {

    public Dialog getDialog();

    public void show();

    public void dismiss();

    interface DialogOptions {

    }
}

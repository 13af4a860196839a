package tb;

import android.view.View;

/**
 * The local (device) permission dialog (short name yl), as AuthDialogExtention's
 * LocalPermissionDialog implements it: a(listener) and b(listener) the grant and cancel
 * listeners, a(message, detail, extra) its text, a() shows it.
 */
public interface yl {
    void a(View.OnClickListener grantListener);

    void b(View.OnClickListener cancelListener);

    void a(String message, String detail, String extra);

    void a();
}

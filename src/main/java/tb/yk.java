package tb;

import android.view.View;

/**
 * The auth notice (short name yk), as AuthDialogExtention's AuthNoticeDialog implements it:
 * a(listener) sets what its confirmation calls and a() shows it.
 */
public interface yk {
    void a(View.OnClickListener listener);

    void a();
}

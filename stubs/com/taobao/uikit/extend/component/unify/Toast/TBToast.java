// Stand-in for the UI kit's toast (com.taobao.uikit.extend.component.unify.Toast.TBToast): a plain Android toast of the text
package com.taobao.uikit.extend.component.unify.Toast;

import android.content.Context;
import android.widget.Toast;

public class TBToast {
    private final Toast toast;

    private TBToast(Toast toast) {
        this.toast = toast;
    }

    public static TBToast makeText(Context context, CharSequence text) {
        return new TBToast(Toast.makeText(context, text, Toast.LENGTH_SHORT));
    }

    /** The text shown for duration milliseconds: a long toast past the short one's two seconds. */
    public static TBToast makeText(Context context, CharSequence text, long duration) {
        return new TBToast(Toast.makeText(context, text, duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT));
    }

    public void show() {
        toast.show();
    }
}

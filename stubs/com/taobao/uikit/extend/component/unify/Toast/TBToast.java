// Stand-in for the UI kit's toast (com.taobao.uikit.extend.component.unify.Toast.TBToast): an Android toast showing the text in a text view of its own, placed where asked, with the window manager of its screen
package com.taobao.uikit.extend.component.unify.Toast;

import android.content.Context;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

public class TBToast {
    private final Toast toast;
    private final TextView textView;
    private final Context context;

    private TBToast(Context context, CharSequence text, int duration) {
        this.context = context;
        this.textView = new TextView(context);
        textView.setText(text);
        this.toast = Toast.makeText(context, text, duration);
        toast.setView(textView);
    }

    public static TBToast makeText(Context context, CharSequence text) {
        return new TBToast(context, text, Toast.LENGTH_SHORT);
    }

    /** The text shown for duration milliseconds: a long toast past the short one's two seconds. */
    public static TBToast makeText(Context context, CharSequence text, long duration) {
        return new TBToast(context, text, duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    }

    public TextView getTextView() {
        return textView;
    }

    public WindowManager getWindowManager() {
        return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public void setGravity(int gravity, int xOffset, int yOffset) {
        toast.setGravity(gravity, xOffset, yOffset);
    }

    public void show() {
        toast.show();
    }
}

package app.media;

import android.widget.TextView;

/** Sets a cart row's text (written from the kit's holders): a missing text shows as empty. */
public class TextBinder {

    public static void setText(TextView view, CharSequence text) {
        if (view != null) {
            view.setText(text == null ? "" : text);
        }
    }
}

package app.media;

import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;

/**
 * The cart kit's text helpers (written from its holders and subscribers): emptiness checks, the
 * ttid encoded for a link, an event param as text, and the server's tag and shop name texts,
 * which may carry HTML entities, made displayable.
 */
public class TtidUtils {

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    public static String encode(String text) {
        return text == null ? "" : Uri.encode(text);
    }

    public static String toText(Object value) {
        return value == null ? null : String.valueOf(value);
    }

    public static CharSequence format(String text) {
        return text == null ? null : Html.fromHtml(text);
    }

    public static CharSequence formatName(String text) {
        return format(text);
    }
}

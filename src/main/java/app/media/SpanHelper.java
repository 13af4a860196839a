package app.media;

import android.text.Spannable;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

/**
 * Text spans for the cart's title (written from CartActionBarViewHolder): a range of the text and
 * a size in dp set on it.
 */
public class SpanHelper {

    /** The part of a text from start (included) to end (excluded). */
    public static class Range {
        public final int start;
        public final int end;

        public Range(int start, int end) {
            this.start = start;
            this.end = end;
        }
    }

    public static void setSizeSpan(Spannable text, Range range, int sizeDp) {
        text.setSpan(new AbsoluteSizeSpan(sizeDp, true), range.start, range.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}

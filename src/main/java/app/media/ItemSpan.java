/*
 * Specializes the generic text span for TagSpanData items and inherits all offset arithmetic from
 * TextSpan.
 */
package app.media;

public class ItemSpan extends TextSpan<TagSpanData> {

    public ItemSpan(TagSpanData data, int start) {
        super(data, start);
    }
}

/*
 * Holds text taken from a source item, with its position as a half-open range [start, end), where
 * end is start plus the text length.
 */
package app.media;

public class TextSpan<T extends TextSource> {

    public String text;
    public int start;
    public int end;
    public T item;

    public TextSpan(T item, int start) {
        // The item and its text must be non-null, since setStart reads the text length.
        this.text = item.getText();
        this.item = item;
        setStart(start);
    }

    public void setStart(int start) {
        this.start = start;
        this.end = this.start + text.length();
    }

    public int getLength() {
        return text.length();
    }

    /**
     * Moves the span left by the given amount: 5..8 shifted by 2 becomes 3..6, and a negative
     * amount moves it right.
     */
    public void shift(int start) {
        this.start -= start;
        this.end -= start;
    }

    /**
     * With start 5 and text "abc", positions 5 to 7 match but 8 does not.
     */
    public boolean contains(int start) {
        return start >= this.start && start < this.end;
    }
}

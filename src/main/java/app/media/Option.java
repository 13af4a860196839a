/*
 * Base for typed options, holding only the string key.
 */
package app.media;

public class Option<T> {
    public final String key;

    public Option(String key) {
        this.key = key;
    }
}

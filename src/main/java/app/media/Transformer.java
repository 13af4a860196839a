/*
 * Deprecated contract that maps one URI string to another.
 */
package app.media;

@Deprecated
public interface Transformer {
    String transform(String uri);
}

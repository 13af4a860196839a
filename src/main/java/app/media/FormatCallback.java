/*
 * Deprecated two-argument callback that adds nothing to BiConsumerLike.
 */
package app.media;

@Deprecated
public interface FormatCallback<T, U> extends BiConsumerLike<T, U> {
}

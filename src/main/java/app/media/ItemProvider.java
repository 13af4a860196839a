package app.media;

/**
 * The item source a detail page scope may hold (no member is called).
 */
public interface ItemProvider {
}

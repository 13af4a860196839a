package app.media;

/**
 * Base of the feed's own template functions (concat, equals, handleEvent...).
 */
public abstract class BaseFunction extends ComponentParser {
}

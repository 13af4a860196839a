package app.media;

/**
 * A share panel that the share engine hands out.
 */
public interface ISharePanel {
}

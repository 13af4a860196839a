package app.media;

/**
 * The base of the refresh header and footer parts (RefreshComponentBase extends it); no file calls
 * one of its own.
 */
public interface ViewComponent {
}

package app.media;

/**
 * An adapter that the app hands to Liquid's builder.
 */
public interface MarkerInterfaceC {
}

package app.media;

/**
 * The app's adapter that the pop-up layer's setup registers in {@link atl}; the files give only its
 * registration, not what the layer asks of it.
 */
public class fuq {
}

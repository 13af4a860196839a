package app.media;

/**
 * The app's adapter that the pop-up layer's setup registers in {@link atk}; the files give only its
 * registration, not what the layer asks of it.
 */
public class fup {
}

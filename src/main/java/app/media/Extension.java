package app.media;

/**
 * An extension that a player may offer beside its own calls; getExtension looks one up by its
 * class.
 */
public interface Extension {
}

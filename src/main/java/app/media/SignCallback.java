package app.media;

/**
 * What a SignProvider is handed by setCallback; no file calls a member of it.
 */
public interface SignCallback {
}

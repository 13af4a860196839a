package app.media;

/** marker */
public interface Marker {
}

package app.media;

/**
 * The paint a stroke is drawn with; SolidPaint is the kind that carries one color.
 */
public interface StrokePaint {
}

package app.media;

/**
 * An item laid into a text as a span: the text it stands for.
 */
public interface TextSource {
    String getText();
}

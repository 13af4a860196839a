package app.core;

import java.io.InputStream;

/**
 * What a SchemeHandler serves for a url: the stream of its data and that data's length.
 */
public class SchemeResponse {

    public final InputStream inputStream;
    public final int length;

    public SchemeResponse(InputStream inputStream, int length) {
        this.inputStream = inputStream;
        this.length = length;
    }
}

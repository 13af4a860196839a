package app.core;

import java.io.IOException;

/**
 * Serves the image loader the data of urls in a scheme of the app's own (PhotoChooseHelper's
 * "video://" thumbnails); the loader asks each registered handler whether it takes a url.
 */
public interface SchemeHandler {

    boolean isSupported(String schemeUrl);

    SchemeResponse handleScheme(String schemeUrl) throws IOException;
}

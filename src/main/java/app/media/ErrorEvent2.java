package app.media;

import app.core.FailureEvent;

/**
 * The image loader's failure event under the name this package's image handlers take it by: the
 * error is the reason the loader gave, null when it gave none.
 */
public class ErrorEvent2 extends FailureEvent {
    public ErrorEvent2(String url) {
        super(url);
    }

    public String getError() {
        return getReason();
    }
}

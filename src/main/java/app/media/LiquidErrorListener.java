/*
 * Error callback that receives a source name, a code, a message and string extras.
 */
package app.media;

import java.util.Map;

public interface LiquidErrorListener {
    void onError(String name, int code, String message, Map<String, String> extras);
}

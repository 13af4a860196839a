/*
 * Receives a session's incoming data, as a frame plus a byte range given by offset and length,
 * along with its status events.
 */
package anet.channel;

import app.core.DataFrame;

public interface SessionListener {

    /**
     * Read data.
     */
    void onData(DataFrame buffer, byte[] bytes, int offset, int length);

    /**
     * on session status
     */
    void onStatus(int event, int netId, boolean isSuccess, String msg);
}

package app.media;

import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * will parse a raw response returned by server for action execution
 *
 */
public interface ResponseParser2<T extends LogResponse> {

    /**
     * parse raw response
     *
     * @param response raw response
     * @return user-friendly response instance
     */
    T parseResponse(Response response) throws IOException;
}

/*
 * Turns a raw HTTP response into a typed LogResponse. parseResponse creates an instance of the
 * subclass's type argument by reflection, fills in the request id header, status code and all
 * headers, then passes it to the subclass's parseBody to read the body. Any failure is printed,
 * logged through SlsLogger and rethrown as an IOException whose cause is the original. The body is
 * closed in a finally block, even on failure, unless a subclass overrides shouldCloseResponse to
 * return false.
 */
package app.media;

import com.squareup.okhttp.Response;
import com.taobao.taobao.message.monitor.upload.sls.SlsLogger;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.util.HashMap;
import java.util.Map;

/**
 *  Common response parsing logic([parseResponse]), registration all methods [parseBody] as abstract method
 *
 * @param <T>
 */
public abstract class AbstractResponseParser<T extends LogResponse> implements ResponseParser2 {

    /**
     * {@inheritDoc}
     */
    @SuppressWarnings("unchecked")
    @Override
    public T parseResponse(Response response) throws IOException {
        T result = null;
        try {
            // The concrete subclass must extend AbstractResponseParser directly with a concrete
            // type argument that has a public no-argument constructor; otherwise the cast or
            // newInstance fails and surfaces as an IOException.
            Class<T> clazz = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            result = clazz.newInstance();
            if (result != null) {
                result.setRequestId(response.header("x-log-requestid"));
                result.setStatusCode(response.code());
                result.setHeaders(extractHeaders(response));
                result = parseBody(response, result);
            }
        } catch (Exception e){
            IOException ioException = new IOException(e.getMessage(), e);
            e.printStackTrace();
            SlsLogger.log(e);
            throw ioException;
        } finally {
            if (shouldCloseResponse()) {
                closeResponse(response);
            }
        }
        return result;
    }

    /**
     * @return true if the response body should be closed here; false if the caller consumes it to build its result.
     */
    public boolean shouldCloseResponse() {
        return true;

    }

    public static void closeResponse(Response response) {
        try {
            response.body().close();
        } catch (Exception e) {
            // do nothing
        }
    }

    public abstract T parseBody(Response response, T result) throws Exception;

    private Map<String, String> extractHeaders(Response response) {
        Map<String, String> headers = new HashMap<String, String>();
        com.squareup.okhttp.Headers okHeaders = response.headers();
        for (int i = 0; i < okHeaders.size(); i++) {
            // If a header name repeats, each later value overwrites the earlier one, so only the
            // last survives in the map.
            headers.put(okHeaders.name(i), okHeaders.value(i));
        }
        return headers;
    }

}

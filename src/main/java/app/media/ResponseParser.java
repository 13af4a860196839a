package app.media;

import com.alibaba.triver.kit.api.model.NetworkResponse;
import com.alibaba.triver.kit.api.model.RequestParams;

import java.io.Serializable;

/**
 * Turns a request's reply into its result: on success the body's typed data (parseResponse) and
 * its raw data object (extractData, or parseData where a request names it so); otherwise the
 * reply's error code and message.
 */
public abstract class ResponseParser<E extends RequestParams, T extends Serializable, D> {

    public abstract Object parseResponse(byte[] bytes);

    /**
     * The body's raw data object; none unless the request reads it here or in extractData.
     */
    public Object parseData(byte[] bytes) {
        return null;
    }

    /**
     * The body's raw data object, as parseData reads it.
     */
    public Object extractData(byte[] bytes) {
        return parseData(bytes);
    }

    @SuppressWarnings("unchecked")
    public RequestResult<T, D> parseResponse(NetworkResponse response) {
        RequestResult<T, D> result = new RequestResult<>();
        result.success = response.success;
        result.errorCode = response.errorCode;
        result.errorMessage = response.errorMsg;
        if (response.success && response.data != null) {
            result.data = (T) parseResponse(response.data);
            result.extra = (D) extractData(response.data);
        }
        return result;
    }
}

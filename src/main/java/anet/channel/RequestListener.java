package anet.channel;

import anet.channel.statist.RequestStatistic;

import app.core.PooledBuffer;

import java.util.List;
import java.util.Map;

/**
 * Sending request listener.
 */
public interface RequestListener {

    /**
     * Response headers
     */
    void onHeaders(int responseCode, Map<String, List<String>> headers);

    /**
     * Response complete.
     */
    void onFinish(PooledBuffer buffer, boolean hasException);

    /**
     * Something happens when sending request.
     */
    void onError(int errorCode, String msg, RequestStatistic rs);
}

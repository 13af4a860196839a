package app.core;

import android.content.Context;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * Hears the failed or empty answers of a trade page's requests; {@code from} tells which request
 * answered (1 build, 2 adjust, 3 create).
 */
public interface OrderResultHandler {

    void handleResponse(TradeHost page, Context uiContext, int from, MtopResponse response);
}

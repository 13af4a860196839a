// Stand-in for com.alibaba.android.ultron.trade.utils.TradeContextUtils, a class that the first commit uses and holds in no file of its package, written from its callers: Tells a trade page's context from others.
package com.alibaba.android.ultron.trade.utils;

import android.content.Context;

import app.core.RecordTimeProvider;

/**
 * Tells a trade page's context from others.
 */
public class TradeContextUtils {

    /** A trade page is a context that records when it was opened. */
    public static boolean isTradeContext(Context context) {
        return context instanceof RecordTimeProvider;
    }
}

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

package app.core;

import android.content.Context;

import com.alibaba.android.ultron.trade.data.request.TradeRequestParams;
import com.alibaba.android.ultron.trade.data.request.TradeRequester;

/**
 * The purchase page's build request: asks for the order page with the params it was opened with.
 */
public class BuildOrderRequester extends TradeRequester {

    public BuildOrderRequester(TradeDataManager manager, Context context, TradeRequestParams params) {
        super(manager, context, params);
    }
}

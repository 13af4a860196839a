package app.core;

import android.content.Context;

import com.alibaba.android.ultron.trade.data.request.TradeRequestParams;
import com.alibaba.android.ultron.trade.data.request.TradeRequester;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * The purchase page's build request: asks for the order page with the params it was opened with.
 */
public class BuildOrderRequester extends TradeRequester {

    public BuildOrderRequester(TradeDataManager manager, Context context, TradeRequestParams params) {
        super(manager, context, params);
    }

    /** The answer's components filtered for the page, and its bizCodes collected, as they come in. */
    @Override
    protected void onAnswer(ComponentData data, MtopResponse response) {
        super.onAnswer(data, response);
        ComponentFilter.filterComponents((TradeDataManager) manager, data);
    }
}

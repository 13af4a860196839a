package app.core;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * The purchase page's protocol check: an answer in a protocol newer than the one this page
 * renders (that of its build request, 4.0) sends the buyer to the old purchase page through the
 * page's "downgrade" plugin.
 */
public class PurchaseDowngradeHelper {

    public static final String PROTOCOL_VERSION = "4.0";

    public boolean needDowngrade(String protocolVersion) {
        try {
            return Double.parseDouble(protocolVersion) > Double.parseDouble(PROTOCOL_VERSION);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public void gotoDowngradePage(TradeHost page, MtopResponse response) {
        Event3 event = page.getPluginManager().newEvent().setEventType("downgrade");
        event.getExtraData().put("mtopResponse", response);
        page.getPluginManager().dispatch(event);
    }

    /** An answer this page renders: the answer kept for the old page by an earlier downgrade goes. */
    public void clearDowngrade(TradeHost page) {
        OrderDowngradeSubscriber.cachedBytedata = null;
    }
}

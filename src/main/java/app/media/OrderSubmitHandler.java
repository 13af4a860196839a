/*
 * Records a submit-order click with SeerTracker whenever a trade event reaches it; the event's
 * content is not read.
 */
package app.media;

/**
 * 提交订单
 */
public class OrderSubmitHandler implements EventService {

    public static final String TAG = "ORDER_SUBMIT";
    @Override
    public void handleEvent(TradeEvent event) {
        SeerTracker.getInstance().trackAction("SubmitOrderClick");
    }

}

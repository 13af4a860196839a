package app.media;

import com.alibaba.fastjson.JSONObject;
import com.taobao.wireless.trade.mcart.sdk.co.Component;
import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;

/**
 * A corner badge row shown over the cart's extra rows (collected by the list's arranger); the answer's parser makes none of these.
 */
public class CornerBadgeComponent extends Component {

    public CornerBadgeComponent(JSONObject data, CartFrom from) {
        super(data, from);
    }
}

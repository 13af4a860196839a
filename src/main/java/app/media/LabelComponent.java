package app.media;

import com.alibaba.fastjson.JSONObject;
import com.taobao.wireless.trade.mcart.sdk.co.Component;
import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;

/**
 * The cart's "label" component: a titled row with an icon between the cart's sections.
 */
public class LabelComponent extends Component {

    public LabelComponent(JSONObject data, CartFrom from) {
        super(data, from);
    }

    public String getIconUrl() {
        return fields.getString("iconUrl");
    }

    public String getTitle() {
        return fields.getString("title");
    }
}

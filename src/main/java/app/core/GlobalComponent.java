/*
 * Cart component that exposes the "title" and "subTitle" strings from its JSON fields. The parser
 * creates it for the "global" tag.
 */
package app.core;

import com.alibaba.fastjson.JSONObject;
import com.taobao.wireless.trade.mcart.sdk.co.Component;
import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;

public class GlobalComponent extends Component {

    public GlobalComponent(JSONObject componentJSON, CartFrom from) {
        super(componentJSON, from);
    }

    public String getTitle() {
        return fields.getString("title");
    }

    public String getSubTitle() {
        return fields.getString("subTitle");
    }
}

/*
 * Wraps a cart node tagged "global" and reads its title and subtitle from the node's fields JSON.
 * With $ipChange set, each getter forwards to ipc$dispatch instead of running its body.
 */
package app.media;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.wireless.trade.mcart.sdk.co.Component;
import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;

public class GlobalComponent extends Component {
    public static transient volatile IpChange $ipChange;

    public GlobalComponent(JSONObject object, CartFrom cartFrom) {
        super(object, cartFrom);
    }

    public String getTitle() {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            // Null when the node has no "title" key; getSubTitle reads "subTitle" the same way.
            return this.fields.getString("title");
        }
        return (String) ipChange.ipc$dispatch("a.()Ljava/lang/String;", new Object[]{this});
    }

    public String getSubTitle() {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            return this.fields.getString("subTitle");
        }
        return (String) ipChange.ipc$dispatch("b.()Ljava/lang/String;", new Object[]{this});
    }

    public static Object ipc$super(GlobalComponent globalComponent, String name, Object... args) throws InstantReloadException {
        // Always throws InstantReloadException carrying the name and its hash code.
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "tb/dvo"));
    }
}

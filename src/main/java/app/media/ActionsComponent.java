/*
 * Wraps a cart node tagged "actions", which ComponentParser2 builds, and reads two values from its
 * fields JSON: a multi-action flag and the list of operation names. When $ipChange holds an
 * IpChange, each method forwards its call to ipc$dispatch and skips its own body.
 */
package app.media;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.wireless.trade.mcart.sdk.co.Component;
import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;

import java.util.ArrayList;
import java.util.List;

public class ActionsComponent extends Component {
    public static final String ADD_FAVOR = "addFavor";

    public static final String DELETE = "delete";

    /**
     * Static hook checked at the top of every method; while it is null, the local bodies run.
     */
    public static transient volatile IpChange $ipChange;

    public ActionsComponent(JSONObject object, CartFrom cartFrom) {
        super(object, cartFrom);
    }

    /**
     * Reads the "multiAction" key of fields.
     */
    public boolean isMultiAction() {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            return this.fields.getBooleanValue("multiAction");
        }
        return ((Boolean) ipChange.ipc$dispatch("a.()Z", new Object[]{this})).booleanValue();
    }

    public List<String> getOperates() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("b.()Ljava/util/List;", new Object[]{this});
        }
        // Always returns a new list, which is empty when "operate" is missing or empty, so callers
        // need no null check; entries keep the array's order.
        List<String> operates = new ArrayList<>();
        JSONArray array = this.fields.getJSONArray("operate");
        if (!(array == null || array.isEmpty())) {
            for (int i = 0; i < array.size(); i++) {
                operates.add(array.getString(i));
            }
        }
        return operates;
    }

    public static Object ipc$super(ActionsComponent actionsComponent, String name, Object... args) throws InstantReloadException {
        // Every call throws InstantReloadException naming the requested method and its hash code;
        // no name is matched.
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "tb/dvm"));
    }
}

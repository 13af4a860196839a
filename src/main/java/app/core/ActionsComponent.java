/*
 * Wraps a cart "actions" component whose JSON fields carry a multi-action flag and an "operate"
 * array of operation names, such as DELETE and ADD_FAVOR. The constructor passes the JSON to the
 * base component, and the getters read the inherited fields object.
 */
package app.core;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.wireless.trade.mcart.sdk.co.Component;
import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;

import java.util.ArrayList;
import java.util.List;

public class ActionsComponent extends Component {
    public static final String DELETE = "delete";
    public static final String ADD_FAVOR = "addFavor";

    public ActionsComponent(JSONObject componentJSON, CartFrom from) {
        super(componentJSON, from);
    }

    public boolean isMultiAction() {
        return fields.getBooleanValue("multiAction");
    }

    /**
     * Copies each entry of "operate" as a string into a new list. A missing or empty array gives
     * an empty list rather than null, so callers can iterate without a null check.
     */
    public List<String> getOperations() {
        List<String> operations = new ArrayList<>();
        JSONArray operateArr = fields.getJSONArray("operate");
        if (operateArr != null && !operateArr.isEmpty()) {
            for (int i = 0; i < operateArr.size(); i++) {
                operations.add(operateArr.getString(i));
            }
        }
        return operations;
    }
}

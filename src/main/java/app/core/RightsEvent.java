/*
 * Event built from a JSON object. The constructor reads the params and passValue strings, then
 * runs the items array through a fastjson-based Converter that produces RightItem objects. The id
 * is 20025 and getParam returns null, unless the $ipChange hook replaces either answer.
 */
package app.core;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.sdk.model.node.RightsNode;
import com.taobao.android.detail.sdk.utils.Converter;
import com.taobao.android.detail.sdk.utils.JsonConvertUtils;
import com.taobao.android.trade.event.Event;

import java.util.ArrayList;

public class RightsEvent implements Event {
    public static transient volatile IpChange $ipChange;
    /**
     * Stays null when the constructor receives a null JSON object.
     */
    public String params;
    public String passValue;

    public RightsEvent(JSONObject jsonObject) {
        // A null object leaves params and passValue null and skips item parsing entirely.
        if(jsonObject != null) {
            // fastjson getString yields null for a missing key, and that value then goes through
            // nullToEmpty.
            params = JsonConvertUtils.nullToEmpty(jsonObject.getString("params"));
            passValue = JsonConvertUtils.nullToEmpty(jsonObject.getString("passValue"));
            parseRightItems(jsonObject);
        }
    }

    /**
     * Requires non-null data, which the constructor ensures by checking first; an item that is not
     * a JSONObject would throw a ClassCastException in toRightItem.
     */
    private ArrayList<RightsNode.RightItem> parseRightItems(JSONObject data) {
        IpChange change = $ipChange;
        if (change != null) {
            return (ArrayList) change.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;)Ljava/util/ArrayList;",
                    new Object[]{this, data});
        }
        JSONArray jsonArray = data.getJSONArray("items");
        // The anonymous Converter supplies the per-element mapping that JsonConvertUtils.parseList
        // applies to the items array.
        ArrayList<RightsNode.RightItem> items = JsonConvertUtils.parseList(jsonArray, new Converter() {
            // The anonymous class has its own $ipChange hook, separate from the outer class's.
            public static transient volatile IpChange $ipChange;

            @Override
            public Object convert(Object o) {
                return toRightItem(o);
            }

            public RightsNode.RightItem toRightItem(Object o) {
                IpChange change = $ipChange;
                if (change != null) {
                    return (RightsNode.RightItem) change.ipc$dispatch("a.(Ljava/lang/Object;)Lcom/taobao/android/detail/sdk/model/node/RightsNode$RightItem;",
                            new Object[]{this, o});
                }
                // toJavaObject binds the JSON object's fields onto a new RightItem instance.
                return ((JSONObject) o).toJavaObject(RightsNode.RightItem.class);
            }
        });
        return items;
    }

    @Override
    public int getEventId() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("getEventId.()I", new Object[]{this})).intValue();
        }
        return 20025;
    }

    @Override
    public Object getParam() {
        IpChange change = $ipChange;
        if (change != null) {
            return change.ipc$dispatch("getParam.()Ljava/lang/Object;", new Object[]{this});
        }
        return null;
    }
}

package app.core;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.ultron.common.ComponentHolder;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.android.ultron.datamodel.imp.DataModel;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * The trade engine's page model: what a page's {@link ComponentManager} holds of the components
 * its requests answered, with the answer's data and the Ultron data model it is parsed into.
 */
public class ComponentData {

    private final DataModel dataModel = new DataModel(false);

    private JSONObject data;
    private List<IDMComponent> components = new ArrayList<>();

    public JSONObject getData() {
        return data;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }

    public DataModel getDataModel() {
        return dataModel;
    }

    public List<IDMComponent> getComponents() {
        return components;
    }

    public void setComponents(List<IDMComponent> components) {
        this.components = components;
    }

    /**
     * Checks each component's input against its rules (its data's "validate": the field names,
     * their patterns and the messages): the holder of the first that fails, not enabled, keyed by
     * its message; else an enabled holder. Null while the page has no components.
     */
    public ComponentHolder validate() {
        if (components == null || components.isEmpty()) {
            return null;
        }
        ComponentHolder holder = new ComponentHolder();
        holder.setEnabled(true);
        for (IDMComponent component : components) {
            JSONObject rules = component.getData() != null ? component.getData().getJSONObject("validate") : null;
            if (rules == null || rules.getJSONArray("fields") == null) {
                continue;
            }
            for (int i = 0; i < rules.getJSONArray("fields").size(); i++) {
                String field = rules.getJSONArray("fields").getString(i);
                String regex = rules.getJSONArray("regex") != null && rules.getJSONArray("regex").size() > i ? rules.getJSONArray("regex").getString(i) : null;
                String value = component.getFields() != null ? component.getFields().getString(field) : null;
                if (regex != null && !Pattern.compile(regex).matcher(value == null ? "" : value).find()) {
                    holder.setEnabled(false);
                    holder.setComponent(component);
                    holder.setKey(rules.getJSONArray("msg") != null && rules.getJSONArray("msg").size() > i ? rules.getJSONArray("msg").getString(i) : field);
                    return holder;
                }
            }
        }
        return holder;
    }
}

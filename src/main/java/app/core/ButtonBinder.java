/*
 * Applies configured attributes to Android Button views. bind finds the attribute map in
 * ConfigManager4: the name is first looked up in the group's string map, and a non-empty mapped
 * value replaces it as the item key within itemGroup. bindMap takes a ready map. Both paths end in
 * applyButtonAttributes, which handles button-only keys and then passes the whole map to the
 * inherited TextView handling.
 */
package app.core;

import android.text.TextUtils;
import android.widget.Button;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;

public class ButtonBinder extends BaseViewBinder {

    public static transient volatile IpChange $ipChange;

    @Override
    public void bind(Object view, String itemGroup, String name, BindingContext context, String groupKey) {
        if (!(view instanceof Button)) {
            return;
        }

        Button button = (Button) view;
        if (button == null) {
            return;
        }

        // With no string-map entry the lookup yields null, so the original name is used; for
        // example, "submit" mapped to "btn_ok" reads item "btn_ok".
        String mappedName = ConfigManager4.getInstance().getStringMap(groupKey).get(name);
        String itemName = !TextUtils.isEmpty(mappedName) ? mappedName : name;
        // getItems gives an empty map rather than null for a missing group, but the item itself
        // can be absent, so null is checked next.
        HashMap attributes = (HashMap) ConfigManager4.getInstance().getItems(itemGroup, groupKey).get(itemName);
        if (attributes == null || attributes.size() == 0) {
            return;
        }

        applyButtonAttributes(button, attributes, context);
    }

    @Override
    public void bindMap(Object view, HashMap<String, Object> map, BindingContext context) {
        if (!(view instanceof Button)) {
            return;
        }

        Button button = (Button) view;
        if (button == null) {
            return;
        }

        if (map == null || map.size() == 0) {
            return;
        }

        this.applyButtonAttributes(button, map, context);
    }

    /**
     * Each entry is handled in its own try, so a bad value is logged without stopping the rest;
     * the full map, clickable key included, then goes to applyTextViewAttributes with a null
     * context.
     */
    public void applyButtonAttributes(Button button, HashMap<String, Object> attributes, BindingContext context) {
        if (button == null) {
            return;
        }

        if (attributes == null || attributes.size() == 0) {
            return;
        }

        Iterator iterator = attributes.entrySet().iterator();
        while (iterator.hasNext()) {
            Entry entry = (Entry) iterator.next();
            String key = String.valueOf(entry.getKey());
            if (TextUtils.isEmpty(key)) {
                continue;
            }

            Object value = entry.getValue();
            try {
                // Only the clickable code is acted on here. parseBoolean gives false for anything
                // but "true" in any case, and a null value throws inside the try and is logged.
                switch (ViewAttributes.getAttributeCode(key)) {
                    // 10302 属性编码
                    case ViewAttributes.T_CLICKABLE:
                        // 解析参数是否为 true
                        button.setClickable(Boolean.parseBoolean(value.toString()));
                        break;

                    default:
                        break;
                }
            } catch (Throwable e) {
                BindingLogger.logError(e);
            }
        }

        // 其余属性按 TextView 处理
        super.applyTextViewAttributes(button, attributes, null);
    }
}

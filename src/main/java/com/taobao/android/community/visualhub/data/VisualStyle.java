/*
 * Turns one style's raw attribute strings into values ready for lookup. parseData walks the
 * attributes. For each reference value it keeps a StyleReference in expressions and stores the
 * resolved string in parsedAttributes. Plain values go straight into parsedAttributes. getAttr
 * reads only parsedAttributes.
 */
package com.taobao.android.community.visualhub.data;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.media.StyleReference;
import app.media.StyleResolver;
import app.media.VisualStyleManager;

public class VisualStyle implements Serializable {
    public static volatile transient IpChange $ipChange;

    public String sid;
    public HashMap<String, String> attributes;

    /**
     * parseData fills this, keyed by attribute name, only for attributes whose value is a
     * reference.
     */
    public HashMap<String, StyleReference> expressions;
    /**
     * parseData fills this with a final string for each non-null attribute entry; it stays null
     * until then, so getAttr returns null before parseData runs.
     */
    public HashMap<String, String> parsedAttributes;

    public void parseData() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // With no attributes, expressions and parsedAttributes keep their current values,
            // which may be null.
            if (attributes == null) {
                return;
            }
            // Existing maps are reused, so a second parseData call overwrites keys with the same
            // name but keeps keys that are no longer in attributes.
            if (expressions == null) {
                expressions = new HashMap<String, StyleReference>();
            }
            if (parsedAttributes == null) {
                parsedAttributes = new HashMap<String, String>();
            }
            Iterator<Map.Entry<String, String>> itr = attributes.entrySet().iterator();
            Map.Entry<String, String> item;
            while (itr.hasNext()) {
                item = itr.next();
                if (item != null) {
                    String value = item.getValue();
                    if (StyleReference.isReference(value)) {
                        StyleReference styleReference = new StyleReference(value);
                        expressions.put(item.getKey(), styleReference);
                        // Resolution uses the namespaces VisualStyleManager holds at this moment,
                        // so a namespace registered later is not seen by this value.
                        parsedAttributes.put(item.getKey(), StyleResolver.resolve(styleReference, VisualStyleManager.getInstance().getNamespaces()));
                    } else {
                        parsedAttributes.put(item.getKey(), value);
                    }
                }
            }
            return;
        }
        ipChange.ipc$dispatch("parseData.()V", new Object[]{this});
    }

    public String getAttr(String name) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (name != null && parsedAttributes != null) {
                return parsedAttributes.get(name);
            }
            return null;
        }
        return (String) ipChange.ipc$dispatch("getAttr.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, name});
    }
}

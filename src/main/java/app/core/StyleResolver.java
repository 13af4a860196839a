/*
 * Walks a PlaceholderRef through a map of namespaces, then group, then style, and returns the
 * attribute string. When the group or style is missing, it returns the raw JSON of the level above
 * instead. A null argument or an unknown namespace gives null.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.community.visualhub.data.VisualGroup;
import com.taobao.android.community.visualhub.data.VisualNamespace;
import com.taobao.android.community.visualhub.data.VisualStyle;

import java.util.HashMap;

/**
 * 样式解析器
 */
@SuppressWarnings("ALL")
public class StyleResolver {

    public static transient volatile IpChange $ipChange;

    public static String resolveStyle(final PlaceholderRef ref, final HashMap<String, VisualNamespace> map) {
        IpChange ipChange = $ipChange;
        if (ipChange != null){
            return (String)ipChange.ipc$dispatch("a.(Ltb/aty;Ljava/util/HashMap;)Ljava/lang/String;", new Object[]{ref, map});
        }
        if(ref == null || map == null) return null;

        VisualNamespace namespace = map.get(ref.namespace);
        if(namespace == null) return null;

        // Example: if the namespace exists but has no group named ref.group, the caller receives
        // all of that namespace's groups as JSON rather than null.
        VisualGroup group = namespace.getGroup(ref.group);
        if(group == null){
            return namespace.getGroupsOriginJson();
        }

        VisualStyle style = group.getStyle(ref.style);
        if(style == null){
            return group.getStylesOriginJson();
        }

        return style.getAttr(ref.attr);
    }
}

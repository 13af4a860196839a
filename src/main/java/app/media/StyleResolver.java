/*
 * Resolves a StyleReference by walking the registered namespaces from namespace to group to style
 * to attribute. Null input or an unknown namespace gives null.
 */
package app.media;

import com.taobao.android.community.visualhub.data.VisualGroup;
import com.taobao.android.community.visualhub.data.VisualNamespace;
import com.taobao.android.community.visualhub.data.VisualStyle;

import java.util.HashMap;

/**
 * <p>视觉样例解析器</p>
 */
public class StyleResolver {

    /**
     * 解析视觉样式引用对应的值
     */
    public static String resolve(StyleReference reference, HashMap<String, VisualNamespace> namespaces) {
        if (reference == null || namespaces == null) {
            return null;
        }

        // find namespace
        VisualNamespace namespace = namespaces.get(reference.namespace);
        if (namespace == null) {
            return null;
        }

        // find group
        VisualGroup group = namespace.getGroup(reference.group);
        // When the group lookup yields null, the namespace's original groups JSON is returned
        // instead of a single value, so a result can be a whole JSON block.
        if (group == null) {
            // fallback: groups
            return namespace.getGroupsOriginJson();
        }

        // find style
        VisualStyle style = group.getStyle(reference.style);
        // In the same way, a missing style gives the group's original styles JSON rather than
        // null.
        if (style == null) {
            // fallback: style
            return group.getStylesOriginJson();
        }

        // get attr
        return style.getAttr(reference.attr);
    }

}

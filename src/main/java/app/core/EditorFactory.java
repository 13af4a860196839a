/*
 * Creates the editor class mapped to an action through its no-argument constructor. An empty
 * action, an unmapped action or a failed instantiation all yield a new DefaultTimelineEditor.
 */
package app.core;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class EditorFactory {

    private static Map<String, Class<? extends TimelineEditor>> editors = new HashMap<>();

    public static TimelineEditor createEditor(String action) {
        if (TextUtils.isEmpty(action)) {
            return new DefaultTimelineEditor();
        }
        Class<? extends TimelineEditor> cls = editors.get(action);
        if (cls != null) {
            try {
                return cls.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new DefaultTimelineEditor();
    }
}

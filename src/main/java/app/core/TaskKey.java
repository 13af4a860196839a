package app.core;

import android.text.TextUtils;

import java.util.Map;

/**
 * Event key that identifies an event by its tag together with its source object.
 */
public class TaskKey {
    public Object source;
    public Map<Object, Object> extras;
    public String tag;

    public boolean matches(TaskKey task) {
        // Extras are ignored. Sources must be the same reference, not merely equal.
        return null != task && !TextUtils.isEmpty(tag) && tag.equals(task.tag) && source == task.source;
    }
}

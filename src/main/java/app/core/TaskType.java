package app.core;

/**
 * The kind of an upload connection: a key and business type, two further values, and whether it
 * is enabled. Each kind makes its own Connection2 (a) from the upload SDK's connection settings.
 */
public abstract class TaskType {

    public final String key;
    public final int bizType;
    public final String secondaryKey;
    public final int secondaryType;
    public final boolean enabled;

    public TaskType(String key, int bizType, String secondaryKey, int secondaryType, boolean enabled) {
        this.key = key;
        this.bizType = bizType;
        this.secondaryKey = secondaryKey;
        this.secondaryType = secondaryType;
        this.enabled = enabled;
    }

    public abstract Connection2 a(com.uploader.implement.c cfg);

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        TaskType that = (TaskType) obj;
        return bizType == that.bizType && secondaryType == that.secondaryType && enabled == that.enabled
                && (key == null ? that.key == null : key.equals(that.key))
                && (secondaryKey == null ? that.secondaryKey == null : secondaryKey.equals(that.secondaryKey));
    }

    @Override
    public int hashCode() {
        int h = key != null ? key.hashCode() : 0;
        h = 31 * h + bizType;
        h = 31 * h + (secondaryKey != null ? secondaryKey.hashCode() : 0);
        h = 31 * h + secondaryType;
        return 31 * h + (enabled ? 1 : 0);
    }
}

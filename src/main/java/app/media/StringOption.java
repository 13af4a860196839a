/*
 * A string option whose value is always null, because the constructor is private and create, the
 * only factory, passes null.
 */
package app.media;

import android.support.annotation.Nullable;

public class StringOption extends Option<String> {
    @Nullable
    public final String value;

    private StringOption (String key, @Nullable String value) {
        super(key);
        this.value = value;
    }

    public static StringOption create (String key) {
        return new StringOption(key, null);
    }
}

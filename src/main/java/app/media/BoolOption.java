/*
 * An option keyed by name with a boolean default, built only through create because the
 * constructor is private.
 */
package app.media;

public class BoolOption extends Option<Boolean> {
    public final boolean defaultValue;

    private BoolOption (String name, boolean defaultValue) {
        super(name);
        this.defaultValue = defaultValue;
    }

    public static BoolOption create (String name, boolean defaultValue) {
        return new BoolOption(name, defaultValue);
    }
}

/*
 * An option keyed by name with an int default, built only through the static create method.
 */
package app.media;

public class IntOption extends Option<Integer> {
    public final int defaultValue;

    private IntOption (String name, int defaultValue) {
        super(name);
        this.defaultValue = defaultValue;
    }

    public static IntOption create (String name, int defaultValue) {
        return new IntOption(name, defaultValue);
    }
}

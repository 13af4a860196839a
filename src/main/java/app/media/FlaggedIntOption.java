/*
 * An integer option whose value is a bit set. It carries a default and two parallel arrays in
 * which flagNames[i] names the bit flagBits[i]. The arrays are kept as given and not copied, so a
 * change to a passed-in array shows through the option.
 */
package app.media;

public class FlaggedIntOption extends Option<Integer> {
    public final int defaultValue;
    public final String[] flagNames;
    public final int[] flagBits;

    private FlaggedIntOption (String name, int defaultValue, String[] flagNames, int[] flagBits) {
        super(name);
        this.defaultValue = defaultValue;
        this.flagNames = flagNames;
        this.flagBits = flagBits;
    }

    public static FlaggedIntOption create (String name, int defaultValue, String[] flagNames, int[] flagBits) {
        return new FlaggedIntOption(name, defaultValue, flagNames, flagBits);
    }
}

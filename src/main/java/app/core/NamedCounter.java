/*
 * Pairs a fixed name with an int count that starts at the given value and rises by one per
 * increment.
 */
package app.core;

public class NamedCounter {
    public final String name;
    private int count;

    public NamedCounter(String name, int count) {
        this.name = name;
        this.count = count;
    }

    /**
     * Returns the count.
     *
     * @return the count
     */
    public int getCount() {
        return count;
    }

    public void increment() {
        count = count + 1;
    }
}

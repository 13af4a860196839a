package tb;

/**
 * The rule a collector fetches data for: the data's name, the row a collector caches its value
 * under.
 */
public class DataRule {
    public String name;
}

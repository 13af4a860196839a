/*
 * Plain holder of public item fields with no behavior, defaults or validation.
 */
package app.core;

public class DetailItemInfo {
    public String url;
    public int index;
    public String name;
    public String value;
    public long timestamp;
    public boolean enabled;
    public String label;
    public String text;
    public int type;
    public long startTime;
}

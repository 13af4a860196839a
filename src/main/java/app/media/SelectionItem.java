/*
 * Plain holder that pairs a name with a selected flag.
 */
package app.media;

public class SelectionItem {
    public String name;
    public boolean selected;
}

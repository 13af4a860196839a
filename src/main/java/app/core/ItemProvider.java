/*
 * Supplies each item's label and whether it is selected, looked up by index.
 */
package app.core;

public interface ItemProvider {

    String getLabel(int index);
    boolean isSelected(int index);

}

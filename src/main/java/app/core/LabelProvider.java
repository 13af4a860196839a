/*
 * Builds a title and a description text from a SettingsStore.
 */
package app.core;

public interface LabelProvider {

    String getTitle(SettingsStore s);

    String getDescription(SettingsStore s);

}

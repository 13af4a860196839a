/*
 * Fixes ComponentConverter's result type to ComponentPresenter and adds no members.
 */
package app.core;

public interface ItemComponentConverter extends ComponentConverter<ComponentPresenter> {
}

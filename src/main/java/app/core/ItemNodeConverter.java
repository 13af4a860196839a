/*
 * Fixes IdmComponentConverter's result type to ComponentPresenter and adds no members.
 */
package app.core;

public interface ItemNodeConverter extends IdmComponentConverter<ComponentPresenter>{
}

/*
 * Fixes ComponentConverter's result type to BaseComponent2 and adds no members.
 */
package app.core;

public interface RecommendComponentConverter extends ComponentConverter<BaseComponent2>{
}

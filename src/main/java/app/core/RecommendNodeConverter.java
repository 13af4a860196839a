/*
 * Fixes IdmComponentConverter's result type to BaseComponent2 and adds no members.
 */
package app.core;

public interface RecommendNodeConverter extends IdmComponentConverter<BaseComponent2>{
}

/*
 * Fixes ComponentConverter's result type to DescModel2 and adds no members.
 */
package app.core;

import app.media.DescModel2;

public interface SkuComponentConverter extends ComponentConverter<DescModel2> {
}

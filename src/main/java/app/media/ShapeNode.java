/*
 * Marker interface extending ElementNode without declaring any members.
 */
package app.media;

public interface ShapeNode extends ElementNode {

}

package app.core;

/**
 * Single-method callback; each call receives one DrawingEvent target.
 */
public interface FilterVisitor {

   void visit(DrawingEvent target);
}

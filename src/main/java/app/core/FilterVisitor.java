package app.core;

/**
 * Single-method callback; each call receives one Visitable target.
 */
public interface FilterVisitor {

   void visit(Visitable target);
}

/*
 * Visitor with one visit overload for each GL filter element kind.
 */
package com.taobao.taopai.business.template.mlt;

public interface MLTFilterVisitor {

    void visit(MLTGLFaceFilterElement filter);

    void visit(MLTGLTableFilterElement filter);
}

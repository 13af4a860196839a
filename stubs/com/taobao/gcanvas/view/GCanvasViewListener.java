// Stand-in for com.taobao.gcanvas.view.GCanvasViewListener, an interface that the first commit uses and holds in no file of its package, written from its callers: told when a canvas view's drawing surface has been created.
package com.taobao.gcanvas.view;

public interface GCanvasViewListener {

    void onSurfaceCreated();
}

/*
 * Deferred child insertion: ViewGroup2.addChild posts this task, and run calls insertChild when
 * the surface runs it, or at once when no surface is attached.
 */
package com.taobao.gpuview.view;

public final class AddChildTask implements Runnable {
    private final BaseView2 child;
    private final ViewGroup2 parent;
    private final ViewGroup2.LayoutParams layoutParams;
    private final boolean addFirst;

    public AddChildTask(ViewGroup2 parent, BaseView2 child, ViewGroup2.LayoutParams layoutParams, boolean addFirst) {
        this.parent = parent;
        this.child = child;
        this.layoutParams = layoutParams;
        this.addFirst = addFirst;
    }

    @Override
    public void run() {
        parent.insertChild(child, layoutParams, addFirst);
    }
}

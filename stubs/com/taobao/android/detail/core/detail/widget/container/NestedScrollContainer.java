// Stand-in for com.taobao.android.detail.core.detail.widget.container.NestedScrollContainer, a class that the first commit uses and holds in no file of its package, written from its callers: The detail page's nested scroll of its main list over its description; here only its listener's type.
package com.taobao.android.detail.core.detail.widget.container;

/** The detail page's nested scroll of its main list over its description; here only its listener's type. */
public class NestedScrollContainer {
    /** Hears how the description's scroll goes (the container hands it to the description's widget). */
    public interface ScrollCallback {
    }
}

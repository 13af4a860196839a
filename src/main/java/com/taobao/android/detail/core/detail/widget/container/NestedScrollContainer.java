package com.taobao.android.detail.core.detail.widget.container;

/** The detail page's nested scroll of its main list over its description; here only its listener's type. */
public class NestedScrollContainer {
    /** Hears how the description's scroll goes (the container hands it to the description's widget). */
    public interface ScrollCallback {
    }
}

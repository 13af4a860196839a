// Stand-in for com.taobao.weex.ui.component.NestedContainer, an interface that the first commit uses and holds in no file of its package, written from its callers: a component that shows another Weex page inside a page, which can load that page again or load a new url in its place.
package com.taobao.weex.ui.component;

public interface NestedContainer {
    void reload();

    void renderNewURL(String url);
}

// Stand-in for Weex's Destroyable (com.taobao.weex.common.Destroyable): a view or object the page tells to let go of what it holds when the page is destroyed.
package com.taobao.weex.common;

public interface Destroyable {
    void destroy();
}

// Stand-in for the share SDK's panel renderer callback (com.taobao.share.ui.engine.render.b, short name): a() is told that the share was handed on.
package com.taobao.share.ui.engine.render;

public interface b {
    void a();
}

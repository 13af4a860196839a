// Stand-in for the mini-app engine's render (com.alibaba.ariver.engine.api.Render): the view that draws a page; the engine is not rebuilt, so no render draws one.
package com.alibaba.ariver.engine.api;

public interface Render {
}

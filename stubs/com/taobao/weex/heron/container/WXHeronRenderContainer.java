// Stand-in for the native render engine's container (com.taobao.weex.heron.container.WXHeronRenderContainer): the
// frame a page drawn by that engine shows in; the engine is not in this build.
package com.taobao.weex.heron.container;

import android.content.Context;

import com.taobao.weex.RenderContainer;

public class WXHeronRenderContainer extends RenderContainer {
    public WXHeronRenderContainer(Context context) {
        super(context);
    }
}

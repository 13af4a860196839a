// Stand-in for the GPU behind com.taobao.taopai.opengl.EglContextManager: no EGL display here, so the GL threads' context manager gets a version-2 context, as a device without GLES 3 would give.
package com.taobao.taopai.opengl;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.taobao.taopai.opengl.EglContextManager")
public class ShadowEglContextManager {

    @Implementation
    protected int prepare(int index, Object config) {
        return index == 0 ? 2 : 0;
    }
}

// Stand-in for the render library's 2D draw instance (the native half of com.taobao.tixel.graphics.opengl.NativeDraw2D, in taopai-jni): one version-1 instance with a 256-byte, 16-aligned draw buffer; it draws nothing.
package com.taobao.tixel.graphics.opengl;

import java.nio.ByteBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.taobao.tixel.graphics.opengl.NativeDraw2D")
public class ShadowNativeDraw2D {

    @Implementation
    protected static long nGetInstance(int version) {
        return version == 1 ? 1 : 0;
    }

    @Implementation
    protected static int nQueryInteger(long context, int infoType) {
        return infoType == 2 ? 256 : 16;
    }

    @Implementation
    protected static long nCreateContext(long context, ByteBuffer buffer, int shaderCapability) {
        return context;
    }
}

// Stand-in for tixel's graphics context (the GPU device a session's compositors and text drawables render with); plain: it holds no device.
package com.taobao.tixel.android.graphics;

public interface GraphicsContext {
}

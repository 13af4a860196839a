package com.alibaba.triver.embed.camera.egl;

/**
 * How setting up the camera's GL surface went: OK, or no EGL config could be chosen.
 */
public enum GlError {
    OK,
    ConfigErr
}

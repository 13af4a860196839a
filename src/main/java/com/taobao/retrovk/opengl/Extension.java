package com.taobao.retrovk.opengl;

/**
 * The OpenGL ES extensions whose limits GlCapabilities reads below ES 3, by their names as the driver reports them.
 */
public enum Extension {
    GL_EXT_draw_buffers,
    GL_OES_texture_3D,
    GL_EXT_multisampled_render_to_texture
}

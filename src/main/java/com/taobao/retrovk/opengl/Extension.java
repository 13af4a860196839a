package com.taobao.retrovk.opengl;

/**
 * The OpenGL ES extensions GlCapabilities looks for, named as the driver reports them.
 */
public enum Extension {
    GL_EXT_draw_buffers,
    GL_OES_texture_3D,
    GL_EXT_multisampled_render_to_texture
}

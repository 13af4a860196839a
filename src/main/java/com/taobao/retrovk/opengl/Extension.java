package com.taobao.retrovk.opengl;

/**
 * The GL extensions whose limits GlCapabilities reads below ES 3, named as the driver reports
 * them in GL_EXTENSIONS.
 */
public enum Extension {
    GL_EXT_draw_buffers,
    GL_OES_texture_3D,
    GL_EXT_multisampled_render_to_texture
}

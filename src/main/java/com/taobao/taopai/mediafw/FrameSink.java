/*
 * Callback that receives a reference-counted texture for each frame, together with the GL message
 * thread and a presentation timestamp.
 */
package com.taobao.taopai.mediafw;

import app.media.Tag;

import com.taobao.taopai.opengl.GlMessageThread;
import com.taobao.taopai.opengl.Texture;
import com.taobao.taopai.ref.PassRef;
import com.taobao.taopai.ref.RefCounted;

public interface FrameSink extends Tag {

    void onFrame(GlMessageThread glMessageThread, @PassRef RefCounted<Texture> texture, long presentationTimeUs);

}

package com.taobao.taopai.mediafw;

import com.taobao.taopai.opengl.RenderQueue;
import com.taobao.taopai.opengl.Texture;
import com.taobao.taopai.ref.PassRef;
import com.taobao.taopai.ref.Ref;


/**
 * Queues a texture to render and recycle the texture.
 *
 */
public interface TextureSink extends Marker2 {
    /**
     * Takes a reference of the texture
     */
    void render(RenderQueue q, @PassRef Ref<Texture> texture, long timestampNs);
}

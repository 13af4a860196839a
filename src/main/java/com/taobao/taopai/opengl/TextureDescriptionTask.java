/*
 * Builds the text form of a texture array only when call runs, for the null-texture tracking
 * report.
 */
package com.taobao.taopai.opengl;

import java.util.concurrent.Callable;

public class TextureDescriptionTask implements Callable {

	private final Texture[] textures;

	public TextureDescriptionTask(Texture[] textures) {
		this.textures = textures;
	}

	@Override
	public Object call() {
		return GlRenderer.describe(textures);
	}
}

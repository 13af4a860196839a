/*
 * Carries a TextureSampler to the GL thread, where run stores it in the renderer's BufferSet via
 * updateSampler.
 */
package com.taobao.taopai.opengl;

public class SamplerRunnable implements Runnable {
	private final GlRenderer renderer;
	private final TextureSampler sampler;

	public SamplerRunnable(GlRenderer renderer, TextureSampler sampler) {
		this.renderer = renderer;
		this.sampler = sampler;
	}

	@Override
	public void run() {
		GlRenderer.updateSampler(renderer, sampler);
	}
}

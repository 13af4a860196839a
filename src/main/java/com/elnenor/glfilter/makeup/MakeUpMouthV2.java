/*
 * Lip makeup filter that sets render mode 1 at construction. In a(Context) it obtains a native
 * mouth handle before running the superclass setup and returns that setup's result. In a() it
 * first completes the inherited setup and then creates two framebuffers.
 */
package com.elnenor.glfilter.makeup;

import android.content.Context;

import cn.garmevio.pgles.CRenderHelper;
import cn.garmevio.pgles.PGLNativeIpl;

/**
 * 嘴唇
 */
public class MakeUpMouthV2 extends MakeUpBaseFilter
{
	private long mouthHandle;
	private float[] landmarkPoints = new float[212];
	private CRenderHelper.PORSCGLTexture texture = new CRenderHelper.PORSCGLTexture();
	private CRenderHelper.PORSCGLFramebuffer firstFramebuffer;
	private CRenderHelper.PORSCGLFramebuffer secondFramebuffer;

	public MakeUpMouthV2(Context context)
	{
		super(context);
		renderMode = 1;
	}

	@Override
	protected int a(Context context)
	{
		// The handle is assigned before super.a(context) runs, so it already exists during the
		// base initialisation.
		this.mouthHandle = PGLNativeIpl.MakeUpMouthInit();
		return super.a(context);
	}

	@Override
	protected void a()
	{
		super.a();
		this.firstFramebuffer = new CRenderHelper.PORSCGLFramebuffer();
		this.secondFramebuffer = new CRenderHelper.PORSCGLFramebuffer();
	}
}

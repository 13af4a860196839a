/*
 * Face-contour filter whose a(Context) obtains a native face-round handle, allocates two
 * framebuffers and one texture, and only then runs the superclass initialisation and returns its
 * result.
 */
package com.elnenor.glfilter.shape.V2;

import android.content.Context;

import cn.garmevio.pgles.CRenderHelper;
import cn.garmevio.pgles.PGLNativeIpl;

/**
 * 脸型调整
 */
public class CrazyFaceRoundRebuildFilter extends CrazyShapeBaseFilter
{
	private float[] landmarkPoints = new float[212];
	private CRenderHelper.PORSCGLTexture texture;
	private CRenderHelper.PORSCGLFramebuffer firstFramebuffer;
	private CRenderHelper.PORSCGLFramebuffer secondFramebuffer;

	private long faceRoundHandle;
	private int iterations = 5;

	public CrazyFaceRoundRebuildFilter(Context context)
	{
		super(context);
	}

	@Override
	protected int a(Context context)
	{
		this.faceRoundHandle = PGLNativeIpl.shapeInitFaceRound();
		// Buffers are created before super.a(context), so they already exist during the base
		// initialisation.
		this.initBuffers();
		return super.a(context);
	}

	private void initBuffers()
	{
		this.firstFramebuffer = new CRenderHelper.PORSCGLFramebuffer();
		this.secondFramebuffer = new CRenderHelper.PORSCGLFramebuffer();
		this.texture = new CRenderHelper.PORSCGLTexture();
	}
}

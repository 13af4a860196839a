/*
 * Facial-feature adjustment filter. In a(Context) it takes a native feature handle and creates one
 * framebuffer and one texture before delegating to the superclass, whose result it returns.
 */
package com.elnenor.glfilter.shape.V2;

import android.content.Context;

import cn.garmevio.pgles.CRenderHelper;
import cn.garmevio.pgles.PGLNativeIpl;

/**
 * 五官调整
 */
public class FacialFeatureFilter extends CrazyShapeBaseFilter {
	private float[] landmarkPoints = new float[212];
	private CRenderHelper.PORSCGLTexture texture;
	private CRenderHelper.PORSCGLFramebuffer framebuffer;
	private long featureHandle;

	public FacialFeatureFilter(Context context) {
		super(context);
	}

	@Override
	protected int a(Context context) {
		this.featureHandle = PGLNativeIpl.shapeFeatureInit();
		this.framebuffer = new CRenderHelper.PORSCGLFramebuffer();
		this.texture = new CRenderHelper.PORSCGLTexture();
		return super.a(context);
	}
}

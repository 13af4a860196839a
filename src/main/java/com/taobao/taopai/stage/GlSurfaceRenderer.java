/*
 * Configures a render view for each frame from the current mode and sizes. The constructor builds
 * the view and looks up its transform, recorder and sizing components once. setViewport records
 * the viewport and applies it to GL, and draw later reads those stored dimensions, so setViewport
 * must come first for draw to size correctly. In edit mode recording is off and the beautifier
 * transform follows the composition; otherwise recording is on toward the composition's named
 * output and the transform is off.
 */
package com.taobao.taopai.stage;

import android.content.Context;
import android.opengl.GLES20;

import com.android.alibaba.ip.runtime.IpChange;

import app.media.ComponentHost;
import app.media.RecorderControl;
import app.media.RenderView2;
import app.media.RenderViewImpl;
import app.media.SizedControl;
import app.media.TransformControl;

/**
 * Draws a scene through a render view and its transform, recorder and sizing components.
 */
public class GlSurfaceRenderer {

	/**
	 * When set, each method below hands its call to this hook and returns instead of running its
	 * own body.
	 */
	public static transient volatile IpChange $ipChange;

	private final RenderView2 renderView;

	private final TransformControl transform;

	private final RecorderControl recorder;

	private final SizedControl sized;

	private int viewportWidth;

	private int viewportHeight;

	public GlSurfaceRenderer(Context context) {
		renderView = new RenderViewImpl(context, 6);

		final ComponentHost components = renderView.getComponents();
		transform = components.getComponent(TransformControl.class);
		recorder = components.getComponent(RecorderControl.class);
		sized =  components.getComponent(SizedControl.class);
	}

	public void release() {
		IpChange ipChange = $ipChange;
		if (ipChange!=null&&ipChange instanceof IpChange){ipChange.ipc$dispatch("a.()V",new Object[]{this});return;}
	
		renderView.release();
	}

	/**
	 * Calls glViewport, so it must run on the thread whose GL context is current.
	 */
	public void setViewport(int w, int h) {
		IpChange ipChange = $ipChange;
		if (ipChange!=null&&ipChange instanceof IpChange){ipChange.ipc$dispatch("a.(II)V",new Object[]{this,new Integer(w),new Integer(h)});return;}
	
		viewportWidth = w;
		viewportHeight = h;
		GLES20.glViewport(0,0,w,h);
		if (null != renderView) {
			renderView.setPosition(viewportWidth,viewportHeight);
		}
	}

	public void draw(boolean isEdit, int sceneWidth, int sceneHeight, int trackWidth, int trackHeight, float[] matrix, Composition renderState) {
		IpChange ipChange = $ipChange;
		if (ipChange!=null&&ipChange instanceof IpChange){ipChange.ipc$dispatch("a.(ZIIII[FLcom/taobao/taopai/stage/d;)V",new Object[]{this,new Boolean(isEdit),new Integer(sceneWidth),new Integer(sceneHeight),new Integer(trackWidth),new Integer(trackHeight),matrix,renderState});return;}
	
		if (isEdit) {
			recorder.setEnabled(false);

			final SkinBeautifierElement skinBeautifierElement = renderState.renderState;
			final boolean isImageSkinBeautifierElementEnabled = skinBeautifierElement.enabled;
			transform.setEnabled(isImageSkinBeautifierElementEnabled);
			if (isImageSkinBeautifierElementEnabled) {
				transform.setTransform(skinBeautifierElement.parameters);
			}
		} else {
			final NamedElement namedElement = renderState.state;
			recorder.setEnabled(true);
			recorder.setOutputPath(namedElement.getName());
			transform.setEnabled(false);
		}

		// Viewport dimensions come from the last setViewport call and are 0 before any call.
		sized.setSize(viewportWidth, viewportHeight);
		// Scene and track sizes are passed in height, width order, unlike the viewport's width,
		// height.
		sized.setSizeAndTransform(sceneHeight, sceneWidth, matrix);

		renderView.setSurfaceSize(trackHeight, trackWidth);
	}
}

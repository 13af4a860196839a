/*
 * Filter backed by a native 3D renderer. a(Context) creates a render id, initialises the renderer
 * under that id and sets a default object colour, all through Poco3DGLNative. The id is kept in
 * renderHandle and passed to each later native call, so those calls must follow createRender3DId.
 * The class also carries a fixed float table and two indices that start at -1. b() is overridden
 * with an empty body.
 */
package com.elnenor.glfilter.sticker;

import android.content.Context;

import com.elnenor.gl.ar.Poco3DGLNative;
import com.elnenor.glfilter.base.AbstractFilter;

public class AREffectFilter extends AbstractFilter
{
	/**
	 * Holds the id from createRender3DId; it is 0 until a(Context) runs, because Java initialises
	 * long fields to 0.
	 */
	private long renderHandle;
	private int vertexCount = 2747;
	private int faceIndex = -1;
	private int objectIndex = -1;

	/**
	 * Literal table built by the field initialiser, so each instance allocates its own copy of
	 * these values.
	 */
	private float[] vertexData = new float[]{
			19.829F, 11.515F, -17.009F, 19.6262F, 9.12F, -15.718F, 19.4308F, 6.7188F, -14.4276F, 19.2493F,
			4.3035F, -13.1372F, 19.0883F, 1.8665F, -11.8463F, 18.9426F, -0.6192F, -10.5556F, 18.7415F, -3.104F,
			-9.2652F, 18.3853F, -5.5438F, -7.975F, 17.7743F, -7.8988F, -6.6846F, 16.6741F, -10.3736F, -5.3939F,
			14.7289F, -13.0646F, -4.1029F, 12.2612F, -15.3365F, -2.8124F, 9.7364F, -16.9371F, -1.522F, 7.4188F,
			-17.9706F, -0.2318F, 5.0017F, -18.7657F, 1.0583F, 2.5179F, -19.4021F, 2.3489F, 0.0F, -19.96F, 3.64F,
			-2.5179F, -19.4021F, 2.3489F, -5.0017F, -18.7657F, 1.0583F, -7.4188F, -17.9706F, -0.2318F, -9.7364F,
			-16.9371F, -1.522F, -12.2612F, -15.3365F, -2.8124F, -14.7289F, -13.0646F, -4.1029F, -16.6741F, -10.3736F,
			-5.3939F, -17.7743F, -7.8988F, -6.6846F, -18.3853F, -5.5438F, -7.975F, -18.7415F, -3.104F, -9.2652F,
			-18.9426F, -0.6192F, -10.5556F, -19.0883F, 1.8665F, -11.8463F, -19.2493F, 4.3035F, -13.1372F, -19.4308F,
			6.7188F, -14.4276F, -19.6262F, 9.12F, -15.718F, -19.829F, 11.515F, -17.009F, 14.504F, 15.383F, 0.16F,
			10.848F, 16.667F, 3.138F, 8.92F, 16.775F, 4.073F, 7.2F, 16.491F, 4.704F, 5.146F, 15.623F, 5.198F, -5.146F,
			15.623F, 5.198F, -7.2F, 16.491F, 4.704F, -8.92F, 16.775F, 4.073F, -10.848F, 16.667F, 3.138F, -14.504F,
			15.383F, 0.16F, 0.0F, 12.232F, 4.824F, 0.0F, 7.451F, 7.503F, 0.0F, 3.963F, 9.897F, 0.0F, 0.271F, 10.536F,
			4.181F, -0.131F, 5.834F, 1.656F, -0.7775F, 6.681F, 0.0F, -1.658F, 6.964F, -1.656F, -0.7775F, 6.681F,
			-4.181F, -0.131F, 5.834F, 12.542F, 11.353F, -0.116F, 10.658F, 12.04F, 1.313F, 7.354F, 12.402F, 2.036F,
			5.76F, 11.283F, 1.38F, 7.5675F, 10.5815F, 1.642F, 10.706F, 10.552F, 0.978F, -5.76F, 11.283F, 1.38F, -7.354F,
			12.402F, 2.036F, -10.658F, 12.04F, 1.313F, -12.542F, 11.353F, -0.116F, -10.706F, 10.552F, 0.978F, -7.5675F,
			10.5815F, 1.642F, 10.164F, 14.922F, 3.783F, 8.225F, 14.897F, 4.33F, 6.447F, 14.495F, 4.372F, 4.828F,
			13.761F, 4.006F, -4.828F, 13.761F, 4.006F, -6.447F, 14.495F, 4.372F, -8.225F, 14.897F, 4.33F, -10.164F,
			14.922F, 3.783F, 8.585F, 12.62F, 2.583F, 8.791F, 10.383F, 1.625F, 8.8605F, 11.54F, 1.1175F, -8.585F, 12.62F,
			2.583F, -8.791F, 10.383F, 1.625F, -8.8605F, 11.54F, 1.1175F, 2.23F, 11.177F, 2.298F, -2.23F, 11.177F,
			2.298F, 3.684F, 3.522F, 4.734F, -3.684F, 3.522F, 4.734F, 4.638F, 0.374F, 5.357F, -4.638F, 0.374F, 5.357F,
			6.438F, -7.644F, 2.488F, 3.567F, -7.089F, 5.248F, 1.6915F, -6.719F, 6.1495F, 0.0F, -6.681F, 6.574F,
			-1.6915F, -6.719F, 6.1495F, -3.567F, -7.089F, 5.248F, -6.438F, -7.644F, 2.488F, -4.1755F, -9.6005F, 4.5645F,
			-1.8825F, -10.011F, 5.788F, 0.0F, -11.526F, -20.632F, 1.8825F, -10.011F, 5.788F, 4.1755F, -9.6005F, 4.5645F,
			6.056F, -7.806F, 2.622F, 2.289F, -6.807F, 5.929F, 0.0F, -7.0065F, 6.324F, -2.289F, -6.807F, 5.929F, -6.056F,
			-7.806F, 2.622F, -2.3975F, -7.976F, 5.527F, 0.0F, -7.869F, 6.1955F, 2.3975F, -7.976F, 5.527F, 8.8605F,
			11.54F, 1.1175F, -8.8605F, 11.54F, 1.1175F};

	public AREffectFilter(Context context)
	{
		super(context);
	}

	@Override
	protected int a(Context context)
	{
		this.renderHandle = Poco3DGLNative.createRender3DId();
		// Initialisation uses the id created just above, so it must stay after createRender3DId.
		Poco3DGLNative.Render3DInit(this.renderHandle);
		// A new array, so all four components are 0 because Java zero-fills arrays.
		float[] defaultColor = new float[4];
		Poco3DGLNative.configureObjDefaultColor(this.renderHandle, defaultColor);
		// Returns -1, unlike StickerFilter and the shape filters, which return a native loader's
		// result or the super.a(context) result.
		return -1;
	}

	/**
	 * Empty override with no super.b() call, so the inherited b() behaviour does not run for this
	 * filter.
	 */
	@Override
	protected void b()
	{
	}
}

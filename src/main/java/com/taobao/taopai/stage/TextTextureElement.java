/*
 * Keeps text and font settings for a TextureElement and turns them into its bitmap. The setters
 * only store values. destroy first runs the superclass destroy, then renders the current text,
 * passes the bitmap to setBitmap and recycles it at once, so setBitmap must take what it needs
 * before returning. setBounds converts corner coordinates into a position and size.
 */
package com.taobao.taopai.stage;

import android.graphics.Bitmap;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import app.media.TextBitmapRenderer;

/**
 * A texture element that displays rendered text.
 */

public class TextTextureElement extends TextureElement {

	public static transient volatile IpChange $ipChange;

	private final TextBitmapRenderer textureSource;

	private String text;

	private int fontStyle;

	private int fontSize;

	private float fontScale;

	public TextTextureElement(TextBitmapRenderer textureSource) {
		this.textureSource = textureSource;
	}

	public void setText(String text) {
		IpChange ipChange = $ipChange;
		if (ipChange!=null&&ipChange instanceof IpChange){ipChange.ipc$dispatch("a.(Ljava/lang/String;)V",new Object[]{this,text});return;}
	
		this.text = text;
	}

	public void setFontStyle(float scale, int defaultTextSize, int style) {
		IpChange ipChange = $ipChange;
		if (ipChange!=null&&ipChange instanceof IpChange){ipChange.ipc$dispatch("a.(FII)V",new Object[]{this,new Float(scale),new Integer(defaultTextSize),new Integer(style)});return;}
	
		fontSize = defaultTextSize;
		fontScale = scale;
		fontStyle = style;
	}

	@Override
	public void destroy() {
		IpChange ipChange = $ipChange;
		if (ipChange!=null&&ipChange instanceof IpChange){ipChange.ipc$dispatch("a.()V",new Object[]{this});return;}
	
		super.destroy();
		final Bitmap bitmap = textureSource.renderText(text, fontScale, fontSize, fontStyle);
		setBitmap(bitmap);
		bitmap.recycle();
	}

	/**
	 * Example: (10, 20, 110, 70) gives position (10, 20) and size 100 by 50; corners given in
	 * reverse order yield negative sizes.
	 */
	public void setBounds(float x0, float y0, float x1, float y1) {
		IpChange ipChange = $ipChange;
		if (ipChange!=null&&ipChange instanceof IpChange){ipChange.ipc$dispatch("a.(FFFF)V",new Object[]{this,new Float(x0),new Float(y0),new Float(x1),new Float(y1)});return;}
	
		setPosition(x0, y0);
		setSize(x1 - x0, y1 - y0);
	}

	/**
	 * A method name whose hash code matches the one recognised value is routed to the superclass
	 * destroy and returns null; any other name throws.
	 */
	public static Object ipc$super(TextTextureElement instance, String methodName, Object... args) throws InstantReloadException {
		if (methodName.hashCode() != 90991720) {
			throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
					methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/taopai/stage/cj"));
		}
		instance.callSuperDestroy();
		return null;
	}

	private void callSuperDestroy() {
		super.destroy();
	}
}

/*
 * Holds text, font settings and bounds for one text item and produces a bitmap on demand. render
 * passes only the text and font values to the TextBitmapRenderer, in the order text, scale, size,
 * style.
 */
package com.taobao.taopai.stage;

import android.graphics.Bitmap;

import com.android.alibaba.ip.runtime.IpChange;

import app.media.TextBitmapRenderer;

/**
 * Renders text to a bitmap.
 */
public class TextBitmapProvider {

	public static transient volatile IpChange $ipChange;

	private final TextBitmapRenderer textureSource;

	private String text;

	private int fontStyle;

	private int fontSize;

	private float fontScale;

	private float boundsX;

	private float boundsY;

	private float boundsWidth;

	private float boundsHeight;

	public TextBitmapProvider(TextBitmapRenderer textBitmapRenderer) {
		this.textureSource = textBitmapRenderer;
	}

	public void setText(String text) {
		IpChange ipChange = $ipChange;
		if (ipChange!=null&&ipChange instanceof IpChange){ipChange.ipc$dispatch("a.(Ljava/lang/String;)V",new Object[]{this,text});return;}
	
		this.text = text;
	}

	/**
	 * Overwrites all three font values together; each later render call uses them.
	 */
	public void setFontStyle(float scale, int defaultTextSize, int style) {
		IpChange ipChange = $ipChange;
		if (ipChange!=null&&ipChange instanceof IpChange){ipChange.ipc$dispatch("a.(FII)V",new Object[]{this,new Float(scale),new Integer(defaultTextSize),new Integer(style)});return;}
	
		fontSize = defaultTextSize;
		fontScale = scale;
		fontStyle = style;
	}

	/**
	 * Renders again on every call and keeps no reference to the returned bitmap.
	 */
	public Bitmap render() {
		IpChange ipChange = $ipChange;
		if (ipChange!=null&&ipChange instanceof IpChange){return (Bitmap)ipChange.ipc$dispatch("a.()Landroid/graphics/Bitmap;",new Object[]{this});}
	
		return textureSource.renderText(text, fontScale, fontSize, fontStyle);
	}

	/**
	 * Takes a width and height, unlike TextTextureElement.setBounds, which takes two corners;
	 * render does not read these values.
	 */
	public void setBounds(float x, float y, float w, float h) {
		IpChange ipChange = $ipChange;
		if (ipChange!=null&&ipChange instanceof IpChange){ipChange.ipc$dispatch("a.(FFFF)V",new Object[]{this,new Float(x),new Float(y),new Float(w),new Float(h)});return;}
	
		boundsX = x;
		boundsY = y;
		boundsWidth = w;
		boundsHeight = h;
	}
}

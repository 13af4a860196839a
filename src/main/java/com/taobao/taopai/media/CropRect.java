/*
 * Mutable edge coordinates of a crop; nothing checks their order or range.
 */
package com.taobao.taopai.media;

public class CropRect
{
	public int left;
	public int top;
	public int right;
	public int bottom;
}

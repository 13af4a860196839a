/*
 * Serializable pair of integer width and height values.
 */
package com.taobao.taopai.business.beautysticker.json;

import java.io.Serializable;

public class SizeObject implements Serializable{

	public int w;

	public int h;

}

/*
 * Location message exposing latitude, longitude and content; PIC_URL is the constant "pic".
 */
package com.alibaba.mobileim.message.base;

public interface IGeoMsg extends IMsg{
	public static final String PIC_URL = "pic";
	public double getLatitude();
	public double getLongitude();
	public @Override String getContent();
	
}

/*
 * Creates a native encoder and stores its handle for CodecContext.
 */
package com.taobao.taopai.media.ff;

abstract
public class EncoderContext extends CodecContext 
{
	public EncoderContext(
			int format,int codecId,String encoderName) 
	{
		handle=nCreateEncoder(format,codecId,encoderName);
	}
}

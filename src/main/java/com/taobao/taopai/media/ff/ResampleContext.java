/*
 * Wraps a native audio resampler that is created empty, then configured with output and input
 * layout, sample format and rate, and then used for repeated conversions. Each method returns the
 * native result unchanged and throws IllegalStateException once the handle is 0. close releases
 * the native context and zeroes the handle; finalize does the same for an unclosed instance.
 */
package com.taobao.taopai.media.ff;

import java.io.Closeable;
import java.nio.ByteBuffer;

public final 
class ResampleContext implements Closeable 
{
	private static native long nInitialize();
	private static native int nConfigure(
			long handle,
			long outLayout,int outFormat,int outRate,
			long inLayout,int inFormat,int inRate);
	private static native int nConvert(
			long handle,
			ByteBuffer out, int outCount,
			ByteBuffer in,int inCount);
	private static native int nGetOutSampleCount(
			long handle,
			int inSamples);
	private static native long nGetDelay(
			long handle,
			long base);
	private static native void nDispose(long handle);

	private long handle;
	
    // Constructors ------------------------------------------------------------

	public ResampleContext()
    {
		handle=nInitialize();
	}	

    // Public methods ----------------------------------------------------------

	public int configure(
			long outLayout, int outFormat, int outRate,
			long inLayout, int inFormat, int inRate) 
    {
		ensureOpen();
		return nConfigure(handle,outLayout,outFormat,outRate,inLayout,inFormat,inRate);
    }

	/**
	 * The counts are sample counts passed straight to native code, and the int returned is the
	 * native result.
	 */
	public int convert(ByteBuffer out, int outCount,ByteBuffer in,int inCount) 
    {
		ensureOpen();
		return nConvert(handle,out, outCount, in, inCount);
	}

	/**
	 * Gives the native output sample count for the given number of input samples, without
	 * converting anything.
	 */
	public int getOutSampleCount(int inSamples) 
    {
		ensureOpen();
		return nGetOutSampleCount(handle,inSamples);
	}

    @Override
    public void close() 
    {
    	// Zeroing the handle makes close safe to repeat and lets finalize follow an explicit
    	// close.
    	if(0L!=handle) {
    		nDispose(handle);
    		handle=0;
    	}
    }
	    
    @Override
    public void finalize() 
    {
    	close();
    }

    public final void ensureOpen() 
    {
        if (0L == this.handle) {
            throw new IllegalStateException();
        }
    }
}

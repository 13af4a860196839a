/*
 * Wraps a native codec context that is referenced only by the long handle, with every query and
 * the open call routed through static native methods keyed by that handle. A subclass must set the
 * handle at construction, and each public method first calls ensureOpen, so any use after close,
 * or after creation returned 0, throws IllegalStateException. Integer and buffer fields are read
 * by numeric index through nGetI and nGetBuffer. The native context is released by close, or by
 * finalize if the owner never closed it.
 */
package com.taobao.taopai.media.ff;

import android.media.Image;

import java.io.Closeable;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class CodecContext implements Closeable 
{
	public static final String OPT_S_VIDEO_SIZE = "video_size";
	public static final String OPT_I_PIXEL_FORMAT = "pixel_format";	
	public static final String OPT_R_TIME_BASE = "time_base";
	public static final String OPT_S_COLORSPACE = "colorspace";
	public static final String COLORSPACE_BT470BG = "bt470bg";
	public static final String COLORSPACE_BT709 = "bt709";
	public static final String OPT_S_COLOR_PRIMARIES = "color_primaries";	
	public static final String COLOR_PRIMARIES_BT709 = "bt709";
	public static final String COLOR_PRIMARIES_BT470BG = "bt470bg";
	public static final String COLOR_PRIMARIES_BT2020 = "bt2020";
	public static final String OPT_S_COLOR_TRC = "color_trc";
	public static final String OPT_S_COLOR_RANGE = "color_range";
	public static final String COLOR_RANGE_MPEG = "mpeg";
	public static final String COLOR_RANGE_JPEG = "jpeg";

	public static final String OPT_I_THREADS = "threads";
	public static final String OPT_I_REFS = "refs";
	public static final String OPT_I_B_FRAMES = "bf";
	public static final String OPT_I_TRELLIS = "trellis";
	public static final String OPT_G_FLAGS = "flags";
	public static final String FLAG_GLOBAL_HEADER = "global_header";
	public static final String OPT_I_RC_MAX_RATE = "maxrate";
	public static final String OPT_I_RC_BUFFER_SIZE = "bufsize";
	public static final String OPT_I_GOP_SIZE = "g";
	
	/**
	 * Zero means no native context, both before a subclass assigns it and after close; it is
	 * public and not final so that subclass constructors can assign it.
	 */
	public long handle;
	
	private static native void nSetTimeBase(long handle,int num,int den);
	
	public static native int nEncodeImage(long handle,Image image,long out);
	public static native int nEncodeVideo(long handle,long out);

    public static native int nGetBuffer(long handle,int name,ByteBuffer buf);
	public static native long nCreateEncoder(int format,int codecId,String encoderName);
	
	private static native int nOpen(long handle,long options);
	public static native int nGetI(long handle,int name);

    /**
     * Both the Dictionary's and this context's handles are passed to native code as raw numbers,
     * and this method does not check whether the dictionary has been closed.
     */
    public int open(Dictionary options) 
    {
    	ensureOpen();
    	return nOpen(handle,options.handle);
    }

    public int getHeight() 
    {
		ensureOpen();
		return nGetI(handle,1);
    }

    public int getWidth() 
    {
		ensureOpen();
		return nGetI(handle,0);
    }

    public ByteBuffer getExtraData() 
    {
		ensureOpen();
		
		// Index 2 of nGetI yields the extra-data size; a size of 0 returns null rather than an
		// empty buffer.
		final int size=nGetI(handle,2);
		if(0==size) {
			return null;
		}
		
		// A direct buffer is allocated because native code can only address direct memory; it is
		// returned at position 0, and the result code of nGetBuffer is ignored.
		final ByteBuffer buf=ByteBuffer.allocateDirect(size);
		buf.order(ByteOrder.nativeOrder());
		nGetBuffer(handle,0,buf);
		return buf;
    }

    @Override
    public void finalize() 
    {
    	close();
    }

    @Override
    public void close() 
    {
    	// Zeroing the handle after disposal makes repeated close calls do nothing and makes
    	// ensureOpen reject any later call.
    	if(0L!=handle) {
    		nDispose(handle);
    		handle=0L;
    	}
    }

    private static native void nDispose(long handle);
    
    /**
     * Throws without a message, and cannot tell a closed context from one whose native creation
     * returned 0.
     */
    public final void ensureOpen()
    {
    	if(0L==this.handle) {
    		throw new IllegalStateException();
    	}
    }
}

/*
 * Wraps a native packet: a caller attaches a ByteBuffer as content, and the native side exposes
 * stream index, flags, pts and dts through indexed getters. The Java object keeps the content
 * buffer referenced for as long as the packet exists. The native packet is freed by close, or by
 * finalize if close was not called, and any access after that throws IllegalStateException.
 */
package com.taobao.taopai.media.ff;

import java.io.Closeable;
import java.nio.ByteBuffer;

public class Packet implements Closeable 
{
    // Class variables ---------------------------------------------------------

    public static final int AV_PKT_FLAG_KEY = 0x0001;
    public static final int AV_PKT_FLAG_CORRUPT = 0x0002;

    private static native long nInitialize();
    private static native void nClose(long handle);

    private static native void nSetContent(long handle, ByteBuffer buf);

    private static native int nGetI(long handle, int index);
    private static native long nGetJ(long handle, int index);

    // internal fields ---------------------------------------------------------

    // backing field to avoid GC
    private ByteBuffer content;

    // native context pointer for JNI
    public long handle;

    // Constructors ------------------------------------------------------------

    public Packet() 
    {
        this.handle = nInitialize();
    }

    // Public methods ----------------------------------------------------------

    public void setContent(ByteBuffer buf) 
    {
        ensureOpen();
        // Setting new content replaces the reference, so the previous buffer is no longer held by
        // this packet.
        this.content = buf;
        nSetContent(this.handle, buf);
    }

    public int getStreamIndex() 
    {
		ensureOpen();
		// Integer and long fields use separate index spaces, so index 0 means the stream index
		// here but pts in nGetJ.
		return nGetI(this.handle,0);
    }

    public int getFlags() 
    {
		ensureOpen();
		return nGetI(this.handle,1);
    }

    public long getPts() 
    {
		ensureOpen();
		return nGetJ(this.handle,0);
    }

    public long getDts() 
    {
		ensureOpen();
		return nGetJ(this.handle,1);
    }

    @Override
    public void finalize() 
    {
    	close();
    }

    @Override
    public void close() 
    {
    	// The content reference is not cleared on close.
    	if(0L!=this.handle) {
    		nClose(this.handle);
    		this.handle=0L;
    	}
    }
	
    private void ensureOpen()
    {
    	if(0L==this.handle) {
    		throw new IllegalStateException();
    	}
    }
}

/*
 * Opens a native I/O context either on a ParcelFileDescriptor or on a path, and exposes the native
 * pointer only through claim, which grants it to a single owner. A descriptor passed in is kept
 * and closed together with the context; contexts opened by path keep none. Creation failure is
 * reported as OutOfMemoryError for descriptors and as IOException for paths. At finalization the
 * flags decide whether a leaked context is closed or reported to the tracker.
 */
package com.taobao.taopai.media.ff;

import android.os.ParcelFileDescriptor;

import com.taobao.taopai.tracking.AbstractTracker;

import java.io.Closeable;
import java.io.IOException;

public class IOContext implements Closeable 
{
	private static native long nInitializeFileDescriptor(int fd, boolean readOnly);
	private static native long nInitializePath(String path, boolean readOnly);
	private static native void nClose(long handle);

    private final ParcelFileDescriptor descriptor;
    private final AbstractTracker tracker;
    private final int flags;

    // internal fields ---------------------------------------------------------

    // native context pointer for JNI
    private long handle;

    // the owner of the context
    private Object owner;

    // Constructors ------------------------------------------------------------

    public IOContext(ParcelFileDescriptor descriptor, boolean readOnly, AbstractTracker tracker, int flags)
            throws OutOfMemoryError
    {
        // The descriptor must be non-null, since getFd is called on it before anything else.
        this.handle = nInitializeFileDescriptor(descriptor.getFd(), readOnly);
        if (0L == this.handle) {
            throw new OutOfMemoryError();
        }
        this.descriptor = descriptor;
        this.tracker = tracker;
        this.flags = flags;
    }

    public IOContext(String path, boolean readOnly, AbstractTracker tracker, int flags)
            throws IOException
    {
        this.handle = nInitializePath(path, readOnly);
        if (0L == this.handle) {
            throw new IOException("failed to open " + path);
        }
        this.descriptor = null;
        this.flags = flags;
        this.tracker = tracker;
    }

    // class methods -----------------------------------------------------------

    public long claim(Object owner)
    {
        if (null != this.owner) {
            throw new IllegalStateException("already owned by " + this.owner);
        }

        this.owner = owner;

        return this.handle;
    }

    @Override
    public void close() 
    {
        if (0L != this.handle) {
            nClose(this.handle);            
            this.handle = 0L;
        }
        
        // The descriptor is closed even if the native handle was already 0, and an IOException
        // from closing it is discarded.
        if( null != this.descriptor ) {
	        try {
				this.descriptor.close();
			} catch (IOException e) {
			}
        }
    }

    @Override
    public void finalize() 
    {
        // with the top flag bit set, an unclosed context is reported instead of closed
        if ((this.flags & 0x80000000) != 0) {
            // A leak is reported only while the native handle is still open, and the context is
            // not closed in this branch.
            if (0L != this.handle) {
                RuntimeException e = new RuntimeException("LEAK " + this);
                this.tracker.reportLeak(e);
            }
        } else {
            close();
        }
    }

}

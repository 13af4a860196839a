/*
 * Lets a ParcelableInputStream be read as a java.io.InputStream. Each read and close delegates to
 * the wrapped stream and turns RemoteException into IOException. During reads, a RuntimeException
 * whose message contains "await timeout" becomes MtopReadTimeoutException, and any other
 * RuntimeException propagates unchanged.
 */
package com.taobao.phenix.compat.mtop;

import android.os.RemoteException;
import android.text.TextUtils;

import anetwork.channel.aidl.ParcelableInputStream;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.IOException;
import java.io.InputStream;

public class RemoteInputStream extends InputStream {
    public static transient volatile IpChange $ipChange;

    public ParcelableInputStream remote;

    public RemoteInputStream(ParcelableInputStream remote) {
        this.remote = remote;
    }

    private boolean isAwaitTimeout(Exception e) {
        IpChange ipChange = $ipChange;
        // When $ipChange is set, the call and its arguments go to ipc$dispatch and that result
        // replaces the body below; every method here follows this pattern.
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Ljava/lang/Exception;)Z", new Object[]{this, e})).booleanValue();
        }
        // A null or empty message yields false before contains is reached, so getMessage()
        // returning null cannot cause a NullPointerException here.
        return !TextUtils.isEmpty(e.getMessage()) && e.getMessage().contains("await timeout");
    }

    @Override
    public int read() throws IOException {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("read.()I", new Object[]{this})).intValue();
        }
        try {
            return remote.readByte();
        } catch (RemoteException e) {
            throw new IOException(e);
        } catch (RuntimeException e2) {
            if (isAwaitTimeout(e2)) {
                throw new MtopReadTimeoutException();
            } else {
                throw e2;
            }
        }
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("read.([B)I", new Object[]{this, buffer})).intValue();
        }
        try {
            return remote.read(buffer);
        } catch (RemoteException e) {
            throw new IOException(e);
        } catch (RuntimeException e2) {
            if (isAwaitTimeout(e2)) {
                throw new MtopReadTimeoutException();
            } else {
                throw e2;
            }
        }
    }

    @Override
    public int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("read.([BII)I", new Object[]{this, buffer, new Integer(byteOffset), new Integer(byteCount)})).intValue();
        }
        try {
            // Offset and count are passed through unchecked, so any range validation is left to
            // the wrapped stream.
            return remote.readBytes(buffer, byteOffset, byteCount);
        } catch (RemoteException e) {
            throw new IOException(e);
        } catch (RuntimeException e2) {
            if (isAwaitTimeout(e2)) {
                throw new MtopReadTimeoutException();
            } else {
                throw e2;
            }
        }
    }

    @Override
    public void close() throws IOException {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("close.()V", new Object[]{this});
            return;
        }
        // Close converts only RemoteException; unlike the reads it does not map await timeouts, so
        // a RuntimeException here escapes unchanged.
        try {
            remote.close();
        } catch (RemoteException e) {
            throw new IOException(e);
        }
    }
}

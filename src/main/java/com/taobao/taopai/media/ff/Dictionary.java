/*
 * Builds a native key/value option set that is filled either by typed setters or by parsing a
 * delimited string, then handed to native calls by its handle. For example,
 * parse("threads=2:g=30") splits on "=" and ":" into two pairs. Each setter and parser returns the
 * native result code unchanged. The handle is created in the constructor and is not checked for 0
 * there, so a failed creation surfaces only as IllegalStateException on first use.
 */
package com.taobao.taopai.media.ff;

import java.io.Closeable;

public final class Dictionary implements Closeable
{
	public static final String DEFAULT_KEY_VALUE_SEP="=";
	public static final String DEFAULT_PAIRS_SEP=":";

    public long handle;
	

	private static native long nInitialize();	
	private static native int nSet(long handle,String key,String value);
	private static native int nSetI(long handle,String key,long value);
	private static native int nSetRational(long handle,String key,int num,int den);

	private static native int nParseString(long handle,
			String str,
			String keyValSep,String pairsSep);
	
	private static native int nSetSize(long handle,String key,int width,int height);
	private static native void nDispose(long handle);
	
	public Dictionary()
	{
		handle=nInitialize();
	}

	public int parse(String str)
	{
		return parseWithSeparators(str,DEFAULT_KEY_VALUE_SEP,DEFAULT_PAIRS_SEP);
	}

	/**
	 * Null arguments are rejected in Java before reaching native code; a closed dictionary is
	 * rejected even earlier, by ensureOpen.
	 */
	public int parseWithSeparators(String str,String keyValSep,String pairsSep)
	{
		ensureOpen();

		if (null==str) {
			throw new NullPointerException();
		}
		if (null==keyValSep) {
			throw new NullPointerException();
		}
		if (null==pairsSep) {
			throw new NullPointerException();
		}
		
        return nParseString(handle, str, keyValSep, pairsSep);	
    }

    public int setInt(String name,long val) 
    {
    	ensureOpen();
    	return nSetI(handle,name,val);
    }

    public int setString(String name,String val) 
    {
    	ensureOpen();
    	return nSet(handle,name,val);
    }

    public int setSize(String name,int width,int height) 
    {
    	ensureOpen();
    	return nSetSize(handle, name, width, height);
    }

    public int setRational(String name,int num,int den) 
    {
    	ensureOpen();
    	return nSetRational(handle, name, num, den);
    }

    @Override
    public void close() 
    {
    	// Zeroing after disposal keeps close idempotent and also makes finalize harmless after an
    	// explicit close.
    	if(0L!=handle) {
    		nDispose(this.handle);
    		handle=0L;
    	}
    }
	
    private void ensureOpen()
    {
    	if(0L==this.handle) {
    		throw new IllegalStateException();
    	}
    }

    @Override
    public void finalize() 
    {
    	close();
    }
}

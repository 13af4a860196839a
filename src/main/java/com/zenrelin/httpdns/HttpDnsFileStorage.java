/*
 * Keeps one string in a file named by defaultFile under the app cache directory, shared through a
 * single instance. setContext must be called before anything else: until a context is set, read
 * returns null and write returns false. initialFile works out the file location once, and it also
 * creates the file before a write. write replaces the whole content, and read returns all lines
 * joined together. A read-write lock covers file access and the write counter.
 */
package com.zenrelin.httpdns;

import android.content.Context;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/*
 * httpdns file storage 
 */

public class HttpDnsFileStorage {

	private static String defaultFile = "httpdns";
	private Context appContext = null;
	private File dirFile = null;
	private ReentrantReadWriteLock mLock = new ReentrantReadWriteLock();
	
	/**
	 * Raised once for each write that finds the file present, before any bytes are written, so it
	 * also counts writes that then fail.
	 */
	private int writeCount = 0;
	private long lastWriteTime = 0;
	
	/////////////////////////////////////////////////////////////////////////////////////
	
	public static HttpDnsFileStorage getInstance(){
	    return Singleton.instance; 
	}
	
	private HttpDnsFileStorage(){
		
	}
	
	/**
	 * Holder class: instance is built when this class is first initialized, which happens on the
	 * first getInstance call.
	 */
	public static class Singleton{
		public static HttpDnsFileStorage instance = new HttpDnsFileStorage();

		private Singleton(){
		}
	}
    /////////////////////////////////////////////////////////////////////////////////////
	
	
	public int getWriteFileCount(){ 
	    int count = 0;

		mLock.readLock().lock(); 
		count = writeCount;
		mLock.readLock().unlock(); 
		
		return count;
	}
	
	public long getLastWriteTime(){ 
		return lastWriteTime;
	}
	
 	/**
 	 * Only the first non-null context is kept and later calls are ignored, so the first context
 	 * fixes the file location.
 	 */
 	public void setContext(Context context){
		if(appContext == null && context != null){
			appContext = context;
		}
	}
	
	/**
	 * Sets dirFile only once, and only when a context with a cache directory is present. Reads
	 * skip file creation, so a missing file stays missing.
	 */
	private void initialFile(boolean isRead){
		
		if(appContext != null && appContext.getCacheDir() != null && dirFile == null){
			String path = appContext.getCacheDir().getAbsolutePath();
			mLock.writeLock().lock(); 
			dirFile = new File(path, defaultFile);
			mLock.writeLock().unlock(); 
			
			HttpDnsArgs.enableDebug();
		}
		
		if(isRead){
			return;
		}
		
		if(dirFile != null && !dirFile.exists()){
			try {
				mLock.writeLock().lock(); 
				dirFile.createNewFile();
			} catch (IOException e) {
				HttpDnsLog.Loge("httpdns", "httpDnsFileStroage create file failed: " + e.getMessage());
			}finally{
				mLock.writeLock().unlock(); 
			}
		}
		
	}
	
	public String read(){
		StringBuffer strBuf = new StringBuffer();
        
		initialFile(true);
		// Null here means no context has been set yet, which is different from a missing file; a
		// missing file gives an empty string.
		if(dirFile == null){
			return null;
		}
		
		Boolean ifFail = false;
		BufferedReader bReader = null;
		FileReader fReader = null;
		try {
			// Takes the write lock rather than the read lock, so a read excludes writes and also
			// other reads.
			mLock.writeLock().lock(); 
			if(dirFile.exists()){
				fReader = new FileReader(dirFile);
				bReader = new BufferedReader(fReader); 
				String data = "";
				// readLine drops line terminators, so content "a\nb" comes back as "ab".
				while ((data = bReader.readLine()) != null) {
					strBuf.append(data);
				}
				
				HttpDnsLog.Logd("httpdns", "read from file: " + strBuf);
			}
		} catch (Exception e) {
			HttpDnsLog.Loge("httpdns", "httpDnsFileStroage open file failed at read: " + e.getMessage());
			ifFail = true;
		}finally{		
			mLock.writeLock().unlock(); 
			if(fReader != null){
				try {
					fReader.close();
				} catch (IOException e) {
					HttpDnsLog.Loge("httpdns", "httpDnsFileStroage close file failed at read " + e.getMessage());
				}
			}
		}
		
		// Returns null on any read or open error, and an empty string when the file does not
		// exist.
		if(ifFail) return null;
		return strBuf.toString();
	}
	
	public boolean write(String data){
		boolean ret = false;
		
		if (data == null || data.length() < 0 || appContext == null) {
			return ret;
		}
		
		initialFile(false);
		
		Boolean ifFail = false;
		BufferedWriter bWriter = null;
		FileWriter fWriter = null;
		try {		
			mLock.writeLock().lock(); 
		    // If creating the file failed in initialFile, the write reports false and leaves the
		    // counter and timestamp unchanged.
		    if(dirFile.exists()){
		    	writeCount++;
		    	lastWriteTime = System.currentTimeMillis();
				// FileWriter without the append flag truncates the file, so each write replaces
				// the previous content.
				fWriter = new FileWriter(dirFile);
				bWriter = new BufferedWriter(fWriter);
				bWriter.write(data);
		    }else{
		    	ifFail = true;
		    }
		} catch (Exception e) {       
			if(HttpDnsArgs.enableDebug()){
				HttpDnsLog.Loge("httpdns", "httpDnsFileStroage write cache failed: " + e.getMessage());
			}
			ifFail = true;		
		}finally{
			// Closing the BufferedWriter flushes its buffer and closes the FileWriter under it, so
			// a failure while flushing also makes write return false.
			if(bWriter != null){
				try {
					bWriter.close();
				} catch (IOException e) {
					HttpDnsLog.Loge("httpdns", "httpDnsFileStroage close file failed at read " + e.getMessage());
					ifFail = true;
				}
			}
			mLock.writeLock().unlock(); 
		}
		
		if(!ifFail)  ret = true;
		
		return ret;
	}
	
}

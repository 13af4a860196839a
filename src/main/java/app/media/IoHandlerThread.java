/*
 * Provides one started HandlerThread named IoThread, created lazily and shared by the whole
 * process. Double-checked locking on the class and a volatile field make concurrent first calls
 * create only one thread.
 */
package app.media;

import android.os.HandlerThread;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * IO线程
 */
public class IoHandlerThread extends HandlerThread {

	public transient static volatile IpChange $ipChange;
	private static volatile IoHandlerThread instance;

	private IoHandlerThread(String name) {
		super(name);
	}

	public static IoHandlerThread getInstance() {
		if (instance == null) {
			synchronized (IoHandlerThread.class) {
				if (instance == null) {
					IoHandlerThread thread = new IoHandlerThread("IoThread");
					thread.start();
					instance = thread;
				}
			}
		}
	
		return instance;
	}
}

/*
 * Process-wide registry of event listeners. fireHttpDnsEventListener delivers the same event to
 * each registered listener in the order they were added, on the caller's thread.
 */
package com.zenrelin.httpdns;

import java.util.ArrayList;
import java.util.List;

/*
 * httpdns response listener manager 
 */

public class ManagerListener {

	private List<HttpDnsEventListener> listeners = null;

	/////////////////////////////////////////////////////////////////////////////////////
	
	public static ManagerListener getInstance(){
	    return Singleton.instance; 
	}
	
	private ManagerListener(){
		listeners = new ArrayList<HttpDnsEventListener>();
	}
	
	public static class Singleton{
		public static ManagerListener instance = new ManagerListener();

		private Singleton(){
		}
	}
	
    /////////////////////////////////////////////////////////////////////////////////////
	
	public int getCountListener() {
		if (this.listeners != null) {
			return this.listeners.size();
		} else {
			return 0;
		}
	}

	/**
	 * The list allows duplicates, so a listener added twice is called twice; delete removes only
	 * one occurrence.
	 */
	public void addHttpDnsEventListener(HttpDnsEventListener listenertmp) {
		this.listeners.add(listenertmp);
	}

	public void deleteHttpDnsEventListener(HttpDnsEventListener listenertmp) {
		this.listeners.remove(listenertmp);
	}

	/**
	 * Iterates the live list, so adding or removing a listener from inside a callback throws
	 * ConcurrentModificationException.
	 */
	public void fireHttpDnsEventListener(DnsEvent message) {
		for (HttpDnsEventListener listener : this.listeners) {
			listener.getMessageFromHttpDns(message);
		}
	}

}

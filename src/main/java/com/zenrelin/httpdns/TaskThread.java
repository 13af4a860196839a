/*
 * Runnable carrying a ThreadType and a DnsEvent. run passes the type to HttpDnsTools.sendRequest,
 * except for the two system test types and the two file types, which do nothing.
 */
package com.zenrelin.httpdns;

/*
 * thread to execute task
 */

public class TaskThread implements Runnable {
	public ThreadType type;
	public DnsEvent event;

	public TaskThread(ThreadType ttype, DnsEvent tevent) {
		this.type = ttype;
		this.event = tevent;
	}

	@Override
	public void run() {
		if (this.type != ThreadType.SYSTEMDNSTEST
				&& this.type != ThreadType.SYSTEMHTTPTEST && this.type != ThreadType.HTTPDNSFILE_READ && this.type != ThreadType.HTTPDNSFILE_WRITE) {
			HttpDnsTools.sendRequest(this.type);
		}
	}
}

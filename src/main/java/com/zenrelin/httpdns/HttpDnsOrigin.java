/*
 * Holds one resolved address: ip, port, security port, ttl, a SPDY flag and an extended port.
 * Which port each accessor returns depends on canSPDY.
 */
package com.zenrelin.httpdns;

/*
 * httpdns resolv response
 */

public class HttpDnsOrigin {

	private String ip = null;
	private int port = 0;
	private long ttl = 0;
	private int securityPort = 0;
	private boolean canSPDY = false;
	public int extendPort = 0; 
	/**
	 * Returned by the SPDY accessors when canSPDY is false.
	 */
	private static int UnavailablePort = 0;

	public HttpDnsOrigin() {
		this.ip = null;
		this.port = 0;
		this.ttl = 0;
		this.securityPort = 0;
	}

	public HttpDnsOrigin(String ip, int port, int securityPort, long ttl,
			boolean canSPDY, int extendPort) {
		this.ip = ip;
		this.port = port;
		this.ttl = ttl;
		this.securityPort = securityPort;
		this.canSPDY = canSPDY;
		
		this.extendPort = extendPort;
		// Without SPDY the extended port is always stored as 0, whatever value was passed in.
		if(this.canSPDY == false){
			this.extendPort = 0;
		}
	}

	/**
	 * canSPDY stays false here, so port is reachable only through getHttpPort.
	 */
	public HttpDnsOrigin(String ip, int port, long ttl) {
		this.ip = ip;
		this.port = port;
		this.ttl = ttl;
	}  

	public String getOriginIP() {
		return this.ip;
	}

	public int getOriginPort() {
		return this.port;
	}

	public long getOriginTTL() {
		return this.ttl;
	}

	public int getOriginsecurityPort() {
		return this.securityPort;
	}

	public boolean canWithSPDY() {
		return this.canSPDY;
	}

	@Override
	public String toString() {
		return this.ip + " port " + String.valueOf(this.port) + ",sport:"
				+ String.valueOf(this.securityPort) + ",ttl: "
				+ String.valueOf(this.ttl) + ",spdy " + this.canSPDY + ",extend port : " + this.extendPort;
	}

	/**
	 * With SPDY, the port field holds the SPDY port and HTTP falls back to 80; for example, port
	 * 8080 with canSPDY true gives getHttpPort 80 and getSpdyPort 8080.
	 */
	public int getHttpPort() {
		if (this.canSPDY == true) {
			return 80;
		} else {
			return this.port;
		}
	}

	public int getSpdyPort() {
		if (this.canSPDY == true) {
			return this.port;
		} else {
			return UnavailablePort;
		}
	}
	
	public int getSpdyExtPort() {
		if (this.canSPDY == true) {
			return this.extendPort;
		} else {
			return UnavailablePort;
		}
	}

	public int getSpdySecPort() {
		if (this.canSPDY == true) {
			return this.securityPort;
		} else {
			return UnavailablePort;
		}
	}

	/**
	 * Fixed at 443; the stored securityPort is not used here.
	 */
	public int getHttpSecPort() {
		return 443;
	}
}

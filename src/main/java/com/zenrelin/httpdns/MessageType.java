package com.zenrelin.httpdns;

/*
 * httpdns message type when callback
 */

public enum MessageType {
	/**
	 * dns error
	 */
	DNSFAIL,
	/**
	 * dns timeout
	 */
	DNSTIME, 
	IPERROR,
	/**
	 * resolve error
	 */
	RESLOVERROR, 
	DNSNONE
}

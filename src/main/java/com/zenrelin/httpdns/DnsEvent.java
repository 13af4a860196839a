package com.zenrelin.httpdns;

/**
 * An event of the HTTP DNS module, handed to its listeners.
 */
public class DnsEvent {
}

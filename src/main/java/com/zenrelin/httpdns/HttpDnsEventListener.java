package com.zenrelin.httpdns;

/**
 * Told of each event of the HTTP DNS module (ManagerListener fires them).
 */
public interface HttpDnsEventListener {

    void getMessageFromHttpDns(DnsEvent event);
}

package com.zenrelin.httpdns;

/**
 * What a task of the HTTP DNS module's pool does: a resolve request (at start, for newly added
 * hosts, when the answers time out or the network changes), a read or write of the saved answers,
 * or a test of the system's DNS or HTTP.
 */
public enum ThreadType {
    HTTPDNSREQUEST_INIT,
    HTTPDNSREQUEST_NEWADD,
    HTTPDNSREQUEST_TIMEOUT,
    HTTPDNSREQUEST_NETWORKCHANGE,
    HTTPDNSFILE_READ,
    HTTPDNSFILE_WRITE,
    SYSTEMDNSTEST,
    SYSTEMHTTPTEST
}

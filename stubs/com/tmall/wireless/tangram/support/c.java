// Stand-in for com.tmall.wireless.tangram.support.c, a class that the first commit uses and holds in no file of its package, written from its callers: Tangram's error logger support, which a group adapter holds and only checks for null (no member is called).
package com.tmall.wireless.tangram.support;

/**
 * Tangram's error logger support. The group adapter that holds it only checks it for null.
 */
public class c {
}

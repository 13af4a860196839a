// Stand-in for com.taobao.update.apk.MainUpdateData, a class that the first commit uses and holds in no file of its package, written from its callers: the main apk update the server offers: its version and how many times a day it may be reminded of.
package com.taobao.update.apk;

/**
 * The main apk update on offer.
 */
public class MainUpdateData {
    public String version;
    public int remindCount;
}

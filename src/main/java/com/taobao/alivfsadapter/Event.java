package com.taobao.alivfsadapter;

/**
 * An event of the file-store adapter, handed to its Listener.
 */
public class Event {
}

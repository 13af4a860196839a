package com.taobao.pha.core;

/**
 * The state that the pages of one PHA environment share.
 */
public class StateStore {
}

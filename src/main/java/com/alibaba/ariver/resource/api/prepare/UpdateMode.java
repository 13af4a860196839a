package com.alibaba.ariver.resource.api.prepare;

/**
 * How an app's info is brought up to date: before the app starts (SYNC) or behind it (ASYNC), as
 * the preload's update request sets it (written from its callers).
 */
public enum UpdateMode {
    SYNC, ASYNC
}

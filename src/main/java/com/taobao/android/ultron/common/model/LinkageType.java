package com.taobao.android.ultron.common.model;

/**
 * Chooses whether linkage goes through a network request or a batched refresh.
 */
public enum LinkageType {
    REQUEST,//network request，business linkage, suitable for multiple request
    REFRESH//multiple components are cached during initialization and refresh is done uniformly after cached process is completed
}

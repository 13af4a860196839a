package com.taobao.android.community.collection.component.state;

/**
 * Turns a component's parameters into the request parameters of its state.
 */
public interface RequestParamConvertible {
    RequestState.RequestParam transfer2RequestParam();
}

/*
 * Lets an object produce a PresenterState.RequestParam from its own data.
 */
package com.taobao.android.community.collection.component.state;

public interface RequestParamSource {
    PresenterState.RequestParam transfer2RequestParam();
}

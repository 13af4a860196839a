package com.taobao.message.container.common.mvp;

/**
 * A state that is never changed once it is set, so that the presenter may keep it in its
 * StateBackTracker to look back on.
 */
public interface ImmutableState {
}

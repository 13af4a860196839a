package com.taobao.message.container.common.mvp;

/**
 * Decides which states a presenter hands on: equals tells a state that repeats the one before,
 * filter one that is to be dropped.
 */
public interface IStateComputer<STATE extends BaseState> {
    boolean equals(STATE old, STATE latest);

    boolean filter(STATE state);
}

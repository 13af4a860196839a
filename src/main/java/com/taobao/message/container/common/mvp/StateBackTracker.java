/*
 * Bounded history of states held newest first. popState pushes a state to the front and, once the
 * capacity is reached, first drops the oldest from the back. With capacity 2, pushing A, B, C
 * leaves [C, B].
 */
package com.taobao.message.container.common.mvp;

import android.support.annotation.Nullable;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

public class StateBackTracker<STATE extends BaseState> {
    private int mMaxStateNum;
    private final Deque<STATE> mStates;

    public StateBackTracker(int maxStateNum) {
        // Zero or negative capacities become 1, so the latest state is always kept.
        if (maxStateNum <= 0) {
            //最小为1
            maxStateNum = 1;
        }

        mMaxStateNum = maxStateNum;
        mStates = new ArrayDeque<>(maxStateNum);
    }

    /**
     * @param state 压入一个state
     */
    public void popState(STATE state) {
        // Evicting before adding keeps the size from exceeding the maximum.
        if (mStates.size() >= mMaxStateNum) {
            mStates.pollLast(); // 移除链表的
        }
        mStates.addFirst(state);
    }

    /**
     * 获取上一个状态
     */
    @Nullable
    public STATE lastState() {
        if (mStates.isEmpty()) {
            return null;
        }
        // Front of the deque is the most recently pushed state.
        return mStates.getFirst();
    }


    public List<STATE> listState() {
        // Copy in newest-first order; changing it does not affect the history.
        return new ArrayList<>(mStates);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        for (STATE state : mStates) {
            builder.append("[");
            builder.append(state.toString());
            builder.append("]\n\n");
        }

        return builder.toString();
    }
}

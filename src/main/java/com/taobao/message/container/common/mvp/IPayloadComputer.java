package com.taobao.message.container.common.mvp;

import android.os.Bundle;

/**
 * Works out what changed between two states in a row (null: nothing to tell).
 */
public interface IPayloadComputer<STATE extends BaseState> {
    Bundle getChangePayload(STATE old, STATE latest);
}

/*
 * Holds the message flow component's contract types: an empty interface, props that pass the open
 * context and container to BaseProps, and empty state and event classes.
 */
package com.taobao.message.container.common.component.msgflow;

import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.taobao.message.container.common.custom.protocol.OpenContext;
import com.taobao.message.container.common.mvp.BaseProps;
import com.taobao.message.container.common.mvp.BaseState;

public interface MessageFlowContract {
    interface Interface {

    }

    class Props extends BaseProps {

        public Props(@NonNull OpenContext openContext, @NonNull ViewGroup container) {
            super(openContext, container);
        }
    }

    class State extends BaseState {

    }

    class Event {

    }
}

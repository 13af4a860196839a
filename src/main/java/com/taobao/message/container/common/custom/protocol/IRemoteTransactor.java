/*
 * Declares sending an Event to a remote side with a reply callback, and obtaining typed remote
 * interfaces.
 */
package com.taobao.message.container.common.custom.protocol;

import android.os.Bundle;

import com.taobao.message.container.common.event.Event;

public interface IRemoteTransactor {

    /**
     * Returns a Bundle; replies come back through the IResponse callback as Events.
     */
    Bundle call(Event<?> event, IResponse response);

    <T> T getRemoteInterface(Class<T> clazz);

    interface IResponse {
        void response(Event<?> event);
    }

}

/*
 * Adapts a media result callback to the record model by forwarding each result, with the model
 * given at construction, to RecordModel.dispatchRecorderEvent.
 */
package com.taobao.taopai.business.record;

import com.taobao.tixel.api.media.MediaComponent;
import com.taobao.tixel.api.media.ResultCallback;

public class RecordCompletionCallback implements ResultCallback
{
    private final RecordModel controller;

    public RecordCompletionCallback(final RecordModel controller)
    {
        this.controller=controller;
    }

    @Override
    public void onResult(final Object component,final Object error)
    {
        // The casts throw ClassCastException if the component is not a MediaComponent or if the
        // error is anything other than null, since only null converts to Void.
        RecordModel.dispatchRecorderEvent(controller,(MediaComponent)component,(Void)error);
    }
}

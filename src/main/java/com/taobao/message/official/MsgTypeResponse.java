/*
 * Response for a remote event that records a click on the layer's card, tagged with the layer's
 * message type id, and a page trace point.
 */
package com.taobao.message.official;

import com.taobao.message.chat.track.TraceUtils;
import com.taobao.message.container.common.custom.protocol.IRemoteTransactor;
import com.taobao.message.container.common.event.Event;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;

public class MsgTypeResponse implements IRemoteTransactor.IResponse {
    public final OfficialFeedLayer layer;

    public MsgTypeResponse(OfficialFeedLayer layer) {
        this.layer = layer;
    }

    @Override
    public boolean response(Event<?> event) {
        TBS.ClickTracker.controlClicked(CT.Button, "ClickCard", "msgtypeid=" + layer.getMsgTypeId(layer));
        TraceUtils.burySpmUrlForPage("8888172", "Head", null);
        // Returns false for every event once tracking is done, whatever the event holds.
        return false;
    }
}

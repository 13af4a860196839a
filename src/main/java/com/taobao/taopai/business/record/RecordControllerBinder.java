/*
 * Static helpers that attach a composition or a stage event poster to an already built record
 * model through its setters; the factory below uses both right after construction.
 */
package com.taobao.taopai.business.record;

import com.taobao.taopai.business.session.Composition0;
import com.taobao.taopai.stage.StageEventPoster;

public final class RecordControllerBinder
{
    static public void attachComposition(final RecordModel controller, final Composition0 composition)
    {
        controller.setComposition(composition);
    }

    static public void attachStage(final RecordModel controller, final StageEventPoster stage)
    {
        controller.setStage(stage);
    }
}

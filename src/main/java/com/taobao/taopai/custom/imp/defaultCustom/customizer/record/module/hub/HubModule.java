/*
 * A capture module whose constructor passes name, params, session and recorder on to
 * CaptureModule, with session placed before recorder, and whose factory returns a new HubFragment
 * on each call.
 */
package com.taobao.taopai.custom.imp.defaultCustom.customizer.record.module.hub;

import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.record.RecordModel;
import com.taobao.taopai.container.record.module.CaptureModule;
import com.taobao.taopai.container.record.module.MediaCaptureToolFragment;

import app.media.EditorViewModel;

public class HubModule extends CaptureModule {

    public HubModule(String moduleName, TaopaiParams params, RecordModel sessionInfo, EditorViewModel recorder) {
        super(moduleName, params, sessionInfo, recorder);
    }

    @Override
    public MediaCaptureToolFragment createFragment() {
        return new HubFragment();
    }
}

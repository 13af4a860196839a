// Stand-in for the mini-app kit's server-side-render preload job (com.alibaba.triver.kit.api.preload.tsr.TSRPreloadJob): no render server is reached here, so it preloads nothing.
package com.alibaba.triver.kit.api.preload.tsr;

import com.alibaba.triver.preload.PreloadJob;
import com.alibaba.triver.preload.PreloadScheduler;

import java.util.Map;

public class TSRPreloadJob implements PreloadJob {
    @Override
    public String getJobName() {
        return "tsr-preload";
    }

    @Override
    public Object preload(Map<String, Object> params, PreloadScheduler.PointType pointType) {
        return null;
    }
}

// Stand-in for the pop-up layer library's crowd pre-check listener (com.alibaba.poplayer.norm.ICrowdCheckRequestListener): whether the pop-up may show, why not, the reason's text and extra, and the check's result for the pop-up's page.
package com.alibaba.poplayer.norm;

import com.alibaba.poplayer.track.module.OnePopModule;

import java.util.Map;

public interface ICrowdCheckRequestListener {
    void onFinished(boolean status, OnePopModule.OnePopLoseReasonCode loseReason, String targetModule, String extra, Map pageInfo);
}

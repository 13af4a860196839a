// Stand-in for the pop-up layer library's user pre-check listener (com.alibaba.poplayer.norm.IUserCheckRequestListener): whether the pop-up may show, the rule that decided, why not, the reason's text and extra, and the check's result for the pop-up's page.
package com.alibaba.poplayer.norm;

import com.alibaba.poplayer.track.module.OnePopModule;

import java.util.Map;

public interface IUserCheckRequestListener {
    void onFinished(boolean status, String ruleType, OnePopModule.OnePopLoseReasonCode loseReason, String targetModule, String extra, Map pageInfo);
}

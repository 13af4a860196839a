package com.taobao.avplayer;

import android.content.Context;

import com.taobao.avplayer.core.model.DWStabilityData;

import java.util.Map;

/** Where the player reports its successes, failures and measures, when the host gives it. */
public interface DWAlarmAdapter {
    void commitStability(Context context, String module, String point, boolean success, DWStabilityData data);

    void commitStat(String module, String point, Map<String, String> dimensions, Map<String, Double> measures);
}

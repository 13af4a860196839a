package com.taobao.weex.adapter;

import android.content.Context;

import com.taobao.android.festival.FestivalMgr;
import com.taobao.weex.bridge.JSCallback;

import java.util.Map;

import app.core.FestivalStyleProvider;

/**
 * The Weex runtime's festival style source, on the festival skin service: the global skin's values,
 * and the style config a page sets from a url.
 */
public class TBFestivalAdapter implements FestivalStyleProvider {
    @Override
    public Map<String, String> queryFestivalStyle() {
        return FestivalMgr.getInstance().getGlobalStyle();
    }

    /**
     * Reads the config off the main thread; onResult then hears the global style in force, or onEnd
     * the reason when none could be set.
     */
    @Override
    public void setFestivalStyle(Context context, final String url, final JSCallback onResult, final JSCallback onEnd) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> style;
                try {
                    style = FestivalMgr.getInstance().setFestivalStyle(url);
                } catch (Exception e) {
                    onEnd.invoke(String.valueOf(e));
                    return;
                }
                onResult.invoke(style);
            }
        }, "festival-style").start();
    }
}

package com.taobao.wopccore.service;

import android.content.Context;

/**
 * What the hosting app tells the open-platform SDK of itself: its kind ("AliApp" for the maker's
 * own apps) and its context.
 */
public interface ServiceConfig {
    String getAppType();

    Context getContext();
}

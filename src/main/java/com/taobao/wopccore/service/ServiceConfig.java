package com.taobao.wopccore.service;

import android.app.Activity;
import android.content.Context;

/**
 * What the hosting app tells the open-platform SDK of itself: its kind ("AliApp" for the maker's
 * own apps), its context, the key its secure store encrypts with and the activity on top.
 */
public interface ServiceConfig {
    String getAppType();

    Context getContext();

    String getSecurityKey();

    Activity getCurrentActivity();
}

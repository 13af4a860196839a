package com.taobao.tbpoplayer;

/**
 * The app's trigger settings that TBPopLayer hands to the pop-up layer: the files give only its
 * creation there.
 */
public class TriggerConfig {
}

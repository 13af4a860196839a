package com.taobao.android.detail.core.event.params;

/** The params of an action event on the detail page (no caller reads a member of it). */
public class ActionParams {
}

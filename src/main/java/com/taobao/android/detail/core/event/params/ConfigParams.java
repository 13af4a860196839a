package com.taobao.android.detail.core.event.params;

/** The params of a detail page's config or option event, carried by app/core's `OptionParam` (no caller reads a member of it). */
public class ConfigParams {
}

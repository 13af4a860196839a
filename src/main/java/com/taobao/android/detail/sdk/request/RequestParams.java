package com.taobao.android.detail.sdk.request;

import java.util.HashMap;

/**
 * The params of a detail request, as the map of fields it sends.
 */
public interface RequestParams {

    HashMap<String, String> toMap();
}

package com.taobao.android.tscheduleprotocol;

import android.content.Context;

import java.util.Map;

/**
 * Gives the headers a scheduled HTTP prefetch of a url is sent with.
 */
public interface TScheduleHTTPProtocol {
    Map<String, String> getHeaders(Context context, String url, String ucId);
}

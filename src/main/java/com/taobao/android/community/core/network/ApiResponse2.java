package com.taobao.android.community.core.network;

/**
 * The reply of a community request as the app.media services hand it on: the same fields as
 * NetworkResponse2, under the name those services use.
 */
public class ApiResponse2<T extends ResponseData> extends NetworkResponse2<T> {
}

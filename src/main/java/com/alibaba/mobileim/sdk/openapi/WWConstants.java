package com.alibaba.mobileim.sdk.openapi;

/**
 * The WangWang open API's shared constants, taken in by its requests and answers; they read none
 * of their own here.
 */
public interface WWConstants {
}

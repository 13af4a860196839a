package com.taobao.message.service.base.conversationviewmap;

/**
 * What the conversation view map's store and services share: the tag their log lines go under.
 */
public class ViewMapConfigUtil {

    public static final String TAG = "ViewMapConfigUtil";
}

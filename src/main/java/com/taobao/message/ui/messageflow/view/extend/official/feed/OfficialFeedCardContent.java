package com.taobao.message.ui.messageflow.view.extend.official.feed;

/**
 * The content of an official account's feed card message: the link the card opens when it is
 * clicked.
 */
public class OfficialFeedCardContent {
    public String actionUrl;
}

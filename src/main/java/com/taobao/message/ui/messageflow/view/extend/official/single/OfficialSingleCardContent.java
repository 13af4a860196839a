package com.taobao.message.ui.messageflow.view.extend.official.single;

/**
 * The content of an official account's single card message: the link the card opens when it is
 * clicked.
 */
public class OfficialSingleCardContent {
    public String actionUrl;
}

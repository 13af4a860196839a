package com.taobao.message.ui.messageflow.view.extend.official.compat;

/**
 * The content of an official account's compat card message: the link the card opens when it is
 * clicked.
 */
public class OfficialCompatCardContent {
    public String url;
}

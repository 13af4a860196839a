package com.taobao.message.ui.messageflow.view.extend.official.textcard;

/**
 * The content of an official account's text card message: the link the card opens when it is
 * clicked.
 */
public class OffiicialTextCardContent {
    public String actionUrl;
}

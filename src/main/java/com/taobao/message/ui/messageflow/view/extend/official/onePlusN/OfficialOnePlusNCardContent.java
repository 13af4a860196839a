package com.taobao.message.ui.messageflow.view.extend.official.onePlusN;

/**
 * The content of an official account's one-plus-n card message: the link the card opens when it is
 * clicked.
 */
public class OfficialOnePlusNCardContent {
    public String actionUrl;
}

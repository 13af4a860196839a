package com.taobao.message.ui.messageflow.view.extend.official.brand;

/**
 * The content of an official account's brand card message: the link the card opens when it is
 * clicked.
 */
public class OfficialBrandCardContent {
    public String actionUrl;
}

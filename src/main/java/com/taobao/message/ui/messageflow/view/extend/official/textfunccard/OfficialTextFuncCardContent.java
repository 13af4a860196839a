package com.taobao.message.ui.messageflow.view.extend.official.textfunccard;

/**
 * The content of an official account's text-function card message: the link the card opens when it is
 * clicked.
 */
public class OfficialTextFuncCardContent {
    public String actionUrl;
}

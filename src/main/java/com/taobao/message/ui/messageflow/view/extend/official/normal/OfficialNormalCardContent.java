package com.taobao.message.ui.messageflow.view.extend.official.normal;

/**
 * The content of an official account's normal card message: the link the card opens when it is
 * clicked.
 */
public class OfficialNormalCardContent {
    public String actionUrl;
}

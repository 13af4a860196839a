// Stand-in for com.taobao.message.ui.messageflow.view.extend.official.common.OfficialCardContent, a class that the first commit uses and holds in no file of its package, written from its callers: What an official account's card row shows: its title, text, picture, a short line over the title (the card's tip, head or date) and the link the card opens when it is clicked.
package com.taobao.message.ui.messageflow.view.extend.official.common;

/**
 * What an official account's card row shows: its title, text, picture, a short line over the
 * title (the card's tip, head or date) and the link the card opens when it is clicked. Each
 * card's content fills these from its message body.
 */
public class OfficialCardContent {
    public String actionUrl;
    public String title;
    public String content;
    public String imageUrl;
    public String tipText;
}

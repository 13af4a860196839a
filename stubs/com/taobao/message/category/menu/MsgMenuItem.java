// Stand-in for com.taobao.message.category.menu.MsgMenuItem: one entry of the message center's "more" menu (icon, title, the url it opens, its id, a tip count)
package com.taobao.message.category.menu;

public class MsgMenuItem {
    /** "I#name": an icon-font glyph. */
    public String icon;
    public String title;
    public String url;
    public String itemId;
    public int tipNum;

    /** An empty entry (no title): left out of the menu. */
    public MsgMenuItem() {
    }

    public MsgMenuItem(String icon, String title, String url, String itemId) {
        this.icon = icon;
        this.title = title;
        this.url = url;
        this.itemId = itemId;
    }
}

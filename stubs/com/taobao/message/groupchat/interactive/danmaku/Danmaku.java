// Stand-in for com.taobao.message.groupchat.interactive.danmaku.Danmaku, a class that the first commit uses and holds in no file of its package, written from its callers: One danmaku line: a like or a comment, its text, who sent it (user id, avatar) and when it last showed.
package com.taobao.message.groupchat.interactive.danmaku;

import android.text.SpannableString;

/** One danmaku line: a like or a comment, its text, who sent it (user id, avatar) and when it last showed. */
public class Danmaku {

    public enum Type { comment, like }

    public enum Mode { scroll, top, bottom }

    public int id;
    public Type type;
    public Mode mode;
    public SpannableString content;
    public String avatar;
    public String user;
    /** Shown in the first burst of a page, not one by one. */
    public boolean isFirst;
    /** Uptime in ms of its last showing. */
    public long time;
}

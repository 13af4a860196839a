package com.taobao.tao.msgcenter;

import android.net.Uri;

/**
 * The message center's content provider contract: the friend table the friend list reads and
 * writes (one row a friend, a row's path the friend's user id).
 */
public final class MsgContract {
    public static final String AUTHORITY = "com.taobao.homeai.msgcenter";

    public static final class Friend {
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/friend");
    }
}

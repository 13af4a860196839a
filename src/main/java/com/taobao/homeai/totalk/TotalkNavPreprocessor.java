package com.taobao.homeai.totalk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;
import com.taobao.homeai.share.environment.IHomeAppEnv;

/**
 * While the chat room is the screen on top, a link it opens to another page goes to the room
 * instead (the "con.taobao.homeai.totalk.chatreceiver" broadcast with the link as "openUrl"): the
 * room opens it in a new task and shrinks to its floating window, so the talk goes on. The room's
 * own float-layer pages and the room's reopening in a new task pass as they are.
 */
public class TotalkNavPreprocessor implements Nav.e {

    public static final String ACTION_OPEN_URL = "con.taobao.homeai.totalk.chatreceiver";

    @Override
    public boolean beforeNavTo(Intent intent) {
        Activity top = IHomeAppEnv.getInstance().getTopActivity();
        Uri link = intent.getData();
        if (top == null || link == null || !isRoom(top)
                || (intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0
                || isRoomPage(top, link)) {
            return true;
        }
        Intent open = new Intent(ACTION_OPEN_URL);
        open.setPackage(top.getPackageName());
        open.putExtra("openUrl", link.toString());
        top.sendBroadcast(open);
        return false;
    }

    /** The screen on top was opened by the room link. */
    private static boolean isRoom(Activity top) {
        Uri opened = top.getIntent() == null ? null : top.getIntent().getData();
        return opened != null && TextUtils.equals(opened.getPath(),
                Uri.parse(top.getString(R.string.url_enter_totalk_room, "", "")).getPath());
    }

    private static boolean isRoomPage(Activity top, Uri link) {
        for (int page : new int[]{R.string.url_totalk_room_invite_follower, R.string.url_totalk_room_user_info,
                R.string.url_totalk_room_hand_up_admin, R.string.url_enter_totalk_room}) {
            if (TextUtils.equals(link.getPath(), Uri.parse(top.getString(page, "", "")).getPath())) {
                return true;
            }
        }
        return false;
    }
}

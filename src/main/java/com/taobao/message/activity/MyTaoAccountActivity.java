package com.taobao.message.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.taobao.android.nav.Nav;

import app.core.MessageUrls;

/**
 * An account's page, opened from a chat's head, a new friend or a search result: it shows the
 * app's own user page of that account (MessageUrls.userPageUri) and closes.
 */
public class MyTaoAccountActivity extends Activity {

    public static void invoke(Context context, String targetId, String accountType, String bizType, String userId,
                              String nick, String source) {
        invoke(context, targetId, accountType, bizType, userId, nick, source, null);
    }

    /**
     * A group member's page, opened from the group's member list: the member's name there, the
     * viewer's own nick and group role, and the member (none for a super admin) go along as extras
     * (displayName, userNick, groupRole, groupMember).
     */
    public static void invoke(Context context, String targetId, String accountType, String bizType, String userId,
                              String nick, String source, String displayName, String userNick, String groupRole,
                              java.io.Serializable groupMember) {
        Bundle extras = new Bundle();
        extras.putString("displayName", displayName);
        extras.putString("userNick", userNick);
        extras.putString("groupRole", groupRole);
        if (groupMember != null) {
            extras.putSerializable("groupMember", groupMember);
        }
        invoke(context, targetId, accountType, bizType, userId, nick, source, extras);
    }

    /**
     * extras go along with the account's fields.
     */
    public static void invoke(Context context, String targetId, String accountType, String bizType, String userId,
                              String nick, String source, Bundle extras) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, MyTaoAccountActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.putExtra("targetId", targetId);
        intent.putExtra("accountType", accountType);
        intent.putExtra("bizType", bizType);
        intent.putExtra("userId", userId);
        intent.putExtra("nick", nick);
        intent.putExtra("source", source);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String userId = intent.getStringExtra("userId");
        if (TextUtils.isEmpty(userId)) {
            userId = intent.getStringExtra("targetId");
        }
        if (!TextUtils.isEmpty(userId)) {
            Nav.from(this).toUri(MessageUrls.userPageUri(userId));
        }
        finish();
    }
}

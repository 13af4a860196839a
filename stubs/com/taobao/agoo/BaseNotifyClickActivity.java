// Stand-in for com.taobao.agoo.BaseNotifyClickActivity: the push SDK's screen for a clicked notification, which hands the push's intent to onMessage
package com.taobao.agoo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class BaseNotifyClickActivity extends Activity {

    /** Each intent that reaches the screen, the first or a later one, is the clicked push: it goes on to onMessage. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            onMessage(getIntent());
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            onMessage(intent);
        }
    }

    /** The clicked push (its data in the intent's extras). */
    public void onMessage(Intent intent) {
    }
}

/*
 * Declares an activity whose one override passes the persistable-state form of onCreate straight
 * to the superclass; it sets no content view and loads no fragment.
 */
package com.taobao.homeai.followlist;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.Nullable;

import me.yokeyword.fragmentation.SupportActivity;

public class GroupTagListActivity extends SupportActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState,
                         @Nullable PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }
}

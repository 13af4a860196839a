package com.taobao.message.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class MyTaoAccountActivityTest {

    @Test
    public void opensTheUserPageOfTheAccountAndCloses() {
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        MyTaoAccountActivity.invoke(chat, "1001", "3", "10001", "42", "nick", "Search");
        Intent opened = Shadows.shadowOf(chat).getNextStartedActivity();
        assertEquals(MyTaoAccountActivity.class.getName(), opened.getComponent().getClassName());

        MyTaoAccountActivity account = Robolectric.buildActivity(MyTaoAccountActivity.class, opened).setup().get();
        Intent page = Shadows.shadowOf(account).getNextStartedActivity();
        assertEquals("ihome://m.ihome.com/userhome?userId=42", page.getDataString());
        assertTrue(account.isFinishing());
    }
}

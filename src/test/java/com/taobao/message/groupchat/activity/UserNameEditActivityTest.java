package com.taobao.message.groupchat.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.taobao.homeai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The name edit page, opened with its title and the current name in its data: it shows both, and its clear button empties the name. */
@RunWith(RobolectricTestRunner.class)
public class UserNameEditActivityTest {

    @Test
    public void theNamePageShowsTheNameItIsOpenedWith() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserNameEditActivity.class)
                .setData(Uri.parse("ihome://m.ihome.com/group/name?key_title_name=%E6%88%91%E7%9A%84%E7%BE%A4%E6%98%B5%E7%A7%B0"
                        + "&key_default_name=%20Amy%20&componentBiz=groupUserName"));
        UserNameEditActivity page = Robolectric.buildActivity(UserNameEditActivity.class, intent).setup().visible().get();
        assertEquals("我的群昵称", page.getSupportActionBar().getTitle().toString());
        EditText name = page.findViewById(R.id.msg_group_name_edit);
        assertEquals("Amy", name.getText().toString());
        View clear = page.findViewById(R.id.msg_group_name_close);
        assertEquals(View.VISIBLE, clear.getVisibility());
        clear.performClick();
        assertEquals("", name.getText().toString());
        assertEquals(View.INVISIBLE, clear.getVisibility());
    }

    @Test
    public void aRecreatedNamePageHoldsOneEditor() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserNameEditActivity.class)
                .setData(Uri.parse("ihome://m.ihome.com/group/name?key_title_name=Nick&key_default_name=Amy&componentBiz=groupUserName"));
        ActivityController<UserNameEditActivity> controller = Robolectric.buildActivity(UserNameEditActivity.class, intent).setup();
        controller.recreate();
        assertEquals(1, ((ViewGroup) controller.get().findViewById(R.id.container)).getChildCount());
    }
}

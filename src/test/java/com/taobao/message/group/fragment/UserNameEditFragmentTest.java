package com.taobao.message.group.fragment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;

import com.taobao.homeai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The older group copy of the name edit fragment (the group chat's name page hosts its own
 * package's copy; nothing in the files hosts this one): in a screen opened with the name page's
 * data it shows the title and the current name.
 */
@RunWith(RobolectricTestRunner.class)
public class UserNameEditFragmentTest {

    @Test
    public void hostedInAScreenItShowsTheTitleAndName() {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("ihome://m.ihome.com/group/name?key_title_name=%E7%BE%A4%E8%81%8A%E5%90%8D%E7%A7%B0&key_default_name=Neighbours"));
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class, intent);
        controller.get().setTheme(R.style.Theme_AppCompat_Light_DarkActionBar);
        AppCompatActivity host = controller.setup().visible().get();
        UserNameEditFragment fragment = new UserNameEditFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertEquals("群聊名称", host.getSupportActionBar().getTitle().toString());
        assertEquals("Neighbours", ((EditText) fragment.getView().findViewById(R.id.msg_group_name_edit)).getText().toString());
    }
}

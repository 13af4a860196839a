package com.taobao.message.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.taobao.android.launcher.impl.LauncherTaskRegistry;
import com.taobao.android.launcher.impl.TaskWrapper;
import com.taobao.homeai.R;
import com.taobao.message.chatbiz.shareshop.view.MsgCenterShareShopFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShareShopActivityTest {

    /** Opened as NavShopFeature opens the shop picker: its title, no search box, the shop list. */
    @Test
    public void showsTheShopPickerUnderTheTitleItWasGiven() {
        new TaskWrapper().process(new LauncherTaskRegistry().getTask("InitIHomeMessage")).execute();
        shadowOf(Looper.getMainLooper()).idle();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareShopActivity.class);
        intent.putExtra("msg_share_displayname", "选择店铺");
        ShareShopActivity activity = Robolectric.buildActivity(ShareShopActivity.class, intent).setup().get();

        assertEquals("选择店铺", ((TextView) activity.findViewById(R.id.msgcenter_share_title)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.msgcenter_share_search).getVisibility());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.msgcenter_share_root) instanceof MsgCenterShareShopFragment);
    }
}

package com.taobao.homeai.totalk.modules.create;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import com.taobao.homeai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CreatChatRoomActivityTest {

    /** The list's create link opens the form; typing a name counts it and makes create clickable, clearing it makes create unclickable again. */
    @Test
    public void theCreateLinkOpensTheForm() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.url_create_totalk_room)))
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertEquals(CreatChatRoomActivity.class.getName(), info.activityInfo.name);

        CreatChatRoomActivity page = Robolectric.buildActivity(CreatChatRoomActivity.class, intent).setup().get();
        page.nameEditText.setText("家居夜谈");
        assertEquals("4/30", ((TextView) page.findViewById(R.id.num_limit)).getText().toString());
        assertTrue(page.createButton.isClickable());
        page.nameEditText.setText("");
        assertFalse(page.createButton.isClickable());
    }
}

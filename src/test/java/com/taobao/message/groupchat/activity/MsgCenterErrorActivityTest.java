package com.taobao.message.groupchat.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.taobao.homeai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The error page, opened as a group's card opens it when the group is gone: its title, icon and lines. */
@RunWith(RobolectricTestRunner.class)
public class MsgCenterErrorActivityTest {

    @Test
    public void theErrorPageShowsWhatItIsOpenedWith() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MsgCenterErrorActivity.class)
                .putExtra(MsgCenterErrorActivity.TITLE_CONVERSION, "群名片")
                .putExtra(MsgCenterErrorActivity.ERROR_ICON_CONVERSION, "\ue600")
                .putExtra(MsgCenterErrorActivity.ERROR_TITLE_CONVERSION, "该群已不存在");
        MsgCenterErrorActivity page = Robolectric.buildActivity(MsgCenterErrorActivity.class, intent).setup().visible().get();
        assertEquals("群名片", page.getSupportActionBar().getTitle().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.msgcenter_empty_layout).getVisibility());
        assertEquals("\ue600", ((TextView) page.findViewById(R.id.msgcenter_error_icon)).getText().toString());
        assertEquals("该群已不存在", ((TextView) page.findViewById(R.id.msgcenter_error_title)).getText().toString());
        // no second line given: it stays hidden
        assertEquals(View.GONE, page.findViewById(R.id.msgcenter_error_sub_title).getVisibility());

        MsgCenterErrorActivity expired = Robolectric.buildActivity(MsgCenterErrorActivity.class, new Intent(intent)
                .putExtra(MsgCenterErrorActivity.ERROR_SUB_TITLE_CONVERSION, "请向群主索取新的二维码")).setup().get();
        TextView line = expired.findViewById(R.id.msgcenter_error_sub_title);
        assertEquals(View.VISIBLE, line.getVisibility());
        assertEquals("请向群主索取新的二维码", line.getText().toString());
    }
}

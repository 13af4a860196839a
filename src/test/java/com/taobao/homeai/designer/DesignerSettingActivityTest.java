package com.taobao.homeai.designer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.taobao.homeai.R;
import com.taobao.homeai.designer.settings.DesignerSettingActivity;
import com.taobao.homeai.simplepage.SimpleLiquidFragment;
import com.tmall.wireless.tangram3.structure.BaseCell;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DesignerSettingActivityTest {

    @Test
    public void theSettingsPageShowsItsListAndATapFlipsTheSwitchBackWhenTheServerFails() {
        DesignerSettingActivity screen = Robolectric.buildActivity(DesignerSettingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        SimpleLiquidFragment page = screen.findFragment(SimpleLiquidFragment.class);
        assertEquals("设计师身份", ((TextView) page.getView().findViewById(R.id.page_title)).getText().toString());

        BaseCell cell = new BaseCell();
        cell.l = new JSONObject();
        cell.l.put("showDesigner", "true");
        page.mOnTapDecoration.onTap(new View(screen), new Object[]{"switchIdentity", "showDesigner", "true"}, cell);
        shadowOf(Looper.getMainLooper()).idle();

        // no gateway answers here, so the switch goes back and the page says so
        assertEquals("true", cell.l.getString("showDesigner"));
        assertEquals("操作失败，请稍后再试", ShadowToast.getTextOfLatestToast());
    }
}

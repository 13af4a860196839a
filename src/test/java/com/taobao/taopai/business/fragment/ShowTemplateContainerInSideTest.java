package com.taobao.taopai.business.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;

import com.taobao.homeai.R;
import com.taobao.taopai.container.base.function.FunctionRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/**
 * The recording screen's guide-border overlay, shown in a plain activity as the recording screen
 * (not in yet) adds its containers: the screen's function call shows or hides the border, and a
 * ratio change sizes it to a 3:4 frame between the preview's insets.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowTemplateContainerInSideTest {

    @Test
    public void theGuideFunctionShowsAndHidesTheBorderWhichARatioChangeSizes() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        root.setId(View.generateViewId());
        activity.setContentView(root);
        ShowTemplateContainerInSide overlay = new ShowTemplateContainerInSide();
        overlay.setArguments(new Bundle());
        activity.getSupportFragmentManager().beginTransaction().add(root.getId(), overlay).commitNow();
        View border = activity.findViewById(R.id.iv_guide_border);

        Map<String, Object> show = new HashMap<>();
        show.put("visiable", true);
        show.put("guideImage", "http://pages.example/guide.png");
        FunctionRegistry.getInstance().invokeHandler(ShowTemplateContainerInSide.FUNCTION_SHOWTEMPLATE_SETGUIDE, show);
        assertEquals(View.VISIBLE, border.getVisibility());

        View preview = new View(activity);
        preview.layout(0, 0, 1080, 1920);
        Map<String, Object> ratio = new HashMap<>();
        ratio.put("view", preview);
        ratio.put("top", 200);
        ratio.put("bottom", 320);
        overlay.updateState("record_state_ratio_change", ratio);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) border.getLayoutParams();
        assertEquals(200, params.topMargin);
        assertEquals(1400, params.height);
        assertEquals(1050, params.width);

        Map<String, Object> hide = new HashMap<>();
        hide.put("visiable", false);
        FunctionRegistry.getInstance().invokeHandler(ShowTemplateContainerInSide.FUNCTION_SHOWTEMPLATE_SETGUIDE, hide);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, border.getVisibility());
    }
}

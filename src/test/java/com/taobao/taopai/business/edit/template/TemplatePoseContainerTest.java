package com.taobao.taopai.business.edit.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.taobao.homeai.R;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.container.record.container.IRecordBaseContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The recording screen's pose group (TemplatePoseContainer, registered as the pose group of
 * ContainerGroupRegistry), shown in a plain activity as the recording screen (not in yet) adds a
 * group's containers: the link's pose ids fill the list, a tap picks a pose for the recording and
 * a second tap clears it; before recording, the record channel's step clears a picked pose when
 * the link asks for it.
 */
@RunWith(RobolectricTestRunner.class)
public class TemplatePoseContainerTest {

    @Test
    public void theLinksPosesAreListedAndATapPicksAndClearsOne() {
        TaopaiParams params = TaopaiParams.from(Uri.parse(
                "http://h5.m.shop.example/taopai/socialrecord.html?selected_pose_ids=pose1,pose2&pose_template_close_method=1"));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        root.setId(View.generateViewId());
        activity.setContentView(root);

        TemplatePoseContainer group = new TemplatePoseContainer();
        Bundle arguments = new Bundle();
        arguments.putSerializable("record_fragment_param", params);
        group.setArguments(arguments);
        for (IRecordBaseContainer container : group.containers) {
            activity.getSupportFragmentManager().beginTransaction().add(root.getId(), container).commitNow();
        }
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = activity.findViewById(R.id.pose_list_rv);
        assertEquals(2, list.getAdapter().getItemCount());
        View clear = activity.findViewById(R.id.tp_template_none);
        assertFalse(clear.isEnabled());

        View firstRow = list.getLayoutManager().findViewByPosition(0);
        firstRow.findViewById(R.id.post_item).performClick();
        assertEquals("pose1", params.selectedPoseId);
        assertEquals(View.VISIBLE, firstRow.findViewById(R.id.pink_frame).getVisibility());

        firstRow.findViewById(R.id.post_item).performClick();
        assertEquals("", params.selectedPoseId);
        assertEquals(View.GONE, firstRow.findViewById(R.id.pink_frame).getVisibility());

        View secondRow = list.getLayoutManager().findViewByPosition(1);
        secondRow.findViewById(R.id.post_item).performClick();
        assertEquals("pose2", params.selectedPoseId);
        TempletePoseContainerOutSide panel = (TempletePoseContainerOutSide) group.getSecondaryContainer();
        assertTrue(panel.execute().result);
        assertEquals(View.GONE, secondRow.findViewById(R.id.pink_frame).getVisibility());
        assertFalse(panel.execute().result);
    }

    @Test
    public void aPoseWhoseDownloadEndsAfterAnotherIsPickedStaysUnapplied() throws Exception {
        TaopaiParams params = TaopaiParams.from(Uri.parse(
                "http://h5.m.shop.example/taopai/socialrecord.html?selected_pose_ids=pose1,pose2"));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        root.setId(View.generateViewId());
        activity.setContentView(root);
        TemplatePoseContainer group = new TemplatePoseContainer();
        Bundle arguments = new Bundle();
        arguments.putSerializable("record_fragment_param", params);
        group.setArguments(arguments);
        for (IRecordBaseContainer container : group.containers) {
            activity.getSupportFragmentManager().beginTransaction().add(root.getId(), container).commitNow();
        }
        shadowOf(Looper.getMainLooper()).idle();
        TempletePoseContainerOutSide panel = (TempletePoseContainerOutSide) group.getSecondaryContainer();
        java.lang.reflect.Field field = TempletePoseContainerOutSide.class.getDeclaredField("mTemplateInfoList");
        field.setAccessible(true);
        java.util.List<PoseTemplateInfo> poses = (java.util.List<PoseTemplateInfo>) field.get(panel);
        poses.get(0).downloadUrl = "http://cdn.example/pose1.zip";
        poses.get(1).status = 1;

        // pose1 is tapped and starts downloading, then pose2, already loaded, is tapped
        RecyclerView list = activity.findViewById(R.id.pose_list_rv);
        list.getLayoutManager().findViewByPosition(0).findViewById(R.id.post_item).performClick();
        View secondRow = list.getLayoutManager().findViewByPosition(1);
        secondRow.findViewById(R.id.post_item).performClick();
        panel.updateTemplateItemDetail("http://cdn.example/pose1.zip");

        // pose2 is still the pick, so a second tap on it clears it
        secondRow.findViewById(R.id.post_item).performClick();
        assertEquals("", params.selectedPoseId);
        assertEquals(View.GONE, secondRow.findViewById(R.id.pink_frame).getVisibility());
    }
}

package com.taobao.homeai.topic.ui.topic.createTopic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.taobao.homeai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class CreateTopicActivityTest {

    /** Opened for a group, the new-topic page shows its sections, and publishing stays off until they are filled in. */
    @Test
    public void thePageShowsItsSectionsWithPublishingOff() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateTopicActivity.class)
                .setData(Uri.parse("ihome://m.ihome.com/?groupId=7"));
        CreateTopicActivity page = Robolectric.buildActivity(CreateTopicActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        View root = page.findFragment(CreateTopicFragment.class).getView();
        assertNotNull(root.findViewById(R.id.topic_name_input));
        assertNotNull(root.findViewById(R.id.notice_member_cb));
        assertEquals(View.VISIBLE, root.findViewById(R.id.topic_header_upload_btn).getVisibility());
        assertFalse(root.findViewById(R.id.public_btn).isEnabled());
    }

    /** A picker that comes back without a photo leaves the logo's upload button idle, not spinning. */
    @Test
    public void aPickWithoutAPhotoStopsTheUploadSpinner() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateTopicActivity.class)
                .setData(Uri.parse("ihome://m.ihome.com/?groupId=7"));
        CreateTopicActivity page = Robolectric.buildActivity(CreateTopicActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        CreateTopicFragment form = page.findFragment(CreateTopicFragment.class);
        form.onActivityResult(1111, Activity.RESULT_OK, new Intent().putStringArrayListExtra("photos", new ArrayList<String>()));
        assertEquals(View.GONE, form.getView().findViewById(R.id.create_topic_progress_bar).getVisibility());
    }
}

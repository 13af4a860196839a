package com.taobao.android.publisher.modules.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UGCPhotoRecordActivityTest {

    private static int ratioIcon(UGCPhotoRecordActivity activity) {
        return shadowOf(activity.findViewById(R.id.iv_ratio_switch).getBackground()).getCreatedFromResId();
    }

    /** The pickers' camera link opens the record page; the ratio switch goes round the ratios the link allows. */
    @Test
    public void theRecordLinkOpensTheCameraAndTheRatioSwitchCyclesTheAllowedRatios() {
        Application app = RuntimeEnvironment.getApplication();
        // 3:4 and 4:3 (1 | 4), starting at 4:3
        Nav.from(app).forResult(1).toUri("http://m.taobao.com/ihome/flipped_photo_record.html?camera_support_ratio=5&key_camera_current_ratio=4");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(UGCPhotoRecordActivity.class.getName(),
                app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);

        UGCPhotoRecordActivity activity = Robolectric.buildActivity(UGCPhotoRecordActivity.class, intent).setup().get();
        assertNotNull(activity.findViewById(R.id.sv_camera_preview));
        assertNotNull(activity.findViewById(R.id.iv_capture));
        assertEquals(R.drawable.icon_ugcphoto_record_camera_ratio_4_3, ratioIcon(activity));

        View ratioSwitch = activity.findViewById(R.id.iv_ratio_switch);
        ratioSwitch.performClick();
        assertEquals(R.drawable.icon_ugcphoto_record_camera_ratio_3_4, ratioIcon(activity));
        // 1:1 is not allowed, so the next tap goes back to 4:3
        ratioSwitch.performClick();
        assertEquals(R.drawable.icon_ugcphoto_record_camera_ratio_4_3, ratioIcon(activity));

        activity.findViewById(R.id.action_back).performClick();
        assertTrue(activity.isFinishing());
    }

    /** A link that allows only 1:1 and 4:3 leaves the default 3:4 out: the switch goes to the first allowed ratio. */
    @Test
    public void theRatioSwitchLeavesARatioTheLinkDoesNotAllow() {
        Application app = RuntimeEnvironment.getApplication();
        Nav.from(app).forResult(1).toUri("http://m.taobao.com/ihome/flipped_photo_record.html?camera_support_ratio=6");
        Intent intent = shadowOf(app).getNextStartedActivity();
        UGCPhotoRecordActivity activity = Robolectric.buildActivity(UGCPhotoRecordActivity.class, intent).setup().get();

        activity.findViewById(R.id.iv_ratio_switch).performClick();
        assertEquals(R.drawable.icon_ugcphoto_record_camera_ratio_1_1, ratioIcon(activity));
    }
}

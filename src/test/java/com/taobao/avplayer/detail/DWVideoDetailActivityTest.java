package com.taobao.avplayer.detail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.taobao.homeai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DWVideoDetailActivityTest {

    /**
     * The video detail page asks for its video's detail; with no server the request fails, and the
     * page shows the error view, whose refresh asks again.
     */
    @Test
    public void theDetailPageShowsTheFailedRequestWithARefresh() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, DWVideoDetailActivity.class)
                .setData(Uri.parse("https://m.example/video/detail?videoId=42&videoSource=TBVideo&from=homeai"));
        assertEquals(DWVideoDetailActivity.class.getName(),
                app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        DWVideoDetailActivity activity = Robolectric.buildActivity(DWVideoDetailActivity.class, intent).setup().get();
        View progress = activity.findViewById(R.id.dw_video_detail_progress_bar);
        shadowOf(Looper.getMainLooper()).idle();

        View error = activity.findViewById(R.id.dw_video_detail_error);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.GONE, progress.getVisibility());

        Button refresh = (Button) error.findViewById(R.id.uik_errorButtonPos);
        assertEquals("刷新", refresh.getText().toString());
        refresh.performClick();
        // the request is on its way again
        assertEquals(View.VISIBLE, progress.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, progress.getVisibility());
    }
}

/*
 * Handles a tap on a video in the picker by checking its length, logging the pick, running a cover
 * check off the main thread and, if that passes, storing the video on the post and opening a
 * transcoding page. onMediaSelected forwards to onMediaClick, so both paths go through the same
 * checks. The selectionHandled flag makes later taps return early while a check is running or
 * after it has passed.
 */
package com.taobao.android.publisher.modules.pick.video;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.taobao.android.mediapick.media.Media;
import com.taobao.android.mediapick.media.VideoMedia;
import com.taobao.android.nav.Nav;
import com.taobao.android.publisher.base.BaseActivity;
import com.taobao.android.publisher.base.data.UgcVideo;
import com.taobao.android.publisher.modules.pick.PickMediaHelper;
import com.taobao.android.publisher.modules.pick.PickPresenter;

import java.util.HashMap;
import java.util.Map;

import app.media.AnalyticsTracker;
import app.media.PublishConfig;

public class VideoPickPresenter extends PickPresenter {
    /**
     * Blocks a second selection from opening the transcoding page. It is set when the cover
     * check starts, cleared if that check fails, and cleared in onResume2.
     */
    private boolean selectionHandled = false;

    public VideoPickPresenter(BaseActivity activity, VideoPickUI ui, VideoPickModel model) {
        super(activity, ui, model);
    }

    @Override
    public void onResume2() {
        super.onResume2();
        AnalyticsTracker.trackPageAppear(activity, activity.getFirstValue(), activity.getSecondValue());
        // Clearing the flag here lets a new tap go through once this screen is shown again.
        selectionHandled = false;
    }

    @Override
    public void onMediaSelected(Media media, int position) {
        super.onMediaSelected(media, position);
        // Both calls reach a super method, first onMediaSelected and then onMediaClick.
        onMediaClick(media, position);
    }

    @Override
    public void onMediaClick(Media media, int position) {
        super.onMediaClick(media, position);
        if (selectionHandled) {
            return;
        }
        if (!(media instanceof VideoMedia)) {
            return;
        }
        final UgcVideo v = PickMediaHelper.toUgcVideo((VideoMedia) media);
        // Duration is in milliseconds and the configured maximum is scaled by 1000L, so the
        // product is a long. For example, a maximum of 60 gives 60000 ms, and a 2500 ms clip fails
        // the 3000 ms lower bound.
        boolean wrong = v.duration > PublishConfig.getPublishVideoMaxDuration() * 1000L || v.duration < 3000L;
        final Map<String, String> map = new HashMap<>();
        // Whole seconds, truncated: 59900 ms is logged as "59".
        map.put("duration", v.duration / 1000 + "");
        AnalyticsTracker.commitControlEvent("Page_iHomeAPP_NewPostVideo_Select", "Button", "SelectVideo", map);
        if (wrong) {
            AnalyticsTracker.commitControlEvent("Page_iHomeAPP_NewPostVideo_Select", "Button", "SelectDisableVideo", map);
            Toast.makeText(activity, "时长不符合要求", Toast.LENGTH_SHORT).show();
            return;
        }
        // Set before the task starts, so taps made during the background check return at the guard
        // above.
        selectionHandled = true;
        new AsyncTask<Void, Void, Boolean>() {

            @Override
            protected Boolean doInBackground(Void... voids) {
                return PickMediaHelper.isValidVideoWithCover(activity, v);
            }

            @Override
            protected void onPostExecute(Boolean isCoverCreated) {
                // onPostExecute runs on the UI thread, so the toast and the navigation can run
                // here.
                if (!isCoverCreated) {
                    selectionHandled = false;
                    AnalyticsTracker.commitControlEvent("Page_iHomeAPP_NewPostVideo_Select", "Button", "SelectDisableVideo", map);
                    Toast.makeText(activity, "视频不符合要求", Toast.LENGTH_SHORT).show();
                    return;
                }
                // 转码
                openTranscodingPage(v);
            }
        }.execute();
    }

    private void openTranscodingPage(UgcVideo video) {
        // The chosen video is stored on the model's post before navigation.
        getModel().getUgcPost().setVideo(video);
        Bundle bundle = activity.buildExtras();
        Nav.from(activity).withExtras(bundle).toUri("http://m.shop.example/ihome/flipped_video_transcoding.html");
    }
}

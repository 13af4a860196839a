/*
 * Plugs a video timeline track into the editing screen and ties it to the editor's video, player
 * and tracker. onCreate builds the track, wires its callbacks and then observes the timeline
 * selection event. onDestroy removes that observer and the volume listener and releases the track,
 * so it relies on onCreate having run first. Range changes become a Cut on the editor, and the
 * track's gestures are reported to the tracker as click events.
 */
package app.media;

import android.app.Activity;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.publisher.modules.newedit.video.track.kit.TrackViewController;
import com.taobao.android.publisher.modules.newedit.video.track.kit.VideoTrackTimelineKit;
import com.taobao.android.publisher.sdk.editor.data.Cut;
import com.taobao.android.publisher.sdk.editor.data.Video;
import com.taobao.android.publisher.sdk.framework.container.SceneContextProvider;
import com.taobao.homeai.R;
import com.taobao.publisher.plugin.annotation.IPlugin;

import java.util.HashMap;

@IPlugin("IHVideoEditTimelinePlugin")
public class VideoTimelinePlugin extends SceneContextProvider {
    public static final String TAG = "IHVideoEditTimeline";

    /**
     * Event key whose observed Boolean value switches the track's editable state.
     */
    public static final String EVENT_TIMELINE_SELECTED = "EVENT_TIMELINE_UNSELECT";

    private Player controller;

    private Video video;

    private TrackViewController timelineKit;

    /**
     * Player volume callbacks are forwarded to the track's progress through runOnUiThread, which
     * requires the context to be an Activity.
     */
    private VolumeListener playerListener = new VolumeListener() {
        @Override
        public void onVolumeChanged(final float volume) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getTimelineKit(VideoTimelinePlugin.this).setProgress(volume);
                }
            });
        }
    };

    private Observer<Boolean> selectionObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(@Nullable Boolean value) {
            getTimelineKit(VideoTimelinePlugin.this).setEditable(value);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.layout_plugin_playcontrol_timeline;
    }

    @Override
    public void bindData(JSONObject data) {

    }

    @Override
    public void onCreate() {
        super.onCreate();
        initTimeline();
        // The observer is bound to the context as a LifecycleOwner, so the context must also
        // implement that interface.
        getEvent(EVENT_TIMELINE_SELECTED).observe((LifecycleOwner) context, selectionObserver);
    }

    private void initTimeline() {
        Activity activity = (Activity) context;
        ((Activity) context).findViewById(R.id.fl_rootview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getTimelineKit(VideoTimelinePlugin.this).setEditable(false);
            }
        });
        video = getEditor().getVideo();
        controller = getEditor().getPlayer();

        // The same listener instance is removed again in onDestroy.
        controller.addVolumeListener(playerListener);

        timelineKit = new VideoTrackTimelineKit(activity);
        timelineKit.setSource(video.path);
        timelineKit.setRangeListener(new TrackViewController.RangeListener() {
            @Override
            public void onRangeChanged(float start, float end) {
                // start and end are fractions of the full length. With a duration of 10, scaled to
                // 10000, a range of 0.2 to 0.5 gives a cut from 2000 to 5000.
                Cut cut = new Cut();
                cut.startTime = (long) (getDuration(VideoTimelinePlugin.this) * start);
                cut.endTime = (long) (getDuration(VideoTimelinePlugin.this) * end);
                getEditor().setCut(cut);
                HashMap<String,String> param = new HashMap<>();
                param.put("startTime", String.valueOf(cut.startTime));
                param.put("endTime", String.valueOf(cut.endTime));
                getTracker().trackClick("Button-LCSTimeLine_Cut",param);
            }
        });
        timelineKit.setScaleListener(new TrackViewController.ScaleListener() {
            @Override
            public void onScaled(float position) {
                // Scale gestures are ignored while the player is running; otherwise the position
                // is passed to the player's setSpeed and reported.
                if (getController(VideoTimelinePlugin.this).isPlaying()) {
                    return;
                }
                getController(VideoTimelinePlugin.this).setSpeed(position);
                HashMap<String,String> param = new HashMap<>();
                param.put("position", String.valueOf(position));
                getTracker().trackClick("Button-LCSTimeLine_Seek",param);
            }
        });
        timelineKit.setValueListener(new TrackViewController.ValueListener() {
            @Override
            public void onValueChanged(float scale) {
                // Zoom changes are only reported; nothing is applied to the player or the editor.
                HashMap<String,String> param = new HashMap<>();
                param.put("scale", String.valueOf(scale));
                getTracker().trackClick("Button-LCSTimeLine_Zoom",param);
            }
        });
        timelineKit.setClickListener(new TrackViewController.ClickListener() {
            @Override
            public void onClick() {
                // Any tap on the track pauses playback and is then reported with no parameters.
                getController(VideoTimelinePlugin.this).pause();
                getTracker().trackClick("Button-LCSTimeLine_Click",null);
            }
        });

        ((LinearLayout) activity.findViewById(R.id.plugin_video_track_container))
                .addView(timelineKit.getView(), 0, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    private long computeDurationMillis() {
        // The stored duration is multiplied by 1000 in long arithmetic; the range listener applies
        // its fractions to this value.
        return video.duration * 1000L;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Teardown undoes onCreate's registrations. controller and timelineKit are assigned only
        // in initTimeline, so these calls need onCreate to have run.
        getEvent(EVENT_TIMELINE_SELECTED).removeObserver(selectionObserver);
        controller.removeVolumeListener(playerListener);
        timelineKit.release();
    }

    private static TrackViewController getTimelineKit(VideoTimelinePlugin plugin) {
        return plugin.timelineKit;
    }

    private static long getDuration(VideoTimelinePlugin plugin) {
        return plugin.computeDurationMillis();
    }

    private static Player getController(VideoTimelinePlugin plugin) {
        return plugin.controller;
    }
}

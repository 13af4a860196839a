/*
 * Drives the play/pause button, the elapsed/total time label and the rollback button of a video
 * edit screen. a() looks up the three views from s(), reads the starting duration from u().e(),
 * and registers three edit listeners, a seek observer and two player callbacks; b() hands those
 * same listener objects to the matching b(...) calls. Seek, player and volume-style callbacks all
 * go through showProgress, which scales the shared duration field by a progress fraction and pairs
 * it with durationText. A cut edit rewrites both fields. When $ipChange holds an IpChange, each
 * method forwards its call to it instead of running its own body.
 */
package app.media;

import android.arch.lifecycle.Observer;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.sdk.editor.data.Cut;
import com.taobao.android.publisher.sdk.editor.data.Filter;
import com.taobao.android.publisher.sdk.editor.data.RichLabel;
import com.taobao.android.publisher.sdk.editor.data.base.b;
import com.taobao.android.publisher.sdk.editor.data.base.d;
import com.taobao.android.publisher.sdk.framework.container.e;
import com.taobao.homeai.R;
import com.taobao.publisher.plugin.annotation.IPlugin;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

@IPlugin(value = "IHVideoEditPlayControlPlugin")
public class PlayControlPlugin extends e {

    /**
     * When this holds an IpChange, every method below passes its signature string and arguments to
     * ipc$dispatch and skips the local body; when it is null, the local code runs.
     */
    public transient static volatile IpChange $ipChange;
    /**
     * Lets a dispatched replacement reach the superclass version of s_, v_, a or b. The method
     * name's hash code selects the private super$ helper, and a name with no matching case throws
     * InstantReloadException that reports the name and its hash.
     */
    public static Object ipc$super(PlayControlPlugin plugin, String methodName, Object... args) throws InstantReloadException {
        int hashCode = methodName.hashCode();
        switch(hashCode) {
            case -913470253:
                plugin.super$s_();
                return null;
            case -827582800:
                plugin.super$v_();
                return null;
            case 90991720:
                plugin.super$a();
                return null;
            case 91915241:
                plugin.super$b();
                return null;
        }

        throw new InstantReloadException(String.format("String switch could not find \'%s\' with hashcode %s in %s", new Object[]{methodName, Integer.valueOf(methodName.hashCode()), "tb/cuy"}));
    }

    private ImageView playButton;
    private TextView timeIndicator;
    private ImageView rollbackButton;

    /**
     * Shows minutes and seconds only, so an hour or more shows just the part within the hour:
     * 3,725,000 ms formats as 02:05.
     */
    private DateFormat timeFormat = new SimpleDateFormat("mm:ss");
    /**
     * Total length in milliseconds, used to scale progress fractions. a() sets it and applyCut
     * replaces it.
     */
    private long duration;
    /**
     * The total length already formatted, so callbacks don't reformat it on every tick. a() and
     * applyCut keep it in step with duration.
     */
    private String durationText;

    /**
     * One span shared by every label that buildTimeSpan builds; it is created in a() before any
     * progress can be shown.
     */
    private ForegroundColorSpan grayColorSpan;


    @Override
    public int c() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return R.layout.layout_plugin_playcontrol_play;
        }
        return ((Number)ipChange.ipc$dispatch("c.()I", new Object[]{this})).intValue();
    }

    @Override
    public void a() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.a();
            // Each edit listener funnels into onEditChanged, so a cut, filter or rich-label change
            // refreshes the rollback button.
            u().a(cutListener);
            u().a(filterListener);
            u().a(richLabelListener);

            grayColorSpan = new ForegroundColorSpan(Color.parseColor("#9E9E9E"));

            playButton = s().findViewById(R.id.iv_play);
            rollbackButton = s().findViewById(R.id.iv_roback);
            timeIndicator = s().findViewById(R.id.time_indicator);

            playButton.setOnClickListener(playClickListener);
            rollbackButton.setOnClickListener(rollbackClickListener);
            duration = u().e().duration;
            // UTC stops the formatter from adding the device zone's offset to a plain millisecond
            // count, so 83,500 ms formats as 01:23.
            timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            durationText = timeFormat.format(new Date(duration));
            u().j().a(progressListener);
            u().j().a(playerListener);

            // Values published on the "video_seek_progress" channel reach seekListener, which
            // redraws the time label.
            a("video_seek_progress", seekListener);

            // Rollback starts disabled and hidden. updateRollbackButton can later enable it and
            // swap its icon, but nothing here changes its visibility again.
            rollbackButton.setEnabled(false);

            rollbackButton.setVisibility(View.GONE);

        } else {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
        }
    }

    @Override
    public void v_() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.v_();
            // This check matches the play button's pause branch: when u().j().A_() is true, z_()
            // is called, and otherwise nothing happens.
            if (u().j().A_()) {
                u().j().z_();
            }
        } else {
            ipChange.ipc$dispatch("v_.()V", new Object[]{this});
        }
    }


    /**
     * Elapsed time is duration × progress, truncated to whole milliseconds. For example, progress
     * 0.5 with duration 60,000 gives 30,000 ms, so the label reads "00:30 / 01:00".
     */
    private void showProgress(final float progress, final long duration, final String durationText) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Posting to the view means the text is set on its UI thread, whatever thread the
            // player or seek callback arrived on.
            timeIndicator.post(new Runnable() {
                @Override
                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        String curTime = timeFormat.format(new Date((long) (duration * progress)));
                        SpannableString spannableString = buildTimeSpan(curTime, durationText);
                        timeIndicator.setText(spannableString);
                    } else {
                        ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    }
                }
            });
        } else {
            ipChange.ipc$dispatch("a.(FJLjava/lang/String;)V", new Object[]{this, new Float(progress), new Long(duration), durationText});
        }
    }

    /**
     * An empty or null part falls back to "00:00". The total gets a " / " prefix and is painted
     * gray, while the elapsed part keeps the default color.
     */
    private SpannableString buildTimeSpan(String startPoint, String endPoint) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (TextUtils.isEmpty(startPoint)) {
                startPoint = "00:00";
            }

            if (TextUtils.isEmpty(endPoint)) {
                endPoint = "00:00";
            }
            endPoint = " / " + endPoint;
            SpannableString spannableString = new SpannableString(startPoint + endPoint);
            // For "00:30" and " / 01:00", indexOf returns 5 and end is 13, so the gray span covers
            // exactly the " / 01:00" tail.
            int start = (startPoint + endPoint).indexOf(endPoint);
            int end = start + endPoint.length();
            spannableString.setSpan(grayColorSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            return spannableString;
        } else {
            return (SpannableString)ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)Landroid/text/SpannableString;", new Object[]{this, startPoint, endPoint});
        }
    }

    @Override
    public void b() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.b();
            u().b(cutListener);
            u().b(filterListener);
            u().b(richLabelListener);
            b("video_seek_progress").a(seekListener);
            u().j().b(progressListener);
            u().j().b(playerListener);
        } else {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
        }
    }

    @Override
    public void s_() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.s_();
            // Sends false on the "EVENT_TIMELINE_UNSELECT" channel, the same signal the play
            // button sends after toggling.
            b("EVENT_TIMELINE_UNSELECT").a(false);
        } else {
            ipChange.ipc$dispatch("s_.()V", new Object[]{this});
        }
    }

    /**
     * The edit contents are ignored; any change just re-reads the rollback state.
     */
    private void onEditChanged(b b) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            updateRollbackButton();
        } else {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/publisher/sdk/editor/data/base/b;)V", new Object[]{this, b});
        }
    }

    private void applyCut(Cut cut) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // A null cut falls back to the full duration from u().e().
            if (cut == null) {
                duration = u().e().duration;
            } else {
                // The cut span is divided by 1000 before it becomes the millisecond value that
                // Date and the formatter take. For example, start 2,000,000 and end 12,000,000
                // give 10,000, shown as "00:10".
                duration = (cut.endTime - cut.startTime) / 1000;
            }
            durationText = timeFormat.format(new Date(duration));
            // The label restarts at zero elapsed time against the new total.
            showProgress(0f, duration, durationText);
        } else {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/publisher/sdk/editor/data/Cut;)V", new Object[]{this, cut});
        }
    }

    private void updateRollbackButton() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Both the icon and the enabled state follow u().g(), so they cannot disagree.
            boolean enabled = u().g();
            rollbackButton.setImageResource(enabled ? R.drawable.icon_video_edit_roback_enable : R.drawable.icon_video_edit_roback_disable);
            rollbackButton.setEnabled(enabled);
        } else {
            ipChange.ipc$dispatch("f.()V", new Object[]{this});
        }
    }

    private View.OnClickListener rollbackClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                return;
            }
            // The click acts only while u().g() is true, then re-reads the state so the button
            // reflects the result of u().f().
            if (u().g()) {
                u().f();
                updateRollbackButton();
            }
        }
    };

    private View.OnClickListener playClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                return;
            }
            // Toggles playback. When u().j().A_() is true it calls z_() and reports the pause
            // click name to v().b; otherwise it calls y_() and reports the start click name.
            if (u().j().A_()) {
                u().j().z_();
                v().b("Button-LCSCtrolPause_Click", null);
            } else {
                u().j().y_();
                v().b("Button-LCSCtrolStart_Click", null);
            }
            // The timeline selection is cleared after either branch.
            b("EVENT_TIMELINE_UNSELECT").a(false);
        }
    };


    private Observer<Float> seekListener = new Observer<Float>() {
        @Override
        public void onChanged(@Nullable Float value) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                // Reads duration and durationText when the callback fires, so a seek after a cut
                // is scaled by the cut length.
                showProgress(value, duration, durationText);
            } else {
                ipChange.ipc$dispatch("a.(Ljava/lang/Float;)V", new Object[]{this, value});
            }
        }
    };

    private d<Filter> filterListener = new d<Filter>() {
        @Override
        public void a(b<Filter> b) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                onEditChanged(b);
            } else {
                ipChange.ipc$dispatch("a.(Lcom/taobao/android/publisher/sdk/editor/data/base/b;)V", new Object[]{this, b});
            }
        }
    };

    private d<Cut> cutListener = new d<Cut>() {
        @Override
        public void a(b<Cut> b) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                // onEditChanged runs before applyCut, so the rollback button is updated before the
                // time label is reset. b.a() may be null, which applyCut handles.
                onEditChanged(b);
                applyCut(b.a());
            } else {
                ipChange.ipc$dispatch("a.(Lcom/taobao/android/publisher/sdk/editor/data/base/b;)V", new Object[]{this, b});
            }
        }
    };

    private d<List<RichLabel>> richLabelListener = new d<List<RichLabel>>() {
        @Override
        public void a(b<List<RichLabel>> b) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                onEditChanged(b);
            } else {
                ipChange.ipc$dispatch("a.(Lcom/taobao/android/publisher/sdk/editor/data/base/b;)V", new Object[]{this, b});
            }
        }
    };

    /**
     * The float passed here is treated as a progress fraction, the same as in onProgress.
     */
    private VolumeListener progressListener = new VolumeListener() {
        @Override
        public void onVolumeChanged(float volume) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                showProgress(volume, duration, durationText);
            } else {
                ipChange.ipc$dispatch("a.(F)V", new Object[]{this, new Float(volume)});
            }
        }
    };

    private Player.PlayerCallback playerListener = new Player.PlayerCallback() {
        @Override
        public void onProgress(float progress) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                showProgress(progress, duration, durationText);
            } else {
                ipChange.ipc$dispatch("a.(F)V", new Object[]{this, new Float(progress)});
            }
        }

        // Keeps the play icon in step with the player's own state changes as well as with clicks.
        @Override
        public void onPlayingChanged(boolean playing) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                updatePlayIcon(playing);
            } else {
                ipChange.ipc$dispatch("a.(Z)V", new Object[]{this, new Boolean(playing)});
            }
        }
    };

    private void updatePlayIcon(boolean playing) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Shows the pause icon while playing and the resume icon otherwise.
            playButton.setImageResource(playing ? R.drawable.icon_video_edit_pause : R.drawable.icon_video_edit_resume);
        } else {
            ipChange.ipc$dispatch("a.(Z)V", new Object[]{this, new Boolean(playing)});
        }
    }

    @Override
    public void a(JSONObject data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, data});
        }
    }

    /**
     * The super$ helpers are private bridges that ipc$super calls to reach the superclass methods.
     */
    private void super$s_() {
        super.s_();
    }

    private void super$v_() {
        super.v_();
    }

    private void super$a() {
        super.a();
    }

    private void super$b() {
        super.b();
    }

}

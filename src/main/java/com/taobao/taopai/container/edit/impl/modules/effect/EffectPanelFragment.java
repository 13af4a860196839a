/*
 * Builds the effect editing panel. It shows a timeline of video thumbnails with an overlay of
 * applied effect tracks, plus a list of three effects that the user presses and releases to apply.
 * View setup ties together the editor's player, source and effect models. Pressing an effect sends
 * a track that starts at the current playback time, releasing it sends one that ends at the
 * current time, and the clear action removes tracks of that type. Editor events scroll the
 * timeline to the playback position and refresh the overlay, while scrolling the timeline seeks
 * the player. The listener added in onViewCreated is removed in onDestroyView.
 */
package com.taobao.taopai.container.edit.impl.modules.effect;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.homeai.R;
import com.taobao.taopai.business.module.seekLine.SpaceItemDecoration;
import com.taobao.taopai.container.module.fragment.CustomFragment;
import com.taobao.tixel.dom.v1.EffectTrack;

import app.media.CustomizerManager;
import app.media.EditItemAdapter;
import app.media.EditorStateCallback;
import app.media.EditorViewModel;
import app.media.EffectAdapter;
import app.media.EffectItem;
import app.media.EffectListModel;
import app.media.EffectViewHolder;
import app.media.FadeDecoration;
import app.media.FrameDecoder;
import app.media.PlaybackController;
import app.media.TrimModel;

public final class EffectPanelFragment extends CustomFragment<EffectPanelModule> {
    private PlaybackController mPlayerController;
    private TrimModel mVideoEditor;
    private EffectListModel mEffectEditor;

    private FadeDecoration mEffectTrackVisualizer;
    private EffectAdapter mTimelineAdapter;
    private FrameDecoder mThumbnailer;

    private EditItemAdapter mEffectListAdapter;
    private EditorStateCallback mEditorListener;

    /**
     * In-point in seconds of the track sent by the latest press. onRelease reuses it, so the
     * released track spans from press time to release time.
     */
    private float lastS;

    @SuppressLint("ResourceType")
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        EditorViewModel editor = getModule().getEditor();
        // Kept in a field so onDestroyView removes this same instance.
        editor.addListener(mEditorListener = new EditorStateCallback() {
            @Override
            public void onPlayStateChanged(String event, Object object) {
                switch (event) {
                    case "state_player_video_progress":
                        // Progress is an Integer treated as milliseconds, so 2500 becomes 2.5
                        // seconds for the timeline.
                        float s = (Integer) object / 1000f;
                        mTimelineAdapter.scrollToTime(s);
                        break;
                }
            }

            @Override
            public void onEditorDataChanged(String event) {
                switch (event) {
                    case "state_data_speffectchange":
                        // An effect data change refreshes both overlay inputs, the selected group
                        // and the whole track group.
                        onEffectTrackOverlayChanged();
                        onEffectTrackChanged();
                        break;
                }
            }
            @Override
            public void onCommandResponse(String event, Object object) {
            }
        });
        // All three models must be fetched here, before the listeners, adapters and the final
        // overlay refresh use them.
        mEffectEditor = editor.getVolumeModule();
        mVideoEditor = editor.getSourceModule();
        mPlayerController = editor.getPlayerModule();

        if (null != getArguments()) {
            String bgColor = getArguments().getString("key_module_bgcolor");
            // The colour is a name resolved through CustomizerManager. A return of
            // Integer.MIN_VALUE means nothing was found, and the layout's own background is kept.
            if (null != bgColor && !"".equals(bgColor)) {
                int color = CustomizerManager.getInstance().getResourceId(bgColor);
                if (color != Integer.MIN_VALUE) {
                    view.setBackgroundColor(ContextCompat.getColor(getContext(), color));
                }
            }
        }

        EffectItem[] effects = getEffectList(getContext());

        mThumbnailer = mVideoEditor.getSessionInfo();

        mTimelineAdapter = new EffectAdapter(getContext(), mThumbnailer);
        // The timeline length is the source duration divided by 1000, so 15000 becomes 15.0.
        mTimelineAdapter.setTotalLength(mVideoEditor.getDuration() / 1000f);

        mEffectTrackVisualizer = new FadeDecoration(mTimelineAdapter);

        mEffectListAdapter = new EditItemAdapter(effects, new EffectViewHolder.Listener() {
            @Override
            public void onPress(EffectItem effectItem) {
                // Press sends a track with append true, running from the current time to the full
                // duration. For example, a press at 2.0 s in a 10 s video gives 2.0 to 10.0.
                EffectListModel.EffectItem effectItem2 = new EffectListModel.EffectItem();
                effectItem2.type = "type_speffect";
                effectItem2.append = true;
                EffectTrack timedRange = mEffectEditor.newEffectTrack();
                timedRange.setEffect(effectItem.effectId);
                timedRange.setInPoint(mPlayerController.getCurrentTime() / 1000f);
                timedRange.setOutPoint(mPlayerController.getDuration() / 1000f);
                effectItem2.data = timedRange;
                mEffectEditor.applyItem(effectItem2);
                // Reads the in-point back from the track, so onRelease uses the exact value sent.
                lastS = timedRange.getInPoint();
            }

            @Override
            public void onRelease(EffectItem effectItem) {
                // Release sends a second track with append false, running from lastS to the
                // current time. For example, a press at 2.0 s and a release at 3.5 s gives 2.0 to
                // 3.5.
                EffectListModel.EffectItem effectItem2 = new EffectListModel.EffectItem();
                effectItem2.type = "type_speffect";
                effectItem2.append = false;
                EffectTrack timedRange = mEffectEditor.newEffectTrack();
                timedRange.setEffect(effectItem.effectId);
                timedRange.setInPoint(lastS);
                timedRange.setOutPoint(mPlayerController.getCurrentTime() / 1000f);
                effectItem2.data = timedRange;
                mEffectEditor.applyItem(effectItem2);
            }

            @Override
            public void onClick2() {
                // Clears tracks of the same type that press and release send.
                mEffectEditor.clearSpeffects("type_speffect");
            }
        });

        // The overlay gets the same effect array the list shows, so both read their colours from
        // the same items.
        mEffectTrackVisualizer.setEffectColors(effects, 240);

        // effect track
        RecyclerView timeline = (RecyclerView) view.findViewById(R.id.rv_timeline);
        timeline.setAdapter(mTimelineAdapter);
        timeline.addItemDecoration(new SpaceItemDecoration());
        timeline.addItemDecoration(mEffectTrackVisualizer);
        timeline.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    // When scrolling stops, the player seeks to the timeline time converted to
                    // rounded milliseconds, so 2.3456 s becomes 2346.
                    case RecyclerView.SCROLL_STATE_IDLE:
                        float s = mTimelineAdapter.getCurrentTime();
                        mPlayerController.seekTo(Math.round(s * 1000f));
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        // Dragging pauses playback, and onScrolled then seeks as the finger moves.
                        mPlayerController.pause();
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only a horizontal move made while dragging seeks. Moves in other states, such as
                // settling after a fling or scrollToTime calls, are skipped, and the idle case
                // seeks once the scroll stops.
                if (0 == dx) {
                    return;
                }
                switch (recyclerView.getScrollState()) {
                    case RecyclerView.SCROLL_STATE_DRAGGING: {
                        float s = mTimelineAdapter.getCurrentTime();
                        mPlayerController.seekTo(Math.round(s * 1000f));
                        break;
                    }
                }
            }
        });

        RecyclerView effectsList = (RecyclerView) view.findViewById(R.id.rv_effect_list);
        effectsList.setHasFixedSize(true);
        effectsList.setAdapter(mEffectListAdapter);
        // Draws the overlay once for tracks already present when the panel opens, since no change
        // event arrives for them.
        onEffectTrackOverlayChanged();
        onEffectTrackChanged();
    }

    @Override
    public void onDestroyView() {
        // Removes the listener so editor events no longer reach this fragment's views after they
        // are destroyed.
        getModule().getEditor().removeListener(mEditorListener);
        super.onDestroyView();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so layout parameters on the layout's root are not applied.
        return inflater.inflate(R.layout.ly_effect_panel, null);
    }

    /**
     * Hands the selected group and the playback duration in seconds to the overlay.
     */
    public void onEffectTrackOverlayChanged() {
        mEffectTrackVisualizer.setTrailingFade(mEffectEditor.getSelectedGroup(), mPlayerController.getDuration() / 1000f);
    }

    /**
     * Hands the whole track group and the same duration to the overlay.
     */
    public void onEffectTrackChanged() {
        mEffectTrackVisualizer.setLeadingFade(mEffectEditor.getTrackGroup(), mPlayerController.getDuration() / 1000f);
    }

    /**
     * Builds a new array on each call. The ids 401 to 403 are what onPress and onRelease set on
     * each track.
     */
    public static final EffectItem[] getEffectList(Context context) {
        return new EffectItem[] {
            newEffect(context, 401, R.drawable.taopai_ic_effect_soulstuff, R.string.taopai_effect_soulstuff, R.color.taopai_effect_soulstuff),
            newEffect(context, 402, R.drawable.taopai_ic_effect_jitter, R.string.taopai_effect_jitter, R.color.taopai_effect_jitter),
            newEffect(context, 403, R.drawable.taopai_ic_effect_graffiti, R.string.taopai_effect_graffiti, R.color.taopai_effect_graffiti)
        };
    }

    /**
     * The colour and title are resolved from resources now, while the icon stays a resource id.
     */
    private static EffectItem newEffect(Context context, int effectId, @DrawableRes int iconRes, @StringRes int labelRes, @ColorRes int labelColorRes) {
        Resources resources = context.getResources();
        EffectItem effect = new EffectItem();
        effect.effectId = effectId;
        effect.color = resources.getColor(labelColorRes);
        effect.title = resources.getString(labelRes);
        effect.iconRes = iconRes;
        return effect;
    }
}

/*
 * Shows the effect tab: a thumbnail timeline of the clip above a list of the three effects, with
 * fades drawn over the timeline for the effect track. onActivityCreated builds every adapter and
 * decoration from the model's thumbnailer, timeline and effect track, then wires them into the two
 * RecyclerViews. The callbacks use these fields with no null check, so they must not arrive before
 * onActivityCreated has run. A TimeScrollListener ties timeline scrolling to playback, while
 * playback time pushes the scroll position back through onTimeChanged.
 */
package com.taobao.taopai.business.edit;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.homeai.R;
import com.taobao.taopai.business.util.TPUTUtil;
import com.taobao.taopai.business.module.seekLine.SpaceItemDecoration;
import com.taobao.taopai.media.MediaPlayer2;

import app.media.EditItemAdapter;
import app.media.EffectAdapter;
import app.media.EffectItem;
import app.media.FadeDecoration;
import app.media.FrameDecoder;
import app.media.TimeScrollListener;

public class EffectFeatureFragment
	extends TPEditFeatureBaseFragment
{
	private FrameDecoder thumbnailer;

	private EffectAdapter timelineAdapter;

	private FadeDecoration effectTrackVisualizer;

	private EditItemAdapter effectListAdapter;

	public EffectFeatureFragment() {
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		final EditorModel model = this.getModel();
		final PlaybackController timeline = model.getTimeline();
		final EffectTrackEditor effectTrack = model.getEffectTrack();

		final Context context = this.getContext();
		final EffectItem[] effects = getEffectList(context);

		this.thumbnailer = model.getThumbnailer();
		this.timelineAdapter = new EffectAdapter(context, this.thumbnailer);
		// Needs timelineAdapter from the line above; sets the adapter's total length from the
		// timeline duration before the view shows it.
		this.onTimelineChanged();

		this.effectTrackVisualizer = new FadeDecoration(timelineAdapter);
		this.effectListAdapter = new EditItemAdapter(effectTrack,effects);
		// Colors come from each EffectItem's color, already resolved in newEffect.
		this.effectTrackVisualizer.setEffectColors(effects, 0xf0);

		final View view = this.getView();
		final RecyclerView timelineView = view.findViewById(R.id.rv_timeline);
		timelineView.setAdapter(this.timelineAdapter);
		timelineView.addItemDecoration(new SpaceItemDecoration());
		timelineView.addItemDecoration(this.effectTrackVisualizer);
		timelineView.addOnScrollListener(new TimeScrollListener(timeline, this.timelineAdapter));

		final RecyclerView effectListView = view.findViewById(R.id.rv_effect_list);
		effectListView.setHasFixedSize(true);
		effectListView.setAdapter(this.effectListAdapter);

		// Draws both fades once at start so the track shows before any change arrives; both calls
		// need effectTrackVisualizer, set above.
		this.onEffectTrackChanged();
		this.onEffectTrackOverlayChanged();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.tp_edit_effect_fragment, container, false);
	}

	@Override
	public void utTabVisible(){
		TPUTUtil.trackDuangClick();
	}


	@Override
	public void onTimelineChanged()
	{
		float length = getModel().getTimeline().getDuration();
		this.timelineAdapter.setTotalLength(length);
	}

	@Override
	public void onTimeChanged(MediaPlayer2 source, long time) {
		// Divides by 1000 for the adapter's time scale, e.g. 2500 becomes 2.5f.
		float seek = time / 1000f;
		this.timelineAdapter.scrollToTime(seek);
	}

	@Override
	public void onEffectTrackOverlayChanged() {
		final EffectTrackEditor effectTrack = getModel().getEffectTrack();
		float duration = effectTrack.getDuration();
		this.effectTrackVisualizer.setTrailingFade(effectTrack.getEffectTrackGroup(), duration);
	}

	@Override
	public void onEffectTrackChanged() {
		final EffectTrackEditor effectTrack = getModel().getEffectTrack();
		float duration = effectTrack.getDuration();
		this.effectTrackVisualizer.setLeadingFade(effectTrack.getProjectTrackGroup(), duration);
	}


	/**
	 * Builds a new array on each call; ids 401 to 403 follow list order, and titles and colors are
	 * resolved from the given context's resources.
	 */
	public static final EffectItem[] getEffectList(Context context)
	{
		return new EffectItem[] {
			newEffect(context, 401, R.drawable.taopai_ic_effect_soulstuff, R.string.taopai_effect_soulstuff, R.color.taopai_effect_soulstuff),
			newEffect(context, 402, R.drawable.taopai_ic_effect_jitter, R.string.taopai_effect_jitter, R.color.taopai_effect_jitter),
			newEffect(context, 403, R.drawable.taopai_ic_effect_graffiti, R.string.taopai_effect_graffiti, R.color.taopai_effect_graffiti),
		};
	}

	private static EffectItem newEffect(
		Context context,
		int id,
		@DrawableRes int iconDrawable,
		@StringRes int titleResource,
		@ColorRes int colorRes
	)
	{
		final Resources resources = context.getResources();
		EffectItem effect = new EffectItem();
		effect.effectId = id;
		// The color and title are resolved now, but the icon is stored only as a resource id.
		effect.color = resources.getColor(colorRes);
		effect.title = resources.getString(titleResource);
		effect.iconRes = iconDrawable;
		return effect;
	}

}

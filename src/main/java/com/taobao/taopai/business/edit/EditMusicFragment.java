/*
 * Drives the music tab of an editor screen: it shows either an add-music panel or a panel for the
 * chosen music, with a trim timeline and two volume sliders, and forwards every user change to the
 * shared EditorModel. onCreateView wires the views, onActivityCreated fetches the model and fills
 * the UI, and onAudioTrackChanged, onTimelineChanged and the player callbacks keep the views in
 * step with the model and playback. Picking music routes to a separate page and comes back through
 * onActivityResult with request code 5. When the static $ipChange hook is set, each method hands
 * its arguments to it and skips its own body.
 */
package com.taobao.taopai.business.edit;

import com.taobao.taopai.business.project.ProjectDocumentHelper;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.taopai.business.bizrouter.ControllerHolder;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.module.music.TPMusicDialogFragment;
import com.taobao.taopai.business.module.seekLine.SeekLineLayout;
import com.taobao.taopai.business.music2.request.list.MusicInfo;
import com.taobao.taopai.business.project.ProjectTrackUtils;
import com.taobao.taopai.business.project.json.TrackMetadata1;
import com.taobao.taopai.business.util.PageUrls;
import com.taobao.taopai.business.util.TPUTUtil;
import com.taobao.taopai.business.util.TimeFormatter;
import com.taobao.taopai.media.MediaPlayer2;
import com.taobao.tixel.api.media.CompositingPlayer;
import com.taobao.tixel.dom.nle.Track;
import com.taobao.tixel.dom.v1.AudioTrack;

/**
 * Gets its model, timeline and player callbacks from TPEditFeatureBaseFragment, and handles the
 * add, change and delete buttons itself as their click listener.
 */
public class EditMusicFragment extends TPEditFeatureBaseFragment implements View.OnClickListener {
    /**
     * Hook checked at the top of every method here and in the anonymous listeners; while it is
     * null the normal bodies run.
     */
    public static transient volatile IpChange $ipChange;
    private View viewNoMusicRoot;
    private View viewWithMusicRoot;
    private TextView tvAddMusic;

    private SeekBar soundSeekBar;
    private SeekBar originalSeekbar;
    private TextView soundTextView;
    private TextView originalTextView;
    private TaopaiParams mParams;
    private SeekLineLayout mSeekLineLayout;
    private TextEditorHost editor;
    private EditorModel model;
    /**
     * Player position seen on the previous onTimeChanged call, kept so a smaller next value can be
     * recognised as playback wrapping to the start.
     */
    public int lastTimeMills;
    private TextView tvDeleteMusic,tvChangeMusic;
    private TextView tvStartTime, tvEndTime;

    /**
     * The arguments bundle written here is the only source of mParams, so the fragment is meant to
     * be built through this factory.
     */
    public static EditMusicFragment newInstance(TaopaiParams taopaiParams) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (EditMusicFragment) ipChange.ipc$dispatch("newInstance.(Lcom/taobao/taopai/business/common/model/TaopaiParams;)Lcom/taobao/taopai/business/edit/EditMusicFragment;", new Object[]{taopaiParams});
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("taopai_enter_param", taopaiParams);
        EditMusicFragment editMusicFragment = new EditMusicFragment();
        editMusicFragment.setArguments(bundle);
        return editMusicFragment;
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        // Reads back the key written by newInstance; with no arguments bundle, getArguments()
        // returns null and this line throws.
        this.mParams = (TaopaiParams) getArguments().getSerializable("taopai_enter_param");
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (View) ipChange.ipc$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", new Object[]{this, inflater, container, savedInstanceState});
        }
        getContext().getSystemService(Context.AUDIO_SERVICE);
        View view = inflater.inflate(R.layout.tp_edit_music_fragment, container, false);
        viewNoMusicRoot = view.findViewById(R.id.rl_no_music);
        viewWithMusicRoot = view.findViewById(R.id.rl_with_music);

        tvAddMusic = (TextView) view.findViewById(R.id.tv_add_music);

        tvStartTime=view.findViewById(R.id.tv_start_time);
        tvEndTime=view.findViewById(R.id.tv_end_time);
        tvDeleteMusic=view.findViewById(R.id.tv_music_delete);
        tvChangeMusic=view.findViewById(R.id.tv_music_change);
        soundSeekBar=view.findViewById(R.id.seek_music_sound);
        originalSeekbar=view.findViewById(R.id.seek_original_sound);
        soundTextView= view.findViewById(R.id.text_music_sound);
        originalTextView= view.findViewById(R.id.text_original_sound);

        tvAddMusic.setOnClickListener(this);
        tvDeleteMusic.setOnClickListener(this);
        tvChangeMusic.setOnClickListener(this);
        mSeekLineLayout = view.findViewById(R.id.edit_music_seeklinelayout);
        // The timeline starts playback on its own; the callback below pauses and restarts the
        // model's timeline around each drag.
        mSeekLineLayout.setAutoPlay(true);
        mSeekLineLayout.setSeekTimelineCallback(new SeekLineLayout.SeekTimelineCallback() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onSeekPosition(int position) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(position)});
                    return;
                }
                model.getTimeline().pause();
                CharSequence formatMiliLongToString = TPMusicDialogFragment.formatMiliLongToString(Long.valueOf(mSeekLineLayout.getLeftProgress()));
                CharSequence formatMiliLongToString2 = TPMusicDialogFragment.formatMiliLongToString(Long.valueOf(mSeekLineLayout.getRightProgress()));
                EditMusicFragment.this.tvStartTime.setText(formatMiliLongToString);
                EditMusicFragment.this.tvEndTime.setText(formatMiliLongToString2);
            }

            @Override
            public void onRestart(int scrollPos, boolean cache) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("a.(IZ)V", new Object[]{this, new Integer(scrollPos), new Boolean(cache)});
                    return;
                }
                EditMusicFragment.this.model.setMusicTrackStartTimeMillis(scrollPos, mSeekLineLayout.getRightProgress(cache), mSeekLineLayout.getScrollPos(cache));
                EditMusicFragment.this.model.getTimeline().play();
                // The music slider is enabled only when initSeekLine found a non-zero music
                // duration, so a rewind to 0 happens only when there is music to hear from the new
                // start.
                if (soundSeekBar.isEnabled()) {
                    EditMusicFragment.this.model.getTimeline().seekTo(0);
                }
                // The cache flag picks which variant of the seek line's progress values is read,
                // the same variant passed to the model just above.
                CharSequence formatMiliLongToString = TPMusicDialogFragment.formatMiliLongToString(Long.valueOf(mSeekLineLayout.getLeftProgress(cache)));
                CharSequence formatMiliLongToString2 = TPMusicDialogFragment.formatMiliLongToString(Long.valueOf(mSeekLineLayout.getRightProgress(cache)));
                EditMusicFragment.this.tvStartTime.setText(formatMiliLongToString);
                EditMusicFragment.this.tvEndTime.setText(formatMiliLongToString2);
            }

            @Override
            public void onCutTimeChanged(long cutTime) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("a.(J)V", new Object[]{this, new Long(cutTime)});
                }
            }
        });
        
        return view;
    }

    /**
     * Progress is divided by 100 to get a float volume, so progress 75 sets 0.75 and 100 sets 1.0.
     * It runs after the original slider's first setProgress in onActivityCreated, so that first
     * value is not written back to the model.
     */
    private void initVolumeSeekBar() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("initVolumeSeekBar.()V", new Object[]{this});
            return;
        }
        this.soundSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("onProgressChanged.(Landroid/widget/SeekBar;IZ)V", new Object[]{this, seekBar, new Integer(progress), new Boolean(fromUser)});
                    return;
                }
                // Music slider changes set the music track's volume in the model.
                EditMusicFragment.this.model.setMusicTrackAudioVolume(((float) progress) / 100.0f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("onStartTrackingTouch.(Landroid/widget/SeekBar;)V", new Object[]{this, seekBar});
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("onStopTrackingTouch.(Landroid/widget/SeekBar;)V", new Object[]{this, seekBar});
                }
            }
        });

        this.originalSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("onProgressChanged.(Landroid/widget/SeekBar;IZ)V", new Object[]{this, seekBar, new Integer(progress), new Boolean(fromUser)});
                    return;
                }
                // Original-sound slider changes set the primary track's volume in the model.
                EditMusicFragment.this.model.setPrimaryTrackAudioVolume(((float) progress) / 100.0f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("onStartTrackingTouch.(Landroid/widget/SeekBar;)V", new Object[]{this, seekBar});
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("onStopTrackingTouch.(Landroid/widget/SeekBar;)V", new Object[]{this, seekBar});
                }
            }
        });
    }

    /**
     * Rebuilds the trim timeline from the model's music track and, as part of that, decides
     * whether the music slider is usable.
     */
    private void initSeekLine() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("initSeekLine.()V", new Object[]{this});
            return;
        }
        // Metadata duration is in seconds and is scaled by 1000, so 12.5 gives 12500 ms.
        AudioTrack musicTrack = this.model.getMusicTrack();
        TrackMetadata1 metadata = ProjectTrackUtils.getTrackMetadata((Track) musicTrack);
        // Fall back to the track's own duration when the metadata has none
        long durationMillis = metadata.duration == 0.0f ? (long) ProjectDocumentHelper.getDurationMillis(musicTrack) : (long) (metadata.duration * 1000.0f);
        // A zero duration counts as no playable music: the slider is disabled and zeroed and the
        // end label hidden, though the seek line is still set up below.
        if (durationMillis == 0) {
            musicEnable(false);
            soundSeekBar.setProgress(0);
            tvEndTime.setVisibility(View.GONE);
        } else {
            musicEnable(true);
            tvEndTime.setVisibility(View.VISIBLE);

            // Runs after the listener from initVolumeSeekBar is attached, so this write goes
            // through the listener and sets the same volume back on the model; 0.6 becomes
            // progress 60.
            soundSeekBar.setProgress((int) (this.model.getMusicTrackAudioVolume() * 100.0f));
        }
        int startTime = this.model.getMusicTrackStartTimeMillis();
        int inPoint = ProjectDocumentHelper.getInPointMillis(musicTrack);
        // The upper limit is the allowed maximum length in seconds times 1000, so 15 becomes 15000
        // ms. The track's in point, out point and current start offset restore the trim already
        // chosen.
        this.mSeekLineLayout.initData(null, durationMillis, this.mParams.getMaxDurationS() * 1000, inPoint, ProjectDocumentHelper.getOutPointMillis(musicTrack), startTime, false);
        
    }

    /**
     * The enabled state set here also serves onRestart as its test for whether music is present.
     */
    private void musicEnable(boolean isEnable){
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("musicEnable.(Z)V", new Object[]{this, new Boolean(isEnable)});
            return;
        }
        soundSeekBar.setEnabled(isEnable);
        soundTextView.setEnabled(isEnable);
    }

    /**
     * Disables both the original-sound slider and its label together.
     */
    private void  originalEnable(boolean isEnable){
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("originalEnable.(Z)V", new Object[]{this, new Boolean(isEnable)});
            return;
        }
        originalSeekbar.setEnabled(isEnable);
        originalTextView.setEnabled(isEnable);
    }

    /**
     * Sliders and timeline can only be filled here, since the model comes from the base class and
     * the views from onCreateView.
     */
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("onActivityCreated.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        super.onActivityCreated(savedInstanceState);
        this.model = getModel();
        // The hosting activity must implement TextEditorHost, or this cast throws
        // ClassCastException.
        this.editor = (TextEditorHost) getActivity();
        // When the model reports that no original audio is needed, the original-sound slider is
        // disabled and shown at 0; otherwise it shows the primary volume times 100.
        if(model!=null&&model.getNeedAudio()==false){
            originalEnable(false);
            originalSeekbar.setProgress(0);
        }else{
            int primaryAudioVolume = (int) (this.model.getPrimaryTrackAudioVolume() * 100.0f);
            originalSeekbar.setProgress(primaryAudioVolume);
        }
        
        // Listeners go on only after the original slider's first progress is set, and
        // onAudioTrackChanged then shows the matching panel and fills the timeline and labels.
        initVolumeSeekBar();
        onAudioTrackChanged();
    }

    /**
     * Only reports a tracking event when this tab becomes visible; no view or model state changes.
     */
    public void utTabVisible() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("utTabVisible.()V", new Object[]{this});
            return;
        }
        TPUTUtil.trackMusicClick();
    }

    /**
     * Request code 5 is the value onActivityResult checks to send the reply to
     * onSelectMusicResult; isChange only chooses which tracking event is sent.
     */
    private void gotoSelectMusicActivity(boolean isChange) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("gotoSelectMusicActivity.(Z)V", new Object[]{this, new Boolean(isChange)});
            return;
        }
        FragmentActivity activity = getActivity();
        if (activity != null) {
            ControllerHolder.getController(activity).routeFromFragment(this, PageUrls.selectMusicUrl, getArguments(), 5, "musicChoose");
        } else {
            // Without an activity nothing is routed and no tracking event is sent.
            return;
        }

        if(isChange) {
            TPUTUtil.trackReplaceMusicClick();
        }else {
            TPUTUtil.trackMusicAddClick();
        }

    }

    private void deleteMusic() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("deleteMusic.()V", new Object[]{this});
            return;
        }
        // The track is read and reported before deleteMusicTrack runs, so the tracking call sees
        // the track as it was before removal.
        AudioTrack musicInfo=model.getMusicTrack();
        TPUTUtil.trackMusicDelete(musicInfo);
        model.deleteMusicTrack();
    }

    /**
     * Only request code 5, the music picker started by gotoSelectMusicActivity, is handled here;
     * other codes go to the superclass.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("onActivityResult.(IILandroid/content/Intent;)V", new Object[]{this, new Integer(requestCode), new Integer(resultCode), data});
        } else if (requestCode != 5) {
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            onSelectMusicResult(resultCode, data);
        }
    }

    /**
     * Only resultCode -1 (Activity.RESULT_OK) with a non-null Intent is used; a cancelled pick
     * leaves the model as it was.
     */
    private void onSelectMusicResult(int resultCode, Intent data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("onSelectMusicResult.(ILandroid/content/Intent;)V", new Object[]{this, new Integer(resultCode), data});
        } else if (resultCode != -1) {
        } else {
            if (data == null) {
                return;
            }
            MusicInfo musicInfo = (MusicInfo) data.getSerializableExtra("music_info");
            // The extra is handed to the model even if it is missing and null; only the tracking
            // call is skipped in that case.
            this.model.setMusicTrack(musicInfo);
            if(musicInfo!=null){
                TPUTUtil.trackMusicSelected(musicInfo);
            }
            
        }
    }

    
    @Override
    public void onAudioTrackChanged() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("onAudioTrackChanged.()V", new Object[]{this});
            return;
        }
        boolean isMusicTrackEmpty = this.model.isMusicTrackEmpty();
        this.viewNoMusicRoot.setVisibility(isMusicTrackEmpty ? View.VISIBLE : View.GONE);
        this.viewWithMusicRoot.setVisibility(isMusicTrackEmpty ? View.GONE : View.VISIBLE);

        initSeekLine();
        doUpdateSelection();
    }

    @Override
    public void onTimelineChanged() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("onTimelineChanged.()V", new Object[]{this});
            return;
        }
        this.initSeekLine();
        
    }

    @Override
    public void onTimeChanged(MediaPlayer2 mediaPlayer, long currentTimeMillis) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("onTimeChanged.(Lcom/taobao/taopai/media/MediaPlayer2;J)V", new Object[]{this, mediaPlayer, new Long(currentTimeMillis)});
            return;
        }
        super.onTimeChanged(mediaPlayer, currentTimeMillis);
        // Assumes the player is a CompositingPlayer, or the cast throws.
        int currentTimeMillis2 = ((CompositingPlayer) mediaPlayer).getCurrentTimeMillis(1);
        // Playback looped back to the start
        if (currentTimeMillis2 < this.lastTimeMills) {
            SeekLineLayout seekLineLayout = this.mSeekLineLayout;
            if (seekLineLayout != null) {
                seekLineLayout.positionAnim();
            }
        }

        // Saved on every call so the next call compares against the latest position.
        this.lastTimeMills = currentTimeMillis2;
    }

    @Override
    public void onPlayerStateChange(MediaPlayer2 player) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("onPlayerStateChange.(Lcom/taobao/taopai/media/MediaPlayer2;)V", new Object[]{this, player});
        } else if (player.isPlaying()) {
            this.mSeekLineLayout.setTargetPlaying(true);
        } else {
            this.mSeekLineLayout.setTargetPlaying(false);
        }

    }

    @Override
    public void onPrimaryCompletion() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("onPrimaryCompletion.()V", new Object[]{this});
            return;
        }
        super.onPrimaryCompletion();
        SeekLineLayout seekLineLayout = this.mSeekLineLayout;
        if (seekLineLayout != null) {
            seekLineLayout.positionAnim();
        }
    }

    
    /**
     * Labels the selection: the start label is the left progress, and the end label adds the
     * timeline's getTotalFrames value to it, so 2000 and 3000 give labels for 2000 and 5000.
     */
    private void doUpdateSelection() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("doUpdateSelection.()V", new Object[]{this});
            
            return;
        }
        int duration = this.model.getTimeline().getTotalFrames();
         int left=(int)this.mSeekLineLayout.getLeftProgress();
        this.tvStartTime.setText(TimeFormatter.formatDuration(left));
        this.tvEndTime.setText(TimeFormatter.formatDuration(left+duration));
        
    }
    
    @Override
    public void onClick(View v) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
            
            return;
        }

        int i = v.getId();
        if (i == R.id.tv_add_music) {
            gotoSelectMusicActivity(false);
        }else if(i == R.id.tv_music_change){
            gotoSelectMusicActivity(true);
        }else if (i == R.id.tv_music_delete) {
            deleteMusic();
        }
        
    }
}

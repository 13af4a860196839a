/*
 * Runs the editor's music panel. It shows either an add-music view or a panel with two volume
 * sliders, a seek line for picking the music segment, and change and delete buttons. onViewCreated
 * takes the player, cut and source models from the module's editor, finds the views and registers
 * an observer. onActivityCreated then sets the sliders and builds the panel. Picking music opens a
 * page with request code 5, and its result is handed to the cut model. The observer rebuilds the
 * panel when the editor reports an external-source data change, and it drives the seek line's play
 * animation from player states.
 */
package com.taobao.taopai.container.edit.impl.modules.music;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.taopai.business.bizrouter.ControllerHolder;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.module.music.TPMusicDialogFragment;
import com.taobao.taopai.business.module.seekLine.SeekLineLayout;
import com.taobao.taopai.business.music2.request.list.MusicInfo;
import com.taobao.taopai.business.util.PageUrls;
import com.taobao.taopai.business.util.TPUTUtil;
import com.taobao.taopai.business.util.TimeFormatter;
import com.taobao.taopai.container.module.fragment.CustomFragment;

import java.io.Serializable;

import app.media.CustomizerManager;
import app.media.EditorStateCallback;
import app.media.EditorViewModel;
import app.media.MusicTrackViewModel;
import app.media.PlaybackController;
import app.media.TrimModel;

public final class MusicPanelFragment extends CustomFragment<MusicPanelSpec> {

    private View viewNoMusicRoot;
    private View viewWithMusicRoot;
    private TextView tvAddMusic;
    private TextView tvStartTime;
    private TextView tvEndTime;
    private SeekBar soundSeekBar;
    private SeekBar originalSeekbar;
    private TextView soundTextView;
    private TextView originalTextView;
    private TextView tvDeleteMusic;
    private TextView tvChangeMusic;
    private SeekLineLayout mSeekLineLayout;
    /**
     * Last audio progress in milliseconds from the player. A smaller new value marks a wrap back
     * to the start.
     */
    private int lastTimeMills;


    /**
     * Three editor models, assigned in onViewCreated: the cut module, the player module and the
     * source module. Every later method assumes they are set.
     */
    private MusicTrackViewModel mAudioEditor;
    private PlaybackController mPlayerController;
    private TrimModel mVideoEditor;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the container's layout params are not applied to the root
        // view.
        return inflater.inflate(R.layout.ly_music_panel, null);
    }

    @SuppressLint("ResourceType")
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EditorViewModel viewModel = getModule().getEditor();
        mPlayerController = viewModel.getPlayerModule();
        mAudioEditor = viewModel.getCutModule();
        mVideoEditor = viewModel.getSourceModule();
        // Paired with removeListener in onDestroyView, so the editor stops calling back into a
        // destroyed view.
        viewModel.addListener(observer);
        if (getArguments() != null) {
            String colorKey = getArguments().getString("key_module_bgcolor");
            // The background colour is optional. A key that resolves to Integer.MIN_VALUE is
            // treated as having no resource, and the layout's own background stays.
            if (colorKey != null && !"".equals(colorKey)) {
                int colorId = CustomizerManager.getInstance().getResourceId(colorKey);
                if (colorId != Integer.MIN_VALUE) {
                    view.setBackgroundColor(ContextCompat.getColor(getContext(), colorId));
                }
            }
        }
        viewNoMusicRoot = view.findViewById(R.id.rl_no_music);
        viewWithMusicRoot = view.findViewById(R.id.rl_with_music);
        tvAddMusic = view.findViewById(R.id.tv_add_music);
        tvStartTime = view.findViewById(R.id.tv_start_time);
        tvEndTime = view.findViewById(R.id.tv_end_time);
        tvDeleteMusic = view.findViewById(R.id.tv_music_delete);
        tvChangeMusic = view.findViewById(R.id.tv_music_change);
        soundSeekBar = view.findViewById(R.id.seek_music_sound);
        originalSeekbar = view.findViewById(R.id.seek_original_sound);
        soundTextView = view.findViewById(R.id.text_music_sound);
        originalTextView = view.findViewById(R.id.text_original_sound);
        tvAddMusic.setOnClickListener(mClickListener);
        tvDeleteMusic.setOnClickListener(mClickListener);
        tvChangeMusic.setOnClickListener(mClickListener);
        mSeekLineLayout = (SeekLineLayout) view.findViewById(R.id.edit_music_seeklinelayout);
        mSeekLineLayout.setAutoPlay(true);
        // Dragging pauses playback and updates the labels live. Only the release commits the new
        // timing to the cut model.
        mSeekLineLayout.setSeekTimelineCallback(new SeekLineLayout.SeekTimelineCallback() {
            /**
             * 拖动进程调用
             * @param left
             */
            @Override
            public void onSeekPosition(int left) {
                mPlayerController.pause();
                tvStartTime.setText(TPMusicDialogFragment.formatMiliLongToString(mSeekLineLayout.getLeftProgress()));
                tvEndTime.setText(TPMusicDialogFragment.formatMiliLongToString(mSeekLineLayout.getRightProgress()));
            }

            /**
             * 拖动结束之后调用
             * @param isLeft
             */
            @Override
            public void onRestart(int duration, boolean isLeft) {
                // Passes the duration plus the right progress and scroll position for the dragged
                // side. Playback then resumes.
                mAudioEditor.setTiming(duration, mSeekLineLayout.getRightProgress(isLeft), mSeekLineLayout.getScrollPos(isLeft));
                mPlayerController.play();
                // soundSeekBar is enabled only when initSeekLine found music with a non-zero
                // duration, so playback restarts at 0 only in that case.
                if (soundSeekBar.isEnabled()) {
                    mPlayerController.seekTo(0);
                }
                tvStartTime.setText(TPMusicDialogFragment.formatMiliLongToString(mSeekLineLayout.getLeftProgress(isLeft)));
                tvEndTime.setText(TPMusicDialogFragment.formatMiliLongToString(mSeekLineLayout.getRightProgress(isLeft)));
            }

            /**
             * 时长变化
             * @param time
             */
            @Override
            public void onCutTimeChanged(long time) {

            }
        });

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With no music, the original slider shows getSpeed() scaled to 0..100, for example 0.8
        // gives 80. With music, the slider is disabled and shown at 0.
        if (mAudioEditor.hasNoMusic()) {
            originalSeekbar.setProgress((int) (mAudioEditor.getSpeed() * 100));
        } else {
            originalEnable(false);
            originalSeekbar.setProgress(0);
        }
        // Listeners are attached only after the progress values above are set, so those
        // setProgress calls do not write back into the cut model.
        initVolumeSeekBar();
        // Runs after the listeners are in place. initSeekLine's soundSeekBar.setProgress therefore
        // calls setVolume, for example volume 0.5 becomes progress 50 and then setVolume(0.5f), or
        // setVolume(0) when there is no music.
        onAudioTrackChanged();

    }

    private void initVolumeSeekBar() {
        soundSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Maps slider progress 0..100 linearly to 0.0..1.0. For example, 35 becomes 0.35f.
                mAudioEditor.setVolume(progress / 100.f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        originalSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // This slider feeds setSpeed, not setVolume, with the same 0..100 to 0.0..1.0
                // scaling.
                mAudioEditor.setSpeed(progress / 100.f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Called at startup and on every external-source data change. It swaps the two root views,
     * then rebuilds the seek line before the labels, because the labels read the seek line's left
     * progress.
     */
    private void onAudioTrackChanged() {
        boolean hasNoMusic = mAudioEditor.hasNoMusic();
        viewNoMusicRoot.setVisibility(hasNoMusic ? View.VISIBLE : View.GONE);
        viewWithMusicRoot.setVisibility(hasNoMusic ? View.GONE : View.VISIBLE);
        initSeekLine();
        doUpdateSelection();
    }

    /**
     * 据Music信息初始化SeekLine。
     * 1. 初始化SeekLine中Aduio数据。
     */
    private void initSeekLine() {
        TaopaiParams param = getModule().getParams();
        MusicInfo music = mAudioEditor.getMusic();
        // Music with a zero duration is handled like no music. The music controls are disabled,
        // the end label is hidden and the seek line gets a zero length. The cap is the maximum
        // duration in milliseconds, for example 15 s becomes 15000.
        if (music == null || music.duration == 0) {
            musicEnable(false);
            soundSeekBar.setProgress(0);
            tvEndTime.setVisibility(View.GONE);
            mSeekLineLayout.initData(null, 0, param.getMaxDurationS() * 1000, 0, 0,
                    0, false);
        } else {
            musicEnable(true);
            tvEndTime.setVisibility(View.VISIBLE);
            soundSeekBar.setProgress((int) (mAudioEditor.getVolume() * 100));
            // Restores the segment saved in musicAttr (in, out, scroll), so reopening the panel
            // keeps the earlier cut.
            mSeekLineLayout.initData(null, music.duration, param.getMaxDurationS() * 1000, music.musicAttr.in,
                    music.musicAttr.out, music.musicAttr.scroll, false);
        }

    }

    /**
     * The start label is the seek line's left progress. The end label adds the video length to it,
     * for example 3000 ms plus 10000 ms gives a range ending at 13000 ms.
     */
    private void doUpdateSelection() {
        long videoLength = mVideoEditor.getDuration();
        long translationTimeLine = mSeekLineLayout.getLeftProgress();
        tvStartTime.setText(TimeFormatter.formatDuration(translationTimeLine));
        tvEndTime.setText(TimeFormatter.formatDuration(translationTimeLine + videoLength));
    }

    private void musicEnable(boolean enable) {
        soundSeekBar.setEnabled(enable);
        soundTextView.setEnabled(enable);
    }

    private void originalEnable(boolean enable) {
        originalSeekbar.setEnabled(enable);
        originalTextView.setEnabled(enable);
    }

    /**
     * Dispatches by view id to add, change or delete. Add and change open the same picker and
     * differ only in tracking.
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.tv_add_music) {
                gotoSelectMusicActivity(false);
                TPUTUtil.VideoPreview.trackPreviewMusicAdd(getModule().getParams());
            } else if (id == R.id.tv_music_change) {
                gotoSelectMusicActivity(true);
                TPUTUtil.VideoPreview.trackPreviewReplaceMusic(getModule().getParams());
            } else if (id == R.id.tv_music_delete) {
                deleteMusic();

            }
        }


    };

    private void gotoSelectMusicActivity(boolean isReplace) {
        FragmentActivity activity = getActivity();
        if (activity == null)
            return;
        TaopaiParams taopaiParams = getModule().getParams();
        Bundle bundle = new Bundle();
        bundle.putSerializable("taopai_enter_param", taopaiParams);
        // Request code 5 must match the check in onActivityResult, or the selection result is
        // passed to super instead.
        ControllerHolder.getController(activity).openPageFromFragment(this, PageUrls.musicUrl, bundle, 5);
        if (isReplace) {
            TPUTUtil.trackReplaceMusicClick();
        } else {
            TPUTUtil.trackMusicAddClick();
        }

    }

    /**
     * Reads musicId without a null check. The delete button sits in the with-music view, which is
     * shown only when the cut model reports music.
     */
    private void deleteMusic() {
        MusicInfo musicInfo = mAudioEditor.getMusic();
        TPUTUtil.trackMusicDeleteById(musicInfo.musicId);
        TPUTUtil.VideoPreview.trackPreviewMusicDelete(getModule().getParams(), musicInfo.musicId);
        mAudioEditor.setMusic(null);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 5) {
            onSelectMusicResult(resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void onSelectMusicResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // The selection is passed to setMusic even when it is null. Tracking happens only for
            // a non-null selection.
            Serializable serializable = data.getSerializableExtra("music_info");
            MusicInfo musicInfo = (MusicInfo) serializable;
            mAudioEditor.setMusic(musicInfo);
            if (musicInfo != null) {
                TPUTUtil.trackMusicSelected(musicInfo);
            }
        }
    }

    /**
     * mSeekLineLayout is assigned after the listener is registered, so events can arrive while it
     * is still null, hence the checks below.
     */
    private EditorStateCallback observer = new EditorStateCallback() {
        @Override
        public void onPlayStateChanged(String state, Object data) {
            switch (state) {
                case "state_player_play":
                    if (mSeekLineLayout != null) {
                        mSeekLineLayout.setTargetPlaying(true);
                    }
                    break;
                case "state_player_pause":
                    if (mSeekLineLayout != null) {
                        mSeekLineLayout.setTargetPlaying(false);
                    }
                    break;
                case "state_player_prepare":
                    if (mSeekLineLayout != null) {
                        mSeekLineLayout.positionAnim();
                    }
                    break;
                case "state_player_audio_progress":
                    // data is unboxed as an Integer. For example, a step from 9800 down to 200
                    // means playback looped, and the seek line's position animation restarts.
                    int timeMills = (int) data;
                    // 如果播放时间小于上次播放时间，说明播放到最后了，重新拉线
                    if (timeMills < lastTimeMills) {
                        if (mSeekLineLayout != null) {
                            mSeekLineLayout.positionAnim();
                        }
                    }
                    lastTimeMills = timeMills;
                    break;
                default:

            }

        }

        @Override
        public void onEditorDataChanged(String stage) {
            switch (stage) {
                // Only external-source changes refresh the panel. Other stages are ignored.
                case "state_data_externalsource":
                    onAudioTrackChanged();
                    break;
                default:
            }
        }

        @Override
        public void onCommandResponse(String command, Object extra) {

        }
    };


    @Override
    public void onDestroyView() {
        getModule().getEditor().removeListener(observer);
        super.onDestroyView();

    }

    @Override
    public void rollback() {
        super.rollback();
        // The seek line is torn down after super.rollback(), and commit does the same. The panel
        // is not usable after either call.
        mSeekLineLayout.destroy();

    }

    @Override
    public void commit() {
        super.commit();
        mSeekLineLayout.destroy();
    }
}

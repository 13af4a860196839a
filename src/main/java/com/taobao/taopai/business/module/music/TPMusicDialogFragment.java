/*
 * Shows a bottom-sheet dialog for choosing and trimming background music. The arguments supply the
 * current MusicInfo and TaopaiParams, and initData switches between an add-music layout and a trim
 * layout depending on whether music is set. When music is present, initMusicAndWave sets up the
 * SeekLineLayout range and a fresh SimpleMusicPlayer, whose callbacks feed playback position back
 * into the seek line. New picks come from TPSelectMusicActivity through onActivityResult, and
 * changes are reported as start, end and scroll seconds to the MusicSelectListener. That listener
 * must be registered before the view is created if music is preset. The player pauses and resumes
 * with the fragment and is released when its view is destroyed.
 */
package com.taobao.taopai.business.module.music;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.module.seekLine.SeekLineLayout;
import com.taobao.taopai.business.music.PlaybackListener;
import com.taobao.taopai.business.music.SimpleMusicPlayer;
import com.taobao.taopai.business.music2.TPSelectMusicActivity;
import com.taobao.taopai.business.music2.request.list.MusicInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import app.core.VideoRecordingTracker;

public class TPMusicDialogFragment extends DialogFragment implements View.OnClickListener {


    private TextView mAddMusicTextView;

    private RelativeLayout mDealMusicLayout;
    private RelativeLayout mAddMusicLayout;
    private TextView mDealMusicBackTextView;
    private TextView mDealMusicConfimTextView;
    private TextView mDealMusicStarttimeTipTextView;
    private TextView mDealMusicEndtimeTipTextView;
    private TextView mMusicTitleTextView;

    public static String TP_MUSIC_STARTMS_ID = "tp_music_startms_id";
    public static String TP_MUSIC_MUSIC_INFO = "music_info";
    public static String TP_MUSIC_PARAMS = "params";
    private SeekLineLayout mSeekLineLayout;
    public MusicSelectListener mTPMusicInterface;

    private SimpleMusicPlayer musicPlayer;
    private MusicInfo musicInfo;
    private TaopaiParams params;
    /**
     * Compared with "no_category" in musicSelected to decide whether a pick is reported.
     * onActivityResult overwrites it with the picked category.
     */
    private String categoryName = "";

    /**
     * Set in onPause only when the player was playing, so onResume restarts only playback that the
     * pause interrupted.
     */
    public boolean resumeShouldPlay = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.Theme_Taopai_Dialog_Bottom_Translucent);
        // getArguments() must be non-null here: the fragment has to be created with a bundle
        // holding the params and, optionally, the music info. A missing music entry leads initData
        // to the add-music layout.
        musicInfo = (MusicInfo) getArguments().getSerializable(TP_MUSIC_MUSIC_INFO);
        params = (TaopaiParams) getArguments().getSerializable(TP_MUSIC_PARAMS);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Width and height are applied here rather than in onCreateDialog. Once the dialog is
        // shown, this stretches the window to full width at the fixed dialog-height dimension.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = getResources().getDimensionPixelSize(R.dimen.taopai_music_dialog_height);
        window.setAttributes(layoutParams);
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.dimAmount = 0.0f;
        window.setAttributes(layoutParams);
        // requestFeature has to run before the dialog's content is set, which is why it sits in
        // onCreateDialog and not in a later callback.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.taopai_dialog_fragment_music, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mDealMusicBackTextView = view.findViewById(R.id.fragment_dealmusic_back_textview);
        mDealMusicConfimTextView = view.findViewById(R.id.fragment_dealmusic_confim_textview);
        mDealMusicStarttimeTipTextView = view.findViewById(R.id.fragment_dealmusic_starttime_tip_textview);
        mDealMusicEndtimeTipTextView = view.findViewById(R.id.fragment_dealmusic_endtime_tip_textview);
        mDealMusicBackTextView.setOnClickListener(this);
        mDealMusicConfimTextView.setOnClickListener(this);
        View mChangeMusicLayout = view.findViewById(R.id.fragment_changemusic_textview);
        mChangeMusicLayout.setOnClickListener(this);

        mSeekLineLayout = view.findViewById(R.id.music_edit_seeklinelayout);

        mDealMusicLayout = view.findViewById(R.id.fragment_dealmusic_layout);
        mAddMusicLayout = view.findViewById(R.id.fragment_addmusic_layout);
        mAddMusicTextView = (TextView) view.findViewById(R.id.fragment_addmusic_textview);
        mAddMusicTextView.setOnClickListener(this);
        mMusicTitleTextView = view.findViewById(R.id.fragment_dealmusic_title);
        // initData uses the views looked up above, so it must run after all of them are assigned.
        initData();
    }

    private void initData() {
        if (musicInfo != null) {
            // Passing null as the category reports the preset music with the full track as its
            // range, unless categoryName is "no_category".
            musicSelected(musicInfo, null);
            mDealMusicLayout.setVisibility(View.VISIBLE);
            mAddMusicLayout.setVisibility(View.GONE);
            String musicName = musicInfo.name != null ? musicInfo.name : "";
            mMusicTitleTextView.setText("当前音乐：" +musicName);
        } else {
            mDealMusicLayout.setVisibility(View.GONE);
            mAddMusicLayout.setVisibility(View.VISIBLE);
            mMusicTitleTextView.setText("音乐");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (musicPlayer != null && resumeShouldPlay) {
            musicPlayer.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (musicPlayer != null) {
            resumeShouldPlay = false;
            if (musicPlayer.isPlaying()) {
                resumeShouldPlay = true;
            }
            musicPlayer.pause();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fragment_dealmusic_back_textview) {
            musicInfo = null;
            initData();
            // Back drops the current music: the add layout comes back, the player is reset and the
            // listener receives nulls and zero times.
            musicPlayer.reset();
            if (mTPMusicInterface != null) {
                mTPMusicInterface.onMusicChanged(null, null, 0.0f, 0.0f, 0.0f);
            }
        } else if (id == R.id.fragment_dealmusic_confim_textview) {
            VideoRecordingTracker.TRACKER.trackUseMusic(musicInfo.musicId, categoryName);
            // Seek-line positions are divided by 1000 into seconds, so a left progress of 12500
            // becomes a start of 12.5f.
            mTPMusicInterface.onMusicChanged(musicInfo, null, (float)mSeekLineLayout.getLeftProgress() / 1000.0f,
                (float)mSeekLineLayout.getRightProgress() / 1000.0f, (float)mSeekLineLayout.getScrollPos() / 1000.0f);
            // dismissAllowingStateLoss lets the dialog close even after the host has saved its
            // state. onDestroyView then reports the same range once more.
            dismissAllowingStateLoss();
        } else if (id == R.id.fragment_changemusic_textview || id == R.id.fragment_addmusic_textview) {//更改音乐
            addMusic();
            VideoRecordingTracker.TRACKER.trackMusicEdit(params);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void musicSelected(MusicInfo musicinfo, String categoryName) {
        musicInfo = musicinfo;
        initMusicAndWave(musicinfo);
        // the listener is not notified for music picked without a category
        if(!this.categoryName.equals("no_category")) {
          mTPMusicInterface.onMusicChanged(musicinfo, categoryName, 0.0f,
                  (float)musicinfo.duration / 1000.0f, 0.0f);
        }
    }

    private void initMusicAndWave(MusicInfo musicInfo) {
        // Music without trim attributes starts with in, out and scroll all at zero, which the seek
        // line receives as its saved range.
        if (musicInfo.musicAttr == null) {
            musicInfo.musicAttr = new MusicInfo.MusicAttr();
            musicInfo.musicAttr.in = 0;
            musicInfo.musicAttr.out = 0;
            musicInfo.musicAttr.scroll = 0;
        }
        // The maximum cut length is converted from seconds to milliseconds, so 15 becomes 15000.
        mSeekLineLayout.initData(null, musicInfo.duration, params.getMaxDurationS() * 1000, musicInfo.musicAttr.in, musicInfo.musicAttr.out, musicInfo.musicAttr.scroll, false);
        mSeekLineLayout.setSeekTimelineCallback(new SeekLineLayout.SeekTimelineCallback() {
            @Override
            public void onSeekPosition(int position) {
                // Dragging pauses playback and refreshes both time labels. onRestart then seeks to
                // the new position and plays again.
                TPMusicDialogFragment.this.musicPlayer.pause();
                mDealMusicStarttimeTipTextView.setText(formatMiliLongToString(mSeekLineLayout.getLeftProgress()));
                mDealMusicEndtimeTipTextView.setText(formatMiliLongToString(mSeekLineLayout.getRightProgress()));
            }

            @Override
            public void onRestart(int position, boolean isSave) {
                TPMusicDialogFragment.this.musicPlayer.seekTo(position);
                TPMusicDialogFragment.this.musicPlayer.start();
                mDealMusicStarttimeTipTextView.setText(formatMiliLongToString(mSeekLineLayout.getLeftProgress(isSave)));
                mDealMusicEndtimeTipTextView.setText(formatMiliLongToString(mSeekLineLayout.getRightProgress(isSave)));
            }

            @Override
            public void onCutTimeChanged(long cutDuration) {

            }
        });

        // The previous player is released before a new one is built, so picking music again does
        // not leave the old player running.
        if (musicPlayer != null) {
            musicPlayer.release();
            musicPlayer = null;
        }
        musicPlayer = new SimpleMusicPlayer(new MusicPlayerCallback());
        // The track is prepared without starting automatically; playback begins through start(),
        // for example in onRestart.
        musicPlayer.setPlayWhenReady(false);
        musicPlayer.play(musicInfo.filePath, true);
    }

    public static String formatMiliLongToString(Long miliLong) {
        String dateString="00:00";
        // Zero keeps the "00:00" default. Other values are formatted as minutes and seconds with
        // hours dropped, so 75000 gives "01:15" and so does 3675000.
        if(0 != miliLong && miliLong != null){
            Date date = new Date(miliLong);
            SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
            formatter.setTimeZone(TimeZone.getTimeZone("UTC+8"));
            dateString = formatter.format(date);
        }
        return dateString;
    }

    public class MusicPlayerCallback implements PlaybackListener {
        private MusicPlayerCallback() {}

        @Override
        public void onPrepared(int msgType) {
            musicPlayer.getDurationSeconds();
        }

        @Override
        public void onStart2(int msgType) {
            if (mSeekLineLayout != null) {
                mSeekLineLayout.setTargetPlaying(true);
            }
        }

        @Override
        public void onCompletion(int msgType) {

        }

        @Override
        public void onProgress(int msgType, int pos) {
            if (mSeekLineLayout != null) {
                // pos is divided by 1000 with integer division before reaching the seek line, so
                // 2500 becomes 2.
                mSeekLineLayout.updateCurrentTimeMillis(pos / 1000);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Reports the final state when the view goes away: the trimmed range if music is set,
        // otherwise nulls and zero seconds.
        if (mTPMusicInterface != null) {
            if (musicInfo != null) {
                mTPMusicInterface.onMusicChanged(musicInfo, null, (float)mSeekLineLayout.getLeftProgress() / 1000.0f,
                        (float)mSeekLineLayout.getRightProgress() / 1000.0f,(float)mSeekLineLayout.getScrollPos() / 1000.0f);
            } else {
                mTPMusicInterface.onMusicChanged(null, null, 0f,0f,0.0f);
            }
        }

        if (musicPlayer != null) {
            // stop is called only while playing, but release runs whenever a player exists.
            if(musicPlayer.isPlaying()) {
                musicPlayer.stop();
            }
            musicPlayer.release();
        }


    }

    private void addMusic() {
        Intent intent = new Intent(getContext(), TPSelectMusicActivity.class);
        intent.putExtra("taopai_enter_param", params);
        // Request code 5 is the one onActivityResult matches to read the picked music.
        startActivityForResult(intent, 5);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a missing result intent leaves the current music and category
        // untouched.
        if (data != null && resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 5:
                    musicInfo = TPSelectMusicActivity.getMusicInfo(data);
                    // categoryName is updated before initData, so musicSelected checks the new
                    // category when deciding whether to report the pick.
                    categoryName = TPSelectMusicActivity.getSelectedCategoryName(data);
                    initData();
                    break;
                default:
                    break;
            }
        }
    }

    public void registerTpMusicFragment (MusicSelectListener musicInterface) {
        this.mTPMusicInterface = musicInterface;
    }

    public interface MusicSelectListener {

        public void onMusicChanged(MusicInfo musicInfo, String localPath, float startSec, float endSec, float scrollSec);
    }
}

package com.taobao.taopai.business.degrade.edit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.taobao.homeai.R;

/**
 * The degrade video edit page: plays the recorded video (VIDEO_PATH) over and over; its next
 * button hands the video back as the screen's result.
 */
public class DegradeVideoEditFragment extends Fragment {

    private VideoView videoView;
    private String videoPath;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.taopai_degrade_video_edit_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        videoPath = getArguments() != null ? getArguments().getString("VIDEO_PATH") : null;
        videoView = (VideoView) view.findViewById(R.id.video_view);
        if (videoPath != null) {
            videoView.setVideoPath(videoPath);
        }
        videoView.setOnPreparedListener(player -> player.setLooping(true));
        view.findViewById(R.id.btn_back).setOnClickListener(new VideoClickListener(this));
        view.findViewById(R.id.btn_next).setOnClickListener(new VideoClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        videoView.start();
    }

    @Override
    public void onPause() {
        videoView.pause();
        super.onPause();
    }

    private void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            getActivity().finish();
        } else if (v.getId() == R.id.btn_next) {
            Intent result = new Intent();
            result.putExtra("videoURL", videoPath);
            getActivity().setResult(Activity.RESULT_OK, result);
            getActivity().finish();
        }
    }

    public static void accessor$DegradeVideoEditFragment$lambda0(DegradeVideoEditFragment fragment, View v) {
        fragment.onClick(v);
    }
}

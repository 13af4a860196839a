package com.taobao.taopai.business.record;

import android.view.View;

import com.taobao.homeai.R;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.clip.ClipManager;

import app.core.RecordPanel2;

/**
 * The older social recording screen's bottom entries: the clips' preview, shown once a clip is
 * recorded, and the album, shown before any clip; neither shows while recording or in a template.
 * Both taps go to the screen's click listener.
 */
public class RecordPanel {

    private final View previewView;
    private final View albumView;
    private final ClipManager clips;
    private final RecordModel recorder;
    private final TaopaiParams params;
    private boolean templateMode;

    public RecordPanel(View root, ClipManager clips, RecordModel recorder, TaopaiParams params, RecordPanel2 toolbar) {
        this.previewView = root.findViewById(R.id.taopai_recorder_preview);
        this.albumView = root.findViewById(R.id.v_add_local_video);
        this.clips = clips;
        this.recorder = recorder;
        this.params = params;
        update();
    }

    public void setOnClickListener(View.OnClickListener listener) {
        previewView.setOnClickListener(listener);
        albumView.setOnClickListener(listener);
    }

    public void setMode(int mode) {
        update();
    }

    public void setTemplateMode(boolean templateMode) {
        this.templateMode = templateMode;
        update();
    }

    public void release() {
        previewView.setOnClickListener(null);
        albumView.setOnClickListener(null);
    }

    private void update() {
        boolean idle = !recorder.isRecordingState() && !templateMode;
        previewView.setVisibility(idle && !clips.isEmpty() ? View.VISIBLE : View.GONE);
        albumView.setVisibility(idle && clips.isEmpty() && params.hasRecordVideoPickerButton() ? View.VISIBLE : View.GONE);
    }
}

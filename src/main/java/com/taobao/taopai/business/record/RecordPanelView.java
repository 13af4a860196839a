/*
 * Keeps the recording screen's controls in step with RecordModel, ClipManager and the TaopaiParams
 * switches. The constructor looks up the views and sends clicks on the aspect label and the
 * question change button to onClick. It also wires the mode scroller to the model, then runs
 * updateVisibility. updateVisibility works out most controls' visibility from scratch on each
 * call, so calling it again after a state change brings the screen back in line.
 * setRecordPanelHidden only flips the recording controls.
 */
package com.taobao.taopai.business.record;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.edit.view.RecordModeScrollView;
import com.taobao.taopai.business.util.TPUTUtil;
import com.taobao.taopai.clip.ClipManager;

import java.util.List;

public class RecordPanelView implements View.OnClickListener {

    private final ClipManager clipManager;
    private final RecordModel model;

    private final View recordBtnContainer;
    private RecordModeScrollView recordModeScrollView;

    private final View recorderController;

    // 底部的按钮
    private final View bottomFunction;
    // 顶部的按钮
    private final View topFunction;
    // 切换比例的按钮
    private final View scopeLabelPlaceholderUnused = null;
    private final TextView scopeLabel;

    private final View recordModeLayout;

    // 16:9录制模式下的提示
    private final View landscapeTips;
    // 贴纸按钮
    private final View pasterButton;
    // 滤镜按钮
    private final View filterText;
    // 音乐按钮
    private final View musicButton;
    // 快速视频按钮
    private final View localVideoButton;
    // 预览图
    private final View previewView;

    // qna相关
    private View qnaRoot;
    private TextView qnaText;
    private View qnaChange;

    private final TaopaiParams params;

    public RecordPanelView(View parent, ClipManager clipManager, RecordModel model, TaopaiParams param) {
        this.clipManager = clipManager;
        this.model = model;
        this.params = param;
        final Resources resources = parent.getContext().getResources();
        landscapeTips = parent.findViewById(R.id.ll_169_landscape_tips);
        bottomFunction = parent.findViewById(R.id.ll_bottom_function);
        topFunction = parent.findViewById(R.id.taopai_recorder_video_topfunction_layout);
        recorderController = parent.findViewById(R.id.taopai_recorder_video_recorder_controller);
        recordBtnContainer = parent.findViewById(R.id.fl_record_btn);
        recordModeLayout = parent.findViewById(R.id.ls_record_mode);
        // The label is looked up inside topFunction, so that layout has to exist when the panel is
        // built.
        scopeLabel = (TextView) topFunction.findViewById(R.id.img_scope);
        scopeLabel.setOnClickListener(this);
        pasterButton = parent.findViewById(R.id.img_add_paster);
        filterText = parent.findViewById(R.id.taopai_recorder_filter_text);
        musicButton = parent.findViewById(R.id.img_add_music);
        localVideoButton = parent.findViewById(R.id.v_add_local_video);
        previewView = parent.findViewById(R.id.taopai_recorder_preview);

        // Same id as recordModeLayout, looked up from the same parent, so both fields point at one
        // scroller.
        recordModeScrollView = (RecordModeScrollView) parent.findViewById(R.id.ls_record_mode);
        // The mode names come from the string array resource chosen by the params.
        recordModeScrollView.initView(resources.getStringArray(param.getRecordModeListRes()));
        recordModeScrollView.setRecordModeListener(new RecordModeScrollView.RecordModeListener() {
            @Override
            public void onModeSelected(int mode) {
                model.setCameraMode(mode);
                // Only mode 0 refreshes the panel here; other modes just update the model.
                if (mode == 0) {
                    updateVisibility();
                }
            }
        });

        qnaRoot = parent.findViewById(R.id.tp_record_qan_root);
        qnaText = parent.findViewById(R.id.tv_qna_text);
        qnaChange = parent.findViewById(R.id.tv_qna_change);
        qnaChange.setOnClickListener(this);

        hidePreview();
        updateVisibility();
    }

    public void refreshUi() {
        updateVisibility();
    }

    public void setPreviewClickListener(View.OnClickListener l) {
        if (previewView != null) {
            previewView.setOnClickListener(l);
        }
    }

    public void setRecordPanelHidden(final boolean isRecording) {
        // INVISIBLE rather than GONE keeps the hidden controls' space, so the layout does not
        // shift while recording.
        final int isRecordingVisible = isRecording ? View.INVISIBLE : View.VISIBLE;
        recorderController.setVisibility(isRecordingVisible);
        recordBtnContainer.setVisibility(isRecordingVisible);
        recordModeLayout.setVisibility(isRecordingVisible);
        recordModeScrollView.setVisibility(isRecordingVisible);
        final int qnaViewVisible;
        // Unlike updateVisibility, the question panel here also needs the panel to be shown. For
        // example, front camera while recording gives INVISIBLE.
        if(isRecordingVisible == View.VISIBLE && (model.isFrontCamera() || model.getCameraMode() == 1)){
            qnaViewVisible = View.VISIBLE;
        }else{
            qnaViewVisible = View.INVISIBLE;
        }
        qnaRoot.setVisibility(qnaViewVisible);
    }

    public void updateVisibility() {
        if (previewView != null) {
            // The preview shows only while the clip manager is not empty.
            previewView.setVisibility(clipManager.isEmpty() ? View.INVISIBLE : View.VISIBLE);
        }
        if (landscapeTips != null) {
            // The tips show only for a fixed, widescreen aspect, outside recording, when the
            // rotation is not portrait.
            final boolean isLandscape = !model.isFreeAspect() && !model.isRecordingState() && model.isWidescreen() && !model.isPortraitRotation();
            landscapeTips.setVisibility(isLandscape ? View.VISIBLE : View.INVISIBLE);
        }
        if (bottomFunction != null) {
            // Widescreen combined with portrait rotation hides the bottom row; isLandscape names
            // that combination.
            final boolean isLandscape = model.isWidescreen() && model.isPortraitRotation();
            bottomFunction.setVisibility(isLandscape ? View.INVISIBLE : View.VISIBLE);
        }

        if (topFunction != null) {
            final boolean inactive = !model.isRecordingState();
            final boolean isLandscape = model.isWidescreen() && model.isPortraitRotation();
            final boolean visible = inactive && !isLandscape;
            topFunction.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
            // The label is clickable and activated only while isClipUnavailable() is true.
            // Otherwise it neither looks active nor accepts clicks.
            if (!model.isClipUnavailable()) {
                scopeLabel.setClickable(false);
                scopeLabel.setActivated(false);
            } else {
                scopeLabel.setClickable(true);
                scopeLabel.setActivated(true);
            }
            final List<Integer> numbers = model.getCycleOptions();
            // A null list, or one with fewer than two options, leaves nothing to cycle through, so
            // the label is removed with GONE.
            final boolean cyclable = numbers != null && numbers.size() >= 2;
            scopeLabel.setVisibility(cyclable ? View.VISIBLE : View.GONE);
            setScopeLabel(model.getAspectMode());
        }

        // Entry buttons use this value unless their params switch turns them off: hidden during
        // recording, shown otherwise.
        int active = model.isRecordingState() ? View.INVISIBLE : View.VISIBLE;
        // 贴纸
        if (params.pasterEntryOff) {
            // 贴纸入口关闭
            pasterButton.setVisibility(View.INVISIBLE);
        } else {
            pasterButton.setVisibility(active);
        }
        // 滤镜
        if (params.recordFilterOff) {
            // 滤镜入口关闭的情况
            filterText.setVisibility(View.INVISIBLE);
        } else {
            filterText.setVisibility(active);
        }
        // 音乐
        if (params.recordMusicOff) {
            // 音乐入口
            musicButton.setVisibility(View.INVISIBLE);
        } else {
            musicButton.setVisibility(active);
        }
        // 快速视频
        localVideoButton.setVisibility(!params.hasRecordVideoPickerButton() || !model.isClipUnavailable() ? View.INVISIBLE : active);
        // These two overrides run after the assignments above, so they win. Music is hidden
        // whenever isClipUnavailable() is false, even with recordMusicOff false. A portrait
        // display hides the local video button in every case.
        if (!model.isClipUnavailable()) {
            musicButton.setVisibility(View.INVISIBLE);
        }
        if (model.isPortraitDisplay()) {
            localVideoButton.setVisibility(View.INVISIBLE);
        }

        // The mode scroller hides for the front camera, during recording, or when
        // isClipUnavailable() is false. setMode still syncs its selection with the model either
        // way.
        int recordModeVisibility = model.isFrontCamera() || model.isRecordingState() || !model.isClipUnavailable() ? View.INVISIBLE : View.VISIBLE;
        recordModeScrollView.setVisibility(recordModeVisibility);
        recordModeScrollView.setMode(model.getCameraMode());

        // Shown for the front camera or camera mode 1. The topic title is written only for the
        // front camera, so in mode 1 the text stays whatever setQnaText last set.
        int qnaVisibility = model.isFrontCamera() || model.getCameraMode() == 1? View.VISIBLE : View.INVISIBLE;
        qnaRoot.setVisibility(qnaVisibility);
        if(model.isFrontCamera()){
            qnaText.setText(params.topicTitle);
        }
        // The change button needs four things: the question panel shown, isClipUnavailable() true,
        // the rear camera and no recording. With the front camera the fixed topic shows without
        // it.
        int qnaChangeInvis = qnaVisibility == View.VISIBLE && model.isClipUnavailable() && !model.isFrontCamera() && !model.isRecordingState() ? View.VISIBLE : View.INVISIBLE;
        qnaChange.setVisibility(qnaChangeInvis);
    }

    public void setQnaText(String text){
        qnaText.setText(text);
    }

    public void hidePreview() {
        if (previewView != null) {
            previewView.setVisibility(View.GONE);
        }
    }

    // region onclick

    @Override
    public void onClick(View view) {
        final int viewId = view.getId();
        if (viewId == R.id.img_scope) {
            // The label is updated to the new mode before the model applies it.
            final int newValue = model.nextAspectMode();
            setScopeLabel(newValue);
            model.applyAspectMode(newValue, false);
        } else if (viewId == R.id.tv_qna_change) {
            // The listener is optional; the tracking call after this block runs even when it is
            // absent.
            if(model.getListener() != null){
                model.getListener().onQnaChange();
            }
            TPUTUtil.Page.commitProblemChange();
        }
    }

    // endregion

    private void setScopeLabel(int value) {
        // Values other than 2, 8, 4 and 1 leave the previous text in place.
        switch (value) {
            case 2:
                scopeLabel.setText("1:1");
                break;
            case 8:
                scopeLabel.setText("3:4");
                break;
            case 4:
                scopeLabel.setText("16:9");
                break;
            case 1:
                scopeLabel.setText("9:16");
                break;
        }
    }

}

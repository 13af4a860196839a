/*
 * Drives the text-label editing panel: a frame strip (fontSeekBar) that follows and seeks the
 * player, and a text-input dialog whose result becomes a styled text track. onViewCreated resets
 * the shared holder list and selection held by the module's callback, resolves the editor's
 * controllers and wires editor, drag, clip and scroll listeners; the other callbacks rely on the
 * fields it assigns. showInputPanel checks remaining time and the text limit before opening a
 * TextInputDialogFragment targeted at this fragment. Its result returns through onActivityResult
 * to onTextInputResult, which fills a TextTrack, makes it the selection and fires notifyReset.
 * Clip handle drags write the selected track's in and out points, and onDestroy undoes the
 * listener registrations.
 */
package com.taobao.taopai.container.edit.impl.modules.textlabel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.taopai.business.edit.font.TextInputDialogFragment;
import com.taobao.taopai.business.edit.view.TPVideoClipAreaView;
import com.taobao.taopai.business.edit.view.TPVideoHorizonScrollView;
import com.taobao.taopai.business.project.ProjectTrackUtils;
import com.taobao.taopai.container.module.fragment.CustomFragment;
import com.taobao.tixel.dom.nle.Track;
import com.taobao.tixel.dom.v1.TextTrack;

import java.util.ArrayList;

import app.media.CustomizerManager;
import app.media.EditorStateCallback;
import app.media.FrameSequence;
import app.media.OverlayTrackController;
import app.media.PlaybackController;
import app.media.TextEditHolder;
import app.media.TrimModel;

public final class TextLabelPanelFragment extends CustomFragment<TextLabelModule2> implements EditorStateCallback {

    /**
     * Every method, including those of the anonymous listeners below, reads this static field
     * first; a dispatcher stored here receives the call and the body is skipped.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Passed to the frame strip as the time span each thumbnail image covers.
     */
    public static final int DURATION_PER_IMG = 1000;
    /**
     * Used both as the minimum playback time that must remain before new text is allowed and as
     * the length of the initial drag overlay shown for new text.
     */
    public static final int K_INIT_OVERLAY_DURATION = 3000;
    /**
     * Maximum number of text holders; showInputPanel refuses a new text once the shared list holds
     * exactly this many.
     */
    public static final int K_MAX_LIMIT = 4;
    /**
     * Set with this fragment as the input dialog's target so its result comes back through
     * onActivityResult.
     */
    private static final int REQUEST_CODE_TEXT_INPUT = 256;

    private OverlayTrackController mDecorationEditor;
    private TrimModel mVideoEditor;
    private PlaybackController mPlayerController;
    private ArrayList<TextEditHolder> fontViewModels;
    private TextInputDialogFragment textInputDialogFragment;

    private TextView tvEditFont;

    private TPVideoHorizonScrollView fontSeekBar;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", new Object[]{this, inflater, container, savedInstanceState});
        }
        // Inflated without a parent, so layout params from a container are not applied here.
        return inflater.inflate(R.layout.ly_textlabel_panel, null);
    }


    @SuppressLint("ResourceType")
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onViewCreated.(Landroid/view/View;Landroid/os/Bundle;)V", new Object[]{this, view, savedInstanceState});
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // 每次重置已编辑的文字
        getModule().getCallback().getFontViewModels().clear();
        // Together with the clear above, this drops any text from an earlier panel session, so the
        // max-count check and clip callbacks start from empty.
        getModule().getCallback().selectedViewModel = null;

        mVideoEditor = getModule().getEditor().getSourceModule();
        mDecorationEditor = getModule().getEditor().getExternalModule();
        mPlayerController = getModule().getEditor().getPlayerModule();
        fontViewModels = getModule().getCallback().getFontViewModels();
        // Registered here and removed in onDestroy, so play-state callbacks reach this fragment
        // only while it lives.
        getModule().getEditor().addListener(this);
        // Installs the module's single drag slot; a later panel replaces it and onDestroy clears
        // it. The callbacks use fontSeekBar, which is assigned further below.
        getModule().getCallback().setDragListener(new TextLabelModule.DragOverlayListener() {
            @Override
            public void onDragRangeChanged(TextEditHolder holder, boolean touch) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a.(Ltb/fgu;Z)V", new Object[]{this, holder, new Boolean(touch)});
                    return;
                }
                // On touch the strip shows the holder's track range in milliseconds from its in
                // and out points; release hides it.
                if (touch) {
                    fontSeekBar.showDragOverlayRange(ProjectTrackUtils.getTrackInPointMs(holder.textTrack), ProjectTrackUtils.getTrackOutPointMs(holder.textTrack));
                } else {
                    fontSeekBar.hideDragOverlay();
                }
            }

            @Override
            public void onDragHidden() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a.()V", new Object[]{this});
                    return;
                }
                fontSeekBar.hideDragOverlay();
            }

        });

        if (getArguments() != null) {
            final String bgcolor = getArguments().getString("key_module_bgcolor");
            // The background color is given as a resource name; getResourceId returns
            // Integer.MIN_VALUE when it cannot resolve it, and the default background then stays.
            if (bgcolor != null && !"".equals(bgcolor)) {
                int num = CustomizerManager.getInstance().getResourceId(bgcolor);
                if (num != Integer.MIN_VALUE) {
                    view.setBackgroundColor(ContextCompat.getColor(getContext(), num));
                }
            }
        }

        fontSeekBar = view.findViewById(R.id.tp_edit_font_seekbar);
        FrameSequence frameSequence = mVideoEditor.getSessionClip();
        // The editor's duration is truncated to int for the strip.
        int frameSequenceDuration = (int) (mVideoEditor.getDuration());
        fontSeekBar.init(frameSequence, frameSequenceDuration, DURATION_PER_IMG, new TPVideoClipAreaView.ClipAreaChangedListener() {
            @Override
            public void onClipStartChanged(long deltaMS) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a.(J)V", new Object[]{this, new Long(deltaMS)});
                    return;
                }
                final TextEditHolder viewModel = getModule().getCallback().selectedViewModel;
                if (null != viewModel) {
                    final TextTrack textTrack = viewModel.textTrack;
                    // The reported value, cast to int, is written as the track's new in point,
                    // then clipTextToGroup adjusts the text to the video's track group; with no
                    // selection the change is dropped.
                    ProjectTrackUtils.setTrackInPointMs((Track) textTrack, (int) deltaMS);
                    ProjectTrackUtils.clipTextToGroup(textTrack, mVideoEditor.getTrackGroup());
                }
            }

            @Override
            public void onClipEndChanged(long deltaMS) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("b.(J)V", new Object[]{this, new Long(deltaMS)});
                    return;
                }
                final TextEditHolder viewModel = getModule().getCallback().selectedViewModel;
                if (null != viewModel) {
                    final TextTrack textTrack = viewModel.textTrack;
                    // Same as the start handle, but for the out point.
                    ProjectTrackUtils.setTrackOutPointMs((Track) textTrack, (int) deltaMS);
                    ProjectTrackUtils.clipTextToGroup(textTrack, mVideoEditor.getTrackGroup());
                }
            }

            @Override
            public void onDragStarted() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a.()V", new Object[]{this});
                    return;
                }
                // Turns off the scroll view's touch interception while a handle is dragged so the
                // gesture is not taken as a scroll; onDragEnded turns it back on.
                fontSeekBar.disableInterceptTouchEvent();
            }

            @Override
            public void onDragEnded() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("b.()V", new Object[]{this});
                    return;
                }
                fontSeekBar.enableInterceptTouchEvent();
            }
        });

        // 初始化选中框
        fontSeekBar.hideDragOverlay();

        fontSeekBar.setScrollListener(new TPVideoHorizonScrollView.ScrollListener() {
            @Override
            public void onScrolled(float percent) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a.(F)V", new Object[]{this, new Float(percent)});
                    return;
                }
                int duration = mPlayerController.getDuration();
                // Maps the strip's scroll fraction to a play position, e.g. 0.25 of a 12000
                // duration seeks to 3000.
                int playheadPosition = (int) (percent * duration);
                mPlayerController.seekTo(playheadPosition);
            }

            @Override
            public void onUserTouch() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a.()V", new Object[]{this});
                    return;
                }
                // Any touch on the strip pauses playback before scrolling seeks.
                mPlayerController.pause();
            }
        });

        tvEditFont = view.findViewById(R.id.tev_edit_font);
        tvEditFont.setOnClickListener(new AddTextClickListener(this));
    }

    /**
     * 初始化输入框
     */
    void showInputPanel(int index) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("showInputPanel.(I)V", new Object[]{this, new Integer(index)});
            return;
        }
        // The time check runs before pausing, so a refused request leaves playback running; e.g.
        // duration 10000 at position 8000 leaves 2000, below 3000, and only a toast is shown.
        int currentTime = mPlayerController.getCurrentTime();
        if (mPlayerController.getDuration() - currentTime < K_INIT_OVERLAY_DURATION) {
            Toast.makeText(getContext(), getContext().getResources().getString(R.string.tp_edit_font_not_enough_time_left), Toast.LENGTH_SHORT).show();
            return;
        }

        mPlayerController.pause();

        // Checked after pausing, so hitting the limit pauses playback and then shows the max-count
        // toast. Equality is the only test, so this refusal depends on the list reaching exactly
        // K_MAX_LIMIT.
        if (fontViewModels.size() == K_MAX_LIMIT) {
            Toast.makeText(getContext(), getContext().getResources().getString(R.string.tp_edit_font_max_tips), Toast.LENGTH_SHORT).show();
            return;
        }
        // 创建新文字前，先隐藏所有文字的可编辑状态
        hideCurrentFontStyle();

        // Detaches any earlier dialog from this fragment so a result from it no longer arrives
        // here under the request code.
        if (null != textInputDialogFragment) {
            textInputDialogFragment.setTargetFragment(null, 0);
        }
        // The builder carries the index; its show call gets no target, and the real target and
        // request code are set right after so the result reaches onActivityResult.
        textInputDialogFragment = new TextInputDialogFragment.Builder()
                .setIndex(index)
                .show(null, -1);

        textInputDialogFragment.setTargetFragment(this, REQUEST_CODE_TEXT_INPUT);
        textInputDialogFragment.show(getActivity().getSupportFragmentManager(), "text-input");
    }

    /**
     * 隐藏所有文字框的可编辑状态
     */
    private void hideCurrentFontStyle() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("hideCurrentFontStyle.()V", new Object[]{this});
            return;
        }
        for (TextEditHolder textOverlay : fontViewModels) {
            // Each holder's touchView is dereferenced, so every holder in the list needs one here.
            textOverlay.touchView.setEditable(false);
        }

        fontSeekBar.hideDragOverlay();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onActivityResult.(IILandroid/content/Intent;)V", new Object[]{this, new Integer(requestCode), new Integer(resultCode), data});
            return;
        }
        // Only the text-input request is consumed; any other code falls through to the superclass.
        switch (requestCode) {
            case REQUEST_CODE_TEXT_INPUT: {
                onTextInputResult(resultCode, data);
                return;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    private void onTextInputResult(int resultCode, Intent data) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onTextInputResult.(ILandroid/content/Intent;)V", new Object[]{this, new Integer(resultCode), data});
            return;
        }
        // A cancelled or otherwise non-OK result leaves tracks and selection untouched.
        if (Activity.RESULT_OK != resultCode) return;

        final String text = TextInputDialogFragment.getText(data);
        final int typeface = TextInputDialogFragment.getTypeface(data);
        final int color = TextInputDialogFragment.getTextColor(data);
        // Unpacks text, size, color and typeface from the intent and hands them to the public
        // overload.
        onTextInputResult(text, TextInputDialogFragment.getTextSize(data), color, typeface);
    }

    public void onTextInputResult(String text, float text_size, int color, int typeface) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onTextInputResult.(Ljava/lang/String;FII)V", new Object[]{this, text, new Float(text_size), new Integer(color), new Integer(typeface)});
            return;
        }
        // Styles the TextTrack supplied by the decoration editor, then makes a new holder wrapping
        // it the selection. The holder is not added to the shared list here.
        final TextTrack textTrack = mDecorationEditor.getTextTrack();
        textTrack.setFontSize(text_size);
        textTrack.setTextColor(color);
        textTrack.setText(text);
        textTrack.setTypeface(typeface);
        getModule().getCallback().selectedViewModel = new TextEditHolder();
        getModule().getCallback().selectedViewModel.textTrack = textTrack;
        // notifyReset runs the module's reset listener, if any; with OverlayResetListener set,
        // that is the overlay fragment's addFont. Only then is the initial 3000 range drawn on the
        // strip.
        getModule().getCallback().notifyReset();
        fontSeekBar.showInitDragOverlay(K_INIT_OVERLAY_DURATION);
    }

    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
            return;
        }
        super.onDestroy();
        // Undoes the registrations made in onViewCreated; the reset listener is not cleared here.
        getModule().getEditor().removeListener(this);
        getModule().getCallback().clearDragListener();
    }

    @Override
    public void onPlayStateChanged(String what, Object extra) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onPlayStateChanged.(Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, what, extra});
            return;
        }
        if (what.equals("state_player_video_progress")) {
            // The extra is unboxed as an int position; e.g. 4500 of a 9000 duration slides the
            // strip to 0.5, and each progress tick hides the drag overlay.
            int curProgress = (int) extra;
            fontSeekBar.slideViewTo(curProgress * 1.0f / mPlayerController.getDuration());
            fontSeekBar.hideDragOverlay();
        }
    }

    /**
     * Apart from the dispatcher check, command responses and editor data changes are ignored.
     */
    @Override
    public void onCommandResponse(String action, Object data) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onCommandResponse.(Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, action, data});
            return;
        }
    }

    @Override
    public void onEditorDataChanged(String what) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onEditorDataChanged.(Ljava/lang/String;)V", new Object[]{this, what});
            return;
        }
    }

}

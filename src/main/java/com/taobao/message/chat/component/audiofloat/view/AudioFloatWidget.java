/*
 * Draws the voice-recording overlay, which has a mic panel (volume level, mic or cancel icon, hint
 * text) and a short text tip panel. Each panel is inflated from a ViewStub only the first time it
 * is needed. createView inflates the root layout and finds both stubs, so it must run before any
 * other call. The two panels exclude each other: mic hides the tip and tip hides the mic panel.
 * updateAmplitude and updateMicState change the mic panel's content without making it visible.
 */
package com.taobao.message.chat.component.audiofloat.view;
import com.taobao.message.ui.audiofloat.view.AudioFloatState;
import com.taobao.message.ui.audiofloat.view.AudioFloatView;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.message.container.common.component.RuntimeContext;
import com.taobao.message.container.common.mvp.BaseState;
import com.taobao.message.kit.util.UIHandler;
import com.taobao.uikit.extend.feature.view.TIconFontTextView;

import io.reactivex.disposables.Disposable;

public class AudioFloatWidget extends AudioFloatView {

    private View mView;
    private ViewGroup mVoiceMask;
    private TextView mMicTextView;
    private MicView mMicVoice;
    private TIconFontTextView mMicIcon;
    private TIconFontTextView mCancelIcon;

    private ViewGroup mVoiceTipMask;
    private TextView mVoiceTipText;
    private ViewStub mVoiceMaskStub;
    private ViewStub mVoiceTipMaskStub;
    private Runnable mHideTipRunnable;

    /**
     * A ViewStub can be inflated only once, so callers check mVoiceMask for null before calling
     * this. The lookups go through mView because inflation puts the new views in the stub's place
     * under the root.
     */
    private void initVoiceMask() {
        mVoiceMaskStub.inflate();
        mVoiceMask = mView.findViewById(R.id.voice_mask);
        mMicVoice = mView.findViewById(R.id.voice);
        mMicTextView = mView.findViewById(R.id.voice_mask_text);
        mMicIcon = mView.findViewById(R.id.voice_icon);
        mCancelIcon = mView.findViewById(R.id.voice_cancel);
    }

    /**
     * Same single-inflation rule as the mic panel; callers guard on mVoiceTipMask being null.
     */
    private void initVoiceTipMask() {
        mVoiceTipMaskStub.inflate();
        mVoiceTipMask = mView.findViewById(R.id.voice_tip_mask);
        mVoiceTipText = mView.findViewById(R.id.voice_tip);
    }

    /**
     * MicView clamps the amplitude to its image range, so out-of-range values are safe here.
     */
    private void processVoiceState(int state) {
        mMicVoice.updateVolumRate(state);
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void render(View parentView, @Nullable BaseState viewState) {

    }

    @Override
    public void gone() {
        // A panel that was never inflated is still null and has nothing to hide.
        if(mVoiceMask != null) {
            mVoiceMask.setVisibility(View.GONE);
        }

        if(mVoiceTipMask != null) {
            mVoiceTipMask.setVisibility(View.GONE);
        }
    }

    @Override
    public void tip(String tip) {
        if(mVoiceMask != null) {
            mVoiceMask.setVisibility(View.GONE);
        }

        if(mVoiceTipMask == null) {
            initVoiceTipMask();
        }

        mVoiceTipMask.setVisibility(View.VISIBLE);
        mVoiceTipText.setText(tip);

        // The tip hides itself 1200 ms after the latest call, even if no later call changes it.
        mHideTipRunnable = new Runnable() {
            @Override
            public void run() {
                // An older tip's delayed task finds a newer runnable stored in the field and does
                // nothing. For example, a second tip shown at 1000 ms stays up until 2200 ms
                // instead of vanishing at 1200 ms.
                if (mHideTipRunnable == this) {
                    mVoiceTipMask.setVisibility(View.GONE);
                }
            }
        };
        UIHandler.postDelayed(mHideTipRunnable,1200);
    }

    @Override
    public void mic() {
        if(mVoiceTipMask != null) {
            mVoiceTipMask.setVisibility(View.GONE);
        }
        if(mVoiceMask == null) {
            initVoiceMask();
        }
        mVoiceMask.setVisibility(View.VISIBLE);
    }

    @Override
    public void updateAmplitude(int amplitude) {
        // Inflates the panel if needed so the level can be set before mic() shows it; visibility
        // is left as it is.
        if(mVoiceMask == null) {
            initVoiceMask();
        }
        processVoiceState(amplitude);
    }

    @Override
    public void updateMicState(AudioFloatState state) {
        if(mVoiceMask == null) {
            initVoiceMask();
        }
        // Only these two states are handled; any other value leaves the panel unchanged. UP uses
        // INVISIBLE for the level image, so it keeps its space, and swaps in the cancel icon and
        // the error background.
        switch (state) {
            case NORMAL_STATE:
                mMicVoice.setVisibility(View.VISIBLE);
                mMicIcon.setVisibility(View.VISIBLE);
                mCancelIcon.setVisibility(View.GONE);
                mMicTextView.setText(R.string.mp_normal_mic_state_tip);
                mVoiceMask.setBackgroundResource(R.drawable.shape_voice_mask);
                break;
            case UP_STATE:
                mMicVoice.setVisibility(View.INVISIBLE);
                mMicTextView.setText(R.string.mp_cancel_mic_state_tip);
                mVoiceMask.setBackgroundResource(R.drawable.shape_voice_mask_error);
                mCancelIcon.setVisibility(View.VISIBLE);
                mMicIcon.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public View createView(@NonNull RuntimeContext runtimeContext, @NonNull ViewGroup viewGroup) {
        // Repeated calls return the same root, so the stubs are not looked up again and panels
        // that were already inflated are kept.
        if(mView != null) {
            return mView;
        }
        // With a null parent, the root's own layout_ attributes from the XML are not applied, and
        // viewGroup goes unused here.
        mView = LayoutInflater.from(runtimeContext.getContext()).inflate(R.layout.msg_opensdk_audio_float_widget,null);
        mVoiceMaskStub = mView.findViewById(R.id.voice_mask_stub);
        mVoiceTipMaskStub = mView.findViewById(R.id.voice_tip_mask_stub);
        return mView;
    }
}

/*
 * Renders the voice overlay from one inflated layout that holds two ViewStubs: a mic panel with a
 * volume image and a hint, and a text tip panel. Each panel is inflated when first needed, and
 * showing one hides the other. createView must run first, because every inflation uses the mView
 * and stub fields it sets. tip schedules its own hide on the UI handler, while amplitude and mode
 * updates only change the mic panel's contents.
 */
package com.taobao.message.ui.audiofloat.view;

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

    private ViewGroup mVoiceTipMask;
    private TextView mVoiceTipText;
    private ViewGroup mVoiceMask;
    private ViewStub mVoiceMaskStub;
    private ViewStub mVoiceTipMaskStub;
    private View mView;
    private MicView mMicVoice;
    private TextView mMicTextView;
    private TIconFontTextView mMicIcon;
    private TIconFontTextView mCancelIcon;
    private Runnable mHideTipRunnable;


    /**
     * Requires that createView has run. A ViewStub can be inflated only once, so callers guard
     * with mVoiceMask == null, and the views are then looked up from mView.
     */
    private void initVoiceMask(){
        mVoiceMaskStub.inflate();
        mVoiceMask = (ViewGroup) mView.findViewById(R.id.voice_mask);
        mMicVoice = (MicView) mView.findViewById(R.id.voice);
        mMicTextView = (TextView) mView.findViewById(R.id.voice_mask_text);
        mMicIcon = (TIconFontTextView) mView.findViewById(R.id.voice_icon);
        mCancelIcon = (TIconFontTextView) mView.findViewById(R.id.voice_cancel);
    }

    private void initVoiceTipMask(){
        mVoiceTipMaskStub.inflate();
        mVoiceTipMask = (ViewGroup) mView.findViewById(R.id.voice_tip_mask);
        mVoiceTipText = (TextView) mView.findViewById(R.id.voice_tip);
    }

    /**
     * Caps amplitude at 32767, integer-divides it by 600 and scales log10 of the result to a level
     * that MicView clamps to 0..6. E.g. 1200 gives 2, log10 0.301, level 3; 6000 gives 10, level
     * 10, shown as 6. Below 600 the quotient is 0, log10 returns negative infinity, the cast
     * yields Integer.MIN_VALUE and MicView shows level 0.
     */
    private void processVoiceState(int amplitude){
        int amplitude_limit = amplitude > 32767 ? 32767 : amplitude;
        int voiceDb = (int) (10.0 * (Math.log10((double)(amplitude_limit /600))));
        mMicVoice.updateVolumRate(voiceDb);
    }

    @Override
    public void gone() {
        // Either panel may not be inflated yet, so each one is hidden only if it exists.
        if (mVoiceMask != null) {
            mVoiceMask.setVisibility(View.GONE);
        }
        if(mVoiceTipMask != null) {
            mVoiceTipMask.setVisibility(View.GONE);
        }
    }

    @Override
    public void tip(String tip) {
        if (mVoiceMask != null) {
            mVoiceMask.setVisibility(View.GONE);
        }
        if(mVoiceTipMask == null) {
            initVoiceTipMask();
        }
        mVoiceTipMask.setVisibility(View.VISIBLE);
        mVoiceTipText.setText(tip);
        // Hides the tip again 1200 ms after the latest call on the UI handler.
        mHideTipRunnable = new Runnable() {
            @Override
            public void run() {
                // A newer tip call replaces the field, which turns earlier pending runnables into
                // no-ops, so an old timer cannot cut a fresh tip short.
                if (mHideTipRunnable == this) {
                    mVoiceTipMask.setVisibility(View.GONE);
                }
            }
        };
        UIHandler.postDelayed(mHideTipRunnable, 1200);
    }

    @Override
    public void mic() {
        if(mVoiceTipMask != null) {
            mVoiceTipMask.setVisibility(View.GONE);
        }
        if (mVoiceMask == null) {
            initVoiceMask();
        }
        mVoiceMask.setVisibility(View.VISIBLE);
    }

    @Override
    public void updateAmplitude(int amplitude) {
        // Inflates the mic panel if needed but does not make it visible; only mic() does that.
        if (mVoiceMask == null) {
            initVoiceMask();
        }
        processVoiceState(amplitude);
    }

    @Override
    public void updateMicState(AudioFloatState state) {
        if (mVoiceMask == null) {
            initVoiceMask();
        }
        // Both cases set the same five views, so switching back and forth between the modes leaves
        // nothing behind from the other mode.
        switch (state){
            case NORMAL_STATE:
                mMicVoice.setVisibility(View.VISIBLE);
                mMicIcon.setVisibility(View.VISIBLE);
                mCancelIcon.setVisibility(View.GONE);
                mMicTextView.setText("手指上滑，取消发送");
                mVoiceMask.setBackgroundResource(R.drawable.shape_voice_mask);
                break;
            case UP_STATE:
                mMicVoice.setVisibility(View.INVISIBLE);
                mMicTextView.setText("松开手指，取消发送");
                mVoiceMask.setBackgroundResource(R.drawable.shape_voice_mask_error);
                mCancelIcon.setVisibility(View.VISIBLE);
                mMicIcon.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public View createView(@NonNull RuntimeContext openContext, @NonNull ViewGroup parent) {
        // Returns the cached view on repeat calls, so the layout and its stubs are inflated only
        // once per widget.
        if (mView != null){
            return mView;
        }
        // Inflated without a parent; the parent argument is not used here.
        mView = LayoutInflater.from(openContext.getContext()).inflate(R.layout.msg_opensdk_audio_float_widget, null);
        mVoiceMaskStub = (ViewStub) mView.findViewById(R.id.voice_mask_stub);
        mVoiceTipMaskStub = (ViewStub) mView.findViewById(R.id.voice_tip_mask_stub);
        return mView;
    }

    @Override
    public void render(View view, @Nullable BaseState obj) {

    }

    @Override
    public void onSubscribe(Disposable disposable) {

    }
}

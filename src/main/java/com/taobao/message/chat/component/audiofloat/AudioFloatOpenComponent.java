/*
 * Exposes the chat's voice-recording overlay as a preloaded component under a fixed name, and
 * implements IAudioFloat by passing each call straight to the view. The view and the presenter are
 * both created on first request, and the presenter is handed that same view instance, so they
 * share one widget. The component has no model.
 */
package com.taobao.message.chat.component.audiofloat;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.taobao.message.ui.audiofloat.IAudioFloat;
import com.taobao.message.chat.component.audiofloat.presenter.AudioFloatPresenter;
import com.taobao.message.ui.audiofloat.view.AudioFloatState;
import com.taobao.message.ui.audiofloat.view.AudioFloatView;
import com.taobao.message.chat.component.audiofloat.view.AudioFloatWidget;
import com.taobao.message.container.annotation.annotaion.ExportComponent;
import com.taobao.message.container.common.component.BaseComponent;
import com.taobao.message.container.common.mvp.BaseProps;
import com.taobao.message.container.common.mvp.BaseState;

@ExportComponent(name = AudioFloatOpenComponent.NAME, preload = true)
public class AudioFloatOpenComponent extends BaseComponent<BaseProps, BaseState, AudioFloatView, AudioFloatPresenter, Object> implements IAudioFloat{

    public static final String NAME = "component.message.chat.audioFloat";
    private static final String TAG = "AudioFloatOpenComponent";
    private AudioFloatWidget mAudioFloat;
    private AudioFloatPresenter mAudioFloatPresenter;

    /**
     * show and mic both call mic on the view, so they behave identically.
     */
    @Override
    public void show() {
        getViewImpl().mic();
    }

    @Override
    public void showWithTip(String s) {
        getViewImpl().tip(s);
    }

    @Override
    public void gone() {
        getViewImpl().gone();
    }

    @Override
    public void updateAmplitude(int amplitude) {
        getViewImpl().updateAmplitude(amplitude);
    }

    @Override
    public void updateMicState(AudioFloatState state) {
        getViewImpl().updateMicState(state);
    }

    @Override
    public void mic() {
        getViewImpl().mic();
    }

    @Nullable
    @Override
    public AudioFloatView getViewImpl() {
        if(mAudioFloat == null) {
            mAudioFloat = new AudioFloatWidget();
        }
        return mAudioFloat;
    }

    @Nullable
    @Override
    public AudioFloatPresenter getPresenterImpl() {
        if(mAudioFloatPresenter == null) {
            // Going through getViewImpl instead of reading the field means the presenter never
            // receives a null view, whichever getter runs first.
            mAudioFloatPresenter = new AudioFloatPresenter(getViewImpl());
        }
        return mAudioFloatPresenter;
    }

    @Nullable
    @Override
    public Object getModelImpl() {
        return null;
    }

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public int getVersion() {
        return 0;
    }
}

/*
 * Exposes the chat voice overlay as a registered, preloaded container component. Each IAudioFloat
 * call is passed to an AudioFloatWidget view, which is created on first use. The presenter is also
 * built on first use and receives that same widget, so the view and the presenter share one
 * instance. show and mic have the same effect, and there is no model.
 */
package com.taobao.message.ui.audiofloat;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.taobao.message.container.annotation.annotaion.ExportComponent;
import com.taobao.message.container.common.component.BaseComponent;
import com.taobao.message.container.common.mvp.BaseProps;
import com.taobao.message.container.common.mvp.BaseState;
import com.taobao.message.ui.audiofloat.presenter.AudioFloatPresenter;
import com.taobao.message.ui.audiofloat.view.AudioFloatState;
import com.taobao.message.ui.audiofloat.view.AudioFloatView;
import com.taobao.message.ui.audiofloat.view.AudioFloatWidget;

@ExportComponent(
        name = AudioFloatOpenComponent.NAME,
        preload = true,
        register = true
)
public class AudioFloatOpenComponent extends BaseComponent<BaseProps, BaseState, AudioFloatView, AudioFloatPresenter, Object> implements IAudioFloat {

    private static final String TAG = "AudioFloatOpenComponent";


    public static final String NAME = "component.message.chat.audioFloat";

    /**
     * Created by the first getViewImpl call and reused afterwards; the widget's display methods
     * rely on its createView having run first.
     */
    private AudioFloatWidget mAudioFloat;

    private AudioFloatPresenter mAudioFloatPresenter;

    @Override
    public void show() {
        // Makes the same call as mic(), so show() and mic() can be used in place of each other.
        getViewImpl().mic();
    }

    @Override
    public void showWithTip(String tip) {
        getViewImpl().tip(tip);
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
        if (mAudioFloat == null) {
            mAudioFloat = new AudioFloatWidget();
        }
        return mAudioFloat;
    }

    @Nullable
    @Override
    public AudioFloatPresenter getPresenterImpl() {
        if (mAudioFloatPresenter == null) {
            // Goes through getViewImpl, so the presenter wraps the widget cached in mAudioFloat,
            // creating it first if needed.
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

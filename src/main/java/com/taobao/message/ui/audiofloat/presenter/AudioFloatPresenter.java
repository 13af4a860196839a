/*
 * Presenter for the audio overlay that keeps the view passed at construction; start does nothing
 * and handleEvent returns false for every bubble event.
 */
package com.taobao.message.ui.audiofloat.presenter;

import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.container.common.mvp.BaseReactPresenter;
import com.taobao.message.container.common.mvp.BaseState;
import com.taobao.message.ui.audiofloat.view.AudioFloatView;

public class AudioFloatPresenter extends BaseReactPresenter<BaseState> {

    private AudioFloatView mFloatView;

    public AudioFloatPresenter(AudioFloatView floatView) {
        mFloatView = floatView;
    }

    @Override
    public void start() {

    }

    @Override
    public boolean handleEvent(BubbleEvent<?> event) {
        return false;
    }
}

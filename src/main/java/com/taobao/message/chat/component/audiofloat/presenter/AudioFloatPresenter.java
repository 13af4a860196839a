/*
 * Presenter that keeps a reference to the overlay view but does no work: start is empty, and
 * handleEvent returns false for every bubble event.
 */
package com.taobao.message.chat.component.audiofloat.presenter;

import com.taobao.message.ui.audiofloat.view.AudioFloatView;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.container.common.mvp.BaseReactPresenter;
import com.taobao.message.container.common.mvp.BaseState;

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

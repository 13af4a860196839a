/*
 * Abstract view contract the component forwards to: hide everything, show a text tip, show the mic
 * panel, pass in amplitude, and switch between the normal and cancel modes.
 */
package com.taobao.message.ui.audiofloat.view;

import com.taobao.message.container.common.mvp.BaseReactView;
import com.taobao.message.container.common.mvp.BaseState;

public abstract class AudioFloatView extends BaseReactView<BaseState> {

    public abstract void gone();

    public abstract void tip(String tip);

    public abstract void mic();

    public abstract void updateAmplitude(int amplitude);

    public abstract void updateMicState(AudioFloatState state);

}

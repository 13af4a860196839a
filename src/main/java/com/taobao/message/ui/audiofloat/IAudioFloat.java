/*
 * Operations a caller uses to drive the voice overlay: show, tip, hide, amplitude and mode
 * updates.
 */
package com.taobao.message.ui.audiofloat;

import com.taobao.message.ui.audiofloat.view.AudioFloatState;

public interface IAudioFloat {

    void show();

    void showWithTip(String tip);

    void gone();

    void updateAmplitude(int amplitude);

    void updateMicState(AudioFloatState state);

    void mic();
}

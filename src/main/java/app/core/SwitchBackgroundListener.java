/*
 * Adds to AppStatusListener a callback fired some time after the app goes to the background.
 */
package app.core;

public interface SwitchBackgroundListener extends AppStatusListener{

    /**
     *切后台一段时间后 的回调
     */
    void onSwitchBackgroundDelay();
}
